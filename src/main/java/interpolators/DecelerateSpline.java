/*
 * Starts at full speed and eases out, since the first control point is the start point.
 */
package interpolators;

import android.view.animation.PathInterpolator;

/**
 * The standard decelerate motion curve, cubic bezier (0, 0, 0.2, 1).
 */
public class DecelerateSpline extends PathInterpolator {
    public DecelerateSpline() {
        super(0f, 0f, 0.2f, 1f);
    }
}
