/*
 * Dialog for a debug home-charger MAC address setting. It opens with the stored value and writes
 * the field's text back to SharedPrefs when OK is pressed; Cancel leaves the stored value
 * unchanged.
 */
package com.cp.ui.activity.help;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.coulombtech.R;
import com.cp.session.prefs.SharedPrefs;
import com.cp.ui.dialog.FullWidthDialogFragment;

public class HomeChargerDebugSettingDialogFragment extends FullWidthDialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated without a parent and handed to the AlertDialog builder, which
        // provides the container.
        final View customView = inflateDialogView(this);
        final EditText macAddressField = (EditText) customView.findViewById(R.id.EditText_MacAddress);
        macAddressField.setText(SharedPrefs.getDebugHomeChargerMacAddress());
        return new AlertDialog.Builder(getActivity())
                .setView(customView)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The field is captured from onCreateDialog, so the text read is what is
                        // shown when OK is pressed.
                        confirmMacAddress(macAddressField);
                    }
                })
                .create();
    }

    public static void confirmMacAddress(EditText macAddressField) {
        saveMacAddress(macAddressField);
    }

    public static void saveMacAddress(EditText macAddressField) {
        // Stores the text exactly as typed, including an empty string.
        SharedPrefs.putDebugHomeChargerMacAddress(macAddressField.getText().toString());
    }

    static public View inflateDialogView(DialogFragment dialogFragment) {
        // A null root means the layout is inflated detached, and its root layout params are not
        // resolved against any parent.
        return LayoutInflater.from(dialogFragment.getActivity()).inflate(R.layout.home_charger_debug_setting_dialog_fragment, null);
    }
}
