/*
 * A dialog that shows a caller-supplied message with Add and Cancel buttons. The message travels
 * in the fragment arguments under ARG_MESSAGE, so instances must come from newInstance for
 * onCreateDialog to find it. Pressing Add posts an AddPaymentClickEvent on the EventBus instead of
 * calling back directly, so any subscriber can react to it. Cancel only closes the dialog.
 */
package com.cp.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dradaza.core.framework.events.EventBus;
import com.coulombtech.R;

public class AddPaymentDialogFragment extends DialogFragment
{

    public static class AddPaymentClickEvent
    {
        // posted when the user clicks the dialog's 'Add' button
    }

    public static AddPaymentDialogFragment newInstance(String message)
    {
        AddPaymentDialogFragment fragment = new AddPaymentDialogFragment();
        Bundle args = new Bundle();
        // Storing the message in arguments lets it survive the fragment being recreated.
        args.putString("ARG_MESSAGE", message);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        String msg = getArguments().getString("ARG_MESSAGE");
        // Builder.show() both creates and displays the AlertDialog before returning it.
        return new AlertDialog.Builder(getActivity())
                                  .setMessage(msg)
                                  .setPositiveButton(R.string.add, new DialogInterface.OnClickListener()
                                  {
                                      public void onClick(DialogInterface dialog, int id)
                                      {
                                          EventBus.post(new AddPaymentClickEvent());
                                      }
                                  })
                                  .setNegativeButton(android.R.string.cancel, null)
                                  .show();
    }
}
