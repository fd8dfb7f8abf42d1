package com.dradaza.cpuicomponents.molecule.mySpots

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dradaza.cpuiatomiccomponents.atomic.CPBoldHeadingText

import unnamed.CPTheme

/**
 * Composable that shows a bold heading text inside a card with rounded top corners
 * @param text: [String] containing the saved spot list item's name
 * @param subtitle: [String] optional subtitle text, not displayed
 * @param onClick: () -> Unit optional callback, not invoked
 */
@Composable
fun MySpotSavedTitleRow(
    text: String,
    subtitle: String? = "",
    onClick: (() -> Unit)? = {}
) {

    // Only the top corners are rounded; the bottom corners default to zero radius, so the card's
    // lower edge is square.
    Card(
        shape = RoundedCornerShape(
            topStart = CPTheme.dimensions
                .paddingLarge,
            topEnd = CPTheme.dimensions
                .paddingLarge
        )
    ) {
        // With one child, SpaceBetween keeps the heading at the start edge, and any second child
        // would be pushed to the end. Start padding is one step larger than end, and bottom
        // padding is larger than top.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = CPTheme.dimensions.paddingXXExtraLarge,
                    top = CPTheme.dimensions.paddingMedium,
                    end = CPTheme.dimensions.paddingXExtraLarge,
                    bottom = CPTheme.dimensions.paddingXExtraLarge
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CPBoldHeadingText(text = text)



        }
    }

}
