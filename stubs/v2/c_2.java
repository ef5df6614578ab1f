// Stand-in for the analytics service's hit builder: builds one hit of the given kind.
package v2;

import java.util.HashMap;
import java.util.Map;

public final class c_2 {
    private final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    /** Kind 1 is a screen view. */
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", kind == 1 ? "screenview" : "event");
        return hit;
    }
}
