package com.dradaza.stationdetailuicomponents.molecule

/**
 * Status of a connector as the station detail shows it; WAITLIST overrides the port status colours.
 */
enum class CONNECTOR_STATUS {
    AVAILABLE, IN_USE, IN_USE_BY_DRIVER, WAITLIST, OTHER
}
