/*
 * Hosts a ReportProblemForm fragment in a toolbar activity that slides up on open and down on
 * close. When the Otto bus posts the outcome of a problem report, it shows an OK dialog with
 * either the error message or a thank-you text.
 */
package com.cp.ui.activity.stationDetails;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dradaza.baseandroidcomponents.ui.dialog.OkDialogFragment;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.data.account.ReportProblemEvent;
import com.coulombtech.R;
import com.cp.ui.common.ToolbarFragmentActivityT;
import com.squareup.otto.Subscribe;

@SuppressWarnings("unused")
public class ReportProblemActivity extends ToolbarFragmentActivityT<ReportProblemForm>
{
    /**
     * Supplies the form fragment that the generic base activity shows.
     */
    public ReportProblemForm newFragment()
    {
        return new ReportProblemForm();
    }

    public static void startActivity(@NonNull Activity activity, @NonNull Bundle extras)
    {
        // Passes the caller's extras and the slide animations to the base class, which starts this
        // activity.
        ToolbarFragmentActivityT.startActivity(activity, extras, R.anim.slide_up, R.anim.slide_down, ReportProblemActivity.class);
    }

    @Subscribe
    public void onReportProblemEvent(ReportProblemEvent event)
    {
        // A non-null error selects the failure dialog, which shows the error's own message;
        // otherwise the thank-you dialog is shown.
        if (event.getError() != null)
        {
            OkDialogFragment.newInstance(event.getError().getMessage(), true).show(getSupportFragmentManager(), "report-problem-failure");
        }
        else
        {
            OkDialogFragment.newInstance(getString(R.string.support_form_toast_thanks_for_letting_us_know), true).show(getSupportFragmentManager(), "report-problem-success");
        }
    }

    @Subscribe
    public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
    {
        showPushNotificationAsDialog(this, event.message);
    }

}
