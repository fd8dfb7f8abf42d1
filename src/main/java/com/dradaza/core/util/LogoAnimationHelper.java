/*
 * Plays an entrance animation on one view of an activity: the view shrinks from five times its
 * size to normal while fading in, then a second stage holds its elevation at 0, and the supplied
 * listener gets the set's callbacks. Calling start again cancels any running set first.
 */
package com.dradaza.core.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

public class LogoAnimationHelper {
    public final View logoView;
    public Animator.AnimatorListener listener;
    public AnimatorSet animatorSet;

    public LogoAnimationHelper(@NonNull Activity act, @IdRes int logoId, Animator.AnimatorListener listener) {
        this.logoView = act.findViewById(logoId);
        this.listener = listener;
    }

    public void start() {
        // Cancelling first stops two sets from driving the same view properties, and the old set's
        // listener callbacks fire for the cancel.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }

        ValueAnimator scaleX = ObjectAnimator.ofFloat(logoView, "scaleX", 5f, 1);
        scaleX.setInterpolator(new AccelerateInterpolator());
        scaleX.setDuration(600);
        ValueAnimator scaleY = ObjectAnimator.ofFloat(logoView, "scaleY", 5f, 1);
        scaleY.setInterpolator(new AccelerateInterpolator());
        scaleY.setDuration(600);
        ValueAnimator alpha = ObjectAnimator.ofFloat(logoView, "alpha", 0, 1);
        alpha.setInterpolator(new AccelerateInterpolator());
        alpha.setDuration(600);
        ValueAnimator elevation = ObjectAnimator.ofFloat(logoView, "elevation", 0, 0);
        elevation.setDuration(1000);

        AnimatorSet set = new AnimatorSet();
        set.addListener(listener);
        // Scale and fade run together for 600 ms, and elevation starts after them, so the set
        // lasts 600 + 1000 = 1600 ms.
        set.play(scaleX).with(scaleY).with(alpha).before(elevation);

        this.animatorSet = set;

        animatorSet.start();
    }
}
