/*
 * Carries the new nickname for a home charger as the request body.
 */
package com.dradaza.network.account.homecharger.rename;

public class RenameHomeChargerRequestPayload {

    public String nickname;

    public RenameHomeChargerRequestPayload(String nickname) {
        this.nickname = nickname;
    }
}
