/*
 * Collects the user fields that ValidateUserDataRequest sends, folding the address text and
 * address id into one Address object.
 */
package com.dradaza.network.account.validateUserData;

import com.dradaza.core.data.account.Address;

public class ValidateUserDataRequestParams {
    public final String     username;
    public final String     password;
    public final String     email;
    public final String     givenName;
    public final String     familyName;
    public final Address    address;

    public ValidateUserDataRequestParams(String email, String username, String password, String givenName,
            String familyName, String address, Long addressId) {
        this.username = username;
        this.password = password;
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
        // The address is null only when both inputs are null; for example, address "Main St" with
        // a null addressId still builds an Address with a null id.
        this.address = address == null && addressId == null ? null :
                new Address(address, addressId);
    }
}
