/*
 * Describes a header row in an in-app alert list by passing its title, body and the
 * IN_APP_ALERT_ITEM_HEADER type up to ListItemViewData.
 */
package com.dradaza.cpuicomponents.molecule.inAppAlerts

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData

/**
 * uniqueItemId is not passed to the base class; the image fields default to empty and the alt text
 * to null.
 */
data class InAppMessageHeaderViewData(val uniqueItemId: Int,
                                      override var title: String,
                                      val body: String,
                                      val bannerImageUrl: String = "",
                                      val altTextBannerImage: String? = null,
                                      val headerLocalImage: String = "")
    : ListItemViewData(title, body, ItemType.IN_APP_ALERT_ITEM_HEADER)
