/*
 * Wraps a waitlist call's reply as an integer status plus a Response. The Response's success,
 * message and error fields feed the derived success checks and error text, and @Parcel lets
 * Parceler carry both classes through a Parcel.
 */
package com.dradaza.network.waitlist;

import com.dradaza.core.data.waitlist.WaitlistNotificationDetails;
import com.dradaza.core.util.JsonUtil;

import org.parceler.Parcel;

@Parcel
public class WaitlistApiResponse {

	@Parcel
	public static class Response extends WaitlistNotificationDetails {
		Integer lastUpdateEpochTime;
		boolean success;
		String message;
		String error;
	}

	int status;
	Response response;

	public WaitlistApiResponse() {
		// for Parceler
	}

	/**
	 * Builds a local result with status 1, so didActionSucceed returns the given success flag.
	 */
	public WaitlistApiResponse(boolean success, String message) {
		this.status = 1;
		this.response = new Response();
		this.response.success = success;
		this.response.message = message;
	}

	public boolean didActionSucceed() {
		return (this.status == 1 && this.response != null && this.response.success);
	}

	public String getError() {
		if (this.response == null) {
			return null;
		}
		String error = this.response.error;
		if (error == null) {
			// When there is no error text, an unsuccessful reply falls back to its message. Status
			// 0 with message "Expired" gives "Expired".
			if (isSuccessful() == false && this.response.message != null) {
				error = this.response.message;
			}
			else {
				error = this.response.error;
			}
		}
		return error;
	}

	public String getMessage() {
		if (this.response == null) {
			return null;
		}
		return this.response.message;
	}

	public Response getResponse() {
		return this.response;
	}

	public boolean isSuccessful() {
		// This is looser than didActionSucceed. With status 1, a null response, or one whose error
		// is null, counts as successful even when success is false.
		return this.status == 1 && (this.response == null || this.response.success || this.response.error == null);
	}

	@Override
	public String toString() {
		return JsonUtil.toJson(this);
	}
}
