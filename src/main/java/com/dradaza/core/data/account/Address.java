/*
 * Postal address with nullable state and country ids, marked for Parcel transfer; its no-arg
 * constructor is the one its Parcel wrapper calls.
 */
package com.dradaza.core.data.account;

import org.parceler.Parcel;

@Parcel
public class Address {
    public String   address1;
    public String   address2;
    public String   city;
    public String   zipCode;
    public Long     stateId;
    public Long     countryId;

    public Address() {}

    public Address(String zipCode) {
        this.zipCode = zipCode;
    }

    public Address(String zipCode, Long countryId) {
        this.zipCode = zipCode;
        this.countryId = countryId;
    }

    /**
     * Takes countryId before stateId in its parameter list. The primitive longs are boxed on
     * assignment, so this constructor never leaves either id null.
     */
    public Address(String address1, String address2, String city, String zipCode, long countryId, long stateId) {
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.zipCode = zipCode;
        this.stateId = stateId;
        this.countryId = countryId;
    }
}
