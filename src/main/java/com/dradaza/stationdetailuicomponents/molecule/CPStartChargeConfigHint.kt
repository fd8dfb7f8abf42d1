/*
 * Renders a hint panel for station detail screens: a coloured, centred column with a description
 * and an optional clickable link below it. CPHintView does all the drawing, and the three public
 * wrappers only choose its background colour, outer modifier and type string.
 * CPStartChargeConfigHint passes none of these, so it gets every default. The "AUTO_CHARGE" type
 * switches only the description text style and padding. The previews build sample data from string
 * resources and log on click.
 */
package com.dradaza.stationdetailuicomponents.molecule

import android.text.TextUtils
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.dradaza.core.log.Log
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLinkText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.stationdetailuicomponents.R
import unnamed.CPTheme

/**
 * Display the hint view in the station detail the start charge configured view.
 * @see CPStationDetailHintView
 */
@Composable
fun CPStartChargeConfigHint(hintViewData: HintViewData) =
    CPHintView(hintViewData= hintViewData)

/**
 * Display the hint view in the station detail page.
 * @see CPAutoChargeHintView
 */
@Composable
fun CPStationDetailHintView(hintViewData: HintViewData) =
    CPHintView(
        hintViewData= hintViewData,
        bgColor = CPTheme.colors.hintBackgroundColor,
        modifierForAll = Modifier.fillMaxWidth().wrapContentHeight().padding(
            CPTheme.dimensions.paddingExtraLarge,
            CPTheme.dimensions.paddingLarge
        )
    )

/**
 * Display the hint view in the station detail Auto Charge disabled view.
 * @see CPHintView
 */
@Composable
fun CPAutoChargeHintView(hintViewData: HintViewData) =
    CPHintView(
        hintViewData= hintViewData,
        bgColor = CPTheme.colors.hintBackgroundColor,
        modifierForAll = Modifier.padding(
            CPTheme.dimensions.paddingExtraLarge
        ).fillMaxWidth().wrapContentHeight(),
        type= "AUTO_CHARGE"
    )
/**
 * Display the hint view in the station detail page.
 * @param hintViewData The data want to display.
 * @param bgColor The color need to apply to the view
 * @param modifierForAll The Modifier applied to all layer.
 * @param type Hint View type
 */
@Composable
fun CPHintView(
    hintViewData: HintViewData,
    bgColor: Color = CPTheme.colors.chargingStatusInUseHeaderBg,
    modifierForAll: Modifier? = null,
    type :String? = "OTHERS"
) {
    // A caller-supplied modifier replaces this default entirely rather than adding to it, so a
    // wrapper that passes one must include its own width, height and padding.
    val modifier= modifierForAll ?: Modifier.fillMaxWidth().wrapContentHeight().padding(
        CPTheme.dimensions.paddingSmall,
        CPTheme.dimensions.paddingLarge
    )
    // The background is chained after the caller's padding, so that padding stays outside the
    // coloured area. For example, CPAutoChargeHintView leaves an uncoloured extra-large margin on
    // every side.
    Column(
        modifier
            .background(
                color = bgColor
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        // Medium horizontal and vertical padding, used only by the non-auto-charge description.
        val padding = PaddingValues(
            CPTheme.dimensions.paddingMedium,
            CPTheme.dimensions.paddingMedium
        )
        // Exact string match, so null, "OTHERS" or any other value falls to the else branch.
        if(type== "AUTO_CHARGE"){
            // Uses the smaller text style with large padding on all sides.
            CPRegularMediumPrimaryText(
                modifier = Modifier.padding(PaddingValues(CPTheme.dimensions.paddingLarge)),
                text = hintViewData.desc,
                textAlign = TextAlign.Center
            )
        } else{
            CPRegularMediumLargePrimaryText(
                text = hintViewData.desc,
                modifier = Modifier.padding(padding),
                textAlign = TextAlign.Center
            )

        }
        // TextUtils.isEmpty is true for null or zero-length text, so the link and both spacers are
        // skipped together and the column ends right after the description.
        if (!TextUtils.isEmpty(hintViewData.linktext)) {
            CPMediumSpacer()
            // The link reuses the caller's onClick. The fixed tag is the same for every hint type.
            CPRegularMediumLinkText(
                text = hintViewData.linktext,
                color = CPTheme.colors.linkTextColor,
                linkTag = "BannerLinkHintText",
                onClick = hintViewData.onClick
            )
            // The spacers are unequal: medium above the link and large below it, so the column
            // ends with more room under the link.
            CPLargeSpacer()
        }
    }
}
/**
 * Preview for CPStartChargeConfigHint
 */
@Preview
@Composable
fun PreviewCPStartChargeConfigHint() {
    // Uses all CPHintView defaults: the in-use header background, the default modifier and the
    // "OTHERS" style.
    CPStartChargeConfigHint(
        HintViewData(
            stringResource(R.string.rfid_hint),
            stringResource(R.string.dont_have_a_card)
        ) { Log.d(" Clicked the link") }
    )
}

/**
 * Preview for CPStationDetailHintView
 */
@Preview
@Composable
fun PreviewCPHintView() {
    // Shows the same data as the first preview, so the only visible changes are the hint
    // background and the extra-large horizontal padding.
    CPStationDetailHintView(
        HintViewData(
            stringResource(R.string.rfid_hint),
            stringResource(R.string.dont_have_a_card)
        ) { Log.d(" Clicked the link") }
    )
}

/**
 * Preview for CPAutoChargeHintView
 */
@Preview
@Composable
fun PreviewAutoChargeCPHintView() {
    // Uses auto-charge strings to show the "AUTO_CHARGE" text style inside the uncoloured outer
    // margin.
    CPAutoChargeHintView(
        HintViewData(
            stringResource(R.string.auto_charge_setup_body),
            stringResource(R.string.auto_charge_setup)
        ) { Log.d(" Clicked the link") }
    )
}
