/*
 * Single-method callback that hands a network Result to its implementer.
 */
package com.cp.data;

import com.cp.network.Result;

public interface OnSaveUserAgreementCompletedListener {
    public void onSaveUserAgreementCompleted(Result result);
}
