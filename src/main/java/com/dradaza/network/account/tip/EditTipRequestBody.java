/*
 * Carries only the new tip text that EditTipRequest sends.
 */
package com.dradaza.network.account.tip;

public class EditTipRequestBody {
    public final String text;

    public EditTipRequestBody(final String text) {
        this.text = text;
    }
}
