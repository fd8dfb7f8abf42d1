/*
 * Declares the single log-upload endpoint: a POST to v1/upload with app and id as query parameters
 * and the logs as the body.
 */
package com.dradaza.network.logupload;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LogUploadApiService {

	@POST("v1/upload")
	Call<Void> uploadLogs(@Header("Content-Type") String contentType,
						  @Query("app") String appName,
						  @Query("id") String id,
						  @Body String logs
	);

}
