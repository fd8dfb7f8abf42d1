package com.dradaza.ptr.repository

import com.dradaza.network.base.BaseRepository
import com.dradaza.network.base.Result
import com.dradaza.network.ptr.createDriverIssue.CreateDriverIssueApiRequest
import com.dradaza.network.ptr.createDriverIssue.CreateDriverIssueParams
import com.dradaza.network.ptr.createDriverIssue.CreateDriverIssueResponse
import com.dradaza.network.ptr.getDriverIssueDetails.GetDriverIssueDetailsApiRequest
import com.dradaza.network.ptr.getDriverIssueDetails.GetDriverIssueDetailsResponse
import com.dradaza.network.ptr.getDriverIssues.GetDriverIssuesApiRequest
import com.dradaza.network.ptr.getDriverIssues.GetDriverIssuesResponse
import com.dradaza.network.ptr.identifyStation.IdentifyStationApiRequest
import com.dradaza.network.ptr.identifyStation.IdentifyStationParams
import com.dradaza.network.ptr.identifyStation.IdentifyStationResponse
import com.dradaza.network.ptr.updateDriverIssue.UpdateDriverIssueApiRequest
import com.dradaza.network.ptr.updateDriverIssue.UpdateDriverIssueParams
import com.dradaza.network.ptr.updateDriverIssue.UpdateDriverIssueResponse
import com.dradaza.network.ptr.uploadFile.UploadFileApiRequest
import com.dradaza.network.ptr.uploadFile.UploadFileResponse
import com.dradaza.network.ptr.uploadFile.UploadReportedPhotoApiRequest
import com.dradaza.network.ptr.uploadFile.UploadReportedPhotoParams
import okhttp3.MultipartBody

/**
 * Repository for the driver issue and station identification api calls.
 */
class PTRRepository : BaseRepository() {

    /**
     * create driver issue
     *
     * @param params the parameters for the network request
     * @return the network [Result] for the create driver issue api call.
     */
    suspend fun createDriverIssue(params: CreateDriverIssueParams): Result<CreateDriverIssueResponse> {
        // Each call wraps its input in a new request object and passes it to executeOnIO. This
        // class declares no fields, so nothing is kept between calls.
        return executeOnIO(
            apiRequest = CreateDriverIssueApiRequest(params)
        )
    }


    /**
     * get driver issue details
     *
     * @param issueId The issue ID of a specific issue.
     * @return the network [Result] for the get driver issue details api call.
     */
    suspend fun getDriverIssueDetails(
        issueId: String
    ): Result<GetDriverIssueDetailsResponse> {
        // issueId is passed through without checks, so an empty or unknown ID reaches the request
        // as-is.
        return executeOnIO(
            apiRequest = GetDriverIssueDetailsApiRequest(issueId)
        )
    }

    /**
     * get driver issues
     *
     * @return the network [Result] for the get driver issues api call.
     */
    suspend fun getDriverIssues(): Result<GetDriverIssuesResponse> {
        // Takes no input; the request is built without parameters.
        return executeOnIO(
            apiRequest = GetDriverIssuesApiRequest()
        )
    }

    /**
     * identify station
     *
     * @param params the parameters for the network request
     * @return the network [Result] for the identify station api call.
     */
    suspend fun identifyStation(params: IdentifyStationParams): Result<IdentifyStationResponse> {
        return executeOnIO(
            apiRequest = IdentifyStationApiRequest(params)
        )
    }

    /**
     * update driver issue details
     *
     * @param issueDetails the parameters for the network request
     * @return the network [Result] for the update driver issue details api call.
     */
    suspend fun updateDriverIssueDetails(issueDetails: UpdateDriverIssueParams):
            Result<List<UpdateDriverIssueResponse>> {
        // This call's result is a list of responses rather than a single object.
        return executeOnIO(
            apiRequest = UpdateDriverIssueApiRequest(issueDetails)
        )
    }

    /**
     * The uploadFile method will make a network call to upload files to the backend system
     *
     * @param imageBody The image file
     * @return The network [Result] for the upload file api call.
     */
    suspend fun uploadFile(imageBody: MultipartBody.Part): Result<UploadFileResponse> {
        // The part is sent exactly as the caller built it. No name, content type or size is set
        // here.
        return executeOnIO(
            apiRequest = UploadFileApiRequest(imageBody)
        )
    }

    /**
     * The uploadReportedPhoto method will make a network call to upload a reported photo to the backend system
     *
     * @param params The params required to call the uploadReportedPhoto api.
     * @return The network [Result] for the upload reported photo api call.
     */
    suspend fun uploadReportedPhoto(params: UploadReportedPhotoParams)
            : Result<UploadFileResponse> {
        // Returns the same response type as uploadFile, so callers can handle both results the
        // same way.
        return executeOnIO(
            apiRequest = UploadReportedPhotoApiRequest(params)
        )
    }
}
