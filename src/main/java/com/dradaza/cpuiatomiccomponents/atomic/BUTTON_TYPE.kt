package com.dradaza.cpuiatomiccomponents.atomic

/**
 * How a call-to-action button is drawn.
 */
enum class BUTTON_TYPE {
    FILLED_FULL_WIDTH, OUTLINED_FULL_WIDTH
}
