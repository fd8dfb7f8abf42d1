/*
 * Checks whether the OS allows this app's notifications and, when it does not, can show a dialog
 * that opens the app's system settings. checkSettingsEnabled returns the current state and can
 * open the dialog through showSettingsDialog, which reuses a dialog already registered under a
 * fixed tag. When the dialog closes, it checks the setting again without reopening and passes the
 * result to the hosting activity if that activity implements DialogListener. This code uses the
 * framework android.app fragment classes rather than AndroidX.
 */
package com.cp.ui.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.coulombtech.R;
import com.cp.session.routes.Shortcuts;

public class NotificationsPermission
{
    public static class Dialog extends DialogFragment
    {
        @Override
        public void onActivityResult(
                int requestCode,
                int resultCode,
                Intent data)
        {
            // A result carrying the notifications-enable request code closes the dialog, and
            // onDismiss then runs its re-check.
            if(requestCode == Shortcuts.REQUEST_CODE_OS_NOTIFICATIONS_ENABLE)
            {
                dismiss();
            }

            super.onActivityResult(requestCode,resultCode,data);
        }


        @Override
        public android.app.Dialog onCreateDialog(Bundle savedInstanceState)
        {
            // Captured in a final local so the click listener can use the activity.
            final Activity activity = getActivity();
            return new AlertDialog.Builder(activity)
                        .setMessage(R.string.os_notifications_not_enabled)
                        .setPositiveButton(R.string.os_notifications_confirm_button_text,
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                showSettings(activity);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null).create();
        }

        @Override
        public void onDismiss(DialogInterface dialog)
        {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if(activity instanceof DialogListener)
            {
                ((DialogListener)activity).onAppNotificationSettingCompleted(
                        checkSettingsEnabled(activity,false));
            }
        }
    }

    /**
     * The same check as checkSettingsEnabled, with no dialog, needing only a Context.
     */
    public static boolean isEnabled(Context context)
    {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    public static void showSettings(Activity activity)
    {
        Shortcuts.APP_DETAILS_SETTINGS_PERMISSIONS.launch(activity);
    }

    public static boolean checkSettingsEnabled(Activity activity, boolean showSettingsDialog)
    {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(activity);
        boolean isEnabled = notificationManagerCompat.areNotificationsEnabled();

        if(!isEnabled)
        {
            // The dialog opens only on request. The result is false either way while notifications
            // are disabled.
            if(showSettingsDialog)
            {
                showSettingsDialog(activity);
            }
            return false;
        }

        return true;
    }

    public static Dialog showSettingsDialog(Activity activity)
    {
        Dialog os_settings_dialog = null;
        final String OS_NOTIFICATIONS_SETTING_DIALOG_TAG = "check-app-notification-settings-dialog";
        // Looks for an existing dialog under this tag before creating a new one. One that is
        // still added is already showing and is not shown again.
        Fragment dialog = activity.getFragmentManager().findFragmentByTag(OS_NOTIFICATIONS_SETTING_DIALOG_TAG);
        // A fragment of another type under this tag is ignored, and a new Dialog is created.
        if(dialog!=null && (dialog instanceof Dialog))
        {
            os_settings_dialog = (Dialog)dialog;
        }
        else
        {
            os_settings_dialog = new Dialog();
        }
        if(!os_settings_dialog.isAdded())
        {
            os_settings_dialog.show(activity.getFragmentManager(),OS_NOTIFICATIONS_SETTING_DIALOG_TAG);
        }
        return os_settings_dialog;
    }

    public interface DialogListener
    {
        void onDismiss();
        /**
         * Called with the notification state read when the dialog is dismissed.
         */
        void onAppNotificationSettingCompleted(boolean isNotificationEnabled);
    }
}
