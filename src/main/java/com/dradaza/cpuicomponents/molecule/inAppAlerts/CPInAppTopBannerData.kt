/*
 * Mutable holder for a top banner's type, title, body and learn-more link.
 */
package com.dradaza.cpuicomponents.molecule.inAppAlerts

data class CPInAppTopBannerData(
    var bannerType: String,
    var bannerTitle: String,
    var bannerBody: String,
    var showLearnMore: Boolean,
    var learnMoreURL: String = ""
)
