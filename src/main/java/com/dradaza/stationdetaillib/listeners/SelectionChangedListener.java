package com.dradaza.stationdetaillib.listeners;

/**
 * interface to handle selection of drawable id
 */
public interface SelectionChangedListener {
    /**
     * Reports the item position together with its new selection state.
     */
    void onSelectionChanged(int position, boolean isSelected);
}
