package com.cp.ui.listener;

/**
 * Single callback with no arguments that implementers run when a dismissal happens.
 */
public interface OnDialogDismissListener {

    void onDismiss();
}
