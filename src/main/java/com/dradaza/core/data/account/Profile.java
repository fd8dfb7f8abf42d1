/*
 * Plain data holder that groups a user's balance, payment configuration, address, payment details,
 * tax info and user record. The @Parcel annotations let the matching wrappers copy these public
 * fields directly into and out of a Parcel.
 */
package com.dradaza.core.data.account;

import org.parceler.Parcel;

@Parcel
public class Profile {

    public AccountBalance accountBalance;
    public UserConfig.BusinessPaymentConfig businessPaymentConfig;
    public Address address;
    public PaymentDetails paymentDetails;
    public DriverTaxInfo driverTaxInfo;
    public User user;

    @Parcel
    public static class PaymentDetails {
        public String ccLastFour;
        public String paymentMethod;
    }

    @Parcel
    public static class DriverTaxInfo {
        public long subscriber_id;
        public String country;
        public String countryCode;
        public String tax_expense_deduction_type;
        public int tax_expense_deduction_type_id;
        public String name;
        public int tax_regime_id;
        public int id;
        public String tax_regime;
        public String postal_code;
        public String tax_id;
    }
}
