/*
 * Immutable pair sent to validate an MFA code: what it was issued for and the code itself, stored
 * unchecked.
 */
package com.dradaza.network.account.verifycode;

public class ValidateMfaVerificationCodeRequestParams {

    public final String validationFor;
    public final String code;

    public ValidateMfaVerificationCodeRequestParams(String validationFor, String code) {
        this.validationFor = validationFor;
        this.code = code;
    }
}
