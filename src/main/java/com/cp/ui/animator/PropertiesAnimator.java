/*
 * Runs a single 0-to-1 ValueAnimator and, on each update, passes the animated fraction to every
 * AnimatableProperty it was built with. All of them therefore share one duration, interpolator and
 * start time. Properties whose targets have been collected are silently skipped.
 */
package com.cp.ui.animator;

import android.animation.ValueAnimator;

public class PropertiesAnimator extends ValueAnimator {

    public final AnimatableProperty[] properties;

    public static PropertiesAnimator ofProperties(AnimatableProperty... properties) {
        return new PropertiesAnimator(properties);
    }

    public PropertiesAnimator(AnimatableProperty... properties) {
        this.properties = properties;

        // getAnimatedFraction already has the interpolator applied, so each property receives the
        // eased fraction rather than raw elapsed time.
        setFloatValues(0f, 1f);
        addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PropertiesAnimator.applyAnimatedFraction(PropertiesAnimator.this, animation.getAnimatedFraction());
            }
        });
    }

    public static void applyAnimatedFraction(PropertiesAnimator animator, float animatedFraction) {
        animator.animateProperties(animatedFraction);
    }

    public final void animateProperties(float animatedFraction) {
        if (properties == null || properties.length==0) {
            return;
        }

        for (AnimatableProperty property : properties) {
            property.animateValue(animatedFraction);
        }
    }

}
