/*
 * Immutable holder of the single value naming what an MFA code is sent for.
 */
package com.dradaza.network.account.verifycode;

public class SendMfaVerificationCodeRequestParams {

    public final String validationFor;

    public SendMfaVerificationCodeRequestParams(String validationFor) {
        this.validationFor = validationFor;
    }
}
