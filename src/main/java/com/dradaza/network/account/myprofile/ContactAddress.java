package com.dradaza.network.account.myprofile;

/**
 * The contact address sent inside {@link UpdateAddressRequestParams}.
 */
public class ContactAddress {
    public String address1;
    public String address2;
    public String city;
    public Long stateId;
    public Long countryId;
    public String zipCode;
}
