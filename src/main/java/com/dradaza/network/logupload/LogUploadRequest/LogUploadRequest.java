/*
 * Turns one set of upload params into a Retrofit call that posts the logs as plain text through
 * the shared log-upload service.
 */
package com.dradaza.network.logupload.LogUploadRequest;

import com.dradaza.network.logupload.BaseLogUploadRequest;
import com.dradaza.network.logupload.LogUploadApiService;

import retrofit2.Call;

public class LogUploadRequest extends BaseLogUploadRequest<Void> {

	private LogUploadRequestParams params;

	public LogUploadRequest(LogUploadRequestParams params) {
		this.params = params;
	}

	@Override public Call<Void> getCall() {

		LogUploadApiService logUploadApiService = getService().get();

		// params must be non-null here, or reading its fields throws.
		return logUploadApiService.uploadLogs("text/plain", params.app, params.id, params.logs);
	}
}
