/*
 * Names the backend endpoint groups. getAll returns them in declaration order as a freshly built
 * array on each call.
 */
package com.cp.session.routes;

public interface ApiUrls
{
	public enum ApiUrl
	{
		PHP_API_URL,
		MAP_CACHE_API_URL,
		ACCOUNT_API_URL,
		PAYMENT_API_URL,
		WAITLIST_API_URL,
		WEBSOCKET_API_URL,
		INTERNAL_GATEWAY_API_URL,
		LOG_UPLOAD_API_URL,

		;

		public static ApiUrl[] getAll()
		{
			return new ApiUrl[]{
			PHP_API_URL,
			MAP_CACHE_API_URL,
			ACCOUNT_API_URL,
			PAYMENT_API_URL,
			WAITLIST_API_URL,
			WEBSOCKET_API_URL,
			INTERNAL_GATEWAY_API_URL,
			LOG_UPLOAD_API_URL,
		};
		}
	}

}
