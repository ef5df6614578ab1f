/*
 * PathInterpolator fixed to one curve from (0,0) to (1,1) that eases in and then eases out.
 */
package interpolators;

import android.view.animation.PathInterpolator;

/**
 * The standard accelerate-decelerate motion curve, cubic bezier (0.4, 0, 0.2, 1).
 */
public class AccelerateDecelerateSpline extends PathInterpolator {
    public AccelerateDecelerateSpline() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
