/*
 * Checks how MotionSpec is built from framework animator resources and from ObjectAnimators, and
 * how MotionUtils.interpolate maps a fraction. Each test resolves a resource id through load and
 * then reads one property's MotionTiming through timing, so both helpers assume the spec's timings
 * map is keyed by property name.
 */
package motion;

import static org.junit.Assert.*;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MotionSpecTest {
    Context ctx = RuntimeEnvironment.getApplication();

    MotionSpec load(String name, String type) {
        // getIdentifier searches only the framework package, so only resources that ship with the
        // platform resolve here.
        return MotionSpec.createFromResource(ctx, ctx.getResources().getIdentifier(name, type, "android"));
    }

    MotionTiming timing(MotionSpec spec, String name) {
        return spec.timings.get(name);
    }

    @Test
    public void fromResource() {
        MotionSpec spec = load("fade_in", "animator");
        assertSame(MotionUtils.accelerateSpline, timing(spec, "alpha").interpolator);
        assertTrue(spec.values.get("alpha") instanceof PropertyValuesHolder[]);
        // A second, separate load of the same resource must compare equal to the first under
        // equals.
        assertEquals(spec, load("fade_in", "animator"));
        assertSame(MotionUtils.decelerateSpline, timing(load("fragment_fade_enter", "animator"), "alpha").interpolator);
        // A resource of type anim gives null rather than a spec, and the next assertion expects
        // some load here to have logged at least one entry under the tag MotionSpec.
        assertNull(load("btn_checkbox_to_checked_box_inner_merged_animation", "anim"));
        assertFalse(ShadowLog.getLogsForTag("MotionSpec").isEmpty());
    }

    @Test
    public void fromAnimators() {
        ObjectAnimator x = ObjectAnimator.ofFloat(null, "x", 0, 1);
        ObjectAnimator y = ObjectAnimator.ofFloat(null, "y", 0, 1);
        y.setInterpolator(MotionUtils.linearInterpolator);
        MotionSpec spec = MotionSpec.createFromAnimators(new ArrayList<>(Arrays.asList(x, y)));
        // x has no interpolator set, so it carries ObjectAnimator's default
        // AccelerateDecelerateInterpolator, which the spec is expected to replace with
        // MotionUtils.accelerateDecelerateSpline; y's explicitly set interpolator must come
        // through as the very same object.
        assertSame(MotionUtils.accelerateDecelerateSpline, timing(spec, "x").interpolator);
        assertSame(MotionUtils.linearInterpolator, timing(spec, "y").interpolator);
    }

    @Test
    public void interpolate() {
        // With output values 0 to 10 and a fraction window of 0 to 0.5, a fraction of 0.25 is
        // halfway through the window and gives 5; fractions before the window (-1) clamp to 0 and
        // fractions after it (2) clamp to 10.
        assertEquals(5, MotionUtils.interpolate(0, 10, 0, 0.5f, 0.25f), 0);
        assertEquals(0, MotionUtils.interpolate(0, 10, 0, 0.5f, -1), 0);
        assertEquals(10, MotionUtils.interpolate(0, 10, 0, 0.5f, 2), 0);
    }
}
