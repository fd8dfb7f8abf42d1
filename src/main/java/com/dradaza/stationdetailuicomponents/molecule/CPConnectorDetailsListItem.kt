/*
 * Renders one connector entry as a non-expandable list item whose collapsed content stacks a row
 * for the primary connector and for each additional connector. Connectors whose subtitle contains
 * "NACS", in any letter case, are placed ahead of the others. Each row shows a drawable icon if
 * one is set, otherwise a network image when an image URL exists, followed by the subtitle. If any
 * row is NACS, a hint with a learn-more link is drawn once below all rows. Header clicks call
 * omniInfoClick, while the hint's link calls onClick.
 */
package com.dradaza.stationdetailuicomponents.molecule

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dradaza.cpuiatomiccomponents.atomic.CPColorInvertedImage
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPNetworkImageView
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.molecule.listitems.CPExpandableListItem
import com.dradaza.stationdetailuicomponents.ConnectorDetailsListItemViewData
import com.dradaza.stationdetailuicomponents.R
import unnamed.CPTheme

@Composable
fun CPConnectorDetailsListItem(connectorNameSectionViewData: ConnectorDetailsListItemViewData){
    // The info icon appears only when showZeldaInfoIcon is set; otherwise null is passed as
    // endIcon.
    val zeldaIcon = if(connectorNameSectionViewData.showZeldaInfoIcon) R.drawable.outline_info_24 else null
    CPExpandableListItem(connectorNameSectionViewData.title,
        endIcon = zeldaIcon,
        initiallyExpanded = false,
        expandable = false,
        accessibilityId = "StationDetailConnectorDetailsListItem",
        onClick = { connectorNameSectionViewData.omniInfoClick?.invoke() },
            collapsedStateContent = {
                val connectors = mutableListOf<ConnectorDetailsListItemViewData>()
                connectors.add(connectorNameSectionViewData)
                // NACS connectors are moved to the front of the list
                connectorNameSectionViewData.additionalConnectorDetailsListItemViewData?.let {
                        // Each NACS entry goes to index 0, so several NACS entries end up reversed
                        // and ahead of the primary connector. For example, primary P with
                        // additional [A(NACS), B, C(NACS)] gives [C, A, P, B].
                        it.forEach {
                            // The match is case-insensitive, so "nacs" and "Tesla NACS" both
                            // count.
                            if (it.subtitle.contains("NACS",true)) {
                                connectors.add(0,it)
                            } else {
                                connectors.add(it)
                            }
                        }
                    }
                var isNacs = false
                connectors.forEach { connectorsViewData ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // A drawable icon takes precedence, and imageUrl is only consulted when
                        // icon is null.
                        connectorsViewData.icon?.let {
                            if (isSystemInDarkTheme()) {
                                // In dark theme the inverted image is drawn without the logo width
                                // or the tint used in light theme.
                                CPColorInvertedImage(painterResource(id = it), contentDescription = null)
                            } else {
                                Image(
                                    painter = painterResource(id = it),
                                    contentDescription = "",
                                    modifier = Modifier.width(CPTheme.dimensions.cpSmallLogoWidth),
                                    colorFilter = ColorFilter.tint(CPTheme.colors.textPrimary)
                                )
                            }
                            // The spacer sits inside each branch so that rows with no image start
                            // directly with the text.
                            CPLargeSpacer()
                        } ?: if (!TextUtils.isEmpty(connectorsViewData.imageUrl)) {
                            CPNetworkImageView(
                                imgUrl = connectorsViewData.imageUrl,
                                contentDescription = "",
                                modifier = Modifier.width(CPTheme.dimensions.cpSmallLogoWidth),
                                contentScale = ContentScale.Fit,
                                colorFilter = ColorFilter.tint(CPTheme.colors.textPrimary)
                            )
                            CPLargeSpacer()
                        } else null
                        CPRegularMediumPrimaryText(text = connectorsViewData.subtitle)
                        // The same subtitle test as the reordering step decides whether the hint
                        // is shown. Any single match is enough.
                        if(connectorsViewData.subtitle.contains("NACS",true))isNacs = true
                        CPXExtraLargeSpace()
                    }
                    CPXExtraLargeSpace()
                }
                if (isNacs) {
                    CPXExtraLargeSpace()
                    // The hint appears once after all rows, and its link calls the primary item's
                    // onClick, not omniInfoClick.
                    CPHintView(
                        hintViewData = HintViewData(
                            desc = stringResource(id = R.string.see_tesla_nacs_compatible),
                            linktext = stringResource(id = R.string.learn_more),
                            onClick = {
                                connectorNameSectionViewData.onClick?.invoke()
                            }
                        ),
                        bgColor = CPTheme.colors.hintBackgroundColor,
                        modifierForAll = Modifier
                            .align(Alignment.CenterHorizontally)
                            .fillMaxWidth()
                            .padding(CPTheme.dimensions.paddingMedium)
                    )
                    CPRegularSpacer()
                }
            }
        )
    }
