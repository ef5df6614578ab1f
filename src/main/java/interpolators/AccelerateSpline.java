/*
 * Eases in and ends at full speed, since the second control point is the end point.
 */
package interpolators;

import android.view.animation.PathInterpolator;

/**
 * The standard accelerate motion curve, cubic bezier (0.4, 0, 1, 1).
 */
public class AccelerateSpline extends PathInterpolator {
    public AccelerateSpline() {
        super(0.4f, 0f, 1f, 1f);
    }
}
