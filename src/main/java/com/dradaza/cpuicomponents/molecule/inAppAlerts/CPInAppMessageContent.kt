/*
 * Renders the body of an in-app message with Compose: a header with an optional picture and faded
 * body text, and a step block with an optional numbered circle beside a title, body and picture.
 * Both composables choose a picture the same way: a bundled drawable wins when getDrawableResId
 * maps its name to a nonzero id, otherwise a network image is loaded from bannerImageUrl, and no
 * picture is drawn when both are empty. TextUtils.isEmpty treats null and "" alike, so every
 * optional field is skipped in either case.
 */
package com.dradaza.cpuicomponents.molecule.inAppAlerts

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPNetworkImageView
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPBoldExtraLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumLargeText
import com.dradaza.cpuicomponents.R
import unnamed.CPTheme

/**
 * Stacks an optional picture and then the body text inside a full-width column filled with the
 * screen background. The padding is applied after the background, so the padded area is coloured
 * too.
 */
@Composable
fun CPInAppMessageHeader(inAppMessageHeaderViewData: InAppMessageHeaderViewData) {
    val contentPadding: PaddingValues =
        PaddingValues(
            CPTheme.dimensions.paddingExtraLarge,
            CPTheme.dimensions.paddingXExtraLarge,
            CPTheme.dimensions.paddingExtraLarge,
            CPTheme.dimensions.paddingXExtraLarge
        )
    // Empty or null alt text becomes null, which Compose treats as no accessibility description,
    // rather than an empty string being announced.
    val contentDescription =
        if (TextUtils.isEmpty(inAppMessageHeaderViewData.altTextBannerImage)) null else inAppMessageHeaderViewData.altTextBannerImage
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CPTheme.colors.screenBackground)
            .padding(contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An id of 0 is not a valid resource, so an unknown name falls through to the network
        // image instead of reaching painterResource. The name is resolved twice: once for this
        // check and once for the painter.
        if (!TextUtils.isEmpty(inAppMessageHeaderViewData.headerLocalImage) &&
            getDrawableResId(inAppMessageHeaderViewData.headerLocalImage) != 0
        ) {
            CPRegularSpacer()
            // aspectRatio(1.4f) sizes the box from the available width, for example 280dp wide
            // gives 200dp tall. The padding comes after it, so it insets the picture inside that
            // box rather than enlarging it.
            Image(
                painter = painterResource(getDrawableResId(inAppMessageHeaderViewData.headerLocalImage)),
                contentDescription = contentDescription,
                modifier = Modifier.aspectRatio(1.4f)
                    .padding(
                        CPTheme.dimensions.paddingSmall,
                        CPTheme.dimensions.paddingMediumLarge,
                        CPTheme.dimensions.paddingSmall,
                        CPTheme.dimensions.paddingMediumLarge
                    ),
                contentScale = ContentScale.Fit
            )
        } else if (!TextUtils.isEmpty(inAppMessageHeaderViewData.bannerImageUrl)) {
            CPLargeSpacer()
            CPNetworkImageView(
                imgUrl = inAppMessageHeaderViewData.bannerImageUrl,
                contentDescription = contentDescription,
                modifier = Modifier.aspectRatio(1.4f)
                    .padding(
                        CPTheme.dimensions.paddingSmall,
                        CPTheme.dimensions.paddingMediumLarge,
                        CPTheme.dimensions.paddingSmall,
                        CPTheme.dimensions.paddingMediumLarge
                    ),
                contentScale = ContentScale.Fit
            )
        }


        // The body goes below the picture and is drawn only when it is non-empty. The first
        // positional padding argument is start, so start and end both get paddingSmall.
        if (!TextUtils.isEmpty(inAppMessageHeaderViewData.body)) {
            CPLargeSpacer()
            CPRegularMediumLargePrimaryText(
                inAppMessageHeaderViewData.body,
                modifier = Modifier.padding(CPTheme.dimensions.paddingSmall, end = CPTheme.dimensions.paddingSmall),
                color = CPTheme.colors.textFade
            )
        }
    }
}

/**
 * Lays out one step as a row: an optional step number on the left and a column of title, body and
 * picture on the right.
 */
@Composable
fun CPInAppMessageSteps(inAppMessageStepsViewData: InAppMessageStepsViewData) {
    // The arguments are start, top, end and bottom. This gives wide side insets, a medium top and
    // a larger bottom gap between stacked steps.
    val contentPadding: PaddingValues =
        PaddingValues(
            CPTheme.dimensions.paddingXXExtraLarge,
            CPTheme.dimensions.paddingMedium,
            CPTheme.dimensions.paddingXXExtraLarge,
            CPTheme.dimensions.paddingXExtraLarge
        )
    // The colour is read here in composition because the drawBehind lambda runs at draw time and
    // only captures the value.
    val stepBackgroundColor = CPTheme.colors.buttonBackground
    val contentDescription =
        if (TextUtils.isEmpty(inAppMessageStepsViewData.altTextBannerImage)) null else inAppMessageStepsViewData.altTextBannerImage
    // Padding comes before background, so the padded margin stays transparent and only the inner
    // area is coloured.
    Box(
        modifier = Modifier
            .padding(contentPadding)
            .background(CPTheme.colors.screenBackground),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The number shown is uniqueItemId as text, so the step numbering depends entirely
                // on how callers assign that id.
                if (inAppMessageStepsViewData.showStepNumber) {
                    CPBoldExtraLargePrimaryText(
                        modifier = Modifier
                            .padding(CPTheme.dimensions.paddingLarge)
                            .drawBehind {
                                // The radius is in pixels, not dp, so the circle's size relative
                                // to the text changes with screen density. The circle is centred
                                // on the padded text area.
                                drawCircle(
                                    color = stepBackgroundColor,
                                    radius = 50f
                                )
                            },
                        inAppMessageStepsViewData.uniqueItemId.toString(),
                        color = Color.White
                    )
                }
                // The step content is indented only when the number is shown, so that it clears
                // the circle.
                Column(
                    modifier = if (inAppMessageStepsViewData.showStepNumber) Modifier.padding(start = CPTheme.dimensions.paddingXXExtraLarge) else Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    if (!TextUtils.isEmpty(inAppMessageStepsViewData.title)) {
                        CPSemiBoldMediumLargeText(text = inAppMessageStepsViewData.title)
                    }
                    if (!TextUtils.isEmpty(inAppMessageStepsViewData.body)) {
                        CPLargeSpacer()
                        CPRegularMediumLargePrimaryText(
                            inAppMessageStepsViewData.body,
                            color = CPTheme.colors.textFade
                        )
                    }

                    // The picture is chosen by the same rule as in the header, but with a 1.24
                    // aspect ratio and no extra inset.
                    if (!TextUtils.isEmpty(inAppMessageStepsViewData.stepLocalImage) &&
                        getDrawableResId(inAppMessageStepsViewData.stepLocalImage) != 0
                    ) {
                        CPLargeSpacer()
                        Image(
                            painter = painterResource(getDrawableResId(inAppMessageStepsViewData.stepLocalImage)),
                            contentDescription = contentDescription,
                            modifier = Modifier.aspectRatio(1.24f),
                            contentScale = ContentScale.Fit
                        )
                    } else if (!TextUtils.isEmpty(inAppMessageStepsViewData.bannerImageUrl)) {
                        CPLargeSpacer()
                        CPNetworkImageView(
                            imgUrl = inAppMessageStepsViewData.bannerImageUrl,
                            contentDescription = contentDescription,
                            modifier = Modifier.aspectRatio(1.24f),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }
        }
    }
}

/* Maps a local asset name to its drawable resource id, or 0 when the name is unknown */
fun getDrawableResId(assetName: String?): Int {
    // A null name falls into the else branch. Callers rely on 0 meaning no bundled image, so a new
    // asset needs its own branch here before it can be shown.
    return when (assetName) {
        "cpf_qr_landing_header" -> R.drawable.ic_cpf_qr_landing
        "nfc_not_supported" -> R.drawable.nfc_not_supported
        else -> 0
    }
}
