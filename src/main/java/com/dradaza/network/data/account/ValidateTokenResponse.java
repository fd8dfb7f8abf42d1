/*
 * Carries a single token string and has no parcel annotation.
 */
package com.dradaza.network.data.account;

public class ValidateTokenResponse {

    public String token;
}
