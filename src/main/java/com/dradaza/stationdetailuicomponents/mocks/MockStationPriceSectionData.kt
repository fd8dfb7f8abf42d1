/*
 * Builds a sample StationPriceSectionViewData from fixed strings, LiveData holders and no-op
 * callbacks, to use as preview or test input for the price section. It is a getter, so its body
 * runs on every read. Each access therefore returns a new instance with its own MutableLiveData
 * objects, and a change made to one instance is not seen by the next.
 */
package com.dradaza.stationdetailuicomponents.mocks

import androidx.lifecycle.MutableLiveData
import com.dradaza.stationdetailuicomponents.molecule.PriceItemViewData
import com.dradaza.stationdetailuicomponents.molecule.PriceSectionViewData
import com.dradaza.stationdetailuicomponents.molecule.StationPriceSectionViewData

val stationPriceSectionViewData: StationPriceSectionViewData get() {
    // These three rows are shared by the first three sections. The last row has an empty type
    // string, which gives a row with only a description and a price.
    val priceList = listOf(
        PriceItemViewData("Type1", "Description 1", "$5.00"),
        PriceItemViewData("Type2", "Description 2", "$10.00"),
        PriceItemViewData("", "Description 3", "$0.00")
    )

    // This single row has only a price, with empty type and description. It is used for the
    // minimum and maximum cost sections.
    val singleItemList = listOf(PriceItemViewData("", "", "$5.00"))

    // Each section wraps its row list in an outer list, so every section here holds exactly one
    // group of rows.
    return StationPriceSectionViewData(
        uniqueItemId = 1L,
        title = "Price",
        hostNameString = "HostName",
        priceHostString = "Host Price String",
        isServiceFeePresent = true,
        estimatedPrice = MutableLiveData("$12.34"),
        freeText = "Free for first 30 minutes",
        priceSurgeText = "Surge pricing in effect",
        showDisclaimer = true,
        priceSections = listOf(
            PriceSectionViewData("Prices Set by Ampwell", listOf(priceList)),
            PriceSectionViewData("Service Fee", listOf(priceList)),
            PriceSectionViewData("Session Fee", listOf(priceList)),
            PriceSectionViewData("Minimum Cost", listOf(singleItemList)),
            PriceSectionViewData("Maximum Cost", listOf(singleItemList))
        ),
        isInitiallyExpanded = true,
        showPricingIcon = true,
        isUserLoggedIn = MutableLiveData(true),
        isShowSessionFee = true,
        needInitialPaddingForCollapsedContent = true,
        onEstimatedPriceLinkClick = NoOpCallbackOne,
        onHyperLinkClick = NoOpCallbackTwo,
        onNeedHelpLinkClick = NoOpCallbackThree
    )
}
