/*
 * Single-field body carrying the email for the forgot-username call. The field is final and set
 * only in the constructor.
 */
package com.dradaza.network.account.forgetUser;

import androidx.annotation.NonNull;

public class ForgotUsernameRequestBody
{
	public final String email;

	public ForgotUsernameRequestBody(@NonNull String email)
	{
		this.email = email;
	}
}
