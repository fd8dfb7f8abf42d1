/*
 * Drives a floating action button that expands into two rows, for activating a card and for
 * getting cards, over a translucent overlay. The constructor finds all the views under the parent,
 * points both the overlay and the main button at toggle, and queues resetToClosedState instead of
 * running it at once, because that method reads view positions and widths. No open flag is stored;
 * the fab's rotation is the state, and zero means closed. Each toggle builds a fresh AnimatorSet
 * that rotates the fab, reveals or hides the overlay, slides each row between the fab and its
 * laid-out position, and scales the small buttons and cards.
 */
package com.cp.ui.activity.account.cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

import com.dradaza.core.util.ViewUtil;
import com.coulombtech.R;

public class FabAnimationHelper
{
	private final View fab;
	private final View translucentOverlay;
	private final View activateCardLayout;
	private final View getCardsLayout;
	private final View fabActivateCard;
	private final View fabGetCards;
	private final View cardViewActivateCard;
	private final View cardViewGetCards;

	enum AnimationDirection {
		OPEN, CLOSE
	}

	enum ScaleAxis {
		SCALE_X, SCALE_Y
	}

	public FabAnimationHelper(@NonNull View parent) {
		fab = parent.findViewById(R.id.FloatingActionButton);
		translucentOverlay = parent.findViewById(R.id.View_translucentWhiteOverlay);
		activateCardLayout = parent.findViewById(R.id.LinearLayout_activateCard);
		getCardsLayout = parent.findViewById(R.id.LinearLayout_getCards);
		fabActivateCard = parent.findViewById(R.id.FloatingActionButton_activateCard);
		fabGetCards = parent.findViewById(R.id.FloatingActionButton_getCards);
		cardViewActivateCard = parent.findViewById(R.id.CardView_activateCard);
		cardViewGetCards = parent.findViewById(R.id.CardView_getCards);

		fab.post(new Runnable() {
			@Override
			public void run() {
				resetToClosedState();
			}
		});

		translucentOverlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});

		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	/**
	 * Opening turns the fab from 0 to 225 degrees (45 * 5) and closing turns it back, over 200 ms.
	 * Because isClosed tests for exactly 0, a toggle pressed mid-animation sees a non-zero
	 * rotation and closes.
	 */
	private static Animator createRotationAnimator(final View view, AnimationDirection direction) {
		float start, end;
		if (direction == AnimationDirection.OPEN) {
			start = 0;
			end = 45 * 5;
		}
		else {
			start = 45 * 5;
			end = 0;
		}
		Animator animator = ObjectAnimator.ofFloat(view, View.ROTATION, start, end);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.setDuration(200);
		return animator;
	}

	/**
	 * Closing starts at once and shrinks over dimensionIndependantDuration. Opening waits
	 * totalDuration - dimensionIndependantDuration so the growth ends together with the row's
	 * slide. For the activate card view (160, 80) that is 80 ms of waiting and then 80 ms of
	 * scaling; for the get-cards fab (180, 160) it is a 20 ms wait.
	 */
	private static Animator createScaleAnimator(final View view,
										 ScaleAxis dimension,
										 long totalDuration,
										 long dimensionIndependantDuration,
										 AnimationDirection direction) {
		String scaleProperty = dimension == ScaleAxis.SCALE_X ? "scaleX" : "scaleY";
		float start, end;
		long delay;
		long duration = dimensionIndependantDuration;
		if (direction == AnimationDirection.OPEN) {
			start = 0.0f;
			end = 1.0f;
			delay = totalDuration - dimensionIndependantDuration;
		}
		else {
			start = 1.0f;
			end = 0.0f;
			delay = 0;
		}
		Animator animator = ObjectAnimator.ofFloat(view, scaleProperty, start, end);
		animator.setStartDelay(delay);
		animator.setDuration(duration);
		return animator;
	}

	/**
	 * Opening slides from the current translationY, left by resetToClosedState or a previous
	 * close, to 0, its laid-out spot, and shows the view at the start. Closing slides from 0 to
	 * the target's top offset and hides the view at the end. For example, with the fab top at 900
	 * and the row top at 700, the row ends 200 px lower, level with the fab.
	 */
	private static Animator createTranslationAnimator(final View view,
											   View targetPosition,
											   long duration,
											   AnimationDirection direction) {
		float start, end;
		if (direction == AnimationDirection.OPEN) {
			start = view.getTranslationY();
			end = 0;
		}
		else {
			start = 0;
			end = targetPosition.getTop() - view.getTop();
		}
		Animator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, start, end);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.setDuration(duration);
		if (direction == AnimationDirection.OPEN) {
			animator.addListener(new AnimatorListenerAdapter() {

				@Override
				public void onAnimationStart(Animator animation) {
					view.setVisibility(View.VISIBLE);
				}
			});
		}
		else {
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					view.setVisibility(View.GONE);
				}
			});
		}
		return animator;
	}

	/**
	 * A 120 ms reveal, with visibility switched on at the start of an open and off at the end of a
	 * close, so the overlay only catches clicks while it is shown.
	 */
	private static Animator createRevealWithVisibility(final View view, View targetPosition, AnimationDirection direction) {
		Animator animator = createCircularReveal(view, targetPosition, direction);
		animator.setDuration(120);
		if (direction == AnimationDirection.OPEN) {
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					view.setVisibility(View.VISIBLE);
				}
			});
		}
		else {
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					view.setVisibility(View.GONE);
				}
			});
		}
		return animator;
	}

	// circular reveal centred on the target view
	private static Animator createCircularReveal(final View view, View targetPosition, AnimationDirection direction) {
		// The centre is the target's middle in its parent's coordinates, and the radius is the
		// larger coordinate. For example, left 600 and width 112 give cx 656, top 1000 and height
		// 112 give cy 1056, and the radius is 1056.
		int targetCx = targetPosition.getLeft() + targetPosition.getMeasuredWidth() / 2;
		int targetCy = targetPosition.getTop() + targetPosition.getMeasuredHeight() / 2;
		float start, end;
		if (direction == AnimationDirection.OPEN) {
			start = 0;
			end = Math.max(targetCx, targetCy);
		}
		else {
			start = Math.max(targetCx, targetCy);
			end = 0;
		}
		int cx = targetCx;
		int cy = targetCy;
		Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, start, end);
		return animator;
	}

	/**
	 * Exact float comparison works because both resetToClosedState and the close rotation end at
	 * exactly 0.
	 */
	private boolean isClosed() {
		return fab.getRotation() == 0.0f;
	}

	/**
	 * All ten animators start together, and the staggering comes only from their durations and
	 * start delays: 160 ms for the activate row and 180 ms for the get-cards row.
	 */
	private void animateOpen() {
		AnimatorSet animationSet = new AnimatorSet();
		Animator rotateFab = createRotationAnimator(fab, AnimationDirection.OPEN);
		Animator overlayReveal = createRevealWithVisibility(translucentOverlay, fab, AnimationDirection.OPEN);
		Animator activateCardLayoutTranslation = createTranslationAnimator(activateCardLayout, fab, 160, AnimationDirection.OPEN);
		Animator fabActivateXScale = createScaleAnimator(fabActivateCard, ScaleAxis.SCALE_X, 160, 160, AnimationDirection.OPEN);
		Animator fabActivateYScale = createScaleAnimator(fabActivateCard, ScaleAxis.SCALE_Y, 160, 160, AnimationDirection.OPEN);
		Animator cardViewActivateCardXAnimator = createScaleAnimator(cardViewActivateCard, ScaleAxis.SCALE_X, 160, 80, AnimationDirection.OPEN);
		Animator getCardsLayoutTranslation = createTranslationAnimator(getCardsLayout, fab, 180, AnimationDirection.OPEN);
		Animator fabGetCardsXScale = createScaleAnimator(fabGetCards, ScaleAxis.SCALE_X, 180, 160, AnimationDirection.OPEN);
		Animator fabGetCardsYScale = createScaleAnimator(fabGetCards, ScaleAxis.SCALE_Y, 180, 160, AnimationDirection.OPEN);
		Animator cardViewGetCardsXAnimator = createScaleAnimator(cardViewGetCards, ScaleAxis.SCALE_X, 180, 80, AnimationDirection.OPEN);

		animationSet.playTogether(
				rotateFab,
				overlayReveal,
				activateCardLayoutTranslation,
				fabActivateXScale,
				fabActivateYScale,
				cardViewActivateCardXAnimator,
				getCardsLayoutTranslation,
				fabGetCardsXScale,
				fabGetCardsYScale,
				cardViewGetCardsXAnimator
		);
		animationSet.start();
	}

	/**
	 * Uses the same animators as animateOpen with CLOSE, so every view finishes in the state that
	 * resetToClosedState sets directly.
	 */
	private void animateClose() {
		AnimatorSet animationSet = new AnimatorSet();
		Animator rotateFab = createRotationAnimator(fab, AnimationDirection.CLOSE);
		Animator overlayReveal = createRevealWithVisibility(translucentOverlay, fab, AnimationDirection.CLOSE);
		Animator activateCardLayoutTranslation = createTranslationAnimator(activateCardLayout, fab, 160, AnimationDirection.CLOSE);
		Animator fabActivateXScale = createScaleAnimator(fabActivateCard, ScaleAxis.SCALE_X, 160, 160, AnimationDirection.CLOSE);
		Animator fabActivateYScale = createScaleAnimator(fabActivateCard, ScaleAxis.SCALE_Y, 160, 160, AnimationDirection.CLOSE);
		Animator cardViewActivateCardXAnimator = createScaleAnimator(cardViewActivateCard, ScaleAxis.SCALE_X, 160, 80, AnimationDirection.CLOSE);
		Animator getCardsLayoutTranslation = createTranslationAnimator(getCardsLayout, fab, 180, AnimationDirection.CLOSE);
		Animator fabGetCardsXScale = createScaleAnimator(fabGetCards, ScaleAxis.SCALE_X, 180, 160, AnimationDirection.CLOSE);
		Animator fabGetCardsYScale = createScaleAnimator(fabGetCards, ScaleAxis.SCALE_Y, 180, 160, AnimationDirection.CLOSE);
		Animator cardViewGetCardsXAnimator = createScaleAnimator(cardViewGetCards, ScaleAxis.SCALE_X, 180, 80, AnimationDirection.CLOSE);

		animationSet.playTogether(
				rotateFab,
				overlayReveal,
				activateCardLayoutTranslation,
				fabActivateXScale,
				fabActivateYScale,
				cardViewActivateCardXAnimator,
				getCardsLayoutTranslation,
				fabGetCardsXScale,
				fabGetCardsYScale,
				cardViewGetCardsXAnimator
		);


		animationSet.start();
	}

	/**
	 * Sets the closed end state without animating. The pivot X is set only here, to each card's
	 * width, so the cards grow from their right edge; this is why the method must run once before
	 * the first open.
	 */
	private void resetToClosedState() {
		fab.setRotation(0.0f);
		translucentOverlay.setVisibility(View.GONE);

		float activateCardLayoutTranslation = fab.getTop() - activateCardLayout.getTop();
		activateCardLayout.setTranslationY(activateCardLayoutTranslation);

		float getCardsLayoutTranslation = fab.getTop() - getCardsLayout.getTop();
		getCardsLayout.setTranslationY(getCardsLayoutTranslation);

		cardViewActivateCard.setPivotX(cardViewActivateCard.getWidth());
		cardViewActivateCard.setScaleX(0);
		fabActivateCard.setScaleX(0);
		fabActivateCard.setScaleY(0);

		cardViewGetCards.setPivotX(cardViewGetCards.getWidth());
		cardViewGetCards.setScaleX(0);
		fabGetCards.setScaleX(0);
		fabGetCards.setScaleY(0);

		activateCardLayout.setVisibility(View.GONE);
		getCardsLayout.setVisibility(View.GONE);
	}

	/**
	 * Chooses the direction from the fab's current rotation, so there is no separate state to keep
	 * in sync.
	 */
	private void toggle() {
		if (isClosed()) {
			animateOpen();
		}
		else {
			animateClose();
		}
	}

	/**
	 * Deferred through ViewUtil.postDelayed rather than run immediately, so the reset happens
	 * later on the fab's queue.
	 */
	public void closeFabWithoutAnimation() {
		ViewUtil.postDelayed(fab, new Runnable() {
			@Override
			public void run() {
				resetToClosedState();
			}
		});
	}

	/**
	 * Returns true when the back or up press was used to close the menu, and false when the menu
	 * was already closed so the caller can handle the press.
	 */
	public boolean onBackOrUpClick() {
		// if we're open, close the fab
		if (!isClosed())
		{
			toggle();
			return true;
		}

		return false;
	}
}
