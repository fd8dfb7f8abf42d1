/*
 * Turns UploadReportedPhotoParams into multipart parts and passes them to the reported-photo
 * upload endpoint. The six string fields are each wrapped once as a text/plain body when the
 * request is constructed, and the image part is passed through unchanged.
 */
package com.dradaza.network.ptr.uploadFile

import com.dradaza.network.ptr.PTRBaseApiRequest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call

class UploadReportedPhotoApiRequest(params: UploadReportedPhotoParams) : PTRBaseApiRequest<UploadFileResponse>() {

    private val partName: RequestBody = params.partName.toRequestBody("text/plain".toMediaTypeOrNull())
    private val partType: RequestBody = params.partType.toRequestBody("text/plain".toMediaTypeOrNull())
    private val fileName: RequestBody = params.fileName.toRequestBody("text/plain".toMediaTypeOrNull())
    private val imageBody: MultipartBody.Part = params.imageBody
    private val category: RequestBody = params.category.toRequestBody("text/plain".toMediaTypeOrNull())
    private val subCategory: RequestBody = params.subCategory.toRequestBody("text/plain".toMediaTypeOrNull())
    private val sessionId: RequestBody = params.sessionId.toRequestBody("text/plain".toMediaTypeOrNull())

    /**
     * The arguments are positional, so their order must match the service method's parameter
     * order.
     */
    override fun getCall(): Call<UploadFileResponse>? = service?.get()?.uploadReportedPhoto(partName, partType, fileName, imageBody, category, subCategory, sessionId)
}
