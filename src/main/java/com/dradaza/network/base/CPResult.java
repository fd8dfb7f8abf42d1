/*
 * Wraps an optional exception; it counts as successful exactly when none was given.
 */
package com.dradaza.network.base;

public class CPResult {

  private Exception error;

  public CPResult(Exception e) {
    error = e;
  }
  public CPResult() {
  }

  public Exception getError() {
    return error;
  }

  public boolean isSuccessful() {
    return null == error;
  }

}
