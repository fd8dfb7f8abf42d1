/*
 * Sets up a Google Pay payments client, builds the JSON request bodies the Wallet API takes,
 * starts the payment sheet, and turns the returned payment data into a card type, an encoded token
 * and a billing address for a callback the caller supplies. initGooglePay has to run before
 * startGooglePayFlow, because it sets the paymentsClient field that the flow uses. Request JSON
 * comes from small static builders: a base object carrying the API version gets a card method, a
 * tokenization specification, transaction info and merchant info. When the activity gets the
 * result, handlePaymentSuccess pulls out the token and Base64-encodes it, and
 * sendPaymentDetailsToBackend maps the card network and hands everything to
 * SendGooglePayDetailsToBackend. The analytics wrapper records availability and the outcome of
 * each authorization.
 */
package com.dradaza.core.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.dradaza.core.CPCore;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.analytics.PaymentSource;
import com.dradaza.core.data.Currency;
import com.dradaza.core.data.account.BillingAddress;
import com.dradaza.core.data.wrappers.PaymentCardType;
import com.dradaza.core.log.Log;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayUtil {

    /**
     * Shared instance, created on the first getInstance call. The field is public, so it can also
     * be assigned directly.
     */
    public static GooglePayUtil instance = null;
    /**
     * Null until initGooglePay runs, and replaced on every later call to it.
     */
    public Wallet.WalletOptions walletOptions;
    /**
     * Set on every initGooglePay call, before the availability check. startGooglePayFlow
     * dereferences it, so initGooglePay must come first.
     */
    public PaymentsClient paymentsClient;

    /**
     * Every call after the first returns the same object.
     */
    public static GooglePayUtil getInstance() {
        if (instance == null) {
            instance = new GooglePayUtil();
        }
        return instance;
    }

    public void initGooglePay(boolean isReadyToPayNeeded, final OnCompleteListener<Boolean> onCompleteListener, Context context, boolean isGooglePayAllow) {
        // getEnvironment picks the test environment for qa flavors and production for all others.
        walletOptions = new Wallet.WalletOptions.Builder().setEnvironment(getEnvironment()).build();

        paymentsClient = Wallet.getPaymentsClient(context, walletOptions);

        // This assumes getCurrency() is non-null here; only getCurrencyCode falls back when it is
        // null.
        Currency currency = CPCore.getInstance().getUtility().getCurrency();
        // An empty walletPaymentParamsId or a false isGooglePayAllow ends setup here, after
        // reporting availability as false. On this path onCompleteListener is never called, but
        // paymentsClient is already set.
        if (TextUtils.isEmpty(currency.walletPaymentParamsId) || !isGooglePayAllow) {
            AnalyticsWrapper.mMainInstance.trackGooglePayAvailability(currency.code, currency.walletPaymentParamsId, false);
            return;
        }
        // Past the guard, the availability reported is simply isReadyToPayNeeded. No readiness
        // answer is awaited before tracking.
        AnalyticsWrapper.mMainInstance.trackGooglePayAvailability(currency.code, currency.walletPaymentParamsId, isReadyToPayNeeded);

        // Only when isReadyToPayNeeded is true does the client ask whether the device can pay with
        // the card method from getIsReadyToPayRequest. When it is false, the listener is never
        // called.
        if (isReadyToPayNeeded) {
            // The org.json object is turned into a string and then parsed by the Wallet request
            // class.
            IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(getIsReadyToPayRequest().toString());
            Task<Boolean> task = paymentsClient.isReadyToPay(request);
            // The listener gets the raw Task, so the caller must check success and read the
            // Boolean result itself.
            task.addOnCompleteListener(completedTask -> {
                // A null listener is allowed and is checked only when the task completes.
                if (onCompleteListener != null) {
                    onCompleteListener.onComplete(completedTask);
                }
            });
        }
    }

    /**
     * Builds the full payment request for the currency and passes loadPaymentData to
     * AutoResolveHelper. That helper shows the sheet and delivers the outcome to the activity's
     * onActivityResult under the given request code. So success or cancellation arrives there, and
     * the true returned here says nothing about the payment.
     */
    public boolean startGooglePayFlow(int LOAD_PAYMENT_DATA_REQUEST_CODE, Activity activity, String currencyCode) {
        JSONObject paymentDataRequestJson = GooglePayUtil.getPaymentDataRequest(currencyCode);
        PaymentDataRequest request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString());
        // Apply FLOW (process) for Google Payments
        AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(request), activity, LOAD_PAYMENT_DATA_REQUEST_CODE);
        return true;
    }

    /**
     * Reads paymentMethodData.tokenizationData.token from the result JSON, Base64-encodes it and
     * forwards it with the original PaymentData. A missing key or any other exception is logged
     * and swallowed, so the callback is not reached.
     */
    public void handlePaymentSuccess(PaymentData paymentData, SendGooglePayDetailsToBackend callBack, Activity activity) {
        final String paymentInfo = paymentData.toJson();
        if (paymentInfo == null) {
            return;
        }

        try {
            // A missing paymentMethodData or tokenizationData object throws JSONException, which
            // ends in the catch below.
            JSONObject paymentMethodData = new JSONObject(paymentInfo).getJSONObject("paymentMethodData");
            final JSONObject tokenizationData = paymentMethodData.getJSONObject("tokenizationData");
            final String rawToken = tokenizationData.getString("token");
            if (rawToken != null) {
                Log.d("GooglePaymentToken", rawToken);
            }
            String token = GooglePayUtil.encodeToken(rawToken);
            sendPaymentDetailsToBackend(paymentData, token, callBack, activity);
        } catch (Exception e) {
            Log.e("Exception in handlePaymentSuccess method", "Error: " + e.toString());
        }
    }

    /**
     * Allowed card networks(financial instruments) the user can use with their Google account
     */
    public static JSONArray getAllowedCardNetworks() {
        // The networks go in the order AMEX, VISA, MASTERCARD, each named by
        // PaymentCardType.getName(). getCardPaymentMethod puts this list into both the readiness
        // request and the payment request.
        return new JSONArray()
                .put(PaymentCardType.AMEX.getName())
                .put(PaymentCardType.VISA.getName())
                .put(PaymentCardType.MASTERCARD.getName());
    }

    /**
     * Billing address data requested as part of the payment data response.
     * Format options: MIN, FULL (more address detail)
     */
    public static JSONObject getBillingAddressParameters() {
        JSONObject billingParameters = new JSONObject();
        try {
            // sendPaymentDetailsToBackend later reads the returned address from
            // paymentMethodData.info.billingAddress.
            billingParameters.put("format", "FULL");
        } catch (Exception e) {
        }
        return billingParameters;
    }

    /**
     * Allowed payment auth methods: PAN_ONLY and CRYPTOGRAM_3DS.
     */
    public static JSONArray getAllowedAuthMethods() {
        return new JSONArray()
                // required fields when requesting card info
                .put("PAN_ONLY")
                .put("CRYPTOGRAM_3DS");
    }

    /**
     * NO_WRAP leaves the result without line breaks. For example, "ab" becomes "YWI=". A null
     * token throws a NullPointerException.
     */
    public static String encodeToken(String token) {
        // getBytes() with no argument encodes with the platform default charset.
        byte[] bytesArray = token.getBytes();
        return new String(Base64.encode(bytesArray, Base64.NO_WRAP));
    }

    /**
     * Information about the card payment method being requested via Google Pay
     */
    public static JSONObject getCardPaymentMethod() {

        // Builds an object of the form {"type":"CARD","parameters":{...}}. The readiness check
        // uses it as is, and getTokenizedCardPaymentMethod adds tokenizationSpecification to a
        // fresh copy. billingAddressRequired true is what makes the response carry
        // info.billingAddress.
        JSONObject cardPaymentMethod = new JSONObject();
        try {

            JSONObject parameters = new JSONObject()
                    .put("allowedCardNetworks", getAllowedCardNetworks())
                    .put("allowedAuthMethods", getAllowedAuthMethods())
                    .put("billingAddressRequired", true)
                    .put("billingAddressParameters", getBillingAddressParameters());

            cardPaymentMethod.put("type", "CARD");
            cardPaymentMethod.put("parameters", parameters);

        } catch (Exception e) {
        }
        return cardPaymentMethod;
    }

    /**
     * Each call returns a new object, so callers can add keys without affecting other requests. It
     * carries API version 2.0.
     */
    public static JSONObject getBaseRequest() {
        try {
            JSONObject baseRequest = new JSONObject();
            baseRequest.put("apiVersion", 2);
            baseRequest.put("apiVersionMinor", 0);
            return baseRequest;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Configures required parameters to request a Tokenization
     */
    public static JSONObject getTokenizedCardPaymentMethod(String currencyCode) {
        // Starts from a new card method and adds tokenizationSpecification. If adding fails, the
        // card method is returned without it.
        JSONObject tokenizationSpec = getCardPaymentMethod();
        try {
            tokenizationSpec.put("tokenizationSpecification", getTokenizationSpecification(currencyCode));
        } catch (Exception e) {
        }

        return tokenizationSpec;
    }

    public static int getEnvironment() {
        // Any flavor containing "qa", such as "qaDebug", selects ENVIRONMENT_TEST. getMerchantInfo
        // uses the same test to leave out merchantId.
        return CPCore.getInstance().getUtility().getAppFlavor().contains("qa") ? WalletConstants.ENVIRONMENT_TEST :
                WalletConstants.ENVIRONMENT_PRODUCTION;
    }

    /**
     * Configuration for payment sheet
     */
    public static JSONObject getPaymentDataRequest(String currencyCode) {
        // The payment sheet request holds the base version, one tokenized card method, transaction
        // info and merchant info. It asks for an email and no shipping address. emailRequired true
        // is why sendPaymentDetailsToBackend can read a top-level "email".
        JSONObject request = getBaseRequest();

        try {
            request.put("allowedPaymentMethods", new JSONArray().put(getTokenizedCardPaymentMethod(currencyCode)));

            request.put("transactionInfo", getTransactionInfo(currencyCode));
            request.put("merchantInfo", getMerchantInfo());

            request.put("shippingAddressRequired", false);
            request.put("emailRequired", true);
        } catch (Exception e) {
        }
        return request;
    }

    /**
     * Check if the device supports Google Pay Payments
     */
    public static JSONObject getIsReadyToPayRequest() {
        JSONObject isReadyToPay = getBaseRequest();
        try {
            // The readiness check lists the card method without a tokenizationSpecification, since
            // no token is produced at this stage.
            isReadyToPay.put("allowedPaymentMethods", new JSONArray().put(getCardPaymentMethod()));
        } catch (Exception e) {
        }

        return isReadyToPay;
    }

    public static JSONObject getTransactionInfo(String currencyCode) {

        String currCode = getCurrencyCode(currencyCode);

        JSONObject transactionInfo = new JSONObject();
        try {
            // The Wallet API takes prices as strings, so the amount is sent as the string "10",
            // with status FINAL.
            transactionInfo.put("totalPrice", String.valueOf(10));
            transactionInfo.put("totalPriceStatus", "FINAL");
            transactionInfo.put("currencyCode", currCode);
        } catch (Exception e) {
        }
        return transactionInfo;
    }

    /**
     * Only a null argument triggers a fallback: first to the configured currency's code, then to
     * the US locale's currency. An empty string is returned unchanged. For example, null with no
     * configured currency gives "USD".
     */
    public static String getCurrencyCode(String currencyCode) {
        String resolvedCode = currencyCode;
        if (resolvedCode == null) {
            final Currency currency = CPCore.getInstance().getUtility().getCurrency();
            if (currency == null || currency.code == null) {
                java.util.Currency cr = java.util.Currency.getInstance(Locale.US);
                resolvedCode = cr.getCurrencyCode();
            } else {
                resolvedCode = currency.code;
            }
        }
        return resolvedCode;
    }


    /**
     * Asks for gateway tokenization. The merchant id comes from getGatewayMerchantId for the same
     * currency code.
     */
    public static JSONObject getTokenizationSpecification(String currencyCode) {
        JSONObject tokenizationSpec = new JSONObject();
        try {
            tokenizationSpec.put("type", "PAYMENT_GATEWAY");
            tokenizationSpec.put("parameters", new JSONObject()
                    .put("gateway", "cybersource")
                    .put("gatewayMerchantId", getGatewayMerchantId(currencyCode)));
        } catch (Exception e) {
        }
        return tokenizationSpec;
    }

    public static String getGatewayMerchantId(String currencyCode) {
        Currency currency = CPCore.getInstance().getUtility().getCurrency();
        // A non-empty cmid on the configured currency wins, whatever currencyCode was passed in.
        if (!TextUtils.isEmpty(currency.cmid)) {
            return currency.cmid;
        }

        String currCode = getCurrencyCode(currencyCode);
        char[] walletGateway = "your_gateway_merchant_id_".toCharArray();

        // The resolved code is matched case-insensitively against Locale.US's currency (USD), then
        // Locale.CANADA's (CAD), then the central European list. Anything else gets the prefix
        // plus the lowercased code; for example, "GBP" gives "your_gateway_merchant_id_gbp".
        if (currCode.equalsIgnoreCase(java.util.Currency.getInstance(Locale.US).getCurrencyCode())) {
            return "YOUR_GATEWAY_MERCHANT_ID_US";
        } else if (currCode.equalsIgnoreCase(java.util.Currency.getInstance(Locale.CANADA).getCurrencyCode())) {
            return "YOUR_GATEWAY_MERCHANT_ID_CA";
        } else if (isCentralEuropeanCurrency(currCode)) {
            return "YOUR_GATEWAY_MERCHANT_ID_EU";
        } else {
            return new String(walletGateway) + currCode.toLowerCase();
        }
    }

    public static boolean isCentralEuropeanCurrency(String currencyCode) {
        // Null returns false. Matching ignores case, so "pln" counts.
        return currencyCode != null &&
                (currencyCode.equalsIgnoreCase("PLN") ||
                        currencyCode.equalsIgnoreCase("CZK") ||
                        currencyCode.equalsIgnoreCase("HUF") ||
                        currencyCode.equalsIgnoreCase("HRK") ||
                        currencyCode.equalsIgnoreCase("RSD") ||
                        currencyCode.equalsIgnoreCase("ROM") ||
                        currencyCode.equalsIgnoreCase("RON"));
    }

    public static JSONObject getMerchantInfo() {
        JSONObject merchantInfo = new JSONObject();
        try {
            merchantInfo.put("merchantName", "ExampleMerchant");
            // merchantId is added only outside qa flavors, matching the test or production
            // environment chosen in getEnvironment.
            if (!CPCore.getInstance().getUtility().getAppFlavor().contains("qa")) {
                merchantInfo.put("merchantId", "YOUR_GOOGLE_PAY_MERCHANT_ID");
            }
        } catch (Exception e) {
        }
        return merchantInfo;
    }

    /**
     * Reads info.cardNetwork, then info.billingAddress, then the top-level email, in that order. A
     * JSONException keeps whatever was already read: if only email is missing, the network and
     * address survive and emailStr is "". A missing network ends silently, and an unknown network
     * shows a toast and ends. Otherwise the callback gets showProgressIndicator and then
     * initiateRequestForSubmitPayDetails.
     */
    public final void sendPaymentDetailsToBackend(PaymentData paymentData, String token, GooglePayUtil.SendGooglePayDetailsToBackend callback, Activity activity) {

        JSONObject billingAddressJsonObj = null;
        String cardNetworkStr = null;
        String emailStr = "";
        try {
            JSONObject jsonObj = new JSONObject(paymentData.toJson());
            JSONObject paymentMethodData = jsonObj.getJSONObject("paymentMethodData");
            cardNetworkStr = paymentMethodData.getJSONObject("info").getString("cardNetwork");
            billingAddressJsonObj = paymentMethodData.getJSONObject("info").getJSONObject("billingAddress");

            emailStr = jsonObj.getString("email");
        } catch (JSONException e) {
            e.printStackTrace();
            emailStr = "";
        }

        // Null only when the JSON read failed before cardNetwork was assigned.
        if (cardNetworkStr == null) {
            Log.d("GooglePayUtil", "Unknown Card Network.");
            return;
        }
        String cardTypeForApi;
        String cardTypeForProvisioning;
        // The networks are tried in the order VISA, MASTERCARD, AMEX, DISCOVER, and the first
        // isMyType match wins. getType() goes to the API argument and getName() to the
        // provisioning argument.
        if (PaymentCardType.VISA.isMyType(cardNetworkStr)) {
            cardTypeForApi = PaymentCardType.VISA.getType();
            cardTypeForProvisioning = PaymentCardType.VISA.getName();
        } else if (PaymentCardType.MASTERCARD.isMyType(cardNetworkStr)) {
            cardTypeForApi = PaymentCardType.MASTERCARD.getType();
            cardTypeForProvisioning = PaymentCardType.MASTERCARD.getName();
        } else if (PaymentCardType.AMEX.isMyType(cardNetworkStr)) {
            cardTypeForApi = PaymentCardType.AMEX.getType();
            cardTypeForProvisioning = PaymentCardType.AMEX.getName();
        } else if (PaymentCardType.DISCOVER.isMyType(cardNetworkStr)) {
            cardTypeForApi = PaymentCardType.DISCOVER.getType();
            cardTypeForProvisioning = PaymentCardType.DISCOVER.getName();
        } else {
            Log.e("GooglePayUtil", "Unknown CardType");
            String msg = "Unknown CardType:" + cardNetworkStr;
            ToastUtil.showMessage(activity, msg);
            return;
        }

        // The progress indicator is shown before the billing address is built. A null callback
        // skips both callback steps, but BillingAddress is still built.
        if (callback != null) {
            callback.showProgressIndicator();
        }
        // billingAddressJsonObj is null here if reading the address failed.
        BillingAddress billingAddress = new BillingAddress(billingAddressJsonObj, emailStr);
        String countryIso = billingAddress.countryCode;
        // A missing country code is passed on as the literal "Unknown" in the countryCodeISO3Alpha
        // argument.
        if (countryIso == null) {
            countryIso = "Unknown";
        }

        if (callback != null) {
            callback.initiateRequestForSubmitPayDetails(cardTypeForApi, cardTypeForProvisioning, token, billingAddress, countryIso);
        }
    }

    /**
     * Track Authorize Fail for GooglePay
     */
    public void trackFailedGPayAuthorize(long startTime, boolean isInSession, String stationId, String sessionId, String errorCode,
                                         double amount, String currencySymbol, int decimalPrecision) {
        // The duration is the current time minus startTime; for example, a start of 1000 and a now
        // of 3500 gives 2500. The authorize event is sent first, then payment info with errorCode
        // as its status.
        AnalyticsWrapper.mMainInstance.trackAuthorizeGooglePay("Google Pay Authorize Failed", stationId, sessionId, errorCode, System.currentTimeMillis() - startTime);
        AnalyticsWrapper.mMainInstance.trackPaymentInfo(PaymentSource.GOOGLE_PAY, isInSession, errorCode, amount, currencySymbol, decimalPrecision);
    }

    /**
     * Track success Authorize for GooglePay
     */
    public void trackSuccessfulGPayAuthorize(long startTime, boolean isInSession, String stationId, String sessionId,
                                             double amount, String currencySymbol, int decimalPrecision) {
        // Success logs in the opposite order from failure: payment info first, then the authorize
        // event, both with the SUCCESS status string.
        AnalyticsWrapper.mMainInstance.trackPaymentInfo(PaymentSource.GOOGLE_PAY, isInSession, AnalyticsWrapper.EventStatus.SUCCESS.toString(), amount, currencySymbol, decimalPrecision);
        AnalyticsWrapper.mMainInstance.trackAuthorizeGooglePay("Google Pay Authorized", stationId, sessionId, AnalyticsWrapper.EventStatus.SUCCESS.toString(), System.currentTimeMillis() - startTime);
    }

    /**
     * Implemented by the caller of handlePaymentSuccess. showProgressIndicator always comes before
     * initiateRequestForSubmitPayDetails, and neither is called when the card network is missing
     * or not recognized.
     */
    public interface SendGooglePayDetailsToBackend {
        void initiateRequestForSubmitPayDetails(String cardTypeForApi, String cardTypeForProvisioning, String stripeToken, BillingAddress billingAddress, String countryCodeISO3Alpha);

        void showProgressIndicator();
    }
}
