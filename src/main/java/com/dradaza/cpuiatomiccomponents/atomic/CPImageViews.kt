/*
 * Compose image building blocks that each wrap Image or Coil's AsyncImage, taking sizes, tints and
 * colors from CPTheme. CPAnimatedImage keeps a remembered float state that FloatPulseLoop flips in
 * a coroutine, and feeds it to animateFloatAsState so the drawable's scale pulses between 1 and
 * scaleMax. The small extension functions at the end read and write that state. Network and GIF
 * images load asynchronously through Coil, which reports loading, success and error through
 * callbacks.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.dradaza.cpuiatomiccomponents.R
import kotlinx.coroutines.launch
import unnamed.CPTheme

/**
 * Animated Image Views
 */
@Composable
fun CPAnimatedImage(
    @DrawableRes imgResId: Int,
    contentDescription: String = "",
    modifier: Modifier = Modifier,
    durationMillis: Int = 1000,
    scaleMax: Float = 1.25f
) {
    // Starts at scaleMax, but FloatPulseLoop sets it to 1f as soon as the effect runs and then
    // alternates between 1f and scaleMax.
    val state: MutableFloatState = remember { mutableFloatStateOf(scaleMax) }
    // Each leg lasts durationMillis with FastOutSlowInEasing, and Reverse makes every repeat play
    // back toward the start value instead of jumping to it.
    val animationSpec: InfiniteRepeatableSpec<Float> = infiniteRepeatable(
        animation = tween(durationMillis = durationMillis, easing = FastOutSlowInEasing),
        repeatMode = RepeatMode.Reverse
    )
    // The target is the opposite of the state. With the defaults, the loop sets the state to 1f,
    // so the target is 1.25f; after 1000 ms the state becomes 1.25f and the target drops back to
    // 1f.
    val scale: State<Float> = animateFloatAsState(
        targetValue = if (state.getFloatStateValue() == 1f) scaleMax else 1f,
        animationSpec = animationSpec,
        label = "Start Charge Animation"
    )
    // The Unit key starts the effect once per entry into composition and cancels it when the
    // composable leaves, which is what ends the endless loop.
    LaunchedEffect(key1 = Unit) {
        this.launch {
            // The flip interval equals the tween length, so each new target arrives as the
            // previous leg finishes.
            state.FloatPulseLoop(1f, durationMillis, scaleMax)
        }
    }
    // Reading the animated value here makes each animation frame recompose and rescale the image.
    // The scale is drawn around the center and does not change the layout size.
    Image(
        painter = painterResource(id = imgResId),
        contentDescription = contentDescription,
        modifier = modifier.scale(scale.getStateFloatValue())
    )
}

@Composable
fun CPChargingNetworkIVSmall(
    imgUrl: String,
    contentDescription: String
) {
    // Only the URL and description are passed, so the placeholder, error and callback defaults of
    // CPNetworkImageView apply.
    CPNetworkImageView(
        modifier = Modifier
            .width(CPTheme.dimensions.cpSmallLogoWidth)
            .height(CPTheme.dimensions.cpSmallLogoHeight),
        imgUrl = imgUrl,
        contentDescription = contentDescription
    )
}

@Composable
fun CPCloseIcon(
    modifier: Modifier
) {
    // Resolved from resources so the description follows the device locale.
    val contentDescription: String = stringResource(id = R.string.close_btn_content_decription)

    // The tint replaces the drawable's own colors with the theme's vectorIconTint.
    Image(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = contentDescription,
        colorFilter = ColorFilter.tint(color = CPTheme.colors.vectorIconTint),
        modifier = modifier
            .width(CPTheme.dimensions.cpSmallLogoWidth)
            .height(CPTheme.dimensions.cpSmallLogoHeight)
    )
}

@Composable
fun CPColorInvertedImage(painter: Painter, contentDescription: String? = "") {
    // ColorMatrix reads its 20 values as four rows of five: the red, green, blue and alpha
    // factors, followed by an offset.
    Image(
        painter = painter,
        contentDescription = contentDescription,
        // Inverts the red, green and blue channels and keeps alpha.
        colorFilter = ColorFilter.colorMatrix(
            colorMatrix = ColorMatrix(
                floatArrayOf(
                    -1f,
                    0f,
                    0f,
                    0f,
                    255f,
                    0f,
                    -1f,
                    0f,
                    0f,
                    255f,
                    0f,
                    0f,
                    -1f,
                    0f,
                    255f,
                    0f,
                    0f,
                    0f,
                    1f,
                    0f
                )
            )
        )
    )
}

@Composable
fun CPDot(
    width: Dp = CPTheme.dimensions.cpDotViewWidth,
    height: Dp = CPTheme.dimensions.cpDotViewHeight,
    colorFilter: ColorFilter? = null
) {
    // A null description marks the dot as decorative, so accessibility services skip it.
    Image(
        painter = painterResource(id = R.drawable.ic_dot),
        contentDescription = null,
        colorFilter = colorFilter,
        modifier = Modifier
            .width(width)
            .height(height)
    )
}

/**
 * The default tints the arrow gray. Passing null shows the drawable's own colors.
 */
@Composable
fun CPForwardArrow(filter: ColorFilter? = ColorFilter.tint(CPTheme.colors.grayIconTint)) {
    Image(
        painter = painterResource(id = R.drawable.ic_arrow_forward),
        contentDescription = "",
        colorFilter = filter
    )
}

@Composable
fun CPGifImage(@DrawableRes resId: Int, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // The loader is built with a single animated-image decoder, chosen by API level.
    val imageLoader: ImageLoader = ImageLoader.Builder(context).apply {
        this.components(
            builder = {
                // ImageDecoder can decode animated images from API 28 on; older devices need GifDecoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(factory = ImageDecoderDecoder.Factory())
                } else {
                    add(factory = GifDecoder.Factory())
                }
            }
        )
    }.build()

    // The drawable resource id is loaded through the custom loader, and the painter updates when
    // the load completes.
    val painter = rememberAsyncImagePainter(
        model = resId,
        imageLoader = imageLoader,
    )

    Image(
        modifier = modifier,
        painter = painter,
        contentDescription = "",
    )
}

@Composable
fun CPNetworkImageView(
    imgUrl: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
    placeholder: Painter? = null,
    error: Painter? = null,
    onError: () -> Unit = {},
    colorFilter: ColorFilter? = null,
    onLoading: (() -> Unit)? = null,
    onSuccess: (() -> Unit)? = null,
) {
    // The nullable callbacks are wrapped with ?.invoke, so a null callback does nothing. onError
    // is non-null and defaults to an empty lambda.
    AsyncImage(
        model = imgUrl,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        onLoading = { onLoading?.invoke() },
        onSuccess = { onSuccess?.invoke() },
        onError = { onError() },
        alignment = alignment,
        contentScale = contentScale,
        colorFilter = colorFilter,
    )
}

/**
 * A composable function to display a small logo with optional color filter.
 * It renders the provided drawable resource with the predefined width and height
 * for logos from the theme's dimensions.
 *
 * @param logoResId The resource ID of the drawable to be displayed as the logo.
 * @param colorFilter An optional color filter to be applied to the logo. Default is null.
 *
 * @see CPTheme
 */
@Composable
fun CPSmallLogo(@DrawableRes logoResId: Int, colorFilter: ColorFilter? = null) {
    // The logo always takes the theme's small-logo size, and no description is given.
    Image(
        painter = painterResource(id = logoResId),
        contentDescription = null,
        colorFilter = colorFilter,
        modifier = Modifier
            .width(CPTheme.dimensions.cpSmallLogoWidth)
            .height(CPTheme.dimensions.cpSmallLogoHeight)
    )
}

/**
 * The size lives only in the default modifier. Passing any modifier replaces it, so the caller
 * must set the size itself.
 */
@Composable
fun CPSmallIcon(
    modifier: Modifier = Modifier
        .width(CPTheme.dimensions.smallIconWidth)
        .height(CPTheme.dimensions.smallIconHeight),
    @DrawableRes drawableResId: Int,
    colorFilter: ColorFilter? = null,
    contentDescription: String? = null,
) {
    Image(
        painter = painterResource(id = drawableResId),
        contentDescription = contentDescription,
        colorFilter = colorFilter,
        modifier = modifier,
    )
}

private fun MutableFloatState.getFloatStateValue(): Float {
    return this.floatValue
}

/**
 * Internal so that FloatPulseLoop in the same module can write the state.
 */
internal fun MutableFloatState.setFloatStateValue(
    value: Float
) {
    this.floatValue = value
}

/**
 * State is covariant, so the State<Float> from animateFloatAsState can be passed here. The value
 * is cast to Number before being converted to Float.
 */
private fun State<Any>.getStateFloatValue(): Float {
    return (this.value as Number).toFloat()
}
