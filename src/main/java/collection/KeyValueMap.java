package collection;

import java.util.HashMap;

/**
 * A plain hash map of names to values.
 */
public class KeyValueMap extends HashMap<Object, Object> {
}
