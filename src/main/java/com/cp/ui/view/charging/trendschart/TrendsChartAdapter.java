package com.cp.ui.view.charging.trendschart;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.charging.MonthlyChargingTrend;
import com.dradaza.core.data.charging.TrendMode;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.UiUtils;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.util.TimeUtil;

import java.util.List;

/**
 * An adapter class for TrendsChart's custom recycler view TrendsChartRecyclerView
 */
public class TrendsChartAdapter extends RecyclerView.Adapter<TrendsChartAdapter.ViewHolder> {

    public List<MonthlyChargingTrend> items;
    public TrendMode mode;
    /**
     * The top grid line value. The bar scale maps this value to gridHeight.
     */
    public int maxValue;

    // The width and height of the graph in pixels.
    public int gridWidth;
    public int gridHeight;

    // The width in pixels of the bar item.
    public int itemWidth;

    // The number of pixels per data unit.
    public float barScale;

    // Start heights are the rendered heights saved when an animation sequence
    // begins, after the TrendsChart resizes, changes modes, or is updated with
    // new data.
    public int startHomeHeights[];
    public int startPublicHeights[];

    // The rendered heights of the bars, updated on every animation frame.
    // See applyAnimationFrame().
    public int targetHomeHeights[];
    public int targetPublicHeights[];

    // The heights the bars animate towards, computed from the data.
    public int homeHeights[];
    public int publicHeights[];

    // Whether setData() and setGridDimensions() have been called.
    public boolean hasData;
    public boolean hasGrid;

    /**
     * Created once in startHeightAnimation and reused. Its single listener drives every frame.
     */
    public ValueAnimator animator;

    /**
     * Called when the RecyclerView needs a new {@link ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(ViewHolder, int, List)}. Since it will be re-used to display different
     * items in the data set, it is a good idea to cache references to sub views of the View to
     * avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(ViewHolder, int)
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        ViewHolder viewHolder = new ViewHolder(layoutInflater, parent);

        // TextViews ignore font scaling.
        UiUtils.removeTextScaling(viewHolder.monthYearTextView);
        UiUtils.removeTextScaling(viewHolder.totalTextView);

        return viewHolder;
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link ViewHolder#itemView} to reflect the item at the given
     * position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MonthlyChargingTrend item = items.get(position);

        String monthYear = TimeUtil.getAbbreviatedMonthYearString(item.month, item.year, true);
        holder.monthYearTextView.setText(monthYear);

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The width comes from calculateItemWidth, so all bars share it.
        layoutParams.width = itemWidth;

        holder.totalTextView.setText(String.valueOf(item.getTotalValue(mode)));

        // The bar's full height is the sum of both parts and the public segment sits inside it, so
        // the home part is the remaining height. The arrays are indexed by position and sized to
        // the item count in startHeightAnimation.
        holder.barView.getLayoutParams().height = targetPublicHeights[position] + targetHomeHeights[position];
        holder.publicBarSegmentView.getLayoutParams().height = targetPublicHeights[position];

        setAccessibilityDescription(holder.totalTextView, item, mode);
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // Null items count as zero, so widths and array sizes can be computed before setData.
        return (items == null) ? 0 : items.size();
    }

    /**
     * Sets the width and height dimensions of the background grid.
     *
     * @param width  An integer representing the width of the grid.
     * @param height An integer representing the height of the grid.
     */
    public void setGridDimensions(int width, int height) {
        this.gridWidth = width;
        this.gridHeight = height;
        // Both this and setData recompute width and scale, because either can be called first.
        // Whichever call completes the pair starts the animation.
        itemWidth = calculateItemWidth(gridWidth, getItemCount());
        barScale = calculateBarScale(maxValue, gridHeight);

        hasGrid = true;
        if (isReady()) {
            startHeightAnimation();
        }
    }

    /**
     * Sets the data and prepares it to be shown in the recycler view.
     *
     * @param data A list of monthly data being displayed in the chart.
     * @param mode The mode that represents which metric is being shown in the chart.
     * @param maxValue The maximum grid line value of the chart.
     */
    public void setData(List<MonthlyChargingTrend> data, TrendMode mode, int maxValue) {
        this.items = data;
        this.mode = mode;
        this.maxValue = maxValue;

        itemWidth = calculateItemWidth(gridWidth, getItemCount());
        barScale = calculateBarScale(this.maxValue, gridHeight);

        hasData = true;
        if (isReady()) {
            startHeightAnimation();
        }
    }

    /**
     * Sets the mode and the bar scale predicated on the grid
     * and starts an animation on the bar.
     *
     * @param mode The mode that represents which metric is being shown in the chart.
     * @param maxValue The maximum grid line value of the chart.
     */
    public void setMode(TrendMode mode, int maxValue) {
        this.mode = mode;
        this.maxValue = maxValue;
        // Item width is left as is because the items don't change, only the values read from them.
        barScale = calculateBarScale(this.maxValue, gridHeight);

        // Until setData and setGridDimensions have both run, the mode is only stored. The later of
        // those calls animates with it.
        if (isReady()) {
            startHeightAnimation();
        }
    }

    /**
     * A view holder that represents a single bar on the chart.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView totalTextView;
        public final View barView;
        public final View publicBarSegmentView;
        public final TextView monthYearTextView;

        /**
         * Inflates the bar item layout and looks up its views.
         *
         * @param layoutInflater The inflater used to inflate the bar item layout.
         * @param parent         The parent the bar item is inflated for.
         */
        public ViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
            super(layoutInflater.inflate(R.layout.trends_chart_bar_item, parent, false));
            totalTextView = itemView.findViewById(R.id.TextView_total);
            barView = itemView.findViewById(R.id.RelativeLayout_bar);
            publicBarSegmentView = itemView.findViewById(R.id.View_public);
            monthYearTextView = itemView.findViewById(R.id.TextView_monthYear);
        }
    }

    /**
     * A test used throughout the class to guarantee that setData() and
     * setGridDimensions() are both called before attempting any data calculations.
     * @return true if both setData() and setGridDimensions() have already been called.
     */
    public final boolean isReady() {
        return hasData && hasGrid;
    }

    /**
     * Starts an animation (along with internally setting up member variable to be ready for the animation)
     */
    public final void startHeightAnimation() {

        int size = getItemCount();

        // Save the currently rendered values as our starting point so that
        // they can change smoothly.
        targetHomeHeights = ensureLength(targetHomeHeights, size);
        targetPublicHeights = ensureLength(targetPublicHeights, size);
        // Copies are needed because the target arrays are overwritten on every frame.
        startHomeHeights = targetHomeHeights.clone();
        startPublicHeights = targetPublicHeights.clone();

        // Calculate the height in pixels of the newly set rendering data.
        homeHeights = ensureLength(homeHeights, size);
        publicHeights = ensureLength(publicHeights, size);
        // Uses the current barScale, so any change to maxValue or gridHeight must update barScale
        // before this runs.
        computeTargetHeights(homeHeights, publicHeights, items, mode, barScale);

        if (animator == null) {
            animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(300);
            // The listener reads the fields on each frame rather than capturing them, so arrays
            // reassigned by later calls are picked up by the same animator.
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    applyAnimationFrame(
                            targetHomeHeights,
                            targetPublicHeights,
                            startHomeHeights,
                            startPublicHeights,
                            homeHeights,
                            publicHeights,
                            animation.getAnimatedFraction());

                    // Rebinding every item each frame is what pushes the new heights into the
                    // layout params in onBindViewHolder.
                    notifyDataSetChanged();
                }
            });
        } else {
            // Cancelling restarts the 300 ms animation from fraction 0, beginning at the heights
            // snapshotted above.
            animator.cancel();
        }

        animator.start();
    }

    /**
     * If the provided array is already the appropriate length, it is returned.
     * Otherwise, this is a convenience method for creating a new array of the
     * appropriate length.
     *
     * If the new array is created, the data is not copied to it.
     *
     * @param array  An array of integers.
     * @param length The desired length.
     * @return An array of integers of the desired length.
     */
    @NonNull
    public static int[] ensureLength(int[] array, int length) {
        // A null array or one of another length is replaced, never resized.
        if (array == null || array.length != length) {
            array = new int[length];
        }
        return array;
    }

    /**
     * Computes the heights of both the public and home bars for this chart
     * based on the provided data.
     *
     * Minor changes to the bar scaling approach (for example, animating a change
     * to the bar scales rather than just an immediate change) could be achieved
     * by only modifying the behavior of this function and applyAnimationFrame().
     * Right now we interpolate the actual pixel values directly.
     *
     * @param homeHeights   An array to put the resulting home heights into.
     * @param publicHeights An array to put the resulting public heights into.
     * @param items         The trend item source data.
     * @param mode          The current TrendMode of the chart.
     * @param barScale      The scale of the chart (pixels per abstract unit).
     */
    public static void computeTargetHeights(int[] homeHeights, int[] publicHeights, List<MonthlyChargingTrend> items, TrendMode mode, float barScale) {
        // Null or empty items write nothing. Otherwise the arrays must hold at least items.size()
        // entries.
        int count = CollectionUtil.isEmpty(items) ? 0 : items.size();

        for (int i = 0; i < count; ++i) {
            MonthlyChargingTrend monthlyChargingTrend = items.get(i);
            int homeValue = monthlyChargingTrend.getHomeValue(mode);
            int publicValue = monthlyChargingTrend.getPublicValue(mode);

            // The int cast truncates toward zero: 7 units at 4.5 px per unit gives 31 px, not
            // 31.5.
            homeHeights[i] = (int)(homeValue * barScale);
            publicHeights[i] = (int)(publicValue * barScale);
        }
    }

    /**
     * Applies a single frame of the chart animation progress to the output
     * heights.
     *
     * @param outHomeHeight   The output array of heights for the home chart component.
     * @param outPublicHeight The output array of heights for the public chart component.
     * @param fromHomeHeight  The starting values of the home chart component (before the animation started).
     * @param fromPublicHeight The starting values of the public chart component  (before the animation started).
     * @param toHomeHeight    The target values of the home chart component.
     * @param toPublicHeight  The target values of the public chart component .
     * @param progress        The animation progress, where 0 is just at the start and 1 is fully animated.
     */
    public static void applyAnimationFrame(
            int[] outHomeHeight,
            int[] outPublicHeight,
            int[] fromHomeHeight,
            int[] fromPublicHeight,
            int[] toHomeHeight,
            int[] toPublicHeight,
            float progress) {

        // The loop length comes from the output array, so every input array must be at least that
        // long.
        int count = outHomeHeight.length;
        for (int i = 0; i < count; ++i) {
            // Only the difference is scaled, so progress 1 lands exactly on the target. Going from
            // 40 to 100, progress 0.5 gives 70.
            outHomeHeight[i] = fromHomeHeight[i] + (int)((toHomeHeight[i] - fromHomeHeight[i]) * progress);
            outPublicHeight[i] = fromPublicHeight[i] + (int)((toPublicHeight[i] - fromPublicHeight[i]) * progress);
        }
    }

    /**
     * Calculates the width of an individual month item in pixels (not dips).
     * @param gridWidth The pre-computed pixel width of the grid to size bars with respect to.
     * @param visibleItems The number of x-axis items currently visible.
     * @return The width of an individual graph bar based on the input width and number of items.
     */
    public static int calculateItemWidth(int gridWidth, int visibleItems) {

        // This dimension is the default width, kept whenever the items would not fit inside the
        // grid.
        int itemWidth = CpApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.trend_item_width);

        // If the items don't fill the grid, size them so that they fit, otherwise
        // use the item width dimension.
        if ((visibleItems * itemWidth) < gridWidth) {

            // With a 100 px dimension and a 600 px grid, 4 items get 150 px each and 8 items keep
            // 100 px. A 700 px grid with 6 items gives 116 px by integer division, leaving 4 px
            // unused. No items and a positive grid width give 0.
            itemWidth = 0;

            // Guard against divide by zero.
            if (visibleItems != 0) {
                itemWidth = gridWidth / visibleItems;
            }
        }

        return itemWidth;
    }

    /**
     * Calculates the scale factor to resize data-points to pixel dimensions based the
     * max grid value to fit inside the given pixel bounds.
     * @param maxGridValue The maximum represented value in the graph grid
     * @param gridHeight The height of the grid in pixels.
     * @return The scale factor of bar size to pixel size.
     */
    public static float calculateBarScale(int maxGridValue, int gridHeight) {
        float barScale = 0.0f;

        if (maxGridValue != 0) {
            // The cast makes this a float division: a 200 px grid with a top value of 50 gives 4
            // px per unit. A zero maximum leaves the scale at 0, so every bar is 0 px high.
            barScale = (float) gridHeight / maxGridValue;
        }

        return barScale;
    }

    /**
     * Sets the accessibility text of the given view based off of the trend item and TrendMode data.
     */
    public final void setAccessibilityDescription(@NonNull TextView publicBarView, @NonNull MonthlyChargingTrend bicolorBar, @NonNull TrendMode mode) {
        StringBuilder str = new StringBuilder();

        String monthYear = TimeUtil.getAbbreviatedMonthYearString(bicolorBar.month, bicolorBar.year, true);

        // Accessibility descriptions are describing cost, energy or distance.
        if (mode == TrendMode.COST) {
            // Cost amounts are formatted in the bar's own currency when it has one.
            str.append(publicBarView.getContext().getString(R.string.total_cost_public_sessions_with_month_name, UnitsUtil.formatCurrency(getCurrencyCode(bicolorBar), bicolorBar.getPublicValue(mode), false), monthYear));
            str.append(publicBarView.getContext().getString(R.string.accessibility_pause_between_sentences));
            str.append(publicBarView.getContext().getString(R.string.total_cost_home_sessions_with_month_name, UnitsUtil.formatCurrency(getCurrencyCode(bicolorBar), bicolorBar.getHomeValue(mode), false), monthYear));
        } else if (mode == TrendMode.ENERGY) {
            str.append(publicBarView.getContext().getString(R.string.total_energy_public_sessions_with_month_name, String.valueOf(bicolorBar.getPublicValue(mode)), monthYear));
            str.append(publicBarView.getContext().getString(R.string.accessibility_pause_between_sentences));
            str.append(publicBarView.getContext().getString(R.string.total_energy_home_sessions_with_month_name, String.valueOf(bicolorBar.getHomeValue(mode)), monthYear));
        } else {
            str.append(UnitsUtil.usesMiles() ?
                    publicBarView.getContext().getResources().getQuantityString(R.plurals.total_distance_public_sessions_miles_with_month_name, bicolorBar.getPublicValue(mode), bicolorBar.getPublicValue(mode), monthYear) :
                    publicBarView.getContext().getResources().getQuantityString(R.plurals.total_distance_public_sessions_kms_with_month_name, bicolorBar.getPublicValue(mode), bicolorBar.getPublicValue(mode), monthYear));
            str.append(publicBarView.getContext().getString(R.string.accessibility_pause_between_sentences));
            str.append(UnitsUtil.usesMiles() ?
                    publicBarView.getContext().getResources().getQuantityString(R.plurals.total_distance_home_sessions_miles_with_month_name, bicolorBar.getHomeValue(mode), bicolorBar.getHomeValue(mode), monthYear) :
                    publicBarView.getContext().getResources().getQuantityString(R.plurals.total_distance_home_sessions_kms_with_month_name, bicolorBar.getHomeValue(mode), bicolorBar.getHomeValue(mode), monthYear));
        }

        // Apply the content description to the view.
        publicBarView.setContentDescription(str);
    }

    /**
     * Gets the appropriate currency code for a bicolor bar. If the bar itself was assigned an actual currency
     * by the backend, use it. Otherwise the user's preferred currency code is used.
     */
    @NonNull
    public final String getCurrencyCode(@NonNull MonthlyChargingTrend bicolorBar) {
        // Use the currency code of the item itself if it has it.
        if (bicolorBar != null && bicolorBar.cost != null && bicolorBar.cost.currencyIsoCode != null) {
            // Falls back to the user's preference when the bar, its cost, or its currency code is
            // missing.
            return bicolorBar.cost.currencyIsoCode;
        }

        // Otherwise return the current user's preference set in shared prefs.
        return CPNetworkSharedPrefs.getCurrency().code;
    }
}
