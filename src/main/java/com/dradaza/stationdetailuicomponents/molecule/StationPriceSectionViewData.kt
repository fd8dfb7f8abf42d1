/*
 * Holds the view state for a station's price section as a charger tab list item, combining fixed
 * text and flags with observable price and login state and callbacks for its links.
 */
package com.dradaza.stationdetailuicomponents.molecule

import androidx.lifecycle.LiveData
import com.dradaza.baseandroidcomponents.viewModel.ItemType

/**
 * The base item gets the estimated price's current value once, at construction, or an empty string
 * if none is set yet; later updates reach only the estimatedPrice field.
 */
data class StationPriceSectionViewData(
    override val uniqueItemId: Long,
    override var title: String,
    var hostNameString: String,
    var priceHostString: String,
    var isServiceFeePresent: Boolean,
    var estimatedPrice: LiveData<String>,
    var freeText: String,
    var priceSurgeText: String,
    var showDisclaimer: Boolean,
    var priceSections: List<PriceSectionViewData>,
    val isInitiallyExpanded: Boolean,
    var showPricingIcon: Boolean = false,
    var isUserLoggedIn: LiveData<Boolean>,
    var isShowSessionFee: Boolean,
    var needInitialPaddingForCollapsedContent: Boolean = true,
    val onEstimatedPriceLinkClick: () -> Unit = {},
    val onHyperLinkClick: () -> Unit = {},
    val onNeedHelpLinkClick: () -> Unit = {}
) : ChargerTabItemViewData(uniqueItemId, ItemType.STATION_PRICE_SECTION, title, estimatedPrice.value
    ?: "")
