package com.dradaza.cpuicomponents.composablestates

/**
 * Colour roles of a graph path, its fill and its touch pop-up bullets; getColorFromGraphColors maps them to theme colours. NONE draws black.
 */
enum class GRAPH_COLORS {
    NONE,
    ACTUAL_POWER_COLOR,
    ACTUAL_POWER_COLOR_FAULT_STATE,
    ACTUAL_POWER_COLOR_NOT_CHARGING_STATE,
    POWER_GRAPH_FILL_COLOR,
    POWER_GRAPH_FILL_COLOR_FAULT_STATE,
    POWER_GRAPH_FILL_COLOR_NOT_CHARGING_STATE
}
