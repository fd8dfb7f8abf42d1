/*
 * Decides whether to ask the active user to rate the app, and with which prompt. notifyEvent
 * compares a fixed version number with the last version this user was prompted at, stored per user
 * in SharedPrefs. It stops if they match, or if the user already rated and at most ten versions
 * have passed. Otherwise it starts the Play in-app review flow or shows its own
 * AppPromotionDialog, depending on Session.showInAppUpdate. A failed review-info request falls
 * back to that dialog, and both paths record the current version as the last prompt.
 */
package com.cp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.session.prefs.SharedPrefs;
import com.cp.session.routes.Shortcuts;
import com.cp.util.LocalizedResourcesUtil;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class AppPromotionManager {

    public static final String LOG_TAG = "AppPromotionManager";

    public final void showRatingDialog(FragmentManager fm, int appVersion, long userId) {
        DialogFragment promotionDialog = new AppPromotionDialog();
        // commit() throws once the activity state is saved, and this can run from an asynchronous
        // callback. Allowing state loss avoids the exception, at the risk of the dialog being
        // dropped.
        fm.beginTransaction().add(promotionDialog, "APP_PROMOTION_DIALOG_TAG").commitAllowingStateLoss();
        AnalyticsWrapper.mMainInstance.trackMixpanelEvent("Rating Dialog Showing");
        // The version is recorded when the dialog is shown, not when the user answers.
        SharedPrefs.putLastAppVersionRatingPrompt(appVersion, userId);
    }

    public final void requestInAppReview(FragmentManager fm, Activity activity, int appVersion, long userId) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // The listener fires on completion whether the request succeeded or failed, and
        // handleReviewInfoResult branches on that.
        request.addOnCompleteListener(task -> handleReviewInfoResult(manager, activity, appVersion, userId, fm, task));
    }

    public final void handleReviewInfoResult(ReviewManager manager, Activity activity, int appVersion, long userId, FragmentManager fm, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            // The version is recorded only after the launched flow completes, whatever the
            // outcome.
            flow.addOnCompleteListener(task2 -> {
                AnalyticsWrapper.mMainInstance.trackMixpanelEvent("In-App Review Showing");
                // update last version of showing rating dialog no matter what happens in ReviewFlow
                SharedPrefs.putLastAppVersionRatingPrompt(appVersion, userId);
            });
        } else {
            int errorCode;
            // A ReviewException carries its own code. Any other failure is logged if it is a
            // RuntimeExecutionException and is reported with the fixed code -2.
            if (task.getException() instanceof ReviewException) {
                errorCode = ((ReviewException) task.getException()).getErrorCode();
            } else {
                if (task.getException() instanceof RuntimeExecutionException) {
                    String message = task.getException().getMessage() != null ? task.getException().getMessage() : "";
                    Log.d(LOG_TAG, message);
                }
                errorCode = -2;
            }
            // For the fallback case this yields "ERROR_CODE:-2".
            String errorCodeString = "ERROR_CODE:" + errorCode;
            Log.d(LOG_TAG, "Review Info task resulted in error with error code: " + errorCode);
            AnalyticsWrapper.mMainInstance.tractInAppReviewError("In-App Review Showing", errorCodeString);
            // fall back to the app's own rating dialog
            showRatingDialog(fm, appVersion, userId);
        }
    }

    public void notifyEvent(FragmentManager fm, Activity activity) {
        long userId = Session.getActiveUserId();
        // Fixed version number compared with the stored value. A new prompt cycle starts only when
        // this constant changes.
        int appVersion = 1621;
        int lastAppVersionRatingPrompt = SharedPrefs.getLastAppVersionRatingPrompt(userId);

        if (appVersion == lastAppVersionRatingPrompt) {
            // already prompted this version, don't prompt again
            return;
        }

        // Example: after rating, a last prompt at 1615 gives 1621 - 1615 = 6, which is at most 10,
        // so no prompt. A last prompt at 1610 gives 11 and continues. Users who have not rated get
        // a prompt on any version change.
        if (SharedPrefs.isChargePointAppRateAlready(userId) && appVersion - lastAppVersionRatingPrompt <= 10) {
            // already rated the app; prompt again only after more than 10 versions
            return;
        }

        if (Session.showInAppUpdate()) {
            requestInAppReview(fm, activity, appVersion, userId);
        } else {
            showRatingDialog(fm, appVersion, userId);
        }
    }

    /**
     * trackSkip stays true unless the feedback or rating button is pressed. Closing through No
     * thanks, back or an outside touch therefore logs Skip Rating.
     */
    public static class AppPromotionDialog extends DialogFragment
    {
        public boolean trackSkip = true;

        public AppPromotionDialog()
        {
        }

        public static void setTrackSkip(AppPromotionDialog dialog, boolean trackSkip)
        {
            dialog.trackSkip = trackSkip;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.rate_the_app)
                    .setMessage(R.string.app_promotion_dialog_message)
                    .setNeutralButton(R.string.no_thanks, null)
                    .setNegativeButton(R.string.give_feedback, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            LocalizedResourcesUtil.startFeedback(getContext());
                            AnalyticsWrapper.mMainInstance.trackMixpanelEvent("Rating Feedback");
                            setTrackSkip(AppPromotionDialog.this, false);
                        }
                    })
                    .setPositiveButton(R.string.yes_i_love_it, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            Shortcuts.VIEW_APP_RATING.launch(getContext());
                            AnalyticsWrapper.mMainInstance.trackMixpanelEvent("Add Rating");
                            // Only this button saves the rated decision, which notifyEvent then
                            // uses to space out further prompts.
                            SharedPrefs.saveRateChargePointAppDecision(Session.getActiveUserId());
                            setTrackSkip(AppPromotionDialog.this, false);
                        }
                    })
                    .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog)
        {
            super.onDismiss(dialog);
            // onDismiss also runs after a button click, so the click handlers clear trackSkip
            // before it gets here.
            if(trackSkip) {
                AnalyticsWrapper.mMainInstance.trackMixpanelEvent("Skip Rating");
            }
        }
    }
}
