/*
 * Renders a scrollable consent screen with regulation paragraphs above a yes/no choice.
 * RegulationParagraph draws an optional title, a description with an optional tappable link text,
 * and a trailing space. UKRegulationConsentScreen stacks four of those paragraphs above a bottom
 * block holding a separator, confirmation text and two buttons. All callbacks come from
 * UKRegulationConsentScreenData, and the view model's isLoading flow is collected as state to feed
 * both buttons. The preview builds that data with no-op callbacks.
 */
package com.cp.ui.screenComposables.homecharger

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview

import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthOutlinedButton
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumLargeText
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPXXExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.TextWithClickableLink
import com.dradaza.cpuiatomiccomponents.molecule.CPThinSeparatorWithShadow
import com.coulombtech.R
import com.cp.viewmodels.homechargeractivation.UKRegulationConsentViewModel

import unnamed.CPTheme

/**
 * Emits the title, description and spacer straight into the caller's layout with no wrapper, so
 * inside a Column they stack in that order. The modifier is applied only to the title, so it has
 * no effect when no title is drawn.
 */
@Composable
fun RegulationParagraph(
    modifier: Modifier = Modifier,
    @StringRes titleResId: Int = 0,
    @StringRes descriptionResId: Int,
    linkTag: String? = "",
    onLinkClick: () -> Unit
) {

    // 0 is the default and is never a valid Android resource id, so it means "no title". The
    // disclaimer paragraph below relies on this.
    if (titleResId != 0) {
        CPSemiBoldMediumLargeText(
            modifier,
            text = stringResource(id = titleResId)
        )
    }

    // Only the colour and font size are taken from the theme, and the style is rebuilt on every
    // composition.
    val descriptionStyle = TextStyle(
        color = CPTheme.colors.textPrimary,
        fontSize = CPTheme.typography.mediumLarge.fontSize,
    )

    // A null linkTag and the default "" both reach TextWithClickableLink as an empty link text.
    TextWithClickableLink(
        text = stringResource(id = descriptionResId),
        style = descriptionStyle,
        linkText = linkTag ?: "",
    ) {
        // Forwards the tap unchanged. The three titled paragraphs pass an empty lambda here.
        onLinkClick()
    }

    CPXExtraLargeSpace()
}

@Composable
fun UKRegulationConsentScreen(
    data: UKRegulationConsentScreenData
) {
    // collectAsState subscribes to the flow. Reading .value in the buttons makes them recompose
    // whenever isLoading emits.
    val isLoading = data.viewModel.isLoading.collectAsState()
    val verticalScrollState = rememberScrollState()
    // The whole screen scrolls as one column, so on a short display the paragraphs and the buttons
    // scroll together.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(verticalScrollState),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier.padding(
                start = CPTheme.dimensions.paddingXExtraLarge,
                top = CPTheme.dimensions.paddingXXExtraLarge,
                end = CPTheme.dimensions.paddingXExtraLarge,
                bottom = CPTheme.dimensions.paddingXXExtraLarge
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The first three paragraphs carry a title and body but no link text, so their click
            // handler does nothing.
            RegulationParagraph(
                modifier = Modifier.padding(bottom = CPTheme.dimensions.paddingXExtraLarge),
                titleResId = R.string.uk_regulations_title1,
                descriptionResId = R.string.uk_regulation_para_1
            ) {}

            RegulationParagraph(
                modifier = Modifier.padding(bottom = CPTheme.dimensions.paddingXExtraLarge),
                titleResId = R.string.uk_regulations_title2,
                descriptionResId = R.string.uk_regulation_para_2
            ) {}

            RegulationParagraph(
                modifier = Modifier.padding(bottom = CPTheme.dimensions.paddingXExtraLarge),
                titleResId = R.string.uk_regulations_title3,
                descriptionResId = R.string.uk_regulation_para_3
            ) {}

            // The disclaimer has no title (titleResId stays 0). Its link text is the localized
            // "learn more" string, and taps go to data.onLinkClick.
            RegulationParagraph(
                modifier = Modifier.padding(bottom = CPTheme.dimensions.paddingXExtraLarge),
                descriptionResId = R.string.uk_regulation_disclaimer,
                linkTag = stringResource(id = R.string.learn_more),
                onLinkClick = { data.onLinkClick() }
            )
        }

        // The bottom block holds the separator, the confirmation prompt and the buttons, and is
        // centred horizontally.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = CPTheme.dimensions.paddingXExtraLarge),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CPThinSeparatorWithShadow()

            CPXXExtraLargeSpace()

            CPRegularMediumPrimaryText(
                text = stringResource(id = R.string.uk_regulation_confirmation_text),
            )

            CPXXExtraLargeSpace()

            // The buttons take 70% of the block width, for example 280dp of a 400dp-wide block.
            // The parent's CenterHorizontally centres this narrower column.
            Column(
                modifier = Modifier.fillMaxWidth(0.7f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The test tags identify the two buttons in UI tests. Both buttons read the same
                // collected isLoading value for their enabled flag.
                CPFullWidthFilledButton(
                    text = stringResource(id = R.string.yes),
                    testTag = "ukRegulationConsentNextYesButton",
                    enabled = isLoading.value,
                    onClick = { data.onYesClickEvent() }
                )

                CPFullWidthOutlinedButton(
                    text = stringResource(id = R.string.no),
                    testTag = "ukRegulationConsentNextNoButton",
                    enabled = isLoading.value,
                    onClick = { data.onNoClickEvent() }
                )
            }
        }
    }
}

@Preview
@Composable
fun UKRegulationConsentScreenPreview() {
    // The view model is constructed directly with no arguments, and all three callbacks are
    // no-ops, so the preview only shows the layout.
    val uiData = UKRegulationConsentScreenData(
        onLinkClick = {},
        onNoClickEvent = {},
        onYesClickEvent = {},
        viewModel = UKRegulationConsentViewModel()
    )
    // The white background gives the themed text a visible backdrop in the preview.
    Column(
        modifier = Modifier
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        UKRegulationConsentScreen(uiData)
    }
}
