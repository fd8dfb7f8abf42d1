/*
 * Stateless option card. isSelected alone sets the border width, the border color and the selected
 * semantics flag, so the caller holds the selection and must pass a new isSelected after onClick.
 * The text takes all leftover width, and the optional image sits at the end at a fixed height.
 * Both sizes and all colors come from the theme.
 */
package com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import unnamed.CPTheme

/**
 * One choosable option of a wizard list: a bordered card with the option's text and, when iconId
 * is given, its picture at the end. The selected card gets the thicker border in the checked
 * color; a tap anywhere on the card calls onClick.
 */
@Composable
fun CategoryOptionItemView(
    optionText: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    @DrawableRes iconId: Int? = null
) {
    val shape = RoundedCornerShape(CPTheme.dimensions.cornersLarge)
    // A selected card gets the medium border and any other card the thin one. The shape is the
    // same either way, so only the thickness changes.
    val borderWidth = if (isSelected) {
        CPTheme.dimensions.borderWidthMedium
    } else {
        CPTheme.dimensions.borderWidthThin
    }
    // The selected card uses the checkbox's checked color, which ties the border to the app's
    // selection color. Unselected cards keep the normal card border color.
    val borderColor = if (isSelected) CPTheme.colors.checkBoxChecked else CPTheme.colors.cardBorder

    // Order matters here. Border and clip come before clickable, so the ripple stays inside the
    // rounded shape. Padding comes after clickable, so the whole card, padding included, is
    // tappable. minHeight keeps cards with short text the same height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = CPTheme.dimensions.categoryOptionMinHeight)
            .border(borderWidth, borderColor, shape)
            .clip(shape)
            .background(CPTheme.colors.screenBackground)
            .semantics { selected = isSelected }
            .clickable { onClick() }
            .padding(CPTheme.dimensions.paddingLarge),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text all the width the image leaves, so long text wraps instead of
        // pushing the image off the card.
        CPRegularMediumLargePrimaryText(
            text = optionText,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = CPTheme.dimensions.paddingMedium),
            color = CPTheme.colors.textPrimary
        )
        // Without iconId the Row holds only the text. When an image is shown, its content
        // description reuses optionText.
        iconId?.let {
            Image(
                painter = painterResource(it),
                contentDescription = optionText,
                contentScale = ContentScale.Fit,
                modifier = Modifier.height(CPTheme.dimensions.categoryOptionPhotoHeight)
            )
        }
    }
}
