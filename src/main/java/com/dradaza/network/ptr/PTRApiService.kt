/*
 * Declares the PTR endpoints as a Retrofit interface. Each path is resolved against the PTR base
 * URL set in PTRApiManager. Bodies and responses go through that manager's Gson settings. Calls
 * are only built here and are not sent until they are executed or enqueued.
 */
package com.dradaza.network.ptr

import com.dradaza.network.ptr.createDriverIssue.CreateDriverIssueParams
import com.dradaza.network.ptr.createDriverIssue.CreateDriverIssueResponse
import com.dradaza.network.ptr.getDriverIssueDetails.GetDriverIssueDetailsResponse
import com.dradaza.network.ptr.getDriverIssues.GetDriverIssuesResponse
import com.dradaza.network.ptr.identifyStation.IdentifyStationParams
import com.dradaza.network.ptr.identifyStation.IdentifyStationResponse
import com.dradaza.network.ptr.updateDriverIssue.UpdateDriverIssueParams
import com.dradaza.network.ptr.updateDriverIssue.UpdateDriverIssueResponse
import com.dradaza.network.ptr.uploadFile.UploadFileResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface PTRApiService {

    /**
     * Sends IdentifyStationParams as a JSON body. The multipart endpoints below instead send each
     * field as its own named form part beside the file part.
     */
    @POST("api/v1/ptr/equipment-detection")
    fun identifyStation(@Body params:IdentifyStationParams): Call<IdentifyStationResponse>?

    @POST("api/v1/ptr/driver-issues")
    fun createDriverIssue(@Body request:CreateDriverIssueParams): Call<CreateDriverIssueResponse>?

    @Multipart
    @POST("api/v1/ptr/file/upload")
    fun uploadFile(@Part image: MultipartBody.Part?): Call<UploadFileResponse>?

    @Multipart
    @POST("api/v1/ptr/file/upload/reported-photos")
    fun uploadReportedPhoto(
        @Part("part_name") partName: RequestBody,
        @Part("part_type") partType: RequestBody,
        @Part("file_name") fileName: RequestBody,
        @Part file: MultipartBody.Part,
        @Part("category") category: RequestBody,
        @Part("sub_category") subCategory: RequestBody,
        @Part("sessionId") sessionId: RequestBody
    ): Call<UploadFileResponse>?

    @GET("api/v1/ptr/driver-issues")
    fun getDriverIssues(): Call<GetDriverIssuesResponse>

    /**
     * Retrofit percent-encodes issueId before placing it in the URL path.
     */
    @GET("api/v1/ptr/driver-issues/{id}")
    fun getDriverIssueDetails(@Path("id") issueId: String): Call<GetDriverIssueDetailsResponse>

    /**
     * The body is a JSON array of updates, and the reply is parsed as an array of responses.
     */
    @PUT("api/v1/ptr/driver-issues")
    fun updateDriverIssues(@Body request : List<UpdateDriverIssueParams>): Call<List<UpdateDriverIssueResponse>>
}
