package com.cp.network;

import com.dradaza.network.base.callback.NetworkErrorCP;

/** Data object to store the error state of an API call with access to the {@link NetworkErrorCP}.*/
public class Result {
	public NetworkErrorCP error;

	public Result() {
	}

	public Result(NetworkErrorCP error) {
		this.error = error;
	}

	public NetworkErrorCP getError() {
		return error;
	}

	/**
	 * A default-constructed Result counts as successful.
	 */
	public boolean isSuccessful() {
		return error == null;
	}
}
