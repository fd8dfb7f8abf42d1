/*
 * Dialog button listener that finishes the promo activity held by the given callback, returning
 * that callback's intent as extra result data.
 */
package com.cp.ui.activity.payment;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener
{
    private final PromoResultCallback callback;

    public FinishOnClickListener(PromoResultCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        callback.activity.finishWithResult(callback.intent);
    }
}
