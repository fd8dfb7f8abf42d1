/*
 * Asks the user to confirm resetting the charging schedule and, only when OK is tapped, posts an
 * OkClickEvent on the app event bus; Cancel just closes the dialog. The dialog holds no reference
 * to its caller, so whichever screen subscribes to the event performs the reset.
 */
package com.cp.ui.activity.homecharger.schedule;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dradaza.core.framework.events.EventBus;
import com.coulombtech.R;

public class ResetScheduleConfirmationDialogFragment extends DialogFragment
{
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(R.string.do_you_want_to_reset_the_schedule)

                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        EventBus.post(new OkClickEvent());
                    }
                })

                .setNegativeButton(android.R.string.cancel, null);

        return builder.create();
    }

    /**
     * Carries no data; its arrival alone means the reset was confirmed.
     */
    public static class OkClickEvent
    {
    }
}
