/*
 * One process-wide concurrent map, readable and writable from any thread; entries stay until they
 * are removed.
 */
package internal;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Profile answers already fetched, by access token string.
 */
public final class ProfileCache {
    public static final ConcurrentHashMap<String, JSONObject> entries = new ConcurrentHashMap<>();
}
