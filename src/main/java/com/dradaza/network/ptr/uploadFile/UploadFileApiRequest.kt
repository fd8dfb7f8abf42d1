/*
 * Sends an already-built multipart file part to the PTR upload endpoint; getCall yields null when
 * the service or its target is missing.
 */
package com.dradaza.network.ptr.uploadFile

import com.dradaza.network.ptr.PTRBaseApiRequest
import okhttp3.MultipartBody
import retrofit2.Call

class UploadFileApiRequest(
    val imageBody: MultipartBody.Part,
) : PTRBaseApiRequest<UploadFileResponse>() {

    override fun getCall(): Call<UploadFileResponse>? = service?.get()?.uploadFile(imageBody)
}
