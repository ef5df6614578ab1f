/*
 * Describes a set of property animations keyed by property name. For each ObjectAnimator, values
 * keeps its PropertyValuesHolders and timings keeps a MotionTiming with delay, duration,
 * interpolator, repeat count and repeat mode. createFromResource inflates an animator resource and
 * passes either an AnimatorSet's children or a single animator to createFromAnimators. Equality
 * and hash code use timings only, so specs with equal timings but different values compare equal.
 */
package motion;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.HashMap;

public final class MotionSpec {
    public final HashMap<String, MotionTiming> timings = new HashMap<>();
    public final HashMap<String, PropertyValuesHolder[]> values = new HashMap<>();

    /**
     * Any element that is not an ObjectAnimator throws IllegalArgumentException, and the partly
     * built spec is discarded. A later animator for the same property replaces the earlier entries
     * in both maps.
     */
    public static MotionSpec createFromAnimators(ArrayList arrayList) {
        MotionSpec motionSpec = new MotionSpec();
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            Animator animator = (Animator) arrayList.get(index);
            if (animator instanceof ObjectAnimator) {
                ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                String propertyName = objectAnimator.getPropertyName();
                PropertyValuesHolder[] values = objectAnimator.getValues();
                HashMap<String, PropertyValuesHolder[]> valueMap = motionSpec.values;
                valueMap.put(propertyName, values);
                String propertyName2 = objectAnimator.getPropertyName();
                long startDelay = objectAnimator.getStartDelay();
                long duration = objectAnimator.getDuration();
                TimeInterpolator interpolator = objectAnimator.getInterpolator();
                // The three framework interpolator types are replaced by the shared spline
                // instances in MotionUtils, and a missing interpolator gets the
                // accelerate-decelerate one. Any other interpolator is kept as it is.
                if ((interpolator instanceof AccelerateDecelerateInterpolator) || interpolator == null) {
                    interpolator = MotionUtils.accelerateDecelerateSpline;
                } else if (interpolator instanceof AccelerateInterpolator) {
                    interpolator = MotionUtils.accelerateSpline;
                } else if (interpolator instanceof DecelerateInterpolator) {
                    interpolator = MotionUtils.decelerateSpline;
                }
                MotionTiming motionTiming = new MotionTiming(startDelay, duration, interpolator);
                motionTiming.repeatCount = objectAnimator.getRepeatCount();
                motionTiming.repeatMode = objectAnimator.getRepeatMode();
                motionSpec.timings.put(propertyName2, motionTiming);
            } else {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
        }
        return motionSpec;
    }

    /**
     * Returns null when the resource yields no animator or when inflation throws; the exception is
     * logged with the resource ID in hex instead of being rethrown. Only direct children of an
     * AnimatorSet are read, so a nested set among them makes createFromAnimators throw, and this
     * catch also turns that into null.
     */
    public static MotionSpec createFromResource(Context context, int resId) {
        try {
            Animator loadAnimator = AnimatorInflater.loadAnimator(context, resId);
            if (loadAnimator instanceof AnimatorSet) {
                return createFromAnimators(((AnimatorSet) loadAnimator).getChildAnimations());
            }
            if (loadAnimator != null) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(loadAnimator);
                return createFromAnimators(arrayList);
            }
            return null;
        } catch (Exception e) {
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(resId), e);
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MotionSpec)) {
            return false;
        }
        return this.timings.equals(((MotionSpec) obj).timings);
    }

    @Override
    public final int hashCode() {
        return this.timings.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("\n");
        sb.append(MotionSpec.class.getName());
        sb.append("{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" timings: ");
        sb.append(this.timings);
        sb.append("}\n");
        return sb.toString();
    }
}
