/*
 * Moves one named float property of a target object from a start value to an end value as a
 * fraction goes from 0 to 1. The target is held only through a weak reference.
 * FloatAnimatableValue finds the property by name on the target's runtime class and writes the
 * linearly interpolated value through it.
 */
package com.cp.ui.animator;

import android.util.Property;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class AnimatableProperty {

    public WeakReference target;
    public AnimatableValue value;

    public AnimatableProperty(Object target, AnimatableValue value){
        this.target = new WeakReference(target);
        this.value = value;
    }

    public static <T> AnimatableProperty ofFloat(@NonNull T object, @NonNull String name, float start, float end) {
        return new AnimatableProperty(object, new FloatAnimatableValue(object, name, start, end));
    }


    /**
     * Returns false without touching anything once the target has been garbage collected, and true
     * after a write.
     */
    public boolean animateValue(float fraction) {
        Object target = this.target.get();
        if (target == null) {
            return false;
        }

        value.animateValue(target, fraction);
        return true;
    }

    public static class FloatAnimatableValue implements AnimatableValue {

        public Property property;
        public float startValue;
        public float endValue;

        public FloatAnimatableValue(Object target, String name, float start, float end) {
            // Property.of looks up the float property by name on the target's runtime class, and
            // fails at construction if no such property exists.
            property = Property.of(target.getClass(), float.class, name);
            startValue = start;
            endValue = end;
        }

        public float interpolate(float fraction, float startValue, float endValue) {
            // Returning the stored end values at exactly 0 and 1 makes the animation land on them
            // exactly, without float rounding from the blend.
            if (fraction == 0f) {
                return startValue;
            } else if (fraction == 1f) {
                return endValue;
            } else if (startValue != endValue){
                // Example: fraction 0.25 with start 10 and end 20 gives 0.75 * 10 + 0.25 * 20 =
                // 12.5.
                return  (1f - fraction) * startValue + fraction * endValue;
            }

            return startValue;
        }

        @Override
        public void animateValue(Object target, float fraction) {
            property.set(target, interpolate(fraction, startValue, endValue));
        }
    }

    public interface AnimatableValue {
        void animateValue(Object target, float fraction);
    }
}
