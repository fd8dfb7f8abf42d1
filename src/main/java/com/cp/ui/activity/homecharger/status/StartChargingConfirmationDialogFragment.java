/*
 * Asks the user to confirm charging now, with text the caller can replace. newInstance stores the
 * message, title and button label as arguments. onCreateDialog resolves them with fallbacks, and
 * the positive button posts an OkClickEvent on the EventBus, while Cancel only dismisses.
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

public class StartChargingConfirmationDialogFragment extends DialogFragment {

  public static StartChargingConfirmationDialogFragment newInstance(String message, String title, String positiveButton) {
    StartChargingConfirmationDialogFragment fragment = new StartChargingConfirmationDialogFragment();
    Bundle arguments = new Bundle();
    arguments.putString(EXTRAS_MESSAGE, message);
    arguments.putString(EXTRAS_TITLE, title);
    arguments.putString(EXTRAS_POSITIVE_BUTTON, positiveButton);
    fragment.setArguments(arguments);
    return fragment;
  }

  public static String EXTRAS_MESSAGE = "EXTRAS_MESSAGE";
  public static String EXTRAS_TITLE = "EXTRAS_TITLE";
  public static String EXTRAS_POSITIVE_BUTTON = "EXTRAS_POSITIVE_BUTTON";

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // These resource strings apply only when the fragment has no arguments.
    String title = getString(R.string.sure_you_want_to_charge_now);
    String message = getString(R.string.override_schedule_message);
    String positiveButton = getString(R.string.confirm);

    // Bundle.getString returns the fallback when a key is missing or holds null. So
    // newInstance(null, null, null) gives no title, the sure-you-want-to-charge message and the
    // platform OK label.
    if (getArguments() != null) {
      title = getArguments().getString(EXTRAS_TITLE, "");
      message = getArguments().getString(EXTRAS_MESSAGE, getString(R.string.sure_you_want_to_charge_now));
      positiveButton = getArguments().getString(EXTRAS_POSITIVE_BUTTON, getString(android.R.string.ok));
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    // An empty title, which is the default with arguments, leaves the dialog without a title bar
    // instead of an empty one.
    if (!title.isEmpty()) {
      builder.setTitle(title);
    }

    builder.setMessage(message)
        .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            EventBus.post(new OkClickEvent());
          }
        })
        .setNegativeButton(R.string.cancel, null);
    return builder.create();
  }

  /**
   * Marker event with no fields, so subscribers tell it apart by its type alone.
   */
  public static class OkClickEvent {
  }
}
