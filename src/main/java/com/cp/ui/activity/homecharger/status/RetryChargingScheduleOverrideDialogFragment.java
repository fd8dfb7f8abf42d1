/*
 * Shows an alert built from the unable-to-override title and message strings. Retry posts a
 * RetryClickEvent on the EventBus so whichever subscriber listens can react, and Done only
 * dismisses the dialog.
 */
package com.cp.ui.activity.homecharger.status;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dradaza.core.framework.events.EventBus;
import com.coulombtech.R;

public class RetryChargingScheduleOverrideDialogFragment extends DialogFragment {

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new AlertDialog.Builder(getActivity())
        .setTitle(R.string.error_unable_to_override_title)
        .setMessage(R.string.error_unable_to_override_message)
        .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The dialog only announces the tap and does no retry work itself.
            EventBus.post(new RetryClickEvent());
          }
        })
        .setNegativeButton(R.string.done, null)
        .create();
  }

  /**
   * Marker event with no fields, so subscribers tell it apart by its type alone.
   */
  public static class RetryClickEvent {
  }
}
