/*
 * Holds the currency string returned when user data is validated.
 */
package com.dradaza.network.account.validateUserData;

public class ValidateUserDataResponse {
    public String currency;

    public ValidateUserDataResponse() {
    }
}
