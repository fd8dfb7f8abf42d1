/*
 * Holds the user fields for one kind of update; each constructor fills only its own group and
 * leaves the other fields null.
 */
package com.dradaza.network.account.updateUser;

public class UpdateUserRequestParams {
    public Long evatarId;
    public String paymentUuid;
    public String promoCode;
    public String email;
    public String username;
    public String givenName;
    public String familyName;

    public UpdateUserRequestParams(String email, String username, String givenName, String familyName) {
        this.email = email;
        this.username = username;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    /**
     * The primitive long is boxed into evatarId, so this field is never null when this constructor
     * is used.
     */
    public UpdateUserRequestParams(long evatarId) {
        this.evatarId = evatarId;
    }

    public UpdateUserRequestParams(String paymentUuid, String promoCode) {
        this.paymentUuid = paymentUuid;
        this.promoCode = promoCode;
    }
}
