/*
 * Declares a sink for string key-value pairs whose writes may fail with IOException.
 */
package app.auth;

import java.io.IOException;

public interface KeyValueWriter {
    void write(String key, String value) throws IOException;
}
