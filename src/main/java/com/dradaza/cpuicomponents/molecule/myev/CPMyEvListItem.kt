/*
 * Draws the vehicle cards for a "my EVs" list in Jetpack Compose. CPMyEvListItem builds a card
 * from MyEvListItemViewData and adds a header banner when the vehicle is primary.
 * CPMyEvListItemForAutoCharge builds a selectable card from a MyEv and sets its border from a
 * selected-index MutableState that the caller owns. Both cards measure their content row and size
 * the vehicle image to match that row's height. The cards only read the selection state and report
 * clicks, so the caller must write the new index for the highlight to move. PreviewMyEvListItem
 * feeds two sample items through CPRecyclerView.
 */
package com.dradaza.cpuicomponents.molecule.myev

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize

import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.myev.MyEv
import com.dradaza.cpuiatomiccomponents.atomic.CPCard
import com.dradaza.cpuiatomiccomponents.atomic.CPNetworkImageView
import com.dradaza.cpuiatomiccomponents.atomic.CPRecyclerView
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPBoldLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumPrimaryText
import com.dradaza.cpuicomponents.R

import unnamed.CPTheme

/**
 * Shows one vehicle from prepared view data, and onClick defaults to doing nothing. Primary status
 * changes two things: the border colour and an extra banner row above the content.
 */
@Composable
fun CPMyEvListItem(
    myEvListItemViewData: MyEvListItemViewData,
    onClick: () -> Unit = {}
) {
    // Primary vehicles get the dedicated primary border colour, and all others share the generic
    // card border colour.
    val borderColor = if (myEvListItemViewData.isPrimary) CPTheme.colors.primaryEvBorderColor else CPTheme.colors.cardBorder
    val backgroundColor = CPTheme.colors.evListItemBackground
    CPCard(borderColor = borderColor, backgroundColor = backgroundColor, true, onClick = onClick) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The banner is composed only for primary items, so non-primary cards begin directly
            // with the image row.
            if (myEvListItemViewData.isPrimary) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                        .background(CPTheme.colors.chargingStatusInUseHeaderBg)
                        .padding(
                            top = CPTheme.dimensions.paddingLarge,
                            bottom = CPTheme.dimensions.paddingLarge
                        ),
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    CPSemiBoldMediumPrimaryText(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        text = myEvListItemViewData.primaryVehicleTitle,
                        textColor = CPTheme.colors.linkTextColor
                    )
                }
            }
            // Measured row size; the image takes the row's height
            var rowSize: IntSize by remember { mutableStateOf(IntSize.Zero) }
            // onSizeChanged writes rowSize, and that state write triggers a recomposition. On the
            // first pass rowSize is still IntSize.Zero, so the image starts with a 0dp height and
            // takes the row's real height once the row reports its size.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged { rowSize = it },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // toDp converts the measured pixel height using the current screen density. For
                // example, a 300px row at density 2.0 gives a 150dp image height.
                val imageHeight = with(LocalDensity.current) { rowSize.height.toDp() }
                // Vehicle image is mirrored horizontally
                val imageModifier = Modifier
                    .background(Color.White)
                    .width(CPTheme.dimensions.myEvImageWidth)
                    .height(imageHeight)
                    .defaultMinSize(CPTheme.dimensions.myEvImageWidth, CPTheme.dimensions.myEvImageHeight)
                    .scale(-1f, 1f)
                // The same placeholder resource is shown while loading and on failure. Both
                // outcomes are reported to analytics with the image URL, with false meaning
                // failure and true meaning success.
                CPNetworkImageView(
                    imgUrl = myEvListItemViewData.evImageUrl,
                    contentDescription = "",
                    modifier = imageModifier,
                    placeholder = painterResource(myEvListItemViewData.placeholder),
                    error = painterResource(myEvListItemViewData.placeholder),
                    onError = { AnalyticsWrapper.mMainInstance.trackVehicleImageDownload(myEvListItemViewData.evImageUrl, false) },
                    onSuccess = { AnalyticsWrapper.mMainInstance.trackVehicleImageDownload(myEvListItemViewData.evImageUrl, true) }
                )
                // The text column is centred vertically in the row, so it stays level with the
                // image whatever height the image ends up with.
                Column(
                    modifier = Modifier
                        .padding(CPTheme.dimensions.paddingExtraLarge)
                        .align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    CPBoldLargePrimaryText(text = myEvListItemViewData.title)
                    CPLargeSpacer()
                    CPRegularMediumPrimaryText(text = myEvListItemViewData.subtitle, color = CPTheme.colors.textFade)
                    CPMediumSpacer()
                }
            }
        }
    }
}

/**
 * A card variant for picking a vehicle, identified by its position index. It is highlighted when
 * the shared selectedIndex holds that same index.
 */
@Composable
fun CPMyEvListItemForAutoCharge(
    myEV: MyEv,
    onSelected: (Pair<Int, MyEv>) -> Unit = {},
    selectedIndex: MutableState<Int>,
    index: Int,
    makeModelStr: String
) {
    // The state passed on first composition is kept across recompositions
    val rememberedSelectedIndex = remember { selectedIndex }
    // The value is read during composition through readSelectedIndex, so this card recomposes
    // whenever the remembered state's value changes. If selectedIndex equals index, the border
    // uses the checked colour; otherwise it uses the normal card border colour.
    val borderColor = if (readSelectedIndex(rememberedSelectedIndex) == index) CPTheme.colors.checkBoxChecked else CPTheme.colors.cardBorder
    val backgroundColor = CPTheme.colors.evListItemBackground
    // A click only passes the pair (index, myEV) to onSelected and never changes selectedIndex
    // itself. With the default no-op onSelected, the highlight therefore never moves.
    CPCard(borderColor = borderColor, backgroundColor = backgroundColor, true, onClick = { onSelected((index to myEV)) }) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Measured row size; the image takes the row's height
            var rowSize: IntSize by remember { mutableStateOf(IntSize.Zero) }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged { rowSize = it },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Uses the same measure-then-resize sequence as the primary card. The image height
                // is zero until the row has reported its size once.
                val imageHeight = with(LocalDensity.current) { rowSize.height.toDp() }
                // Vehicle image is mirrored horizontally
                val imageModifier = Modifier
                    .width(CPTheme.dimensions.myEvImageWidth)
                    .height(imageHeight)
                    .defaultMinSize(CPTheme.dimensions.myEvImageWidth, CPTheme.dimensions.myEvImageHeight)
                    .scale(-1f, 1f)
                // A null imageUrl becomes an empty string before loading. Unlike the other card,
                // this one uses a fixed loading icon for both placeholder and error, adds no white
                // background and sends no analytics callbacks.
                CPNetworkImageView(
                    imgUrl = myEV.modelYearColor.imageUrl.orEmpty(),
                    contentDescription = "",
                    modifier = imageModifier,
                    placeholder = painterResource(R.drawable.ic_ev_loading_icon),
                    error = painterResource(R.drawable.ic_ev_loading_icon)
                )
                Column(
                    modifier = Modifier
                        .padding(CPTheme.dimensions.paddingExtraLarge)
                        .align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title comes from the vehicle's nickname. The subtitle is the
                    // caller-supplied makeModelStr rather than anything read from myEV.
                    val nickname = myEV.nickname
                    CPBoldLargePrimaryText(text = nickname)
                    CPLargeSpacer()
                    CPRegularMediumPrimaryText(text = makeModelStr, color = CPTheme.colors.textFade)
                    CPMediumSpacer()
                }
            }
        }
    }
}

/**
 * Returns the state's current value. Because it is called from composition, the read subscribes
 * the calling composable to later changes.
 */
fun readSelectedIndex(selectedIndex: MutableState<Int>) = selectedIndex.value

/**
 * Renders two sample items that differ only in the first flag and the trailing Long. The first
 * item is primary, so only that card shows the banner and the primary border.
 */
@Composable
fun PreviewMyEvListItem() {
    CPRecyclerView(
        listOf(
            MyEvListItemViewData(
                true,
                "Primary",
                "Tesla 1",
                "2022 Tesla Model 3 Long Range",
                "https://cdn.example/vehicle_models/UI/images/vehicles/CODA/All-Electric_/2012/Reflection_Silver__1280.jpg",
                0,
                123L
            ),
            MyEvListItemViewData(
                false,
                "Primary",
                "Tesla 1",
                "2022 Tesla Model 3 Long Range",
                "https://cdn.example/vehicle_models/UI/images/vehicles/CODA/All-Electric_/2012/Reflection_Silver__1280.jpg",
                0,
                1234L
            )
        ),
        Modifier.padding(CPTheme.dimensions.paddingMedium)
    ) { item ->
        CPMyEvListItem(myEvListItemViewData = item as MyEvListItemViewData)
    }
}
