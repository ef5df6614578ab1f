/*
 * Loads typefaces from the fonts folder of the context's assets once per name and keeps them in a
 * static map shared by every caller. All lookups and inserts are synchronized on that map.
 */
package typeface;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public abstract class FontCache {
    public static final HashMap<String, Typeface> cache = new HashMap<>();

    public static Typeface loadTypeface(Context context, String name) {
        synchronized (cache) {
            if (!cache.containsKey(name)) {
                try {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", name));
                    cache.put(name, typeface);
                    return typeface;
                } catch (RuntimeException unused) {
                    return null;
                }
            }
            return cache.getOrDefault(name, null);
        }
    }
}
