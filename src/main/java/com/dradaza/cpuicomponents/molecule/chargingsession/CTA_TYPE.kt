package com.dradaza.cpuicomponents.molecule.chargingsession

/**
 * What a charging session button does.
 */
enum class CTA_TYPE {
    STOP_SESSION, REPORT_BUG
}
