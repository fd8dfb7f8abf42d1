package com.cp.ui.listener;

import com.dradaza.network.base.CPResult;
import com.dradaza.network.data.account.ExtendedConnection;

/**
 * Callback that receives a connection lookup's result status together with the extended connection
 * it returned.
 */
public interface OnGetConnectionCompletedListener {
    void OnGetConnectionCompleted(CPResult result, ExtendedConnection connection);
}
