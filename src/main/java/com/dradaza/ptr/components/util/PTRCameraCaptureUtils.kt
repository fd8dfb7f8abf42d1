package com.dradaza.ptr.components.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import com.dradaza.core.log.Log
import com.dradaza.ptr.components.dataModels.LocateStationOptionId
import com.dradaza.ptr.components.ui.activity.CameraOverlayActivity
import com.dradaza.ptr.components.ui.activity.ReportAProblemActivity
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.MultipartBody

/**
 * A utility class for handling camera capture functionalities.
 */
class PTRCameraCaptureUtils {
    companion object {

        /**
         * Builds a multipart body part from a captured image file stored in the [photoUri] file
         *
         * The file name used in the multipart is retrieved from the URI.
         *
         * Returns the file name along with the [MultipartBody.Part] for upload.
         *
         * @param context The application context.
         * @param photoUri The [MutableStateFlow] containing the [Uri] of the captured photo.
         *
         * @return A pair containing the file name (as String) and the [MultipartBody.Part] representing the image file for upload.
         *
         * @see PTRConstant.UPLOAD_FILE_MULTIPART_FILE_KEY
         * @see PTRFileUtils.toMultipartBodyPart
         */
        fun buildMultipartFromCapturedImage(context: Context, photoUri: MutableStateFlow<Uri?>): Pair<String?, MultipartBody.Part?> {
            // Process image capture
            photoUri.value?.let { uri ->
                // Try to get the file name from the URI
                val fileName = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // Index 0 is DISPLAY_NAME, the only column in the projection.
                        cursor.getString(0)
                    } else {
                        null // Return null if no valid file name is found
                    }
                }

                // With no name (null cursor, empty cursor or null value), no part is built and
                // both halves of the pair are null.
                fileName?.let {
                    // Use `PTRFileUtils.toMultipartBodyPart(...)` to create the `MultipartBody.Part` from the captured image
                    return Pair(
                        first = fileName,
                        second = PTRFileUtils.toMultipartBodyPart(
                            context,
                            uri,
                            PTRConstant.UPLOAD_FILE_MULTIPART_FILE_KEY,
                            fileName,
                        ),
                    )
                }
                Log.d("Photo saved to $uri")
                return Pair(null, null)
            } ?: Log.d("PhotoUri is not available")
            // Reached only when photoUri holds no value.
            return Pair(null, null)
        }

        /**
         * Builds a multipart body part from a captured image file stored in the photo file
         *
         * The file name used in the multipart is retrieved from the URI.
         *
         * Returns the file name along with the [MultipartBody.Part] for upload.
         *
         * @param context The application context.
         * @param photoUri The [Uri] of the captured photo.
         *
         * @return A pair containing the file name (as String) and the [MultipartBody.Part] representing the image file for upload.
         *
         * @see PTRConstant.UPLOAD_FILE_MULTIPART_FILE_KEY
         * @see PTRFileUtils.toMultipartBodyPart
         */
        fun buildMultipartFromCapturedImage(context: Context, photoUri: Uri): Pair<String?, MultipartBody.Part?> {
            // The uri here is non-null, so the only null outcome is a missing display name.
            photoUri.let { uri ->
                // Try to get the file name from the URI
                val fileName = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        cursor.getString(0)
                    } else {
                        null // Return null if no valid file name is found
                    }
                }

                fileName?.let {
                    // Use `PTRFileUtils.toMultipartBodyPart(...)` to create the `MultipartBody.Part` from the captured image
                    return Pair(
                        first = fileName,
                        second = PTRFileUtils.toMultipartBodyPart(
                            context,
                            uri,
                            PTRConstant.UPLOAD_FILE_MULTIPART_FILE_KEY,
                            fileName,
                        ),
                    )
                }
                Log.d("Photo saved to $uri")
                return Pair(null, null)
            }
        }

        /**
         * Builds a multipart body part from a captured image file stored in the photo file
         *
         * The file name used in the multipart is retrieved from the URI.
         *
         * Returns the file name along with the [MultipartBody.Part] for upload.
         *
         * @param context The application context.
         * @param photoUri The [Uri] of the captured photo.
         * @return A pair containing the file name and the [MultipartBody.Part] representing the image file for upload.
         *
         * @see PTRConstant.UPLOAD_FILE_MULTIPART_FILE_KEY
         * @see PTRFileUtils.toMultipartBodyPart
         */
        fun buildMultipartFromCapturedImageUri(context: Context, photoUri: Uri): Pair<String, MultipartBody.Part?> {
            // toFile accepts only file-scheme URIs and throws IllegalArgumentException for content
            // URIs such as FileProvider ones. The name comes from the path, not the content
            // resolver.
            val fileName = photoUri.toFile().name
            // Use `PTRFileUtils.toMultipartBodyPart(...)` to create the `MultipartBody.Part` from the captured image
            return Pair(
                first = fileName,
                second = PTRFileUtils.toMultipartBodyPart(
                    context,
                    photoUri,
                    PTRConstant.UPLOAD_FILE_MULTIPART_FILE_KEY,
                    fileName,
                ),
            )
        }

        fun dispatchCapturePhotoIntent(
            context: Context,
            photoUri: MutableStateFlow<Uri?>,
            capturePhotoLauncher: ActivityResultLauncher<Uri>,
        ) {
            // Create the File where the photo should go
            val photoFile: File? = try {
                // The file is in internal storage, so the camera can reach it only through the
                // FileProvider URI built below.
                PTRFileUtils.createImageFile(context.filesDir, "")
            } catch (ex: IOException) {
                // Error occurred while creating the File
                ex.printStackTrace()
                // On IOException nothing is launched and photoUri keeps its old value.
                null
            }

            // Continue only if the File was successfully created
            photoFile?.also {
                // getUriForFile throws IllegalArgumentException if the file's directory is not
                // among the paths configured for this authority.
                val photoURI: Uri = FileProvider.getUriForFile(
                    context,
                    ReportAProblemActivity.FILE_PROVIDER_AUTHORITY,
                    it,
                )
                // The URI is stored before launching so the caller can locate the written photo
                // once the result comes back.
                photoUri.value = photoURI
                capturePhotoLauncher.launch(photoURI)
            }
        }

        fun dispatchCapturePhotoIntentUsingCameraOverlay(
            context: Context,
            locateStationOptionId: LocateStationOptionId?,
            takePhotoLauncher: ActivityResultLauncher<Intent>,
        ) {
            val intent = Intent(context, CameraOverlayActivity::class.java).apply {
                // The cast throws when locateStationOptionId is null, so callers must pass a
                // value. The key is a literal string that the receiving activity must read
                // unchanged.
                putExtra(
                    "EXTRA_LOCATE_STATION_OPTION_ID",
                    locateStationOptionId as Parcelable,
                )
            }
            takePhotoLauncher.launch(intent)
        }
    }
}
