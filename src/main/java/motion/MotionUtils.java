/*
 * Shared interpolator instances plus a clamped linear interpolation helper. Each instance is
 * created once when the class loads; MotionSpec puts the three spline instances in place of
 * framework interpolators.
 */
package motion;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import interpolators.AccelerateDecelerateSpline;
import interpolators.AccelerateSpline;
import interpolators.DecelerateSpline;

public abstract class MotionUtils {
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    public static final AccelerateDecelerateSpline accelerateDecelerateSpline = new AccelerateDecelerateSpline();
    public static final AccelerateSpline accelerateSpline = new AccelerateSpline();
    public static final DecelerateSpline decelerateSpline = new DecelerateSpline();
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();

    // Maps fraction linearly from [startFraction, endFraction] onto [startValue, endValue], clamped at both ends.
    public static float interpolate(float startValue, float endValue, float startFraction, float endFraction, float fraction) {
        // For example, values 0 to 100 over fractions 0.2 to 0.6 at fraction 0.4 give 0 + (0.2 /
        // 0.4) * 100 = 50. Fractions at or below 0.2 give 0, and fractions at or above 0.6 give
        // 100.
        return fraction <= startFraction ? startValue : fraction >= endFraction ? endValue : startValue + (((fraction - startFraction) / (endFraction - startFraction)) * (endValue - startValue));
    }
}
