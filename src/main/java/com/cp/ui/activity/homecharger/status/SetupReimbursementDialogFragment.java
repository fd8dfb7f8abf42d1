/*
 * Prompts the user to set up reimbursement and reports how they answered. newInstance stores a
 * device id and two flags in the fragment arguments. onCreateDialog builds the title and custom
 * view from Session.isBankDetailsError(). Set Up reads the arguments back to start
 * ReimbursementActivity for a result on the hosting activity. Every way out reports to analytics:
 * true for Set Up, false for Cancel or for cancelling the dialog.
 */
package com.cp.ui.activity.homecharger.status;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.ui.activity.homecharger.settings.ReimbursementActivity;
import com.cp.ui.activity.homecharger.settings.SettingsActivity;

public class SetupReimbursementDialogFragment extends DialogFragment {


  /**
   * Values go in the arguments Bundle rather than fields because the framework restores arguments
   * when it recreates the fragment.
   */
  public static SetupReimbursementDialogFragment newInstance(String deviceId, boolean showBankInfo, boolean setUpUtilityPrice) {
    SetupReimbursementDialogFragment f = new SetupReimbursementDialogFragment();

    Bundle stageDataBundle = new Bundle();
    stageDataBundle.putString("device_id", deviceId);
    stageDataBundle.putBoolean("show_bank_info", showBankInfo);
    stageDataBundle.putBoolean("set_up_utility_price", setUpUtilityPrice);
    f.setArguments(stageDataBundle);
    return f;
  }

  private void launchReimbursementActivity() {
    // This expects a fragment built by newInstance, and the keys read here must match the ones
    // written there.
    Bundle stageDataBundle = getArguments();
    String deviceId = stageDataBundle.getString("device_id");
    boolean showBankInfo = stageDataBundle.getBoolean("show_bank_info");
    boolean setUpUtilityPrice = stageDataBundle.getBoolean("set_up_utility_price");
    Intent intent = ReimbursementActivity.createIntent(getActivity(), deviceId, showBankInfo, setUpUtilityPrice);

    // The activity starts this, not the fragment, so the result reaches the activity's
    // onActivityResult under REQUEST_CODE_REIMBURSEMENT_ACTIVITY.
    getActivity().startActivityForResult(intent, SettingsActivity.REQUEST_CODE_REIMBURSEMENT_ACTIVITY);
  }


  private View createMainView() {
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    // Inflated with no parent because the AlertDialog supplies the container when the view is set.
    ConstraintLayout view = (ConstraintLayout) inflater.inflate(R.layout.set_up_bank_details_dialog_fragment, null);

    // On a bank-details error the message becomes the set-up-again text; onCreateDialog checks the
    // same flag to pick the title.
    if(Session.isBankDetailsError()){
      TextView titleView = view.findViewById(R.id.TextView_set_up_bank_details_message);
      titleView.setText(R.string.set_up_bank_details_again_message);
    }

    return view;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    // Runs when the dialog is cancelled with back or an outside touch. Button taps dismiss rather
    // than cancel, so the Cancel button is not counted twice.
    AnalyticsWrapper.mMainInstance.trackReimbursementPopupTapped(false);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    return new AlertDialog.Builder(getActivity())
        .setView(createMainView())
        .setTitle(Session.isBankDetailsError() ? R.string.could_not_reimburse : R.string.reimbursement)
        .setPositiveButton(R.string.set_up, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The activity is started before the analytics call, so starting it does not wait on
            // tracking.
            launchReimbursementActivity();
            AnalyticsWrapper.mMainInstance.trackReimbursementPopupTapped(true);
          }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            AnalyticsWrapper.mMainInstance.trackReimbursementPopupTapped(false);
          }
        })
        .create();
  }
}
