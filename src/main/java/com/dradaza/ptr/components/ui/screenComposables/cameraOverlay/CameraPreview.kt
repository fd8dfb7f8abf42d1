package com.dradaza.ptr.components.ui.screenComposables.cameraOverlay

import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.dradaza.core.log.Log
import com.google.common.util.concurrent.ListenableFuture

/**
 * A Composable function that displays a camera preview using the Jetpack CameraX library.
 *
 * This component uses AndroidView to integrate an Android [PreviewView] (from CameraX)
 * into a Jetpack Compose UI. It binds the preview to the back camera for the current
 * lifecycle owner. It also binds the provided [ImageCapture] instance so photos can be taken.
 *
 * This composable should be placed within a layout that provides it with sufficient space.
 * The [modifier] parameter can be used to control the layout, size, and appearance of the PreviewView.
 *
 * @param modifier The modifier to be applied to the PreviewView container.
 * Typically, to make the view take up the full available space, you might use
 * `Modifier.fillMaxSize()` or specify a `weight` if it's part of a Column or Row.
 * @param imageCapture The [ImageCapture] instance to be used for taking photos.
 */
@Composable
fun CameraPreview(
    imageCapture: ImageCapture,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val cameraProviderFuture = ProcessCameraProvider.getInstance(context)

    AndroidView(
        factory = { ctx ->
            PreviewView(ctx).apply {
                scaleType = scaleType
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }.also { view ->
                cameraProviderFuture.addListener({
                    // Runs on the main thread once the provider future completes, so binding
                    // happens only after the view exists and the provider is ready.
                    bindUseCases(cameraProviderFuture, lifecycleOwner, imageCapture, view)
                }, ContextCompat.getMainExecutor(ctx))
            }
        },
        modifier = modifier
    )

    DisposableEffect(lifecycleOwner) {
        onDispose {
            // Release the camera once the preview leaves composition, even if the lifecycle stays active.
            if (cameraProviderFuture.isDone) {
                cameraProviderFuture.get().unbindAll()
            }
        }
    }
}

/**
 * Binds the preview and imageCapture to the back camera for lifecycleOwner, replacing anything the
 * provider had bound before.
 */
private fun bindUseCases(
    cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    lifecycleOwner: LifecycleOwner,
    imageCapture: ImageCapture,
    previewView: PreviewView
) {
    // Returns without blocking, because this is only called from the future's completion listener.
    val cameraProvider = cameraProviderFuture.get()
    val preview = Preview.Builder().build().also {
        it.setSurfaceProvider(previewView.surfaceProvider)
    }
    val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    try {
        // The provider is process-wide, so this releases every use case bound through it, not only
        // this screen's.
        cameraProvider.unbindAll()
        // The camera opens and closes with lifecycleOwner's lifecycle, so no manual release is
        // done here.
        cameraProvider.bindToLifecycle(
            lifecycleOwner,
            cameraSelector,
            preview,
            imageCapture
        )
    } catch (e: Exception) {
        // On failure the error is only logged: the preview stays blank and imageCapture stays
        // unbound.
        Log.e("CameraPreview", "Use case binding failed", e)
    }
}
