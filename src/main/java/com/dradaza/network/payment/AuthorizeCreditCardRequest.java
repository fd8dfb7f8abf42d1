/*
 * Builds a card authorization request that carries a seconds timestamp and an MD5 hex signature
 * over the card fields plus that timestamp. The constructor fixes the timestamp and signature
 * once. getCall picks the registered or anonymous endpoint depending on whether a session token
 * exists, using a service built with the reCaptcha and request id.
 */
package com.dradaza.network.payment;

import com.dradaza.core.data.payment.PaymentAuthorization;
import com.dradaza.network.CPNetwork;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.Call;

public class AuthorizeCreditCardRequest extends BasePaymentRequest<PaymentAuthorization> {

    private AuthorizeCreditCardRequestParams mRequestParams;
    private String timestamp;
    private String signature;
    private String reCaptcha;
    private String requestId;

    public AuthorizeCreditCardRequest(AuthorizeCreditCardRequestParams requestParams, String reCaptcha, String requestId){
        mRequestParams = requestParams;
        // Seconds since the epoch as a decimal string; integer division drops the milliseconds, so
        // 12345678 ms gives "12345". It must be set before getSignature runs, because that method
        // reads it.
        timestamp = String.valueOf((System.currentTimeMillis()/1000));
        this.signature = getSignature();
        if (reCaptcha != null)
            this.reCaptcha = reCaptcha;
        if (requestId != null)
            this.requestId = requestId;
    }

    private String getSignature() {
        // Plain concatenation with no separators. Ints print without padding, so month 3 and year
        // 31 add "331", and a null string field adds "null".
        String computedHash = mRequestParams.cardNumber + mRequestParams.cvv + mRequestParams.expirationMonth +
                mRequestParams.expirationYear + timestamp;
        return md5(computedHash);
    }

    public static String md5(final String toEncrypt) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes without a charset uses the platform default encoding.
            digest.update(toEncrypt.getBytes());
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xFF maps a negative byte into 0..255, so -1 gives "ff" and not
                // "ffffffff". The loop pads single digits, so 0x0A gives "0a", and a successful
                // digest yields 32 characters.
                String hex = Integer.toHexString(b & 0xFF);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            return sb.toString();
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public Call<PaymentAuthorization> getCall() {
        // The same signature and timestamp go to either endpoint; only the session token check
        // decides which one is used.
        if (CPNetwork.instance.sessionDetails().getActiveSessionToken() != null) {
            return PaymentsIxbeNiaApiMgr.getInstance().getPaymentApiService(reCaptcha, requestId)
                    .authorizeCreditCard(mRequestParams, signature, timestamp);
        }
        return PaymentsIxbeNiaApiMgr.getInstance().getPaymentApiService(reCaptcha, requestId)
                .authorizeAnonymousCreditCard(mRequestParams, signature, timestamp);
    }
}
