/*
 * Pairs a boolean show flag with the InAppAlertData it applies to.
 */
package com.dradaza.baseandroidcomponents.inAppAlert

import com.dradaza.core.InAppAlertData

class ShowInAppTopBannerEvent(val showBanner: Boolean, val inAppAlertData: InAppAlertData) {
}
