package com.dradaza.network.account.changePassword;

/**
 * POJO for sending the request params to the server for changing the password
 */
public class ChangePasswordRequestParams {

	public ChangePasswordRequestParams(String currentPassword, String newPassword) {
		this.currentPassword = currentPassword;
		this.newPassword = newPassword;
	}

	/**
	 * Both values are stored as given; nothing checks for null or empty strings.
	 */
	public String currentPassword;
	public String newPassword;
}
