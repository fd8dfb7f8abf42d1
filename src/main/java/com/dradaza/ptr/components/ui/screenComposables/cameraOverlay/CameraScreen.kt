/*
 * Single-photo capture screen that shows a square camera preview behind a dimmed overlay with a
 * dashed cutout, a hint and capture buttons, then swaps to a preview of the saved image. Pressing
 * capture asks the caller for an output file and has the remembered ImageCapture write a JPEG
 * there. On success, capturedUri and isCameraVisible are switched together so the captured-image
 * branch replaces the camera. Retake switches them back, and save passes the stored Uri to the
 * caller.
 */
package com.dradaza.ptr.components.ui.screenComposables.cameraOverlay

import android.net.Uri
import android.view.Surface
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.dradaza.core.log.Log
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import unnamed.CPTheme
import java.io.File

/**
 * The live preview appears only when showPreview is exactly false; null and true both give an
 * empty box. onImageCaptured fires only from the save action, never straight after capture.
 */
@Composable
fun CameraScreen(
    hintText: String? = null,
    showOverlay: Boolean = true,
    getOutputFile: () -> File,
    onImageCaptured: (Uri?) -> Unit,
    onCancel: () -> Unit,
    onCaptureError: (ImageCaptureException) -> Unit,
    showPreview: Boolean? = false,
) {
    val context = LocalContext.current
    
    // Persist ImageCapture across recompositions
    val imageCapture = remember {
        // Remembered so that the same use case receives takePicture calls across recompositions.
        // Rotation is fixed at ROTATION_0 whatever the device orientation, and JPEG quality is 90
        // out of 100.
        ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .setTargetRotation(Surface.ROTATION_0)
            .setJpegQuality(90)
            .build()
    }
    
    // Null means capture mode; any non-null value switches the layout to the captured-image branch
    // below.
    val capturedUri = remember { mutableStateOf<Uri?>(null) }
    // Offset and size here are in canvas pixels and are filled by DottedOverlay's callback on each
    // draw.
    val overlayOffset = remember { mutableStateOf(Offset.Zero) }
    val overlaySize = remember { mutableStateOf(Size.Zero) }
    // Set false after a successful save so the camera preview leaves composition, and set true
    // again on retake.
    val isCameraVisible = remember { mutableStateOf(true) }

    Box(modifier = Modifier
        .fillMaxSize()
        .background(CPTheme.colors.cameraOverlayScreenBackground)) {

        /* ----------- Camera or Static View -------------- */
        if (isCameraVisible.value) {
            if (showPreview != null && !showPreview) {
                // Show the live camera preview only when showPreview is false
                CameraPreview(
                    imageCapture,
                    Modifier
                        .aspectRatio(1f)
                        .background(CPTheme.colors.cameraOverlayScreenBackground)
                        .align(Alignment.Center)
                )
            } else {
                // Show a blank screen when showPreview is null or true
                Box(modifier = Modifier.fillMaxSize())
            }
        }
        // Converts the screen height to dp for the hint's top padding. For example, 2400 px at
        // density 3.0 gives 800 dp, so the hint sits 160 dp below the top.
        val displayMetrics = LocalContext.current.resources.displayMetrics
        val screenHeightPx = displayMetrics.heightPixels
        val screenHeightDp = screenHeightPx / displayMetrics.density

        /* ----------- Capture UI or Captured Image -------------- */
        if (capturedUri.value == null) {
            if (showOverlay) {
                DottedOverlay(
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.Center),
                    onOverlaySizeCalculated = { offset, size ->
                        overlayOffset.value = offset
                        overlaySize.value = size
                    }
                )
            }
            // A null hint becomes an empty string, so the padded background box is still drawn.
            HintText(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = (screenHeightDp * 0.20f).dp),
                text = hintText ?: ""
            )
            /* ----------- Buttons -------------------------- */
            CaptureButtons(
                Modifier.align(Alignment.BottomCenter),
                onCapture = {
                    val photoFile = getOutputFile()
                    val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
                    imageCapture.takePicture(
                        outputOptions,
                        ContextCompat.getMainExecutor(context),
                        object : ImageCapture.OnImageSavedCallback {
                            // Runs on the main executor. It logs, forwards the exception and
                            // leaves the screen in capture mode.
                            override fun onError(exc: ImageCaptureException) {
                                Log.e("CameraScreen", "Photo capture failed: ${exc.message}", exc)
                                onCaptureError(exc)
                            }

                            // The Uri is built from the file obtained before the call, not from
                            // the results object. This callback runs on the main executor, so both
                            // state writes happen on the main thread.
                            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                                capturedUri.value = Uri.fromFile(photoFile)
                                isCameraVisible.value = false
                            }
                        }
                    )
                },
                onCancel = onCancel
            )
        } else {
            // Save forwards whatever Uri is current; retake clears it, which brings back the
            // camera and the capture controls.
            CapturedImagePreview(
                uri = capturedUri.value,
                onRetake = {
                    capturedUri.value = null
                    isCameraVisible.value = true
                },
                onSave = { onImageCaptured(capturedUri.value) }
            )
        }
    }
}

/**
 * Draws a 40% dimming layer and then clears a centred rectangle 96% of the width and 30% of the
 * height. It outlines that rectangle with 10 px dashes separated by 10 px gaps, and reports its
 * top-left and size on every draw pass.
 */
@Composable
fun DottedOverlay(modifier: Modifier, onOverlaySizeCalculated: (Offset, Size) -> Unit) {
    val strokeWidth = CPTheme.dimensions.extraSmallStrokeWidth
    val strokeColor = CPTheme.colors.cameraOverlayStrokeColor
    val backgroundColor = CPTheme.colors.cameraOverlayScreenBackground

    Canvas(modifier = modifier) {
        drawRect(
            color = backgroundColor.copy(alpha = 0.4f),
            topLeft = Offset.Zero,
            size = size
        )
        // Example: a 1080 × 2000 canvas gives a 1036.8 × 600 cutout whose top-left is at (21.6,
        // 700).
        val overlayWidth = size.width * 0.96f
        val overlayHeight = size.height * 0.30f // 30% of the canvas height
        val topLeft = Offset((size.width - overlayWidth) / 2, (size.height - overlayHeight) / 2)
        // BlendMode.Clear erases the dim layer's pixels inside this rectangle instead of painting
        // over them, so the content behind shows through.
        val overlaySize = Size(overlayWidth, overlayHeight)
        /* Transparent cutout area */
        drawRect(
            color = Color.Transparent,
            topLeft = topLeft,
            size = overlaySize,
            blendMode = BlendMode.Clear
        )
        /* Dotted outline */
        drawRect(
            color = strokeColor,
            topLeft = topLeft,
            size = overlaySize,
            style = Stroke(
                width = strokeWidth.toPx(),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
            )
        )
        /* Notify parent about overlay size */
        onOverlaySizeCalculated(topLeft, overlaySize)
    }
}

@Composable
fun HintText(modifier: Modifier, text: String) {
    // The rounded-corner radius reuses the smallStrokeWidth dimension, and paddingLarge is applied
    // inside the background.
    Box(
        modifier = modifier
            .background(
                CPTheme.colors.cameraOverlayHintBackground,
                shape = RoundedCornerShape(CPTheme.dimensions.smallStrokeWidth)
            )
            .padding(CPTheme.dimensions.paddingLarge),
        contentAlignment = Alignment.TopStart
    ) {
        CPRegularMediumPrimaryText(
            text = text,
            color = CPTheme.colors.textPrimary
        )
    }
}

@Preview(showBackground = true)
@Composable
fun CameraScreenPreview() {
    // Renders the theme with empty content, so the preview shows none of the camera screen.
    CPTheme { }
}
