package com.dradaza.network.uninos;

import com.dradaza.core.data.globalconfig.UniNosResponse;

import retrofit2.Call;

/**
 * GlobalConfigRequest
 * <p>
 * request for global config (also called discovery version 3)
 * <p>
 */
public class GlobalConfigRequest extends BaseUniNosRequest<UniNosResponse> {

	UniNosRequestParams requestParams;

	public GlobalConfigRequest(UniNosRequestParams requestParams) {
		this.requestParams = requestParams;
	}

	@Override
	public Call<UniNosResponse> getCall() {
		// Sends requestParams as the body of a POST to discovery/v3/globalconfig.
		return getService().get().getGlobalConfig(requestParams);
	}
}
