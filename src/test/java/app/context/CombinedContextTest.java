/*
 * Checks CombinedContext, which pairs one element with the context to its left, for lookup by key,
 * removal by key, printing and equality. Equality and hash code depend only on which elements it
 * holds, not on how they are nested. The tests build contexts with cc from El elements that each
 * carry their own key.
 */
package app.context;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

@RunWith(RobolectricTestRunner.class)
public class CombinedContextTest {
    static final class El extends AbstractCoroutineContextElement {
        final String n;

        El(String n) {
            // The anonymous Key subclass is a new object for every El, so get and minusKey match
            // only the instance that owns it.
            super(new CoroutineContext.Key<El>() {});
            this.n = n;
        }

        @Override
        public String toString() {
            return n;
        }
    }

    static CombinedContext cc(El e, CoroutineContext left) {
        return new CombinedContext(e, left);
    }

    @Test
    public void getMinusKeyEqualsAndToString() {
        El a = new El("a"), b = new El("b"), c = new El("c"), d = new El("d");
        CombinedContext abc = cc(c, cc(b, a));
        assertSame(a, abc.get(a.getKey()));
        assertNull(abc.get(d.getKey()));
        // Printing starts from the innermost left element, so cc(c, cc(b, a)) reads a, b, c.
        assertEquals("[a, b, c]", abc.toString());
        assertEquals(cc(b, a), abc.minusKey(c.getKey()));
        assertEquals(cc(c, a), abc.minusKey(b.getKey()));
        assertEquals(cc(c, b), abc.minusKey(a.getKey()));
        // A key that is not present gives back the same instance rather than a copy.
        assertSame(abc, abc.minusKey(d.getKey()));
        CombinedContext cba = cc(a, cc(b, c));
        // The nesting is reversed but the set of elements is the same, so the two are equal.
        assertEquals(abc, cba);
        assertEquals(abc.hashCode(), cba.hashCode());
        assertNotEquals(cc(c, b), abc);
        assertNotEquals(abc, cc(d, cc(b, a)));
        assertNotEquals(abc, cc(c, cc(b, d)));
    }
}
