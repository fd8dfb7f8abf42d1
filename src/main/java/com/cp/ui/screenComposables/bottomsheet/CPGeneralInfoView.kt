/*
 * Renders a full-width padded column of an optional image, an optional bold title and a
 * description, all centered horizontally and stacked from the top.
 */
package com.cp.ui.screenComposables.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.dradaza.cpuiatomiccomponents.R
import com.dradaza.cpuiatomiccomponents.atomic.CPBoldLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText

import unnamed.CPTheme

@Composable
fun CPGeneralInfoView(title: String, description : String, showCarIcon : Boolean = true, icon : Int? = null) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = CPTheme.dimensions.paddingXExtraLarge,
                top = CPTheme.dimensions.paddingXXXExtraLarge,
                end = CPTheme.dimensions.paddingXExtraLarge,
                bottom = CPTheme.dimensions.paddingXXXExtraLarge
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image and its spacer appear only when showCarIcon is true; icon is ignored
        // otherwise.
        if (showCarIcon) {
            // A null icon falls back to the sad car drawable, and a null content description
            // leaves the image unannounced to accessibility services.
            Image(
                painter = painterResource(id = icon ?: R.drawable.ic_sadcar),
                contentDescription = null
            )
            CPLargeSpacer()
        }
        // An empty title skips both the title and its spacer, so the description follows the image
        // spacer or starts the column.
        if (title.isNotEmpty()) {
            CPBoldLargePrimaryText(text = title, textAlign = TextAlign.Center)
            CPMediumSpacer()
        }
        // The description is always drawn, even when empty.
        CPRegularMediumLargePrimaryText(text = description, textAlign = TextAlign.Center)
    }

}
