/*
 * Value type for one property's timing. Equality and hash cover every field but compare the
 * interpolator only by its class, so two instances of one interpolator class with different curves
 * count as equal. A null interpolator makes equals, hashCode and toString throw.
 */
package motion;

import android.animation.TimeInterpolator;

/**
 * Delay, duration, interpolator and repetition of one animated property.
 */
public class MotionTiming {
    public final long delay;
    public final long duration;
    public final TimeInterpolator interpolator;
    /**
     * Mutable, so changing them after an instance is used as a map key changes its hash.
     */
    public int repeatCount;
    public int repeatMode;

    public MotionTiming(long delay, long duration, TimeInterpolator interpolator) {
        this.delay = delay;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MotionTiming)) {
            return false;
        }
        MotionTiming t = (MotionTiming) obj;
        return delay == t.delay && duration == t.duration && interpolator.getClass() == t.interpolator.getClass()
                && repeatCount == t.repeatCount && repeatMode == t.repeatMode;
    }

    @Override
    public int hashCode() {
        // Each long is folded by XOR of its high and low halves, then combined with the multiplier
        // 31. The same fields are used as in equals, which keeps the two consistent.
        return ((((int) (delay ^ (delay >>> 32)) * 31 + (int) (duration ^ (duration >>> 32))) * 31
                + interpolator.getClass().hashCode()) * 31 + repeatCount) * 31 + repeatMode;
    }

    @Override
    public String toString() {
        return "{delay: " + delay + " duration: " + duration + " interpolator: " + interpolator.getClass()
                + " repeatCount: " + repeatCount + " repeatMode: " + repeatMode + "}";
    }
}
