/*
 * A search bar that shows text observed from a LiveData and falls back to a default text when no
 * value has arrived. Tapping anywhere on the bar calls onClick. A close icon next to the text
 * calls trailingIconClicked. The composable reads the observed state twice: once for the text and
 * once to decide whether the close icon appears.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dradaza.core.R

import unnamed.CPTheme

@Composable
fun CPSearchText(
    searchTextLiveData: LiveData<String>,
    defaultText: String? = null,
    onClick: () -> Unit = {},
    trailingIconClicked: () -> Unit = {},
) {
    // observeAsState subscribes for as long as this composition lives and recomposes on every new
    // value. It yields null while the LiveData has never been set.
    val searchTextValue = searchTextLiveData.observeAsState()
    // The whole bar is one click target. Its accessibility click label is defaultText, and its
    // height is at least the theme's minimum touch target.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .clickable(onClickLabel = defaultText) { onClick() }
            .sizeIn(minHeight = CPTheme.dimensions.minimumTouchTargetSize)
            .padding(
                top = 0.dp,
                start = CPTheme.dimensions.paddingExtraLarge,
                end = CPTheme.dimensions.paddingExtraLarge,
                bottom = CPTheme.dimensions.paddingMedium
            )
    ) {
        CPCard {
            // Setting testTagsAsResourceId exposes the "MapScreenSearchBar" tag as a resource id,
            // so UI automation outside Compose can find this row.
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .semantics { testTagsAsResourceId = true }
                    .testTag("MapScreenSearchBar")
                    .padding(all = CPTheme.dimensions.paddingLarge)
            ) {
                // The weights split the width 90/10 with the close column. When that column is
                // absent, this column is the only weighted child and takes all the remaining
                // width.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .wrapContentHeight()
                        .weight(0.9f),
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        CPSmallLogo(
                            logoResId = R.drawable.ic_search,
                            colorFilter = ColorFilter.tint(CPTheme.colors.grayIconTint)
                        )
                        Spacer(modifier = Modifier.padding(start = CPTheme.dimensions.paddingExtraLarge))
                        // The observed value wins when non-null. Otherwise defaultText is shown,
                        // and an empty string is shown if that is null too. For example, a null
                        // value with defaultText "Search" shows "Search".
                        CPRegularLargePrimaryText(
                            align = TextAlign.Start,
                            text = searchTextValue.readSearchText() ?: defaultText.orEmpty(),
                            color = CPTheme.colors.searchBarPlaceHolderTextColor
                        )
                    }
                }
                // The clear button is shown only while the text differs from the default text
                if ((searchTextValue.readSearchText() ?: defaultText) != defaultText) {
                    // With defaultText "Search", a null value or "Search" hides this column, while
                    // "Cafe" shows it. With a null defaultText, even an empty string counts as
                    // different and shows the icon.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End,
                        modifier = Modifier
                            .wrapContentHeight()
                            .weight(0.1f)
                            .clickable { trailingIconClicked() }
                    ) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = stringResource(com.dradaza.core.R.string.clear_search_text),
                            tint = CPTheme.colors.vectorIconTint
                        )
                    }
                }
            }
        }
    }
}

/**
 * This reads State.value inside the composable, which registers the read so a new LiveData value
 * triggers recomposition.
 */
fun State<String?>.readSearchText(): String? = this.value

@Composable
private fun PreviewCard() {
    // The LiveData is never set and defaultText is null, so the text renders empty and the close
    // icon stays hidden.
    CPSearchText(MutableLiveData<String>(),
        trailingIconClicked = { Log.d("PreviewCard", "Clicked Search Text") }
    )
}
