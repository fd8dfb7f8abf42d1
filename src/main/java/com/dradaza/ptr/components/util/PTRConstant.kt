/*
 * Holds shared string constants, such as the multipart form field name for uploads.
 */
package com.dradaza.ptr.components.util

class PTRConstant {
    companion object {
        const val UPLOAD_FILE_MULTIPART_FILE_KEY = "file"
        const val REPORTED_PHOTO_TYPE_DAMAGED = "damaged"
    }
}
