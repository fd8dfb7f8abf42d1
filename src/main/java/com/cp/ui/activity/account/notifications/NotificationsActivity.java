/*
 * Lets the user view and change which charging events send notifications, and by push, email or
 * text, then saves them to the server. downloadData fetches the settings, the base class passes
 * them to bindView, and bindView sets the switches, attaches listeners and loads remote config
 * that decides whether the text message section shows, retrying on a timer while that data is
 * missing. All the listeners share isDataChanged, which enables Save together with the base
 * class's submit check. Push can stay on only while the system allows notifications for the app.
 */
package com.cp.ui.activity.account.notifications;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.account.NotificationSettings;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.account.notifications.GetNotificationsSettingsRequest;
import com.dradaza.network.account.notifications.UpdateNotificationsSettingsRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.coulombtech.R;
import com.cp.data.remoteConfigNotifications.RemoteConfigInAppNotificationsData;
import com.cp.data.remoteConfigNotifications.RemoteConfigInAppNotificationsDataProcessor;
import com.cp.session.Schedulers;
import com.cp.session.config.Config;
import com.cp.session.routes.Schemes;
import com.cp.ui.activity.common.SimpleNetworkActivity;
import com.cp.ui.activity.webview.WebViewActivity;
import com.cp.ui.dialog.NotificationsPermission;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.cp.util.ToastUtil;
import com.cp.util.log.Log;
import com.cp.util.text.TextFormatUtil;
import com.squareup.otto.Subscribe;

public class NotificationsActivity extends SimpleNetworkActivity<NotificationSettings> {

    public static final String TAG = NotificationsActivity.class.getName();

    /**
     * Holds the change flag read back from saved state until bindView applies it, because
     * restoring happens before the switches are bound.
     */
    public boolean isDataChangedOnRestore = false;
    /**
     * Set by any switch or edit text change and read by onPrepareOptionsMenu, so Save stays
     * disabled until something has been edited.
     */
    public boolean isDataChanged;
    /**
     * Becomes true at the end of bindView; submitData refuses to run before then, because the
     * switches would not yet hold the downloaded values.
     */
    public boolean isViewBound = false;
    public static String NAVIGATED_FROM = "NAVIGATED_FROM";
    public Switch publicChargingInterruptedSwitch;
    public Switch publicReceiptSwitch;
    public Switch publicFullyChargedSwitch;
    public View homeChargerLayout;
    public TextView textMessageSubheadingView;
    public LinearLayout textMessageToggleLayout;
    public Switch homeFullyChargedSwitch;
    public Switch homeChargingInterruptedSwitch;
    public Switch powerReducedSwitch;
    public Switch pushNotificationSwitch;
    public Switch emailSwitch;
    public Switch textMessageSwitch;
    public AlertDialog alertDialog;

    /**
     * With 500 ms and 10 retries, a missing remote config payload is retried for roughly five
     * seconds of delays after the first attempt.
     */
    public int retryDelayMillis = 500; // Retry delay of 500 milliseconds
    public int maxRetryCount = 10;     // Max retries for loading the in-app alert data
    /**
     * Counts the retries already scheduled. It is only ever incremented, by RetryLoadRunnable, so
     * every load attempt made by this activity instance shares one budget of maxRetryCount.
     */
    public int retryCount = 0;
    public String navigatedFrom = "Account";


    @Override
    public int getMainLayout() {
        return R.layout.notifications_activity;
    }

    @Override
    @NonNull
    public View newView(@NonNull ViewGroup viewGroup) {
        // The switches are looked up once here and kept in fields, which buildSettingsFromViews,
        // bindView and the listeners read later.
        View view = LayoutInflater.from(this).inflate(R.layout.notifications_activity, viewGroup, false);
        publicFullyChargedSwitch = (Switch) view.findViewById(R.id.Switch_publicChargingFullyCharged);
        publicChargingInterruptedSwitch = (Switch) view.findViewById(R.id.Switch_publicChargingChargingInterrupted);
        publicReceiptSwitch = (Switch) view.findViewById(R.id.Switch_publicChargingReceipt);
        homeChargerLayout = view.findViewById(R.id.LinearLayout_homeCharger);
        homeFullyChargedSwitch = (Switch) view.findViewById(R.id.Switch_homeChargerFullyCharged);
        homeChargingInterruptedSwitch = (Switch) view.findViewById(R.id.Switch_homeChargerChargingInterrupted);
        powerReducedSwitch = (Switch) view.findViewById(R.id.Switch_powerReduced);
        pushNotificationSwitch = (Switch) view.findViewById(R.id.Switch_notifyMeByPushNotification);
        emailSwitch = (Switch) view.findViewById(R.id.Switch_notifyMeByEmail);
        textMessageSwitch = (Switch) view.findViewById(R.id.Switch_notifyMeByTextMessage);
        textMessageSubheadingView = (TextView) view.findViewById(R.id.textMessageSubheading);
        textMessageToggleLayout = (LinearLayout) view.findViewById(R.id.textMessageToggleLinearLayout);

        // These early listeners are active before any data is bound. attachAllSwitchListeners
        // later replaces the push switch's listener with onSwitchChanged, while the email and text
        // switches keep the ones attached here.
        attachPushSwitchListener(pushNotificationSwitch);
        attachDataChangeListener(emailSwitch);
        attachDataChangeTracker(textMessageSwitch);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the app's settings screen
        if (requestCode == 1454) {
            if (NotificationsPermission.isEnabled(this)) {
                pushNotificationSwitch.setChecked(true);
                isDataChanged = true;
                onSubmitClick();
            }
            else {
                boolean wasDataChanged = isDataChanged;
                pushNotificationSwitch.setChecked(false);
                // Restored after setChecked, whose listener may have marked a change, so Save
                // reflects only the earlier edits.
                isDataChanged = wasDataChanged;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe to refresh is not used on this screen.
        setSwipeRefreshEnabled(false);
    }

    @Override
    public void onDestroy() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Subscribe
    public void onEditTextCleared(@NonNull ValidatableEditText.ClearedEvent event) {
        isDataChanged = true;
        // Rebuilding the menu runs onPrepareOptionsMenu again, which re-reads isDataChanged to
        // enable Save.
        supportInvalidateOptionsMenu();
    }

    @Subscribe
    public void onEditTextPopulated(@NonNull ValidatableEditText.PopulatedEvent event) {
        isDataChanged = true;
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem itemSelected) {
        if (itemSelected.getItemId() == R.id.menu_save) {
            onSubmitClick();
            return true;
        }
        else {
            return super.onOptionsItemSelected((itemSelected));
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Save is enabled and coloured only when the base class allows submitting and something
        // has changed. For example, a freshly bound screen with isDataChanged false shows Save
        // disabled.
        boolean shouldSubmitBeEnabled = shouldSubmitBeEnabled();
        MenuItem item = menu.findItem(R.id.menu_save);
        if (item != null) {
            setMenuItemTextColorForLightThemeToolBar(item, shouldSubmitBeEnabled && isDataChanged);
        }
        item.setEnabled(shouldSubmitBeEnabled && isDataChanged);
        return true;
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle inState) {
        // The restored flag is applied once the view is bound.
        isDataChangedOnRestore = inState.getBoolean("KEY_IS_DATA_CHANGED", false);
        super.onRestoreInstanceState(inState);
    }

    @Override
    public void onResume() {
        // Catches the case where notifications were turned off in system settings while the user
        // was away from this screen.
        super.onResume();
        // Let's check for a change in push notification settings.
        revokePushIfDisabled();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Store the widget data inside the Activity model to remember the contents.
        if (getData() != null) {
            // Replaces the downloaded model with the current switch states, so a recreated
            // activity binds the user's unsaved edits instead of the server values.
            setData(buildSettingsFromViews());
        }
        // The matching key is read in onRestoreInstanceState.
        outState.putBoolean("KEY_IS_DATA_CHANGED", isDataChanged);
        super.onSaveInstanceState(outState);
    }

    @Subscribe
    public void onServerSideValidationCompleted(@NonNull ValidatableEditText.ServerSideValidationCompletedEvent event) {
        supportInvalidateOptionsMenu();
    }

    @Subscribe
    public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event) {
        // Delivered through the Otto bus while this activity is registered; an incoming push
        // message is shown as a dialog over this screen.
        showPushNotificationAsDialog(NotificationsActivity.this, event.message);
    }

    @Override
    public boolean shouldSubmitBeEnabled() {
        return super.shouldSubmitBeEnabled();
    }

    @Override
    public void submitData() {
        // Guards against a submit before bindView has run, which would send unbound switch values
        // to the server.
        if (!isViewBound()) {
            Log.e(TAG, "View not yet bound upon submit");
            return;
        }
        // The progress indicator is shown and the menu is refreshed before the request. On failure
        // both are undone, and on success the activity finishes.
        showProgressIndicator();
        supportInvalidateOptionsMenu();

        // The settings are captured in a final local variable so that the success callback reports
        // exactly what was sent.
        final NotificationSettings notificationSettings = buildSettingsFromViews();
        new UpdateNotificationsSettingsRequest(notificationSettings).makeAsync(new NetworkCallbackCP<Void>() {
            @Override
            public void success(@Nullable Void t) {
                onSaveSuccess(NotificationsActivity.this);
                // The last argument is true here, after a save, and false for the tracking call
                // made in bindView.
                AnalyticsWrapper.mMainInstance.trackNotificationInfo(navigatedFrom, notificationSettings, NotificationsPermission.isEnabled(NotificationsActivity.this), true);
            }

            @Override
            public void failure(NetworkErrorCP networkError) {
                forwardHideProgressIndicator(NotificationsActivity.this);
                supportInvalidateOptionsMenu();
                reportNetworkError(NotificationsActivity.this, networkError);
            }
        });
    }

    /**
     * The email and text switches are not listed, so they keep the listeners from newView. Because
     * setOnCheckedChangeListener replaces the existing listener, the push switch moves from
     * attachPushSwitchListener to onSwitchChanged.
     */
    public final void attachAllSwitchListeners() {
        attachSwitchChangeHandler(publicFullyChargedSwitch);
        attachSwitchChangeHandler(publicChargingInterruptedSwitch);
        attachSwitchChangeHandler(publicReceiptSwitch);
        attachSwitchChangeHandler(homeFullyChargedSwitch);
        attachSwitchChangeHandler(homeChargingInterruptedSwitch);
        attachSwitchChangeHandler(powerReducedSwitch);
        attachSwitchChangeHandler(pushNotificationSwitch);
    }

    public static String getLogTag() {
        return NotificationsActivity.TAG;
    }

    /**
     * NAVIGATED_FROM is read back in bindView for analytics, and the delay flag is read in
     * finishAfterSave when the activity closes with its confirmation.
     */
    public static Intent createIntent(@NonNull Context context, boolean finishActivityWithTimeLag, String navigatedFrom) {
        Intent intent = new Intent(context, NotificationsActivity.class);
        intent.putExtra(NAVIGATED_FROM, navigatedFrom);
        intent.putExtra("EXTRA_DELAY_BEFORE_FINISHING", finishActivityWithTimeLag);
        return intent;
    }

    public final void showTextMessage(final RemoteConfigInAppNotificationsData data) {

        // The hyperlink text is added only when a URL exists, so a link label without a target is
        // not shown. For example, subheading "Get texts" and link "Learn more" give "Get texts
        // Learn more", and TextFormatUtil is given "Learn more" as the part to make clickable.
        String textMessageSubHeading = data.textMessage.textMessageSubheading;
        String textMessageHyperlink = "";
        if (!TextUtils.isEmpty(data.textMessage.textMessageHyperlinkUrl)) {
            textMessageHyperlink = data.textMessage.textMessageHyperlink;
        }

        String mergedString = textMessageSubHeading + " " + textMessageHyperlink;
        SpannableString spannableString = new SpannableString(mergedString);

        TextFormatUtil.setClickableSpan(spannableString, textMessageHyperlink, new ClickableSpan() {
            // The colour is resolved once, when the span is created, rather than on every redraw.
            final int linkColor = getResources().getColor(R.color.link_text);

            @Override
            public void onClick(View widget) {
                // The URL is checked again on click, because the span is attached even when the
                // link text is empty.
                if (!TextUtils.isEmpty(data.textMessage.textMessageHyperlinkUrl)) {
                    WebViewActivity.startActivity(WebViewActivity.class, NotificationsActivity.this, data.textMessage.textMessageHyperlinkUrl, "", false);
                }
            }

            // Styles the hyperlink text with the link color
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(linkColor);
            }
        });

        showTextMessageToggle();

        // It is required to enable the ability to click on the URLs
        textMessageSubheadingView.setMovementMethod(LinkMovementMethod.getInstance());
        textMessageSubheadingView.setText(spannableString);
    }

    public final void finishAfterSave() {
        setResult(RESULT_OK);
        // The boolean from createIntent's extras defaults to false when the intent lacks it.
        finishWithConfirmation(R.string.saved, getIntent().getBooleanExtra("EXTRA_DELAY_BEFORE_FINISHING", false));
    }

    /**
     * Builds the model that is saved or kept across recreation from the current switch states.
     */
    public final NotificationSettings buildSettingsFromViews() {
        NotificationSettings notificationSettings = new NotificationSettings();
        NotificationSettings.PublicChargingSettings publicChargingSettings = new NotificationSettings.PublicChargingSettings();
        publicChargingSettings.fullyCharged = publicFullyChargedSwitch.isChecked();
        publicChargingSettings.chargingInterrupted = publicChargingInterruptedSwitch.isChecked();
        publicChargingSettings.receipt = publicReceiptSwitch.isChecked();
        notificationSettings.publicCharging = publicChargingSettings;

        // Home charger settings are sent only when bindView showed that section, which happens
        // only when the server returned home charger data. Otherwise homeCharger stays unset.
        if (homeChargerLayout.getVisibility() == View.VISIBLE) {
            NotificationSettings.HomeChargerSettings homeChargerSettings = new NotificationSettings.HomeChargerSettings();
            homeChargerSettings.fullyCharged = homeFullyChargedSwitch.isChecked();
            homeChargerSettings.chargingInterrupted = homeChargingInterruptedSwitch.isChecked();
            homeChargerSettings.powerReduced = powerReducedSwitch.isChecked();
            notificationSettings.homeCharger = homeChargerSettings;
        }
        NotificationSettings.NotifyMeBySettings notifyMeBySettings = new NotificationSettings.NotifyMeBySettings();
        // Push is saved as on only if both the switch and the system permission are on. A switch
        // left checked after the permission was revoked is therefore saved as off.
        notifyMeBySettings.push = pushNotificationSwitch.isChecked() && NotificationsPermission.isEnabled(this);
        notifyMeBySettings.email = emailSwitch.isChecked();
        notifyMeBySettings.text = textMessageSwitch.isChecked();
        notificationSettings.notifyMeBy = notifyMeBySettings;
        return notificationSettings;
    }

    @Override
    public void bindView(@NonNull View view, @NonNull NotificationSettings notificationSettings) {
        // Every switch is set before attachAllSwitchListeners runs, so these setChecked calls do
        // not trigger onSwitchChanged.
        NotificationSettings.PublicChargingSettings publicChargingSettings = notificationSettings.publicCharging;
        publicFullyChargedSwitch.setChecked(publicChargingSettings.fullyCharged);
        publicChargingInterruptedSwitch.setChecked(publicChargingSettings.chargingInterrupted);
        publicReceiptSwitch.setChecked(publicChargingSettings.receipt);

        // If user has no home charger, we should not show the Home Charger Notifications Links
        NotificationSettings.HomeChargerSettings homeChargerSettings = notificationSettings.homeCharger;
        if (homeChargerSettings == null) {
            homeChargerLayout.setVisibility(View.GONE);
        }
        else {
            homeChargerLayout.setVisibility(View.VISIBLE);
            homeFullyChargedSwitch.setChecked(homeChargerSettings.fullyCharged);
            homeChargingInterruptedSwitch.setChecked(homeChargerSettings.chargingInterrupted);
            powerReducedSwitch.setChecked(homeChargerSettings.powerReduced);
        }

        NotificationSettings.NotifyMeBySettings notifyMeBySettings = notificationSettings.notifyMeBy;
        // Push is shown as on only if the server setting is on and notifications are permitted for the app
        boolean notifyMeBySettingsEmail = notifyMeBySettings.email;
        boolean notifyMeByPushSettings = notifyMeBySettings.push;
        // For example, the server has push true but system notifications are off, so the switch
        // shows off.
        boolean isPushEnabled = notifyMeByPushSettings && NotificationsPermission.isEnabled(this);

        pushNotificationSwitch.setChecked(isPushEnabled);
        emailSwitch.setChecked(notifyMeBySettingsEmail);
        textMessageSwitch.setChecked(notifyMeBySettings.text);

        // Method call necessary to display updated options available in the Toolbar..
        supportInvalidateOptionsMenu();
        refreshOptionsMenu();

        // Start listening for the 'checked' change in all switches after they are set to their default values.
        attachAllSwitchListeners();
        isViewBound = true;
        // This must come after all the setChecked calls, so binding values never counts as a user
        // edit; only a change flag restored from saved state survives.
        isDataChanged = isDataChangedOnRestore;
        // Each bind starts a new load of the text message config. Retries from earlier loads still
        // count against the same retryCount.
        loadInAppAlertData();

        if (getIntent() != null && getIntent().getStringExtra(NAVIGATED_FROM) != null) {
            navigatedFrom = getIntent().getStringExtra(NAVIGATED_FROM);
        }
        AnalyticsWrapper.mMainInstance.trackNotificationInfo(navigatedFrom, notificationSettings, NotificationsPermission.isEnabled(NotificationsActivity.this), false);
    }

    public final void attachSwitchChangeHandler(final Switch notificationSwitch) {
        notificationSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onSwitchChanged(notificationSwitch, compoundButton, isChecked));
    }

    /**
     * Shared handler for the switches set up in attachAllSwitchListeners. Only the push switch has
     * a rule of its own.
     */
    public final void onSwitchChanged(Switch notificationSwitch, CompoundButton compoundButton, boolean isChecked) {
        Log.d(getLogTag(), "registerForDataChange");
        // if push Notification needs to be switched on, before opening the switch confirm if the app has permission to send the push
        if (notificationSwitch == pushNotificationSwitch) {

            // Turning push on without permission is undone. setChecked(false) re-enters this
            // method with isChecked false, which takes the else branch and marks a change, so the
            // previous flag is saved and restored around it. Then the dialog offers the app
            // settings.
            if (!NotificationsPermission.isEnabled(NotificationsActivity.this) && isChecked) {
                boolean wasDataChanged = isDataChanged;
                notificationSwitch.setChecked(false);
                isDataChanged = wasDataChanged;
                supportInvalidateOptionsMenu();
                showSmsPermissionDialog();
            }
            else {
                isDataChanged = true;
                supportInvalidateOptionsMenu();
            }
        }
        else {
            isDataChanged = true;
            supportInvalidateOptionsMenu();
        }
    }

    private boolean isViewBound() {
        return isViewBound;
    }

    @Override
    public void downloadData() {
        // The counter is incremented before the request and decremented in both callbacks, so it
        // always returns to balance whichever way the request ends.
        getDownloadDataIdlingResource().increment();
        new GetNotificationsSettingsRequest().makeAsync(new NetworkCallbackCP<NotificationSettings>() {
            @Override
            public void success(NotificationSettings notificationSettings) {
                // The model is handed to the base class, which leads to bindView; the counter is
                // decremented only after that.
                forwardDownloadSuccess(NotificationsActivity.this, notificationSettings);
                getDownloadDataIdlingResource().decrement();
            }

            @Override
            public void failure(NetworkErrorCP networkError) {
                forwardDownloadError(NotificationsActivity.this, networkError);
                getDownloadDataIdlingResource().decrement();
            }
        });
    }

    public final void showSmsPermissionDialog() {
        // Dismiss any dialog still showing before creating a new one
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        alertDialog = DialogUtil.getAlertDialog(this,
                false,
                getString(R.string.sms_notification_permission_alert_heading),
                getString(R.string.sms_notification_permission_alert_body),
                R.string.sms_notification_settings,
                R.string.cancel,
                (dialog, which) -> openAppSettings(dialog, which),
                (dialog, which) -> dialog.dismiss());

        alertDialog.show();
    }

    public final void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Opens the system details screen for this app's own package, where notifications can be
        // allowed.
        startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Schemes.PACKAGE.makeUri(getPackageName())), 1454);
    }

    public final void revokePushIfDisabled() {
        CompoundButton pushButton = pushNotificationSwitch;
        // The null check covers a resume before newView has created the switch. Unchecking here
        // runs the switch's current listener, which after binding marks the settings as changed.
        if (pushButton != null && pushButton.isChecked() && !NotificationsPermission.isEnabled(this)) {
            Log.d(TAG, "checkPushNotificationSettings");
            pushNotificationSwitch.setChecked(false);
        }
    }

    public final void showTextMessageToggle() {
        textMessageToggleLayout.setVisibility(View.VISIBLE);
        textMessageSubheadingView.setVisibility(View.VISIBLE);
    }

    public final void hideTextMessageToggle() {
        // GONE hides the section and also removes the space it takes in the layout.
        textMessageToggleLayout.setVisibility(View.GONE);
        textMessageSubheadingView.setVisibility(View.GONE);
    }

    /**
     * Marks a change for the email switch from the moment newView attaches it.
     */
    public final void attachDataChangeListener(final Switch notificationSwitch) {
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isDataChanged = true;
                refreshOptionsMenu();
                supportInvalidateOptionsMenu();
            }
        });
    }

    public final void attachDataChangeTracker(final Switch notificationSwitch) {
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isDataChanged = true;
                refreshOptionsMenu();
                supportInvalidateOptionsMenu();
            }
        });
    }

    /**
     * Used only until bindView replaces it. Reverting an unpermitted check calls this listener
     * again with isChecked false, which then marks a change.
     */
    public final void attachPushSwitchListener(final Switch notificationSwitch) {
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Log.d(getLogTag(), "initNotifyMeByPushSwitch");

                // Push can only be turned on while notifications are permitted for the app.
                if (!NotificationsPermission.isEnabled(NotificationsActivity.this) && isChecked) {
                    notificationSwitch.setChecked(false);
                }
                else {
                    isDataChanged = true;
                    supportInvalidateOptionsMenu();
                }
            }
        });
    }

    /**
     * These static accessors let RetryLoadRunnable and the network callbacks reach activity state
     * and methods.
     */
    public static int getRetryCount(NotificationsActivity notificationsActivity) {
        return notificationsActivity.retryCount;
    }

    public static void setRetryCount(NotificationsActivity notificationsActivity, int retryCount) {
        notificationsActivity.retryCount = retryCount;
    }

    public static void invokeLoadInAppAlertData(NotificationsActivity notificationsActivity) {
        notificationsActivity.loadInAppAlertData();
    }

    public static void onSaveSuccess(NotificationsActivity notificationsActivity) {
        notificationsActivity.finishAfterSave();
    }

    public static void forwardDownloadError(NotificationsActivity notificationsActivity, Exception e) {
        notificationsActivity.onDownloadError(e);
    }

    private void showNetworkError(NetworkErrorCP networkError) {
        ToastUtil.showNetworkError(this, networkError);
    }

    public static void reportNetworkError(NotificationsActivity notificationsActivity, NetworkErrorCP e) {
        notificationsActivity.showNetworkError(e);
    }

    public final void refreshOptionsMenu() {
        supportInvalidateOptionsMenu();
    }

    public static void refreshMenuStatic(NotificationsActivity notificationsActivity) {
        notificationsActivity.refreshOptionsMenu();
    }

    public static void setDataChanged(NotificationsActivity notificationsActivity, boolean dataChangeStatus) {
        notificationsActivity.isDataChanged = dataChangeStatus;
    }

    /**
     * Passes the downloaded data on to onDownloadSuccess.
     */
    public static void forwardDownloadSuccess(NotificationsActivity notificationsActivity, NotificationSettings getObject) {
        notificationsActivity.onDownloadSuccess(getObject);
    }

    /**
     * Hides the progress indicator from outside the activity.
     */
    public static void forwardHideProgressIndicator(NotificationsActivity notificationsActivity) {
        notificationsActivity.hideProgressIndicator();
    }

    /**
     * Shows or hides the text message section from the remote config data,
     * retrying the load while the data is not available.
     *
     * @param data
     */
    public final void handleInAppAlertData(final RemoteConfigInAppNotificationsData data) {

        // Missing data or a missing textMessage section both count as not yet available and
        // schedule another load. With maxRetryCount 10, retries are posted while retryCount is 0
        // through 9; at 10 an error is logged and the section stays as the layout defines it.
        if (data == null || data.textMessage == null) {

            // retry logic
            if (getRetryCount(this) < maxRetryCount) {
                // The retry runs on the main thread after retryDelayMillis. RetryLoadRunnable
                // increments the count before calling loadInAppAlertData again.
                Schedulers.MAIN.handler().postDelayed(new RetryLoadRunnable(this), retryDelayMillis);
            }
            else {
                Log.e(TAG, "Failed to load SMS notification data after " + maxRetryCount + " retries.");
            }

            return;
        }

        // The remote flag alone decides visibility. When it is true, showTextMessage also fills in
        // the subheading and link.
        if (data.textMessage.showTextMessageToggle) {
            showTextMessage(data);
        }
        else {
            hideTextMessageToggle();
        }
    }

    //region ##################### Data Load #####################
    public final void loadInAppAlertData() {
        // Fetches the localised remote config JSON, parses it into
        // RemoteConfigInAppNotificationsData and passes the result to handleInAppAlertData.
        RemoteConfigInAppNotificationsDataProcessor.getLocalisedJson(Config.Dynamic.GET_IN_APP_NOTIFICATION_ALERT_DATA(), data -> handleInAppAlertData(data), RemoteConfigInAppNotificationsData.class);
    }
    //endregion
}
