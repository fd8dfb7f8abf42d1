/*
 * Inputs for a reported-photo upload: plain strings that are later sent as text parts, plus a
 * prebuilt multipart image part.
 */
package com.dradaza.network.ptr.uploadFile

import okhttp3.MultipartBody

data class UploadReportedPhotoParams(
    val partName: String,
    val partType: String,
    val fileName: String,
    val imageBody: MultipartBody.Part,
    val category: String,
    val subCategory: String,
    val sessionId: String
)
