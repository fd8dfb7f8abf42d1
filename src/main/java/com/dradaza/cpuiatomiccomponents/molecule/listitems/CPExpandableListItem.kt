/*
 * Draws a list row with an optional leading icon or label, then a title or rich text, then a
 * trailing icon, and keeps a remembered expanded flag that a tap anywhere on the row flips when
 * expandable is true. That flag picks the arrow glyph, is handed to collapsedStateContent on every
 * recomposition, and decides whether expandedContent is drawn, so callers see the state only
 * through that Boolean argument.
 */
package com.dradaza.cpuiatomiccomponents.molecule.listitems

import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import com.dradaza.cpuiatomiccomponents.R
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPBoldExtraLargePrimaryTextWithoutFontPadding
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumLargeText
import com.dradaza.cpuiatomiccomponents.util.cpRippleClickable
import unnamed.CPTheme

/**
 * onClick is invoked only from the trailing endIcon's own clickable, never from a tap on the row
 * itself.
 */
@Suppress("LongMethod")
@Composable
fun CPExpandableListItem(
    title: String,
    text: AnnotatedString? = null,
    @DrawableRes startIcon: Int? = null,
    @DrawableRes endIcon: Int? = null,
    initiallyExpanded: Boolean = false,
    expandable: Boolean = false,
    accessibilityId: String,
    label: String? = null,
    onClick: (() -> Unit)? = {},
    collapsedStateContent: @Composable ColumnScope.(Boolean) -> Unit,
    expandedContent: (@Composable ColumnScope.() -> Unit)? = {},
) {
    // remember has no keys, so initiallyExpanded is read only on first composition; later changes
    // to that argument are ignored while the item stays composed.
    var isExpanded by remember { mutableStateOf(initiallyExpanded) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .semantics { }
            .testTag(accessibilityId)
            .background(CPTheme.colors.screenBackground)
            .cpRippleClickable {
                // With expandable false the row still shows a ripple on tap but the state never
                // changes.
                if (expandable) {
                    isExpanded = !isExpanded
                }
            }
            .padding(
                start = CPTheme.dimensions.paddingExtraLarge,
                top = CPTheme.dimensions.paddingXExtraLarge,
                end = CPTheme.dimensions.paddingExtraLarge,
                bottom = CPTheme.dimensions.paddingXExtraLarge,
            ),
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // TextUtils.isEmpty treats a null label as empty, so the square leading slot, sized
            // cpSmallLogoWidth on both sides, exists only for a real icon or a non-empty label.
            if (startIcon != null || !TextUtils.isEmpty(label)) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .width(CPTheme.dimensions.cpSmallLogoWidth)
                        .height(CPTheme.dimensions.cpSmallLogoWidth),
                ) {
                    // Image returns Unit, so the let result is never null and the run branch
                    // executes only when startIcon is null; with both startIcon and label "A" set,
                    // only the icon appears.
                    startIcon?.let {
                        Image(
                            painter = painterResource(id = startIcon),
                            contentDescription = "",
                            colorFilter = ColorFilter.tint(CPTheme.colors.vectorIconTint),
                        )
                    } ?: run {
                        if (!TextUtils.isEmpty(label)) {
                            CPBoldExtraLargePrimaryTextWithoutFontPadding(text = label ?: "")
                        }
                    }
                }
                // The spacer sits inside the same condition, so without a leading slot the title
                // starts flush left.
                CPLargeSpacer()
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Non-empty rich text replaces the title entirely; title is shown only when
                    // text is null or empty, yet it still controls the end icon below.
                    if (TextUtils.isEmpty(text)) {
                        CPSemiBoldMediumLargeText(
                            modifier = Modifier.weight(1f),
                            text = title,
                        )
                    } else {
                        text?.let {
                            Text(
                                text = text,
                                modifier = Modifier.weight(1f),
                            )
                        }
                    }
                    // The end icon takes priority over the arrow, so an expandable row with an
                    // endIcon and a non-empty title shows no arrow; with title "" and expandable
                    // true the arrow appears instead.
                    if (endIcon != null && title.isNotEmpty()) {
                        Image(
                            painter = painterResource(id = endIcon),
                            contentDescription = "",
                            colorFilter = ColorFilter.tint(CPTheme.colors.vectorIconTint),
                            modifier = Modifier.clickable {
                                onClick?.invoke()
                            },
                        )
                    } else if (expandable) {
                        Image(
                            painter = if (isExpanded) {
                                painterResource(id = R.drawable.ic_arrow_upward)
                            } else {
                                painterResource(id = R.drawable.ic_arrow_downward)
                            },
                            contentDescription = "",
                            colorFilter = ColorFilter.tint(CPTheme.colors.vectorIconTint),
                        )
                    }
                }
                CPLargeSpacer()
                // Collapsed content is always drawn and receives isExpanded so it can adapt to the
                // current state.
                collapsedStateContent.invoke(this, isExpanded)

                // Both flags are checked: with initiallyExpanded true and expandable false,
                // isExpanded stays true and is passed to collapsedStateContent, but
                // expandedContent is never shown.
                if (isExpanded && expandable) {
                    expandedContent?.invoke(this)
                }
            }
        }
    }
}
