/*
 * Draws a home charger promotion card from a HomeChargerCard value. Each optional part appears
 * only when its data is present: the image and both buttons are left out when null, while a null
 * title or body becomes empty text. Both button clicks log a line and then pass the whole card to
 * the matching HomeChargerViewModel handler. The card keeps no state of its own and reads its
 * fields again on every recomposition. A preview fills a sample card so every branch can be seen.
 */
package com.cp.ui.screenComposables.homecharger

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.dradaza.core.log.Log
import com.dradaza.cpuiatomiccomponents.atomic.CPBoldHeadingText
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthOutlinedButton
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPNetworkImageView
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLinkText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.coulombtech.R
import com.cp.viewmodels.HomeChargerViewModel

import unnamed.CPTheme

@Composable
fun CPHomeChargerCard(
    homeChargerCard: HomeChargerCard,
    homeChargerViewModel: HomeChargerViewModel
) {
    // The outer column holds the image edge to edge and the secondary link, while the inner padded
    // column holds the text and the primary button, so the link sits below the padding on the
    // screen background.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(CPTheme.colors.screenBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Show Image if not null
        homeChargerCard.imageURL?.let { imageURL ->
            CPNetworkImageView(
                imageURL,
                contentDescription = stringResource(id = R.string.home_charger_content_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.FillWidth,
                placeholder = painterResource(id = R.drawable.ic_photo_placeholder),
            )
        }

        // Alignment.Start is only the default here, because the title and body each override it to
        // centre themselves.
        Column(modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(
                horizontal = CPTheme.dimensions.paddingXXXExtraLarge,
                vertical = CPTheme.dimensions.paddingLarge
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null title becomes an empty heading that still takes up its medium padding, unlike
            // the image and buttons, which are dropped.
            val title = homeChargerCard.title ?: ""
            CPBoldHeadingText(
                text = title,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(CPTheme.dimensions.paddingMedium)
            )
            // The body gets the same empty-string fallback, so the text block always renders.
            val body = homeChargerCard.body ?: ""
            CPRegularMediumPrimaryText(
                text = body,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )

            // The spacer is always added, even without a primary button; the button below appears
            // only when both primaryButton and its title are non-null, and its click hands over
            // the whole card rather than just the button.
            CPLargeSpacer()

            //Primary Button
            homeChargerCard.primaryButton?.title?.let { primaryButtonTitle ->
                CPFullWidthOutlinedButton(
                    values = PaddingValues(horizontal = CPTheme.dimensions.paddingSmall),
                    text = primaryButtonTitle,
                    testTag = "HomeChargerCardPrimaryButton",
                    onClick = {
                        Log.d("Primary Button Clicked")
                        homeChargerViewModel.handlePrimaryButtonClick(homeChargerCard)
                    }
                )
            }
        }
        //Secondary Button Link
        homeChargerCard.secondaryButton?.title?.let { secondaryButtonTitle ->
            CPRegularMediumLinkText(
                text = secondaryButtonTitle,
                onClick = {
                    Log.d("Secondary Button Link Click")
                    homeChargerViewModel.handleSecondaryButtonClick(homeChargerCard)
                }
            )
            // This spacer is added only together with the secondary link, so it gives bottom
            // spacing only when the link exists.
            CPMediumSpacer()
        }

    }
}

@Composable
@Preview
private fun PreviewHomeChargerCard() {
    // HomeChargerCard is built with no arguments, and its mutable properties are then set inside
    // apply.
    val homeChargerCard = HomeChargerCard().apply {
        this.title = "Charge Up to 9x Faster"
        this.body = "A wall outlet just doesn't cut it anymore. Add up to 37 miles of range per hour to your EV with Voltaro Wallbox."
        this.imageURL = "https://www.voltaro.example/sites/default/files/styles/large/public/2023-09/Need-for-speed-835x465.png"
        // Both buttons are filled with a title and a url so that the primary button and the
        // secondary link branches both render.
        this.primaryButton = HomeChargerButton().apply {
            this.title = "Buy Now"
            this.url = "https://www.voltaro.example/home"
        }
        this.secondaryButton = HomeChargerButton().apply {
            this.title = "LearnMore"
            this.url = "https://www.voltaro.example/"
        }
    }
    // A new HomeChargerViewModel is built directly with no arguments, so any click in the preview
    // goes to that fresh instance.
    CPHomeChargerCard(
        homeChargerCard = homeChargerCard,
        homeChargerViewModel = HomeChargerViewModel()
    )
}
