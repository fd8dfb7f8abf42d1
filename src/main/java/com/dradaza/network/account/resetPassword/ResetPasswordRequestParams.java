/*
 * Holds the username sent as the body of a password reset request. The public, non-final field can
 * be reassigned after construction.
 */
package com.dradaza.network.account.resetPassword;

import androidx.annotation.NonNull;

@SuppressWarnings("WeakerAccess")
public class ResetPasswordRequestParams {
	public String username;

	public ResetPasswordRequestParams(@NonNull String username) {
		this.username = username;
	}
}
