/*
 * Renders a station's pricing as one expandable list item, driven entirely by a
 * StationPriceSectionViewData. The collapsed area shows the estimated price link and free text,
 * plus a surge note and disclaimer while collapsed. The expanded area walks priceSections: it
 * sends the charge-point section to ChargePointFeesCard when session fees apply, and renders every
 * other section through CPPriceSectionForEachFeeType, CPTouDayPriceSection and CPPriceItem. The
 * estimatedPrice and isUserLoggedIn LiveData are observed as Compose state, and every click is
 * forwarded to a callback on the view data. Sections and labels are recognised by comparing them
 * with localized string resources, so matching depends on the view data carrying those exact
 * strings.
 */
package com.dradaza.stationdetailuicomponents.molecule

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dradaza.cpuiatomiccomponents.atomic.CPBoldMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPMultiStyleString
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLinkText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularSmallItalicText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.molecule.listitems.CPExpandableListItem
import com.dradaza.stationdetailuicomponents.R
import com.dradaza.stationdetailuicomponents.mocks.stationPriceSectionViewData
import unnamed.CPTheme

@Composable
fun CPStationPriceSection (stationPriceSectionViewData: StationPriceSectionViewData) {
    // The result is a State holding a nullable String, so a new emission recomposes this item;
    // before the first emission the value is null, TextUtils.isEmpty treats it as empty, and no
    // link is drawn.
    val estimatedPrice = stationPriceSectionViewData.estimatedPrice.observeAsState()
    val title = stationPriceSectionViewData.title
    // The header has an empty title, and its text is a two-span string: the view data title, then
    // a single faded space. The "$" label appears only when showPricingIcon is set, and the item
    // can expand only if there is at least one price section.
    CPExpandableListItem(
        accessibilityId = "StationDetailPriceSection",
        title = "",
        text = CPMultiStyleString(
            text1 = title,
            color1 = CPTheme.colors.textPrimary,
            fontWeight1 = FontWeight.SemiBold,
            textSize1 = CPTheme.typography.mediumLarge.fontSize,
            text2 = " ",
            color2 = CPTheme.colors.textFade,
            fontWeight2 = FontWeight.Normal,
            textSize2 = CPTheme.typography.mediumLarge.fontSize,
        ),
        startIcon = null,
        label = if (stationPriceSectionViewData.showPricingIcon) "$" else null,
        initiallyExpanded = stationPriceSectionViewData.isInitiallyExpanded,
        expandable = stationPriceSectionViewData.priceSections.isNotEmpty(),
        collapsedStateContent = { isExpanded ->
            if (!TextUtils.isEmpty(estimatedPrice.value)) {
                CPRegularMediumLinkText(
                    text = estimatedPrice.value.orEmpty(),
                    onClick = { stationPriceSectionViewData.onEstimatedPriceLinkClick() }
                )
            }
            if (!TextUtils.isEmpty(stationPriceSectionViewData.freeText)) {
                CPRegularMediumPrimaryText(
                    text = stationPriceSectionViewData.freeText
                )
            }
            if (!isExpanded) {//View collapsed
                if (!TextUtils.isEmpty(stationPriceSectionViewData.priceSurgeText)) {
                    var textColor = CPTheme.colors.textPrimary
                    // Text that follows something else gets a medium spacer and the faded color;
                    // standing alone, it keeps the primary color with no gap. For example, with an
                    // empty estimated price and empty free text, the surge note is drawn in
                    // textPrimary directly under the header.
                    if (!TextUtils.isEmpty(estimatedPrice.value) || !TextUtils.isEmpty(
                            stationPriceSectionViewData.freeText
                        )
                    ) {
                        CPMediumSpacer()
                        textColor = CPTheme.colors.textFade
                    }
                    CPRegularMediumPrimaryText(
                        text = stationPriceSectionViewData.priceSurgeText,
                        color = textColor
                    )
                }
                if (stationPriceSectionViewData.showDisclaimer) {
                    var textColor = CPTheme.colors.textPrimary
                    // This is the same rule as for the surge note, but with three possible
                    // predecessors: the estimated price, the free text and the surge text.
                    if (!TextUtils.isEmpty(estimatedPrice.value) || !TextUtils.isEmpty(stationPriceSectionViewData.freeText) || !TextUtils.isEmpty(
                            stationPriceSectionViewData.priceSurgeText
                        )
                    ) {
                        CPMediumSpacer()
                        textColor = CPTheme.colors.textFade
                    }
                    CPRegularMediumPrimaryText(
                        text = stringResource(id = R.string.price_disclaimer),
                        color = textColor
                    )
                }
            }
        },
        expandedContent = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The extra start inset is applied only when the view data asks for it; top and
                // end always get paddingExtraLarge, and bottom gets none.
                val paddingStart = if (stationPriceSectionViewData.needInitialPaddingForCollapsedContent) {
                    CPTheme.dimensions.paddingExtraLarge
                } else {
                    0.dp
                }
                Column(
                    modifier = Modifier.padding(
                        start = paddingStart,
                        top = CPTheme.dimensions.paddingExtraLarge,
                        end = CPTheme.dimensions.paddingExtraLarge,
                        bottom = 0.dp
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // This plain local flag is not remembered state, so it resets on every
                    // recomposition of this column. Within one pass it makes sure the host heading
                    // is emitted only once, before the first section rendered generically.
                    var isHostFeeTextUpdated = false
                    // A section becomes the charge-point fee card only if its label equals the
                    // localized prices_set_by_charge_point string and both isShowSessionFee and
                    // isServiceFeePresent are true. If either flag is false, the same section
                    // falls through to the generic layout below.
                    stationPriceSectionViewData.priceSections.forEach { priceSectionViewData ->
                        if (priceSectionViewData.label == stringResource(id = R.string.prices_set_by_charge_point) && stationPriceSectionViewData.isShowSessionFee && stationPriceSectionViewData.isServiceFeePresent) {
                            ChargePointFeesCard(
                                stationPriceSectionViewData,
                                priceSectionViewData
                            )
                        }
                        else {
                            // The host heading is drawn only when session fees are shown. It is
                            // framed by an extra-large spacer above and a large spacer below.
                            if (!isHostFeeTextUpdated && stationPriceSectionViewData.isShowSessionFee) {
                                CPXExtraLargeSpace()
                                CPBoldMediumPrimaryText(
                                    text = stationPriceSectionViewData.priceHostString,
                                    color = CPTheme.colors.textPrimary
                                )
                                CPLargeSpacer()
                                isHostFeeTextUpdated = true
                            }
                            CPPriceSectionForEachFeeType(priceSectionViewData = priceSectionViewData)
                        }
                    }
                    // The help link always closes the expanded content, after all sections.
                    CPLargeSpacer()
                    NeedHelpInPricingSection {
                        stationPriceSectionViewData.onNeedHelpLinkClick()
                    }
                }
            }
        }
    )
}

@Composable
fun ChargePointFeesCard(
    stationPriceSectionViewData: StationPriceSectionViewData,
    priceSectionViewData: PriceSectionViewData
) {
    // The default of false means the guest banner and sign-up link are shown until the LiveData
    // emits a value.
    val isUserLoggedIn by stationPriceSectionViewData.isUserLoggedIn.observeAsState(false)
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CPBoldMediumPrimaryText(
            text = stringResource(id = R.string.prices_set_by_charge_point),
            color = CPTheme.colors.textPrimary
        )
        CPLargeSpacer()
        CPRegularMediumPrimaryText(
            text = stringResource(id = R.string.service_fee),
            color = CPTheme.colors.textFade
        )
        // The fee row comes after the service-fee caption, followed by two large spacers that
        // separate it from the banner.
        AccountHolderSessionFeeRow(isUserLoggedIn, priceSectionViewData)
        CPLargeSpacer()
        CPLargeSpacer()
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(CPTheme.colors.CPSessionFeeBannerBackground)
                .padding(CPTheme.dimensions.paddingBanner)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Login state picks both the banner text and the link text, but both links call
                // the same onHyperLinkClick.
                val bannerText = if (isUserLoggedIn)
                    stringResource(id = R.string.footer_account_holder_banner_text)
                else
                    stringResource(id = R.string.footer_guest_banner_text)
                CPRegularMediumPrimaryText(
                    textAlign = TextAlign.Center,
                    text = bannerText,
                    color = CPTheme.colors.textPrimary
                )
                CPRegularSpacer()
                val linkText = if (isUserLoggedIn)
                    stringResource(id = R.string.learn_more)
                else
                    stringResource(id = R.string.signup)
                CPRegularMediumLinkText(
                    text = linkText,
                    color = CPTheme.colors.linkTextColor,
                    onClick = { stationPriceSectionViewData.onHyperLinkClick() })
            }
        }
    }
}

// isUserLoggedIn is not used to pick the shown fee
@Composable
fun AccountHolderSessionFeeRow(isUserLoggedIn: Boolean, priceSectionViewData: PriceSectionViewData) {
    CPLargeSpacer()
    // The fee shown is the value of the first item of the first day. If either list is empty, the
    // chain yields null and an empty string is shown.
    FeeRow(priceSectionViewData.touDaysPrices.firstOrNull()?.firstOrNull()?.value ?: "")
}

/**
 * With only one child, SpaceBetween places the amount at the start of the full-width row.
 */
@Composable
fun FeeRow(amount: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        CPRegularMediumPrimaryText(
            text = amount,
            color = CPTheme.colors.textPrimary
        )
    }
}

/**
 * The section label is drawn faded, followed by one column per entry of touDaysPrices. Each entry
 * is a list of items, and each column is followed by a medium spacer.
 */
@Composable
fun CPPriceSectionForEachFeeType(priceSectionViewData: PriceSectionViewData) {
    CPRegularMediumPrimaryText(
        text = priceSectionViewData.label,
        color = CPTheme.colors.textFade
    )
    CPMediumSpacer()
    // The label is passed down so that CPPriceItem can add the tax note for minimum and maximum
    // fee sections.
    priceSectionViewData.touDaysPrices.forEach { priceItems ->
        CPTouDayPriceSection(priceSectionViewData.label, priceItems)
        CPMediumSpacer()
    }
}

@Composable
fun CPTouDayPriceSection(label: String, items: List<PriceItemViewData>) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        for (item in items)
            CPPriceItem(label, item)
    }
}

/**
 * Each item takes up to three weighted columns: type 0.2, desc 0.4 and value 0.4. Absent columns
 * are skipped, and the remaining weighted columns share the full width in proportion, so desc and
 * value alone take half the width each.
 */
@Composable
fun CPPriceItem(label : String, priceItemViewData: PriceItemViewData) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(CPTheme.colors.screenBackground),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The marker value is replaced by an empty cell that still holds the 0.2 weight, so items
        // of the same day keep their desc and value columns lined up under the first item.
        if (!TextUtils.isEmpty(priceItemViewData.type) || priceItemViewData.type.equals("PRICE_ITEM_BELONGS_TO_SAME_DAY", ignoreCase = true)) {
            var type = priceItemViewData.type
            if (type.equals("PRICE_ITEM_BELONGS_TO_SAME_DAY", ignoreCase = true))
                type = ""
            CPRegularMediumPrimaryText(
                modifier = Modifier.weight(0.2f),
                textAlign = TextAlign.Start,
                text = type
            )
        }
        if (!TextUtils.isEmpty(priceItemViewData.desc)) {
            // These alignment checks read the original type, so a marker type counts as present.
            // For example, type marker, desc "9-17" and value "0.30" give End alignment to both
            // desc and value.
            val align =
                if (!TextUtils.isEmpty(priceItemViewData.type) && !TextUtils.isEmpty(priceItemViewData.value))
                    TextAlign.End
                else
                    TextAlign.Start
            CPRegularMediumPrimaryText(
                modifier = Modifier.weight(0.4f),
                textAlign = align,
                text = priceItemViewData.desc
            )
        }
        if (!TextUtils.isEmpty(priceItemViewData.value)) {
            val align =
                if (!TextUtils.isEmpty(priceItemViewData.type) && !TextUtils.isEmpty(priceItemViewData.desc))
                    TextAlign.End
                else
                    TextAlign.Start
            Column(
                modifier = Modifier.weight(0.4f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CPRegularMediumPrimaryText(
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = align,
                    text = priceItemViewData.value,
                )
                // The italic tax note is added under every value in a minimum or maximum fee
                // section, not once per section. The match uses the localized label text.
                if (label == stringResource(id = R.string.minimum_fee) || label == stringResource(
                        id = R.string.maximum_fee
                    )
                ) {
                    CPRegularSmallItalicText(
                        text = stringResource(id = R.string.exclude_taxes_and_fees),
                        color = CPTheme.colors.textFade
                    )
                }
            }
        }
    }
    // This spacer sits outside the Row, so every item, including the last of a day, is followed by
    // a large gap.
    CPLargeSpacer()
}

/**
 * The link is centred across the full width, and each click simply invokes the supplied callback.
 */
@Composable
fun NeedHelpInPricingSection(onNeedHelpLinkClick : () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CPRegularMediumLinkText(
            text = stringResource(id = R.string.need_help_understand_pricing),
            color = CPTheme.colors.linkTextColor,
            onClick = { onNeedHelpLinkClick.invoke() })
    }
}
/**
 * The preview renders the section with mock view data from the mocks package.
 */
@Preview
@Composable
fun CPStationPriceSectionPreview() {
    CPStationPriceSection(stationPriceSectionViewData = stationPriceSectionViewData)
}
