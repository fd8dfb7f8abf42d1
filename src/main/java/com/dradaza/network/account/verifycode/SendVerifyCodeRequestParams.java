/*
 * Immutable set of three values sent in a verification request; the constructor stores them
 * unchecked, so nulls pass through.
 */
package com.dradaza.network.account.verifycode;

public class SendVerifyCodeRequestParams {
    public final String code;
    public final String countryId;
    public final String number;

    public SendVerifyCodeRequestParams(String code, String countryId, String number) {
        this.code = code;
        this.countryId = countryId;
        this.number = number;
    }
}
