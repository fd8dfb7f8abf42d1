/*
 * Holds the body fields for a card authorization. The request sends these public fields as its
 * body, and AuthorizeCreditCardRequest reads the card fields to build its signature. The
 * constructor copies the card and payment values directly, but it creates a billing address and
 * keeps a phone only under the conditions below.
 */
package com.dradaza.network.payment;

import com.dradaza.core.data.account.BillingAddress;
import com.dradaza.core.data.account.DeviceData;
import com.dradaza.core.data.payment.PaymentType;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.data.account.Phone;

public class AuthorizeCreditCardRequestParams {

    public String fullName;
    public String email;
    public String cardNumber;
    public int expirationMonth;
    public int expirationYear;

    public String cvv;

    public BillingAddress address;

    public String currency;
    public PaymentType paymentType;
    public DeviceData deviceData;
    public Phone phone;
    public String serverTransactionId;

    public AuthorizeCreditCardRequestParams(String fullName, String email, String cardNumber, int expirationMonth,
                                            int expirationYear, String cvv, String mailingName, String addressLine1, long postcode, String currency,
                                            PaymentType paymentType, DeviceData deviceData, Phone phone, String transactionId,
                                            String country, String city, String state, String unitNumber) {
        this.fullName = fullName;
        this.email = email;
        this.cardNumber = cardNumber;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.cvv = cvv;

        // An address is created if any tested part is non-null or postcode is non-zero. fullName
        // is tested but not passed on, and city is passed on but not tested, so fullName "A" with
        // every address argument null still yields an address of nulls.
        if(addressLine1 != null || mailingName != null || postcode != 0 ||
                state != null || country != null || unitNumber != null || fullName != null){
            this.address = new BillingAddress(country, city, state, mailingName, addressLine1, postcode, unitNumber);
        }

        this.currency = currency;
        this.paymentType = paymentType;
        this.deviceData = deviceData;

        // The phone is kept only when no session token is active; with a session it stays null
        // even if one is given.
        if (CPNetwork.instance.sessionDetails().getActiveSessionToken() == null && phone != null) {
            this.phone = phone;
        }

        this.serverTransactionId = transactionId;
    }
}
