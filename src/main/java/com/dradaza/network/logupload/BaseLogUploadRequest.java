/*
 * Base for log-upload requests: each subclass gets the shared log-upload manager's cached Retrofit
 * service, wrapped in a new Service on every call.
 */
package com.dradaza.network.logupload;

import com.dradaza.network.base.request.BaseRequest;
import com.dradaza.network.base.service.Service;

public abstract class BaseLogUploadRequest<T> extends BaseRequest<T, LogUploadApiService> {

	@Override
	public Service<LogUploadApiService> getService() {
		return new Service<>(LogUploadApiManager.getInstance().getLogUploadApiService());
	}
}
