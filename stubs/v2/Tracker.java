// Stand-in for the analytics service's tracker: keeps the hits it is sent so they can be seen.
package v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {
    public final int configId;
    public boolean i;
    public final Map<String, String> params = new HashMap<>();
    public final List<Map<String, String>> hits = new ArrayList<>();

    public Tracker(int configId) {
        this.configId = configId;
    }

    /** Sets a parameter sent with every later hit. */
    public void c(String key, String value) {
        params.put(key, value);
    }

    /** Sends a hit: the tracker's parameters with the hit's own on top. */
    public void b(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(params);
        sent.putAll(hit);
        hits.add(sent);
    }
}
