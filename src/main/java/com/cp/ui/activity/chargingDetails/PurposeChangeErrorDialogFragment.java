/*
 * Shows an OK-only alert for a failed purpose change. It displays the message given to
 * newInstance, or a default string resource when no message was given.
 */
package com.cp.ui.activity.chargingDetails;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.coulombtech.R;

public class PurposeChangeErrorDialogFragment extends DialogFragment {

    /**
     * Null when created through the no-argument newInstance. Both null and empty fall back to the
     * default text.
     */
    public String errorMessage;

    public static PurposeChangeErrorDialogFragment newInstance() {
        PurposeChangeErrorDialogFragment fragment = new PurposeChangeErrorDialogFragment();
        return fragment;
    }

    public static PurposeChangeErrorDialogFragment newInstance(String errorMessage) {
        PurposeChangeErrorDialogFragment fragment = new PurposeChangeErrorDialogFragment();
        fragment.setErrorMessage(errorMessage);
        return fragment;
    }

    private void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // With a null listener, the OK button only dismisses the dialog.
        builder.setPositiveButton(R.string.cp_global_message_ok, null);

        if (this.errorMessage != null && !this.errorMessage.isEmpty()) {
            builder.setMessage(this.errorMessage);
        }
        else {
            builder.setMessage(R.string.purpose_change_error_dialog_message);
        }

        return builder.create();
    }
}
