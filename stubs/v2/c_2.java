// Stand-in for the analytics service's hit builder: builds one screen-view hit.
package v2;

import java.util.HashMap;
import java.util.Map;

public final class c_2 {
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    /** The hit, marked as a screen view. */
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "screenview");
        return hit;
    }
}
