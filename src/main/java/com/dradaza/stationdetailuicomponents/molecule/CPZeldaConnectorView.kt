/*
 * Draws one tappable connector tile as a Material3 card half the screen wide, holding an icon, a
 * plug-type title and a subtitle below it. The border and background colours come only from
 * zeldaConnectorData.isItemSelected. A tap does not change the card by itself: it sends the
 * flipped selection flag and the item's position to onSelect, so the caller must pass new data for
 * the card to look different. All sizes and colours are read from CPTheme.
 */
package com.dradaza.stationdetailuicomponents.molecule

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ripple
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dradaza.cpuiatomiccomponents.atomic.CPSmallIcon
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText

import unnamed.CPTheme

@Composable
fun CPZeldaConnectorView(zeldaConnectorData: ZeldaConnectorData, onSelect: (Pair<Boolean, Int>) -> Unit = {}) {
   // Half the current screen width in dp, so two tiles fit side by side: a 400dp-wide screen gives
   // a 200dp card, before the card's own padding.
   val cardWidth = LocalConfiguration.current.screenWidthDp.dp / 2
   // This is a local copy of the incoming flag that only the click handler reads and flips. It
   // starts again from isItemSelected each time the function runs.
   var isConnectorSelected = zeldaConnectorData.isItemSelected
   var cardBorder = BorderStroke(
       CPTheme.dimensions.borderWidthThin,
       CPTheme.colors.cardBorder
   )
    var connectorCardBackgroundColor = CPTheme.colors.screenBackground
    // When the item is selected, the default thin card border and screen background are replaced
    // by the selected border colour and a tinted background.
    if (zeldaConnectorData.isItemSelected) {
        cardBorder = BorderStroke(
            CPTheme.dimensions.borderWidthThin,
            CPTheme.colors.filterSelected
        )
        connectorCardBackgroundColor = CPTheme.colors.tipsReplyByCPBackground
    }
   // remember keeps the same interaction source across recompositions, so the ripple state passed
   // to clickable is not recreated each time.
   val interactionSource = remember { MutableInteractionSource() }
   Card(
        modifier = Modifier
            .width(cardWidth)
            .wrapContentHeight()
            .defaultMinSize(minHeight = CPTheme.dimensions.zeldaConnectorContainerHeight)
            .padding(CPTheme.dimensions.paddingLarge)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true)
            ) {
                // Example: if isItemSelected is false and itemPosition is 3, a tap calls
                // onSelect(Pair(true, 3)).
                isConnectorSelected = !isConnectorSelected
                onSelect(Pair(isConnectorSelected, zeldaConnectorData.itemPosition))
            },
        colors = CardColors(
            containerColor = connectorCardBackgroundColor,
            contentColor = CPTheme.colors.screenBackground,
            disabledContainerColor = CPTheme.colors.screenBackground,
            disabledContentColor = CPTheme.colors.screenBackground
        ),
        border = cardBorder
    ) {
       Column(
           modifier = Modifier
               .align(Alignment.CenterHorizontally),
           horizontalAlignment = Alignment.CenterHorizontally,
           verticalArrangement = Arrangement.Top
       ) {
           val iconModifier =
               Modifier
                   .width(CPTheme.dimensions.zeldaConnectorIconWidth)
                   .height(CPTheme.dimensions.zeldaConnectorIconHeight)
                   .padding(top = CPTheme.dimensions.paddingXExtraLarge)

           CPSmallIcon(modifier = iconModifier, zeldaConnectorData.icon, ColorFilter.tint(CPTheme.colors.vectorIconTint))
           // NACS plug types get a fixed title with a "(Tesla)" subtitle
           val (tehCableType, subPhrase) = when {
               // The match ignores case and can occur anywhere in the string, so "Tesla nacs" also
               // takes this branch and shows the fixed title.
               zeldaConnectorData.displayPlugType.contains("NACS", ignoreCase = true) -> {
                   "NACS" to "(Tesla)"
               }
               else -> zeldaConnectorData.displayPlugType to ""
           }

           CPRegularLargePrimaryText(
               modifier = Modifier.padding(start = CPTheme.dimensions.paddingLarge, end = CPTheme.dimensions.paddingLarge, top = CPTheme.dimensions.paddingLarge),
               align = TextAlign.Center,
               text = tehCableType
           )
           // For plug types other than NACS, this text is still called, with an empty string.
           CPRegularMediumPrimaryText(
               modifier = Modifier.padding(CPTheme.dimensions.paddingSmall),
               textAlign = TextAlign.Center,
               text = subPhrase,
               color = CPTheme.colors.textFade
           )
       }
   }
}
