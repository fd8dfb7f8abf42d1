/*
 * Wraps Material 3 filter chips in CPTheme styling and adds a preview that uses them.
 * CPFilterIconChip shows a tinted drawable and optional text, exposes state and test-tag
 * semantics, and picks its border colour from whether the label is empty. CPFilterItemChip maps
 * its enabled flag onto the chip's selected state and can add a check icon and a highlighted
 * border. The preview keeps one remembered Boolean and flips it in the item chip's onClick, so
 * each tap recomposes that chip with the opposite state.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.dradaza.cpuiatomiccomponents.R
import unnamed.CPTheme

/**
 * The `selected` parameter never reaches the chip's own selected state, which is fixed at false;
 * it only feeds the border's enabled flag.
 */
@Composable
fun CPFilterIconChip(
    @DrawableRes iconRes: Int,
    stateDescription: String = "",
    contentDescription: String = "",
    onClickLabel: String? = null,
    label: String = "",
    selected: Boolean = true,
    testTag: String = "",
    onClick: () -> Unit = {}
) {
    FilterChip(
        modifier = Modifier
            .clickable(
                enabled = true,
                onClickLabel = onClickLabel,
                onClick = onClick,
            )
            .testTag(testTag)
            .semantics {
                this.stateDescription = stateDescription
                // Exposes the test tag as a resource id, so UiAutomator can find the chip by it.
                this.testTagsAsResourceId = true
            },
        selected = false,
        onClick = onClick,
        colors =
            if (TextUtils.isEmpty(label)) {
                FilterChipDefaults.filterChipColors(
                    containerColor = CPTheme.colors.screenBackground
                )
            } else {
                FilterChipDefaults.filterChipColors(
                    containerColor = CPTheme.colors.screenBackground
                )
            },
        label = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The image has no description of its own; the text's semantics below carry the
                // contentDescription for the row.
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(CPTheme.colors.vectorIconTint)
                )
                CPRegularLargePrimaryText(
                    modifier = Modifier.semantics {
                        this.contentDescription = contentDescription
                    },
                    text = label
                )
            }
        },
        border =
            if (TextUtils.isEmpty(label)) {
                // An empty label, as in both preview icon chips, gives the neutral cardBorder; any
                // non-empty text switches the border to filterSelected.
                FilterChipDefaults.filterChipBorder(
                    enabled = selected,
                    selected = false,
                    borderColor = CPTheme.colors.cardBorder
                )
            } else {
                FilterChipDefaults.filterChipBorder(
                    enabled = selected,
                    selected = false,
                    borderColor = CPTheme.colors.filterSelected
                )
            }
    )
}

// `enabled` is the chip's selected state; `selected` only adds the highlighted border when it is on.
@Composable
fun CPFilterItemChip(
    label: String,
    modifier: Modifier = Modifier,
    showBorder: Boolean = true,
    enabled: Boolean,
    containerColor: Color = CPTheme.colors.filterSelected,
    showLeadingIcon: Boolean = true,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    // The check mark needs both flags: enabled=true with showLeadingIcon=false still yields null,
    // so no icon slot is drawn.
    val leadingIcon: (@Composable () -> Unit)? = if (enabled && showLeadingIcon) {
        { Icon(imageVector = Icons.Filled.Done, contentDescription = null) }
    } else {
        null
    }
    FilterChip(
        modifier = modifier,
        selected = enabled,
        onClick = onClick,
        colors = FilterChipDefaults.filterChipColors(
            containerColor = CPTheme.colors.screenBackground,
            selectedContainerColor = containerColor
        ),
        leadingIcon = leadingIcon,
        label = { CPRegularLargePrimaryText(text = label) },
        border = FilterChipDefaults.filterChipBorder(
            enabled = showBorder,
            selected = enabled,
            borderColor = CPTheme.colors.cardBorder,
            selectedBorderColor = if (enabled && selected) {
                // The highlight needs both flags: enabled=true, selected=false keeps a cardBorder
                // outline at 0.dp width, while enabled=true, selected=true uses filterSelected at
                // borderWidthMedium.
                CPTheme.colors.filterSelected
            } else {
                CPTheme.colors.cardBorder
            },
            selectedBorderWidth = if (enabled && selected) {
                CPTheme.dimensions.borderWidthMedium
            } else {
                0.dp
            },
        )
    )
}

/**
 * isSelected is passed as enabled, so each tap toggles the check icon and the filterSelected
 * container; selected stays false, so the highlighted border does not show here.
 */
@Composable
fun PreviewFilterItem() {
    var isSelected by remember {
        mutableStateOf(false)
    }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Default arguments: an empty label, selected=true keeping the border enabled, and an
        // onClick that does nothing.
        CPFilterIconChip(iconRes = R.drawable.ic_filter_chip)
        CPFilterIconChip(iconRes = R.drawable.ic_favourite)
        CPFilterItemChip(
            label = "Available",
            enabled = isSelected,
            onClick = { isSelected = !isSelected }
        )
    }
}
