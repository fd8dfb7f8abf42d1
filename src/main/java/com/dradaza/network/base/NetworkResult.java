/*
 * Wraps an optional NetworkErrorCP; the result is successful exactly when that error is null, as
 * with the no-argument constructor.
 */
package com.dradaza.network.base;

import com.dradaza.network.base.callback.NetworkErrorCP;

public class NetworkResult {
  private NetworkErrorCP mError;

  public NetworkResult(NetworkErrorCP error) {
    mError = error;
  }
  public NetworkResult() {
  }

  public NetworkErrorCP getError() {
    return mError;
  }

  public boolean isSuccessful() {
    return null == mError;
  }

}
