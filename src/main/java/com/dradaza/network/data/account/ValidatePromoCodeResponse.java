/*
 * Holds the result of checking a promo code: the code, whether payment is required, a message, and
 * an optional Program carrying a name, a flag and a link.
 */
package com.dradaza.network.data.account;

import org.parceler.Parcel;

@Parcel
public class ValidatePromoCodeResponse {
    public String code;
    public boolean paymentRequired;
    public Program program;
    public String message;

    @Parcel
    public static class Program {
        public String name;
        /**
         * Boxed so that it can be null; its parcel wrapper keeps null apart from false.
         */
        public Boolean autoCreateAccount;
        public String webViewLink;
    }
}
