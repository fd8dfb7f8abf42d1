/*
 * Runs after the two-second delay that AccountCreateCallback posts on a successful sign-up. It
 * clears the stored user-agreement decisions, then opens ChargingPlacesActivity under
 * REQUEST_CODE_CHARGE_WHERE, passing the sign-up details read from the callback's fields.
 */
package com.cp.ui.activity.login;

import com.cp.session.Session;

public class AccountCreatedRedirect implements Runnable {

    // outer object
    public final AccountCreateCallback callback;

    public AccountCreatedRedirect(final AccountCreateCallback callback) {
        super();
        this.callback = callback;
    }


    @Override
    public void run() {
        Session.clearUserAgreementAcceptanceDecisions();
        ChargingPlacesActivity.startActivityForResult(callback.activity, PhoneNumberCodeValidateActivity.REQUEST_CODE_CHARGE_WHERE, callback.email, callback.username, callback.password,
                callback.givenName, callback.familyName, callback.postalCode, callback.countryId, callback.currencyCode, false, true);
    }
}
