/*
 * Describes one step row in an in-app alert list; like the header data, it hands title, body and
 * IN_APP_ALERT_ITEM_STEPS to ListItemViewData.
 */
package com.dradaza.cpuicomponents.molecule.inAppAlerts

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData

/**
 * showStepNumber defaults to true, while the step image and banner URL default to empty and the
 * alt text to null.
 */
data class InAppMessageStepsViewData(val uniqueItemId: Int,
                                     override var title: String,
                                     val body: String,
                                     val bannerImageUrl: String = "",
                                     val altTextBannerImage: String? = null,
                                     val stepLocalImage: String = "",
                                     val showStepNumber: Boolean = true)
    : ListItemViewData(title, body, ItemType.IN_APP_ALERT_ITEM_STEPS)
