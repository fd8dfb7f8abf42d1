package com.dradaza.stationdetaillib.ui.behavior;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.ui.map.bottomsheet.MapBottomSheet;
import com.dradaza.stationdetaillib.ui.map.recyclerview.MapRecyclerView;
import com.dradaza.stationdetaillib.util.Mode;
import com.dradaza.stationdetaillib.viewholders.StationPhotosViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

/**
 * A {@link FloatingActionButton.Behavior} that positions and animates the
 * CP Directions FAB based on it's anchored {@link BottomSheetBehavior}.
 */
public class CPDirectionsFABBehavior extends FloatingActionButton.Behavior
{
	/**
	 * Shared across all instances because interpolators hold no per-view state.
	 */
	public static final Interpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();
	public static final Interpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();
	public Context context;
	/**
	 * Set true after every layout pass and cleared after every dependency change. The first
	 * dependency change after a layout therefore forces a full update.
	 */
	public boolean layoutPending;
	/**
	 * wasVisible and lastY hold the last applied result. They are compared against the new result
	 * so small moves can be skipped.
	 */
	public boolean wasVisible = false;
	public int lastY = 0;
	public Drawable carDrawable;
	public Drawable walkDrawable;
	/**
	 * Starts true so the first call always applies state. It is set again whenever the sheet mode
	 * changes.
	 */
	public boolean needsRefresh = true;
	public Mode lastSheetMode;


	/**
	 * Mandatory constructor for the Behavior to be instantiated from a resource.
	 */
	public CPDirectionsFABBehavior(Context context, AttributeSet attrs) {
		this.context = context;
		carDrawable = ContextCompat.getDrawable(context, R.drawable.ic_directions_car_white_24dp);
		walkDrawable = ContextCompat.getDrawable(this.context, R.drawable.ic_directions_walk_white_24dp);
	}


	/**
	 * Returns <code>true</code>, if the View is anchored to a BottomSheetBehavior.
	 */
	private static boolean isBottomSheetDependency(View view) {
		final ViewGroup.LayoutParams params = view.getLayoutParams();
		if(params instanceof CoordinatorLayout.LayoutParams) {
			CoordinatorLayout.Behavior<?> bottomSheetBehavior
				= ((CoordinatorLayout.LayoutParams)params).getBehavior();
			return bottomSheetBehavior instanceof BottomSheetBehavior;
		}
		else {
			return false;
		}
	}


	/**
	 * Returns <code>true</code>, if the given dependency View is anchoring
	 * the FloatingActionButton that this CPDirectionsFABBehavior is attached to.
	 */
	public final boolean isAnchoredTo(View dependency, FloatingActionButton fab) {
		// The cast assumes the FAB sits directly in a CoordinatorLayout.
		return ((CoordinatorLayout.LayoutParams)fab.getLayoutParams()).getAnchorId() == dependency.getId();
	}


	@Override public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
		if(isBottomSheetDependency(dependency)) {
			// layoutPending is true only on the first change after onLayoutChild, and that call is
			// the forced one.
			updateButtonPosition(dependency, child, layoutPending);
		}
		layoutPending = false;
		return false;
	}


	/**
	 * Positions the FAB against its bottom sheet dependency before laying it out.
	 */
	@Override public boolean onLayoutChild(CoordinatorLayout parent, FloatingActionButton child, int layoutDirection) {
		final List<View> dependencies = parent.getDependencies(child);
		for(View dependency : dependencies) {
			if(isBottomSheetDependency(dependency)) {
				// Stops at the first bottom sheet that actually anchors this FAB.
				if(updateButtonPosition(dependency, child, !layoutPending)) {
					break;
				}
			}
		}
		// Lay out normally first, then mark a layout as pending for the next dependency change.
		parent.onLayoutChild(child, layoutDirection);

		layoutPending = true;
		return true;
	}


	/**
	 * Does the work of positioning and animating the FAB, based on the
	 * size and position of the given dependency view, which should be
	 * an instance of {@link BottomSheetBehavior}.
	 *
	 * @param dependency Must be a <code>BottomSheetBehavior</code>.
	 * @param fab The FAB that we're positioning.
	 * @param allowVisibilityChange If true, then the FAB's appearance,
	 * position and visibility are updated regardless of the last known state.
	 *
	 * @return True if the FAB is anchored to {@code dependency}.
	 */
	public final boolean updateButtonPosition(View dependency, FloatingActionButton fab, boolean allowVisibilityChange) {

		// Make sure the dependent BottomSheetBehavior is really an
		// anchor for the FAB that we're trying to position.
		if(!isAnchoredTo(dependency, fab)) {
			return false;
		}

		CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)fab.getLayoutParams();

		// A mode change forces a refresh, so the icon and colors are reapplied even when Y and
		// visibility stay the same.
		Mode mode = MapBottomSheet.getBottomSheetMode();
		if(mode != lastSheetMode) {
			needsRefresh = true;
		}
		lastSheetMode = mode;

		MapRecyclerView mapRecyclerView
			= dependency.findViewById(R.id.RecyclerView_bottomSheet);
		final int sheetTop = dependency.getTop();

		boolean visible = false;
		int targetY = 0;

		// Reminder: bottom sheet state  1 == dragging
		//                               2 == settling
		//                               3 == expanded
		//                               4 == collapsed
		float sheetPosition = 0f;
		// Any mode other than MAP or STATION_DETAILS leaves visible false, so the FAB is hidden.
		switch(mode) {
			case MAP:

				// If the bottom sheet is in STATE_COLLAPSED mode in MAP mode,
				// then show the FAB over the recycler view.
				if(MapBottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
					visible = true;
					// Centers the FAB on the sheet's top edge. For example, sheetTop 1200 and a 56
					// px FAB give targetY 1172.
					targetY = sheetTop - fab.getHeight() / 2;
				}
				break;
			case STATION_DETAILS:

				// Hide the FAB while the sheet is settling
				if(MapBottomSheet.getState() == BottomSheetBehavior.STATE_SETTLING) {
					break;
				}

				// If the bottom sheet is in one of the non-map modes,
				// then only display the FAB when the photos section
				// is partially visible.
				final View firstVisibleChild = mapRecyclerView.getChildAt(0);
				// No child means nothing is laid out yet, so the FAB stays hidden.
				if(firstVisibleChild == null) {
					break;
				}
				final RecyclerView.ViewHolder viewHolder
					= mapRecyclerView.findContainingViewHolder(firstVisibleChild);
				final int firstVisibleBottom
					= firstVisibleChild.getBottom();
				if(viewHolder instanceof StationPhotosViewHolder) {
					final int firstVisibleItemBottom = sheetTop + firstVisibleBottom;
					// Only show the FAB if the photos list is partially visible,
					// and the FAB has a positive Y value.
					if(firstVisibleItemBottom >= fab.getHeight() + layoutParams.topMargin) {
						visible = true;
						targetY = firstVisibleItemBottom - (fab.getHeight() / 2);
						// Only this branch sets a slide offset. In MAP mode it stays 0, which
						// gives the pure orange background.
						sheetPosition = MapBottomSheet.getSessionState().getSlideOffset();
					}
				}
				break;
		}

		// Save processing time by only adjusting the FAB's position
		// if the FAB will be (or is currently) visible AND the FAB's
		// position will change by at least a few pixels.
		boolean visibilityChanged = visible != wasVisible;
		boolean yMovedMoreThan3Pixels = Math.abs(targetY - lastY) > 3;

		// A forced call always runs. Otherwise only real changes, or a pending refresh, do any
		// work.
		if(needsRefresh || visibilityChanged || yMovedMoreThan3Pixels || allowVisibilityChange) {
			boolean refresh = needsRefresh;
			needsRefresh = false;

			if(visible) {
				// If only visibility changed, the FAB is shown at its old Y with its old
				// appearance.
				if(refresh || yMovedMoreThan3Pixels || allowVisibilityChange) {
					updateButtonAppearance(fab, sheetPosition);
					fab.setY(targetY);
				}
				if(visibilityChanged || allowVisibilityChange) {
					fab.setVisibility(View.VISIBLE);
				}
			}
			else {
				if(visibilityChanged || allowVisibilityChange) {
					fab.setVisibility(View.INVISIBLE);
				}
			}

			// Remember the state after every update, forced or not.
			wasVisible = visible;
			lastY = targetY;
		}
		// Returns true even when nothing changed, which ends the search loop in onLayoutChild.
		return true;
	}


	/**
	 * Updates the FAB's background color, icon color, and icon.
	 *
	 * @param fab The FAB that we're updating.
	 * @param sheetPosition The slide offset used to blend between the
	 * orange and white colors.
	 */
	public final void updateButtonAppearance(FloatingActionButton fab, float sheetPosition) {
		// Manually calculate the background color using the ArgbEvaluator
		// (specifically, its evaluate() method), then pass the color to
		// FAB via backgroundTint.
		final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
		// A fraction of 0 gives orange and 1 gives white. The icon tint below runs the other way,
		// so the two always contrast.
		final int backgroundColor = (Integer)argbEvaluator.evaluate(
			sheetPosition,
			ContextCompat.getColor(context, R.color.bg_orange_normal),
			ContextCompat.getColor(context, android.R.color.white)
		);
		int[][] colorStates = {{ android.R.attr.state_enabled }};
		int[] colorList = { backgroundColor };
		fab.setBackgroundTintList(new ColorStateList(colorStates, colorList));

		// Update the colors of the FABs images, swapping background and icon colors
		final int iconTintAsInt = (Integer)argbEvaluator.evaluate(
			sheetPosition,
			ContextCompat.getColor(context, android.R.color.white),
			ContextCompat.getColor(context, R.color.bg_orange_normal)
		);

		// Shows the walking icon while the user is charging, and the car icon otherwise.
		final Drawable drawable = MapBottomSheet.getUserCharging() ? walkDrawable : carDrawable;
		// Alters the cached drawable itself, so each call replaces the previous filter.
		drawable.setColorFilter(iconTintAsInt, PorterDuff.Mode.SRC_ATOP);
		fab.setImageDrawable(drawable);
	}
}
