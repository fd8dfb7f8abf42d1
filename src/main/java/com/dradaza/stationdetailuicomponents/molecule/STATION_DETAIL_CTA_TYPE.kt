package com.dradaza.stationdetailuicomponents.molecule

/**
 * Which action the station detail's main button offers; NONE shows none.
 */
enum class STATION_DETAIL_CTA_TYPE {
    NONE, START_CHARGE, START_CHARGE_QR, NOTIFY_ME, STOP_NOTIFCATION, JOIN_WAITLIST
}
