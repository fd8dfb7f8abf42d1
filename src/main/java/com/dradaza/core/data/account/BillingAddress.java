/*
 * Billing address holder with string state and country codes plus a numeric country id, built
 * empty, from parts, or from a JSON object; marked for Parcel transfer.
 */
package com.dradaza.core.data.account;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class BillingAddress {

    public String address1;
    public String address2;
    public String city;
    public String zipCode;
    public String countryCode;
    public String stateCode;
    public long countryId;
    public String emailAddress;
    public String name;

    public BillingAddress() {

    }

    public BillingAddress(String zipCode, String countryCode, long countryId) {
        this.zipCode = zipCode;
        this.countryCode = countryCode;
        this.countryId = countryId;
    }

    public BillingAddress(String address1, String address2, String city, String zipCode, String countryCode, long countryId, String stateCode) {
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.zipCode = zipCode;
        this.countryCode = countryCode;
        this.countryId = countryId;
        this.stateCode = stateCode;
    }

    /**
     * Maps the JSON keys name, address1, address2, locality, postalCode, countryCode and
     * administrativeArea onto fields and takes the email from the argument; countryId stays 0.
     * getString throws at the first absent key, so fields assigned before that point keep their
     * values. Example: without address2 in the JSON, name, emailAddress and address1 are set and
     * the rest stay null.
     */
    public BillingAddress(JSONObject address, String email) {
        try {
            name = address.getString("name");
            emailAddress = email;
            address1 = address.getString("address1");
            address2 = address.getString("address2");
            city = address.getString("locality");
            zipCode = address.getString("postalCode");
            countryCode = address.getString("countryCode");
            stateCode = address.getString("administrativeArea");
        } catch (Exception e) {
            // Missing keys leave the remaining fields unset.
        }
    }
}
