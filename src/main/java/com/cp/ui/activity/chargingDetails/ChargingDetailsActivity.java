/*
 * Shows the details of one charging session, whose id comes from the launching intent, using
 * SimpleNetworkActivity's download and bind cycle. downloadData sends an asynchronous
 * session-details request on every resume. The result arrives on the event bus at
 * onChargingDetailsUpdated, which filters it by session id, carries over earlier update data and
 * passes it to onDownloadSuccess; bindView then fills the adapter, header and footer and rebuilds
 * the options menu. Further bus events from the header, dialogs and ChargingDetailsUtil drive
 * purpose changes, price and vehicle screens, bug reports and stopping the session. The
 * needsRefresh flag makes refreshIfNeeded reload a session even when it is no longer active.
 */
package com.cp.ui.activity.chargingDetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradaza.core.data.account.Profile;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.framework.events.data.HomeChargerChargingUpdateEvent;
import com.dradaza.core.framework.events.data.PublicChargerChargingUpdateEvent;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.PermissionUtil;
import com.dradaza.network.account.profile.GetProfileRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.driverbff.GetSessionDetailsApiRequest;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusRequestParams;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponseCallback;
import com.dradaza.stationdetaillib.views.ChargingDetailsHeaderFooterView;
import com.dradaza.stationdetaillib.views.ChargingDetailsHeaderView;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.ui.activity.charging.StopSessionDialogFragment;
import com.cp.ui.activity.common.SimpleNetworkActivity;
import com.cp.ui.activity.map.MapActivityStatics;
import com.cp.util.CrashLog;
import com.cp.util.JsonUtil;
import com.cp.util.log.Log;
import com.squareup.otto.Subscribe;

public class ChargingDetailsActivity extends SimpleNetworkActivity<ChargingSession> {

    private static final String TAG = "ChargingDetailsActivity";
    public ChargingDetailsAdapter adapter;
    /**
     * Holds -1 when the intent has no session extra. Every bus event's session id is compared
     * against this value.
     */
    public long sessionId;
    public RecyclerView recyclerView;
    public ChargingDetailsHeaderFooterView headerView;
    public ChargingDetailsHeaderFooterView footerView;
    /**
     * The last session passed to bindView, kept apart from getData(). It is cleared after a stop
     * succeeds, so a repeated success event does nothing and a bug report sends no session.
     */
    public ChargingSession session;
    public MenuItem stopSessionMenuItem;
    /**
     * Set when a child screen or purpose change reports success. It is consumed by the next
     * refreshIfNeeded.
     */
    public boolean needsRefresh;

    public static Intent createIntent(final Context context, final long sessionId) {

        // The extra key must match the one read in onCreate.
        final Intent intent = new Intent(context, ChargingDetailsActivity.class);
        intent.putExtra("EXTRA_SESSION_ID", sessionId);
        return intent;
    }

    public static void startActivity(final Context context, final long sessionId) {

        context.startActivity(ChargingDetailsActivity.createIntent(context, sessionId));
    }

    // region UI methods

    @Override
    @NonNull
    public View newView(@NonNull final ViewGroup container) {

        final View view = LayoutInflater.from(this).inflate(R.layout.charging_details_activity, container, false);
        recyclerView = view.findViewById(R.id.RecyclerView_chargingDetails);
        adapter = new ChargingDetailsAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        headerView = view.findViewById(R.id.charging_details_header);
        footerView = view.findViewById(R.id.charging_details_footer);
        return view;
    }

    @Override
    public void showLoading() {

        final SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
        // The full loading view appears only when no swipe-to-refresh spinner is already running,
        // so a pull-to-refresh never shows two indicators.
        if ((swipeRefreshLayout == null) || !swipeRefreshLayout.isRefreshing()) {
            showLoadingView();
        }
    }

    public final void refreshIfNeeded() {

        final ChargingSession session = getData();
        if (session != null) {
            // An active session reloads on every call. An inactive one reloads only once after
            // needsRefresh is set, because the flag is cleared before refresh runs.
            if (needsRefresh || session.isActive()) {
                needsRefresh = false;
                refresh();
            }
        }
    }

    @Override
    public void bindView(@NonNull final View contentView, @NonNull final ChargingSession session) {

        this.session = session;
        // Invalidating the menu makes onPrepareOptionsMenu re-check whether the stop item may be
        // shown for the new session.
        invalidateMenu();
        adapter.setData(session);
        headerView.bind(session);
        footerView.bind(session);
    }

    @Override
    public void downloadData() {

        // Each increment is balanced by the decrement in onChargingDetailsUpdated or
        // onNetworkError.
        getDownloadDataIdlingResource().increment();
        final ChargingStatusRequestParams chargingStatusRequestParams = new ChargingStatusRequestParams(sessionId);
        final GetSessionDetailsApiRequest request = new GetSessionDetailsApiRequest(sessionId,
            chargingStatusRequestParams);
        // The result is not handled here. This class consumes ChargingStatusResponse and
        // NetworkErrorCP events through its @Subscribe methods.
        request.makeAsync(new ChargingStatusResponseCallback(false));
    }

    // endregion

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The id is read before the first onResume, so the downloadData call there already has it.
        sessionId = getIntent().getLongExtra("EXTRA_SESSION_ID", -1L);
    }

    @Override
    public void onResume() {

        super.onResume();
        // The session reloads each time the screen returns to the foreground, including after any
        // child activity closes.
        downloadData();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.charging_details_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        if (item.getItemId() == R.id.menu_stop_session) {

            // The stop flow receives the downloaded session from getData(), not the bound field,
            // which may already be null after a stop.
            ChargingDetailsUtil.onStopSessionMenuItemSelected(this, getData());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // After the vehicle or price screen succeeds, RESULT_OK is passed on to this screen's
        // caller. The reload happens in onPostResume, which runs after this callback.
        if (requestCode == ChargingDetailsUtil.REQUEST_CODE_MANAGE_MY_EV || requestCode == ChargingDetailsUtil.REQUEST_CODE_CHOOSE_PRICE_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                needsRefresh = true;
                setResult(RESULT_OK);
            }
        } else if (requestCode == ChargingDetailsUtil.REQUEST_CODE_ADD_PAYMENT) {
            if (resultCode == RESULT_OK) {
                // Once a payment method is added, a PERSONAL purpose event is posted.
                // onPurposeSelected receives it and calls ChargingDetailsUtil.purposeSelectedEvent
                // again.
                needsRefresh = true;
                // Fetch the profile, then select the personal purpose for the session
                new GetProfileRequest().makeAsync(new NetworkCallbackCP<Profile>() {
                    @Override
                    public void success(Profile profile) {
                        // The profile arrives asynchronously, so the session may not be loaded
                        // yet.
                        if (getData() == null) {
                            Log.d(TAG, "The charging session is null, Cannot change the Purpose now.");
                            return;
                        }
                        EventBus.post(new SelectPurposeDialogFragment.PurposeSelectedEvent(ChargingSession.Purpose.PERSONAL,
                            profile));
                    }

                    @Override
                    public void failure(NetworkErrorCP error) {
                        Log.d(TAG, "Profile fetching failed with error" + error.getMessage());
                        // A profile failure is shown through the same path as a failed session
                        // download.
                        onDownloadError(error);
                    }
                });
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void onChargingDetailsUpdated(@NonNull final ChargingStatusResponse response) {

        if (response != null){
            Log.d(TAG,"onChargingDetailsUpdated"+ JsonUtil.toJson(response));
        }
        // There are three outcomes. An update for another id is dropped. An error-free session is
        // shown. Anything else goes to onDownloadError: no session, a nonzero error_code, or a
        // non-empty error_message.
        final ChargingSession chargingSession = response.chargingStatus;
        // The bus carries updates for every session. Those for another id are only logged, and
        // they return before the decrement at the end.
        if (chargingSession != null && this.sessionId != chargingSession.sessionId) {
            Log.d(TAG, "Charging session update of another ongoing session " + chargingSession.sessionId + ". Ignore for this charging detail screen. mSessionId is " + this.sessionId);
            return;
        }
        else if (chargingSession != null && chargingSession.error_code == 0 && TextUtils.isEmpty(chargingSession.error_message)) {
            //Leaseco Session
            if (Session.isLeasecoMode() && !chargingSession.isPurposeFinalized && !chargingSession.isPaymentCompleted) {
                //Fetch Profile and update UI
                final GetProfileRequest getProfile = new GetProfileRequest();
                // A Leaseco session whose purpose is not finalized and whose payment is not
                // complete needs the profile for the header. Display therefore waits for this
                // request, and a failure shows an error instead of the session.
                getProfile.makeAsync(new NetworkCallbackCP<Profile>() {
                    @Override
                    public void success(Profile data) {
                        onProfileLoaded(data);
                    }

                    @Override
                    public void failure(final NetworkErrorCP error) {

                        android.util.Log.e(TAG, "Could not get payment details: " + error);
                        onDownloadError(error);
                    }

                    public void onProfileLoaded(Profile profile) {
                        // Update data is merged before onDownloadSuccess, so the bound session
                        // keeps earlier update data that the new response lacks.
                        copyUpdateData(chargingSession);
                        onDownloadSuccess(chargingSession);
                        if (headerView != null) {
                            ((ChargingDetailsHeaderView) headerView).setProfile(profile);
                        }
                    }
                });
            } else { //Consumer session
                copyUpdateData(chargingSession);
                onDownloadSuccess(chargingSession);
            }
        } else {
            // The error stays null when there is no session, or when error_code is 0 but
            // error_message is non-empty. For example, code 0 with message "x" reaches
            // onDownloadError(null).
            NetworkErrorCP networkErrorCP = null;
            if (chargingSession != null && chargingSession.error_code != 0) {

                final int errorCode = chargingSession.error_code;
                // Only a nonzero code is turned into a server error and sent to the crash log.
                networkErrorCP = NetworkErrorCP.serverError(errorCode);
                CrashLog.log(TAG, "Unexpected Server Error: ErrorCode:" + chargingSession.error_code + " ErrorMessage:" + chargingSession.error_message);
            }

            onDownloadError(networkErrorCP);
        }
        // Reached on every branch except ignored updates for other sessions.
        getDownloadDataIdlingResource().decrement();
    }

    @Subscribe
    public void onHomeChargerChargingUpdate(@NonNull final HomeChargerChargingUpdateEvent event) {

        // Update events for other sessions are ignored, and only the matching session is reloaded.
        if (event.sessionId == sessionId) {
            refresh();
        }
    }

    @Subscribe
    public void onLaunchMyEvActivityEvent(ChargingDetailsUtil.LaunchMyEvActivityEvent event) {

        ChargingDetailsUtil.launchMyEvActivity(this, event.hasPrimaryVehicle);
    }

    @Subscribe
    public void onNetworkError(@NonNull final NetworkErrorCP error) {
        // lower the download idling count
        onDownloadError(error);
        // The decrement balances downloadData's increment when the request ends in a network error
        // rather than a response.
        getDownloadDataIdlingResource().decrement();
    }

    @Subscribe
    public void onPublicChargerChargingUpdate(@NonNull final PublicChargerChargingUpdateEvent event) {

        if (event.sessionId == sessionId) {
            refresh();
        }
    }

    //region Leaseco - Purpose Change

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For this request code, the bug report starts once the permission prompt closes.
        // grantResults are not read.
        if (requestCode == PermissionUtil.REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSIONS) {
            startReportBug();
        }
    }

    @Override
    public void onPostResume() {

        super.onPostResume();
        // onPostResume runs after both onActivityResult and onResume, so needsRefresh flags set by
        // returning screens are seen here.
        refreshIfNeeded();
    }

    @Subscribe
    public void onPurposeClickEvent(ChargingDetailsHeaderView.PurposeClickEvent event) {

        final ChargingSession session = getData();

        // The bound session is what gets passed along, while isPurposeFinalized comes from the
        // downloaded data, so both must be present.
        if (this.session != null && session != null) {
            ChargingDetailsUtil.purposeClickEvent(this, this.session, event.profile, session.isPurposeFinalized);
        } else {
            Log.d(TAG,"Cannot change the purpose on a null session, return");
        }
    }

    @Subscribe
    public void onPurposeSelected(SelectPurposeDialogFragment.PurposeSelectedEvent event) {

        // REQUEST_CODE_ADD_PAYMENT is passed so that a payment screen opened from here reports
        // back to the matching branch of onActivityResult.
        ChargingDetailsUtil.purposeSelectedEvent(this, event.purpose, getData(), event.profile, ChargingDetailsUtil.REQUEST_CODE_ADD_PAYMENT);
    }

    @Subscribe
    public void onPurposeChangeSuccess(ChargingDetailsUtil.PurposeChangeSuccessEvent event) {
        // Setting the flag first makes refreshIfNeeded reload immediately, even for a session that
        // is no longer active.
        needsRefresh = true;
        setResult(RESULT_OK);
        refreshIfNeeded();
    }

    //endregion

    @Subscribe
    public void onReportBugActivityEvent(ChargingDetailsUtil.LaunchReportBugActivityEvent event) {
        if (!ChargingDetailsUtil.hasWriteStoragePermission(this)) {
            Log.d(TAG, "No Write Storage permissions. Request it first");
            // The permission result arrives at onRequestPermissionsResult, which then starts the
            // report.
            PermissionUtil.requestWriteExternalStoragePermission(this, false);
        }
        else {
            startReportBug();
        }
    }

    public final void startReportBug() {

        // launchBugReport runs on an IO executor thread, not the main thread.
        Schedulers.IO.executor().execute(this::launchBugReport);
    }

    public final void launchBugReport() {
        // This uses the bound session, which is null after a stop has succeeded.
        ChargingDetailsUtil.launchReportBugActivity(this, null, session);
    }

    @Subscribe
    public void onChoosePriceActivityEvent(ChargingDetailsUtil.LaunchChoosePriceActivityEvent event) {
        ChargingDetailsUtil.launchChoosePriceActivity(this, event.deviceId, event.hasUtilityInfo, event.manualEnergyPrice);
    }

    @Subscribe
    public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event) {
        showPushNotificationAsDialog(this, event.message);
    }

    // region Stop Session

    @Subscribe
    public void onStationAddressClickEvent(ChargingDetailsUtil.OnStationAddressClickEvent event) {
        ChargingDetailsUtil.handleStationAddressClickEvent(this, event.session);
    }

    @Subscribe
    public void onStopFailure(@NonNull final StopSessionDialogFragment.FailureEvent event) {
        // show the error
        Toast.makeText(this, R.string.cp_global_message_session_not_stoped, Toast.LENGTH_LONG).show();
    }

    @Subscribe
    public void onStopSessionSuccessEvent(@NonNull final StopSessionDialogFragment.StopSessionSuccessEvent event) {

        // The null check ensures the stopped dialog and the menu change happen once per bound
        // session.
        if (session != null) {
            ChargingDetailsUtil.showSessionStoppedDialog(this);
            session = null;
            if (stopSessionMenuItem != null) {
                stopSessionMenuItem.setVisible(false);
            }
        }
    }

    // endregion

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        final ChargingSession session = getData();
        stopSessionMenuItem = menu.findItem(R.id.menu_stop_session);
        // The stop item is visible only for a loaded session that is active and supports stopping.
        stopSessionMenuItem.setVisible(session != null && session.isStopChargeSupported() && session.isActive());
        return true;
    }

    @Override
    public void onUpButtonClick() {
        final Intent intent = getIntent();
        if(intent != null) {
            String launchSource = intent.getStringExtra("EXTRA_LAUNCH_INFO");
            // Both source names are compared case-insensitively. A launch from Android Auto or the
            // widget relaunches the map instead of the normal up navigation.
            if(launchSource != null &&
                    (launchSource.equalsIgnoreCase("EXTRA_LAUNCH_SOURCE_ANDROID_AUTO")
                    || "EXTRA_LAUNCH_SOURCE_ANDROID_WIDGET".equalsIgnoreCase(launchSource))) {
                final Intent mapIntent = MapActivityStatics.buildMapRelaunchIntent(getApplicationContext());
                startActivity(mapIntent);
                return;
            }
        }
        super.onUpButtonClick();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the up button.
        onUpButtonClick();
    }

    public final void copyUpdateData(@NonNull final ChargingSession chargingSession) {

        // Keep the previous update data when the new session has none.
        if (chargingSession != null) {
            final ChargingSession currentSession = getData();
            // Only an empty update list is replaced. For example, if the current session has
            // entries and the new one has none, the new one takes the current list; a new
            // non-empty list is kept.
            if (currentSession != null && !CollectionUtil.isEmpty(currentSession.updateData)) {
                if (CollectionUtil.isEmpty(chargingSession.updateData)) {
                    chargingSession.updateData = currentSession.updateData;
                }
            }
        }
    }

    public final void invalidateMenu() {

        // This call leads to onPrepareOptionsMenu running again.
        supportInvalidateOptionsMenu();
    }
}
