package com.dradaza.network.account.myprofile;

/**
 * Body of the update address call: the user's names and email with the contact address. Fields
 * left null are not sent.
 */
public class UpdateAddressRequestParams {
    public String email;
    public String givenName;
    public String fullName;
    public Long countryId;
    /**
     * When true, the contact address is also kept as the shipping address.
     */
    public Boolean shippingAddressSameAsContactAddress;
    public ContactAddress contactAddress;
}
