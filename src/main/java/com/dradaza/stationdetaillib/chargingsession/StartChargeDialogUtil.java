/*
 * Tracks the dialogs of a start-charge flow in a lazily created singleton so any step can dismiss
 * what an earlier step showed. Most show methods first dismiss the slot they reuse, then build a
 * new dialog: when StationDetailLib has a CarDialogsSource they use framework AlertDialogs or
 * fragments supplied by that source, otherwise appcompat dialogs or library fragments. cancel()
 * clears all five slots, and the contacting-station dialog's Cancel button calls it after the
 * caller's listener. The dismiss methods set each slot back to null so a later show builds afresh.
 */
package com.dradaza.stationdetaillib.chargingsession;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dradaza.baseandroidcomponents.ui.dialog.OkDialogFragment;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.log.Log;
import com.cp.util.CrashLog;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.dradaza.stationdetaillib.ui.fragments.ChooseConnectorDialogFragment;

public class StartChargeDialogUtil {

    public boolean debug = false;
    /**
     * Created by getInstance() on first call, with no locking.
     */
    public static StartChargeDialogUtil instance;

    /**
     * Each slot holds the dialog currently shown for one step, or null; the dismiss methods below
     * null a slot after dismissing it.
     */
    public Dialog contactingStationDialog = null;
    public Dialog plugInToStartChargeAlert = null;
    public Dialog followupAlert = null;
    public DialogFragment followupDialog = null;
    public DialogFragment connectorDialog = null;

    public static StartChargeDialogUtil getInstance() {
        if (instance == null) {
            instance = new StartChargeDialogUtil();
        }
        return instance;
    }

    public final void dismissConnectorDialog() {
        if (connectorDialog != null) {
            // dismissAllowingStateLoss does not throw when the activity has already saved its
            // state, unlike dismiss().
            connectorDialog.dismissAllowingStateLoss();
            connectorDialog = null;
        }
    }

    public void cancel() {
        // Each dismiss method checks its slot for null first, so cancel works whatever subset of
        // dialogs is showing.
        dismissContactingStationDialog();
        dismissFollowupAlert();
        dismissFollowupDialog();
        dismissConnectorDialog();
        dismissPlugInToStartChargeAlert();
    }

    public void dismissContactingStationDialog() {
        if (contactingStationDialog != null) {
            contactingStationDialog.dismiss();
            contactingStationDialog = null;
        }
    }

    public void dismissFollowupAlert() {
        if (followupAlert != null) {
            followupAlert.dismiss();
            followupAlert = null;
        }
    }

    public void dismissFollowupDialog() {
        if (followupDialog != null) {
            followupDialog.dismiss();
            followupDialog = null;
        }
    }

    public void dismissPlugInToStartChargeAlert() {
        if (plugInToStartChargeAlert != null) {
            plugInToStartChargeAlert.dismiss();
            plugInToStartChargeAlert = null;
        }
    }

    /**
     * Any exception is caught and logged.
     */
    public void showConnectorDialog(StationDetails stationDetails, final FragmentActivity fragmentActivity, StationDetails.StartChargeOption connectors) {
        try {
            // A car dialogs source supplies its own connector dialog
            if (StationDetailLib.getInstance().getCarDialogsSource() != null) {
                // Unless the station asks to alert the user to plug in, the option's displayName
                // is replaced with the select-connector text before the host builds its dialog.
                if (!stationDetails.alertUserToPlugin) {
                    connectors.displayName = fragmentActivity.getString(R.string.select_connector);
                }
                connectorDialog = StationDetailLib.getInstance().getCarDialogsSource().getConnectorsDialog(connectors);
            } else {
                // Without a host source the library fragment is built from the station's own
                // connector option, and the connectors argument plays no part.
                connectorDialog = ChooseConnectorDialogFragment.newInstance(stationDetails.getConnectorOption());
            }
            // Any exception on this path, including a null dialog returned by the host, lands in
            // the catch below, which only logs it.
            connectorDialog.show(fragmentActivity.getSupportFragmentManager(), "connector_select_dialog_fragment");

        } catch (Exception e) {
            Log.d("StartSessionRequest", "Exception caught while attempting to show the connector dialog: " + e);
        }

    }

    public void showContactingStationDialog(boolean isIginiteBoundStation, final Context context, final DialogInterface.OnClickListener cancelClickListener) {
        // Stations flagged isIginiteBoundStation get no progress dialog at all.
        if (isIginiteBoundStation) {
            return;
        }

        // An existing dialog is shown again rather than rebuilt, so the context and cancel
        // listener from the first call stay in effect until the slot is cleared.
        if (contactingStationDialog == null) {
            String message = context.getString(R.string.contacting_station);
            String cancel = context.getString(android.R.string.cancel);
            ProgressDialog progressDialog = new ProgressDialog(context);

            // With a car dialogs source, show a horizontal bar instead of a spinner
            if (StationDetailLib.getInstance().getCarDialogsSource() != null) {
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Nulling both formats hides the percent and count text under the horizontal bar.
                progressDialog.setProgressPercentFormat(null);
                progressDialog.setProgressNumberFormat(null);
            }
            progressDialog.setIndeterminate(true);
            // Not cancelable, so back presses and outside taps cannot close it; the Cancel button
            // is the user's way out.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(message);

            progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Pass the click on to the caller's listener
                    if (cancelClickListener != null) {
                        // The caller's listener runs first, while all slots are still set;
                        // cancel() then dismisses and clears every one of them, this dialog
                        // included.
                        cancelClickListener.onClick(dialog, which);
                    }

                    // Finally, clean-up the dialogs on the utility class
                    cancel();

                    CrashLog.log("StartSessionRequest", "Start session canceled.");
                }
            });

            contactingStationDialog = progressDialog;
        }

        contactingStationDialog.show();
    }

    public void showOkDialog(@NonNull String message, boolean ignoreCancelled, final FragmentActivity activity) {
        // When ignoreCancelled is true nothing is shown and the follow-up slot is left untouched.
        if (ignoreCancelled) {
            return;
        }

        // Dismissing the previous OK dialog keeps at most one tracked in followupDialog.
        dismissFollowupDialog();
        // A car dialogs source supplies its own OK dialog
        if (StationDetailLib.getInstance().getCarDialogsSource() != null) {
            followupDialog = StationDetailLib.getInstance().getCarDialogsSource().getOkDialogFragment(message);
            followupDialog.show(activity.getSupportFragmentManager(), "OkDialogFragment");
        } else {
            OkDialogFragment alert = OkDialogFragment.newInstance(message);
            alert.show(activity.getSupportFragmentManager(), "OkDialogFragment");
            followupDialog = alert;
        }
    }

    public void showPlugInToStartChargeDialog(final Context ctx, DialogInterface.OnClickListener onClickListener) {
        // The Cancel label sits on the positive button, so onClickListener receives
        // BUTTON_POSITIVE when the user taps Cancel.
        dismissPlugInToStartChargeAlert();

        // With a car dialogs source, use the framework AlertDialog
        if (StationDetailLib.getInstance().getCarDialogsSource() != null) {
            plugInToStartChargeAlert = new AlertDialog.Builder(ctx).setMessage(R.string.plugin_start_charging).setPositiveButton(android.R.string.cancel, onClickListener).create();
            plugInToStartChargeAlert.show();
        } else {
            plugInToStartChargeAlert = new androidx.appcompat.app.AlertDialog.Builder(ctx).setMessage(R.string.plugin_start_charging).setPositiveButton(android.R.string.cancel, onClickListener).create();
            plugInToStartChargeAlert.show();
        }
    }

    /**
     * Clears followupAlert once this alert is dismissed, unless another alert has replaced it, so
     * the singleton does not keep the activity.
     */
    private void forgetFollowupAlertOnDismiss(final Dialog alert) {
        alert.setOnDismissListener(d -> { if (followupAlert == alert) followupAlert = null; });
    }

    public void showStartSessionFailureDialog(final Context context) {
        // Closes the progress dialog and any earlier follow-up before showing the failure alert,
        // whose OK button has no listener and only closes it.
        dismissContactingStationDialog();
        dismissFollowupAlert();

        // With a car dialogs source, use the framework AlertDialog
        if (StationDetailLib.getInstance().getCarDialogsSource() != null) {
            // show() returns the dialog it built, so followupAlert holds the visible alert.
            followupAlert = new AlertDialog.Builder(context).setMessage(R.string.unable_to_reach_station).setPositiveButton(android.R.string.ok, null).show();
        } else {
            followupAlert = new androidx.appcompat.app.AlertDialog.Builder(context).setMessage(R.string.unable_to_reach_station).setPositiveButton(android.R.string.ok, null).show();
        }
        forgetFollowupAlertOnDismiss(followupAlert);
    }

    public void showStartSessionSuccessDialog(final boolean canPlugInNow, final Context ctx) {
        dismissContactingStationDialog();
        dismissFollowupAlert();
        // When canPlugInNow is false no alert is shown; only the earlier dialogs are closed.
        if (canPlugInNow) {

            // With a car dialogs source, use the framework AlertDialog
            if (StationDetailLib.getInstance().getCarDialogsSource() != null) {
                followupAlert = new AlertDialog.Builder(ctx).setMessage(R.string.you_can_plug_in_now).setPositiveButton(android.R.string.ok, null).show();
            } else {
                // Only this branch wires OK to launchAvoidFeeDialog and casts ctx to
                // FragmentActivity, so ctx must be a FragmentActivity here or the tap throws
                // ClassCastException.
                followupAlert = new androidx.appcompat.app.AlertDialog.Builder(ctx)
                    .setMessage(R.string.you_can_plug_in_now)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> StationDetailLib.getInstance().getLaunchIntentUtility()
                            .launchAvoidFeeDialog((FragmentActivity) ctx))
                    .show();
            }
            // Registered after show(); the listener clears the slot once the user closes this
            // alert.
            forgetFollowupAlertOnDismiss(followupAlert);
        }
    }
}
