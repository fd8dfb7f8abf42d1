/*
 * Shows the given cards as a scrolling column of rows under a top bar, each row giving a card's
 * nickname above its serial number. Both the top bar's back action and the empty-list case go
 * through onBackClick, so the caller decides how the screen is left.
 */
package com.cp.ui.screenComposables.waystocharge

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContent
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dradaza.cpuiatomiccomponents.atomic.CPScaffoldWithTopBar
import com.dradaza.cpuiatomiccomponents.molecule.listitems.CPSimpleListItem
import com.dradaza.network.data.account.Card
import unnamed.CPTheme

@Composable
fun CPSerialNumberScreen(
    mTTCCardList: List<Card>,
    onBackClick: () -> Unit = {}
) {
    // Only vertical padding is set here, because the column's start padding supplies the
    // horizontal inset; with dividers off, this spacing alone separates the rows.
    val listItemPaddings = PaddingValues(
        start = 0.dp,
        top = CPTheme.dimensions.paddingXExtraLarge,
        end = 0.dp,
        bottom = CPTheme.dimensions.paddingXExtraLarge
    )
    CPScaffoldWithTopBar(
        title = stringResource(id = com.coulombtech.R.string.serial_numbers_title),
        onNavigateUp = { onBackClick() }
    ) {
        // The top padding of appBarContainerHeight moves the first row down by the app bar's
        // height, and the safeContent insets keep rows clear of system bars and cutouts.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxHeight()
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.safeContent)
                .padding(
                    start = CPTheme.dimensions.paddingXExtraLarge,
                    top = CPTheme.dimensions.appBarContainerHeight
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty list calls onBackClick once from an effect, not again on recomposition
            // while the list stays empty.
            if (mTTCCardList.isNotEmpty()) {
                // Rows appear in list order, and each card needs a non-null nickname and
                // serialNumber, since !! throws on null.
                mTTCCardList.forEach { card ->
                    CPSimpleListItem(
                        title = card.nickname!!,
                        subtitle = card.serialNumber!!,
                        paddingValues = listItemPaddings,
                        hasBottomDivider = false
                    )
                }
            } else {
                // Nothing to show, leave the screen
                LaunchedEffect(Unit) {
                    // With the key Unit, this runs each time the empty branch enters composition,
                    // so a list that fills and then empties again triggers it once more.
                    onBackClick()
                }
            }
        }
    }
}
