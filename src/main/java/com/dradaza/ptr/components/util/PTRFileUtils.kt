/*
 * Helpers for report photos: creating a timestamped JPEG file under an "images" folder, deleting
 * content URIs, reading EXIF orientation, and wrapping a content URI as an OkHttp multipart part.
 * deleteFiles calls deleteFile once per URI, in sequence, so a batch finishes one deletion before
 * the next starts. The multipart part records length and type when built but reads the bytes only
 * when OkHttp writes the request. No state is kept between calls; each works through the Context
 * it is given.
 */
package com.dradaza.ptr.components.util

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.exifinterface.media.ExifInterface
import com.dradaza.core.CPCore
import com.dradaza.core.log.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class PTRFileUtils {
    companion object {

        fun createImageFile(file: File, fileNamePrefix: String?): File {
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(Date())
            // A null or empty prefix adds nothing, so the name then starts with "CP_PTR_".
            val fileNameWithPrefix = if (!TextUtils.isEmpty(fileNamePrefix)) {
                "${fileNamePrefix}_"
            } else ""
            val imageFileName = fileNameWithPrefix + "CP_PTR_" + timeStamp + "_"
            // The images folder and any missing parents are created first, since createTempFile
            // needs an existing directory.
            val storageDir = File(file, "images")
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }
            // createTempFile puts a random number between prefix and ".jpg" and creates the empty
            // file, so two calls in the same second still give distinct files.
            return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg", /* suffix */
                storageDir      /* directory */
            )
        }

        /**
         * Runs on the IO dispatcher and returns true only when the resolver reports at least one
         * deleted row; any exception is logged and becomes false.
         */
        suspend fun deleteFile(context: Context, uri: Uri): Boolean {
            val contentResolver = context.contentResolver
            return withContext(Dispatchers.IO) {
                try {
                    val deleteCount = contentResolver.delete(uri, null, null)
                    Log.d("File Deleted Success: uri:$uri")
                    deleteCount > 0
                } catch (e: Exception) {
                    Log.d("File DeleteFailed:$e")
                    false
                }
            }
        }

        /**
         * A duplicate URI keeps only its last result in the map, and an empty list gives an empty
         * map.
         */
        suspend fun deleteFiles(context: Context, uris: List<Uri>): Map<Uri, Boolean> {
            val deletionResults = mutableMapOf<Uri, Boolean>()

            for (uri in uris) {
                val result = deleteFile(context, uri)
                deletionResults[uri] = result
            }

            return deletionResults
        }

        fun getFileProvider(): String {
            return CPCore.getInstance().utility.fileAuthority
        }

        /**
         * Gives the EXIF orientation constant, ORIENTATION_NORMAL when the tag is missing, and 0
         * when no stream opens or reading throws IOException.
         */
        fun getImageOrientation(context: Context, imageUri: Uri): Int {
            // Open an InputStream for the image file
            val inputStream = context.contentResolver.openInputStream(imageUri) ?: return 0
            // use closes the stream even when the return leaves from inside the lambda.
            return inputStream.use { stream ->
                try {
                    // Create an ExifInterface object using the input stream
                    val exifInterface = ExifInterface(stream)

                    // Get the orientation attribute
                    return exifInterface.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                    // Fall back to 0 when the EXIF data cannot be read
                    0
                }
            }
        }

        /**
         * Returns null when the URI yields no asset file descriptor.
         */
        fun toMultipartBodyPart(
            context: Context,
            uri: Uri,
            paramName: String,
            fileName: String
        ): MultipartBody.Part? {
            val contentResolver = context.contentResolver
            val mimeType = contentResolver.getType(uri)
            val descriptor = contentResolver.openAssetFileDescriptor(uri, "r") ?: return null
            // The length is read once and the descriptor is closed by use; AssetFileDescriptor
            // reports -1 when the length is unknown, which OkHttp also reads as unknown.
            val declaredLength = descriptor.use { it.declaredLength }

            val requestBody = object : RequestBody() {
                override fun contentLength() = declaredLength

                // Falls back to image/jpeg when the resolver has no type or the type does not
                // parse.
                override fun contentType() =
                    mimeType?.toMediaTypeOrNull() ?: "image/jpeg".toMediaTypeOrNull()

                // Opens a fresh stream on every write, so a retried request re-reads the content,
                // copying 8 KB chunks until read returns -1.
                override fun writeTo(sink: BufferedSink) {
                    contentResolver.openInputStream(uri).use { inputStream ->
                        val buffer = ByteArray(8192)
                        var bytesRead: Int
                        while (inputStream?.read(buffer)!!.also { bytesRead = it } != -1) {
                            sink.write(buffer, 0, bytesRead)
                        }
                        inputStream?.close()
                        descriptor.close()
                    }
                }
            }
            return MultipartBody.Part.createFormData(paramName, fileName, requestBody)
        }
    }

}
