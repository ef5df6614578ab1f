/*
 * Checks that FontCache.loadTypeface gives null for a name that resolves to no font without
 * caching that miss, and that a typeface already in the static cache is returned for its name.
 */
package typeface;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontCacheTest {
    @Test
    public void loadTypeface() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertNull(FontCache.loadTypeface(ctx, "no.ttf"));
        assertFalse(FontCache.cache.containsKey("no.ttf"));
        // The cache is static, so this entry stays for the rest of the process.
        FontCache.cache.put("no.ttf", Typeface.MONOSPACE);
        assertSame(Typeface.MONOSPACE, FontCache.loadTypeface(ctx, "no.ttf"));
    }
}
