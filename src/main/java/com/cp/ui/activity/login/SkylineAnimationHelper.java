/*
 * Drives the skyline on the create-account-or-log-in screen. The frame fades in, the
 * InfinitePanningView pans, and three pins loop through a grow-and-slide-left animation. onResume
 * posts the setup to the panning view's queue, and the pin timings are derived from the home pin's
 * right edge and the panning speed. onPause clears the resumed flag, cancels everything and hides
 * the frame; the flag stops an already-posted setup from starting after a pause. The pin sets
 * restart themselves from an end listener, so they are stopped through stopAnimatorSet, which
 * removes listeners before ending.
 */
package com.cp.ui.activity.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;

import com.coulombtech.R;
import com.cp.ui.view.InfinitePanningView;

import java.util.List;

public class SkylineAnimationHelper {
    private View skylineFrame;
    private InfinitePanningView skylinePanningView;
    private View homePin;
    private View l2Pin;
    private View dcPin;
    private AnimatorSet homePinAnimatorSet;
    private AnimatorSet l2PinAnimatorSet;
    private AnimatorSet dcPinAnimatorSet;
    /**
     * Set by onResume and cleared by onPause; the posted runnable checks it before starting any
     * animation.
     */
    private boolean resumed;

    public SkylineAnimationHelper(@NonNull CreateAccountOrLogInActivity activity)
    {
        skylineFrame = activity.findViewById(R.id.FrameLayout_skyline);
        skylinePanningView = (InfinitePanningView) activity.findViewById(R.id.InfinitePanningView_skyline);
        homePin = activity.findViewById(R.id.ImageView_homePin);
        l2Pin = activity.findViewById(R.id.ImageView_l2Pin);
        dcPin = activity.findViewById(R.id.ImageView_dcPin);
        hideAndResetSkyline();
    }

    private void cancelAnimations()
    {
        skylinePanningView.cancel();
        // The pin sets stay null until the first posted setup runs. All three are built together,
        // so checking one covers all three.
        if (homePinAnimatorSet != null)
        {
            stopAnimatorSet(homePinAnimatorSet);
            stopAnimatorSet(l2PinAnimatorSet);
            stopAnimatorSet(dcPinAnimatorSet);
        }
    }

    public void onPause()
    {
        resumed = false;
        cancelAnimations();
        hideAndResetSkyline();
    }

    public void onResume()
    {
        resumed = true;

        // Defers the setup to the view's message queue; if onPause runs before the setup executes,
        // the resumed check skips it.
        skylinePanningView.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (resumed)
                {
                    // Stops and resets anything from an earlier run first, so repeated resumes do
                    // not leave older self-restarting sets running.
                    cancelAnimations();
                    hideAndResetSkyline();
                    skylineFrame.setVisibility(View.VISIBLE);
                    createFadeInAnimator(skylineFrame).start();

                    buildPinAnimations(skylinePanningView, homePin, l2Pin, dcPin);

                    startAllAnimations();
                }
            }
        });
    }

    private void buildPinAnimations(@NonNull InfinitePanningView skylinePanningView,
                                    @NonNull View homePin, @NonNull View l2Pin,
                                    @NonNull View dcPin)
    {
        // The pin's right edge is the distance it travels: createTranslationAnimator moves it to
        // -getRight, which puts its right edge at the parent's left edge.
        int homePinWidth = homePin.getRight();
        int skylineDurationMs = skylinePanningView.getDurationMs();
        // The pin moves at 1.5 times the skyline's speed. For example, a right edge of 300 px at
        // 200 px/s gives 300 * 1000 / 300 = 1000 ms.
        int pinDuration = homePinWidth * 1000 / (int) (1.5f * skylinePanningView.getAnimationSpeedPxPerSec());
        // The set lasts the longer of the translation and the 400 ms scale, so subtracting that
        // from the skyline duration makes each cycle match the skyline. With 5000 ms and 1000 ms,
        // the restart delay is 4000 ms.
        int pinDelay = skylineDurationMs - Math.max(pinDuration, 400);
        // Staggers the first runs at 100%, 30% and 60% of the skyline duration; for 5000 ms that
        // is 5000, 1500 and 3000 ms.
        homePinAnimatorSet = createPinAnimatorSet(homePin, pinDuration,
                (int) (1.0f * skylineDurationMs), pinDelay);
        l2PinAnimatorSet = createPinAnimatorSet(l2Pin, pinDuration,
                (int) (0.3f * skylineDurationMs), pinDelay);
        dcPinAnimatorSet = createPinAnimatorSet(dcPin, pinDuration,
                (int) (skylineDurationMs * 0.6f), pinDelay);
    }

    private void hideAndResetSkyline()
    {
        skylineFrame.setVisibility(View.INVISIBLE);
        // Alpha is zeroed so the fade-in always starts from fully transparent.
        skylineFrame.setAlpha(0f);
        resetViewTransform(homePin);
        resetViewTransform(l2Pin);
        resetViewTransform(dcPin);
    }

    private void startAllAnimations()
    {
        skylinePanningView.start();
        if (homePinAnimatorSet != null)
        {
            homePinAnimatorSet.start();
            l2PinAnimatorSet.start();
            dcPinAnimatorSet.start();
        }
    }

    /**
     * Listeners are removed first so that end() does not trigger the pin set's restart listener;
     * end jumps to the final values before cancel.
     */
    static void stopAnimator(@NonNull Animator animator)
    {
        animator.removeAllListeners();
        animator.end();
        animator.cancel();
    }

    static void stopAnimatorSet(AnimatorSet animatorSet)
    {
        // Each child is stopped individually before the set itself is stopped.
        List<Animator> children = animatorSet.getChildAnimations();
        if (children != null)
        {
            for (Animator child : children)
            {
                stopAnimator(child);
            }
        }
        stopAnimator(animatorSet);
    }

    static Animator createFadeInAnimator(View view)
    {
        Animator fade = ObjectAnimator.ofFloat(view, "alpha",
                new float[]{0.f, 1.f});
        fade.setDuration(1000);

        return fade;
    }

    /**
     * Gets a animator that creates a "jump in" effect by animating a view to simulate it jumping into
     * place.  The view must <b>already have its size set prior to calling this method.</b>  If not,
     * use {@link #createTranslationAnimator(View, int)} and {@link #createScaleYAnimator(View)}
     * and add your own listeners and delays.
     *
     * @param translationDuration : Duration of the pin translation animation.
     * @param restartDelay        : Time between the end of one pin animation and the start of the next.
     */
    @NonNull
    static AnimatorSet createPinAnimatorSet(final View pinView, int translationDuration,
                                                    final int initialDelay, final int restartDelay)
    {
        Animator translate = createTranslationAnimator(pinView, translationDuration);
        Animator scaleY = createScaleYAnimator(pinView);

        AnimatorSet set = new AnimatorSet();
        set.setStartDelay(initialDelay);
        set.playTogether(translate, scaleY);

        final AnimatorSet finalSet = set;

        set.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Every later run waits restartDelay instead of the initial stagger.
                finalSet.setStartDelay(restartDelay);
                finalSet.start();
            }
        });

        return finalSet;
    }

    static Animator createScaleYAnimator(View pinView)
    {
        // The pivot sits at the bottom edge so the pin grows upward from its base; this reads the
        // current height, so the view must already be measured.
        pinView.setPivotY(pinView.getHeight());
        ValueAnimator scaleY = ObjectAnimator.ofFloat(pinView, "scaleY", new float[]{0f,
                1f});
        scaleY.setInterpolator(new OvershootInterpolator());
        scaleY.setDuration(400);
        return scaleY;
    }

    static Animator createTranslationAnimator(@NonNull final View pinView,
                                                      int translationDuration)
    {
        ValueAnimator translate = ObjectAnimator.ofFloat(pinView, "translationX", new float[]{0,
                -pinView.getRight()});
        translate.setInterpolator(new LinearInterpolator());
        translate.setDuration(translationDuration);
        return translate;
    }

    static void resetViewTransform(View view)
    {
        view.setTranslationX(0f);
        // Zero vertical scale keeps the pins hidden until their scale animation runs.
        view.setScaleY(0);
    }
}
