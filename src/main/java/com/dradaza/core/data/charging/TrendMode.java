package com.dradaza.core.data.charging;

import androidx.annotation.NonNull;

/**
 * TrendMode: The choices available on the Trends screen for what is graphed
 */
public enum TrendMode {
    /** Show the cost of EV charging on the trend chart */
    COST("Cost", 5, 5),
    /** Show the energy consumed on the trend chart */
    ENERGY("Energy", 125, 25),
    /** Show the distance charged on the trend chart */
    DISTANCE("Distance", 250, 50);

    /**
     * Constructor that takes parameters regarding grid line spacing
     *  @param mixpanelPropertyValue Mixpanel property value
     * @param gridLineSpacingMinimum The absolute minimum amount desired from one grid line to the
     *                              next, in terms of the trended units
     * @param gridLineSpacingMultiple The grid line spacing will be selected so that it is a
     *                                multiple of this value
     */
    TrendMode(@NonNull String mixpanelPropertyValue, int gridLineSpacingMinimum, int gridLineSpacingMultiple) {
        this.mixpanelPropertyValue = mixpanelPropertyValue;
        this.gridLineSpacingMinimum = gridLineSpacingMinimum;
        this.gridLineSpacingMultiple = gridLineSpacingMultiple;
    }

    /**
     * This is the value reported for analytics. Renaming it changes what is recorded for this
     * mode.
     */
    public final @NonNull String mixpanelPropertyValue;
    /**
     * The chosen grid step is at least this minimum and a multiple of gridLineSpacingMultiple. For
     * ENERGY, 125 fits (5 × 25), but 100 falls below the minimum.
     */
    public final int gridLineSpacingMinimum;
    public final int gridLineSpacingMultiple;
}
