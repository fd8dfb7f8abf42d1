/*
 * Holds the text, links, deeplink, version and type values for a bottom-sheet notification.
 */
package com.cp.ui.screenComposables.bottomsheet

/**
 * Only headerTitle and smsType have no default, so every constructor call must pass both; every
 * other field except smsType is reassignable.
 */
data class CPRemoteConfigInAppNotificationData(
    var headerTitle: String,
    var headerBody: String = "",
    var primaryBtnText: String = "",
    var primaryBtnUrl: String = "",
    var footerBody: String = "",
    var footerHyperLinkText: String = "",
    var footerHyperLinkUrl: String = "",
    val smsType: ArrayList<String>,
    var deeplink: String = "",
    var version: Int = 0,
    var bottomsheetType: String = ""
    )
