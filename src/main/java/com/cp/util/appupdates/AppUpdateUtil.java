/*
 * Checks the Play in-app update service for a pending update and, using a priority taken from
 * remote configuration and the Play listing, chooses a flexible flow, an immediate flow or no
 * flow. checkForAppUpdates creates the AppUpdateManager and queries it. handleUpdateInfo passes
 * the result to fetchUpdatePriority, which reads the configured list from Session, scans it off
 * the main thread and hands the priority to one of two PriorityCallback classes. Those callbacks
 * start or resume the flow, register the install-state listener and set updateInProgress. The
 * AppUpdateListener is told when the caller may continue and when a downloaded update can be
 * installed.
 */
package com.cp.util.appupdates;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.cp.data.RemoteConfigAppUpdateInfo;
import com.cp.session.Session;
import com.cp.ui.activity.map.MapActivityStatics;
import com.cp.util.log.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Holds one manager, listener and activity per instance; the inner callback classes read and write
 * this instance's state through the private accessors at the bottom.
 */
public class AppUpdateUtil {
    private static final String TAG = AppUpdateUtil.class.getSimpleName();
    /**
     * Set to true once a flow has started, so later checks on the same instance skip both update
     * branches. Cleared again if starting the flow fails.
     */
    private boolean updateInProgress = false;
    /**
     * Replaced on every checkForAppUpdates call, and stays null until the first call. The
     * callbacks and both install prompts use whichever manager was created last.
     */
    private AppUpdateManager appUpdateManager;

    /**
     * Kept as a single field so every registerListener call passes the same instance; each Play
     * install-state change is forwarded to handleInstallState.
     */
    private final InstallStateUpdatedListener installStateListener = state -> {
        handleInstallState(state);
    };
    private AppUpdateListener listener;
    /**
     * Used to create the manager and as the host passed to startUpdateFlowForResult. When it is
     * null, checkForAppUpdates returns without querying anything and the listener is never called.
     */
    private Activity activity;

    public AppUpdateUtil(AppUpdateListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Results arrive asynchronously through the task listeners, so this returns before any
     * decision is made.
     */
    public void checkForAppUpdates() {
        if (activity == null) {
            Log.d(TAG, "No activity reference available");
            return;
        }
        appUpdateManager = AppUpdateManagerFactory.create(activity);

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();


        // On success the availability decision runs. On failure the only effect is releasing the
        // caller through notifyForPostUpdateCheckOps.
        appUpdateInfoTask.addOnSuccessListener(this::handleUpdateInfo);
        appUpdateInfoTask.addOnFailureListener(this::onUpdateCheckFailed);

    }

    /**
     * Delivers an integer priority to the callback, or 0 when no configuration is stored. With a
     * configuration the callback runs later on the main looper; without one it runs synchronously
     * on the calling thread.
     */
    private void fetchUpdatePriority(PriorityCallback callback) {
        String appUpdateInfoConfigString = Session.getAppUpdateInfo();
        if (!TextUtils.isEmpty(appUpdateInfoConfigString)) {
            Type listType = new TypeToken<List<RemoteConfigAppUpdateInfo>>() {
            }.getType();
            // Parsing happens on the calling thread; only the scan of the list moves to the
            // background thread.
            List<RemoteConfigAppUpdateInfo> configUpdateInfoList = new Gson().fromJson(appUpdateInfoConfigString, listType);

            new Thread(() -> {
                // Starting at 0 means entries with zero or negative priority never change the
                // result. Example: entries {1620, 5}, {1625, 2} and {1630, 4} give 4, because the
                // first entry fails the version test.
                int updatePriority = 0;
                // Highest priority among the configured versions newer than this build (1621)
                for (RemoteConfigAppUpdateInfo remoteConfigAppUpdateInfo : configUpdateInfoList) {
                    if (remoteConfigAppUpdateInfo.versionCode > 1621) {
                        if (remoteConfigAppUpdateInfo.updatePriority > updatePriority) {
                            updatePriority = remoteConfigAppUpdateInfo.updatePriority;
                        }
                    }
                }
                Log.d(TAG, "Update priority from firebase:" + updatePriority);
                int finalUpdatePriority = updatePriority;
                // Posting to the main looper makes the PriorityCallback run on the main thread on
                // this path, where it calls into the manager and the activity.
                new Handler(Looper.getMainLooper()).post(() -> {
                    callback.onPriority(finalUpdatePriority);
                });
            }).start();
        } else {
            Log.d(TAG, "Firebase app update config not available");
            callback.onPriority(0);
        }
    }

    /**
     * Handles UPDATE_AVAILABLE. Flexible is tested before immediate. The two priority ranges do
     * not overlap, and each branch also requires Play to allow that update type.
     */
    private class NewUpdateCallback implements PriorityCallback {

        private final AppUpdateInfo updateInfo;
        private final AppUpdateUtil appUpdateUtil;

        public NewUpdateCallback(AppUpdateUtil appUpdateUtil, AppUpdateInfo updateInfo) {
            this.appUpdateUtil = appUpdateUtil;
            this.updateInfo = updateInfo;
        }

        @Override
        public void onPriority(int priority) {
            int updateType;
            int requestCode;
            boolean isUpdateAllowed;
            // isFlexibleUpdateNeeded is evaluated first, so isUpdateTypeAllowed is not queried
            // when the priority already rules out a flexible update.
            if (isFlexibleUpdateNeeded(updateInfo, priority) && updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                updateType = AppUpdateType.FLEXIBLE;
                isUpdateAllowed = true;
                requestCode = MapActivityStatics.REQUEST_CODE_APP_UPDATE_FLEXIBLE;
                // A flexible download runs in the background, so the caller is released
                // immediately. Completion is reported later through the install-state listener
                // registered below.
                if (getListener() != null) {
                    getListener().notifyForPostUpdateCheckOps();
                }
                Log.d(TAG, "In-app Update type is flexible");
                getAppUpdateManager().registerListener(getInstallStateListener());
                AnalyticsWrapper.mMainInstance.trackInAppUpdateShown("Flexible");
            } else if (isImmediateUpdateNeeded(updateInfo, priority) && updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                isUpdateAllowed = true;
                updateType = AppUpdateType.IMMEDIATE;
                Log.d(TAG, "In-app Update type is immediate");
                AnalyticsWrapper.mMainInstance.trackInAppUpdateShown("Immediate");
                requestCode = MapActivityStatics.REQUEST_CODE_APP_UPDATE_IMMEDIATE;
            } else {
                // These sentinel values never reach the manager, because isUpdateAllowed is false.
                isUpdateAllowed = false;
                updateType = -1;
                requestCode = -1;
            }
            if (isUpdateAllowed) {
                try {
                    Log.d(TAG, "Starting in app update flow");
                    // Set before the call and cleared again when
                    // startUpdateFlowForResult throws.
                    setUpdateInProgress(true);
                    getAppUpdateManager().startUpdateFlowForResult(updateInfo, updateType, getActivity(), requestCode);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                    setUpdateInProgress(false);
                    // Only the immediate case notifies here, because the flexible branch already
                    // notified before the flow was attempted.
                    if (updateType == AppUpdateType.IMMEDIATE && getListener() != null) {
                        getListener().notifyForPostUpdateCheckOps();
                    }
                }
            } else {
                // This branch is reached by a decided priority below 2, a flexible priority whose
                // staleness is too low, or a matching range whose type Play does not allow.
                if (getListener() != null) {
                    getListener().notifyForPostUpdateCheckOps();
                }
                Log.d(TAG, "In-app Update type is minor");
            }
        }
    }

    /**
     * Handles DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS. It applies the same priority ranges without
     * checking isUpdateTypeAllowed. A flexible update is only listened to, not restarted, while an
     * immediate one is resumed with startUpdateFlowForResult. When neither range matches, nothing
     * is sent to the listener.
     */
    private class InProgressUpdateCallback implements PriorityCallback {

        private final AppUpdateInfo updateInfo;
        private final AppUpdateUtil appUpdateUtil;

        public InProgressUpdateCallback(AppUpdateUtil appUpdateUtil, AppUpdateInfo updateInfo) {
            this.appUpdateUtil = appUpdateUtil;
            this.updateInfo = updateInfo;
        }

        @Override
        public void onPriority(int priority) {
            if (isFlexibleUpdateNeeded(updateInfo, priority)) {
                if (getListener() != null) {
                    getListener().notifyForPostUpdateCheckOps();
                }
                Log.d(TAG, "In-app Update type is flexible so registering the listener");
                getAppUpdateManager().registerListener(getInstallStateListener());
                // Marks the instance as busy, so later checks skip both update branches while the
                // download continues.
                setUpdateInProgress(true);
            } else if (isImmediateUpdateNeeded(updateInfo, priority)) {
                try {
                    Log.d(TAG, "In-app update type is immediate so starting the flow for result");
                    getAppUpdateManager().startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, getActivity(), MapActivityStatics.REQUEST_CODE_APP_UPDATE_IMMEDIATE);
                    // Set only after the call returns, so a call that throws leaves
                    // updateInProgress unchanged.
                    setUpdateInProgress(true);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                    if (getListener() != null) {
                        getListener().notifyForPostUpdateCheckOps();
                    }
                }
            }
        }

    }

    /**
     * Reports both priorities to analytics on every call. The decided priority is the larger of
     * the remote value and Play's value. A value of 2 or 3 qualifies only if staleness is unknown
     * or at least the configured number of days. Example: remote 2, Play 0, staleness 3 and a
     * threshold of 7 give false; staleness 9 gives true.
     */
    private boolean isFlexibleUpdateNeeded(AppUpdateInfo updateInfo, int remoteUpdatePriority) {
        AnalyticsWrapper.mMainInstance.trackUpdatePriority(1621, remoteUpdatePriority, updateInfo.updatePriority());
        int decidedUpdatePriority = Math.max(remoteUpdatePriority, updateInfo.updatePriority());
        if (decidedUpdatePriority > 1 && decidedUpdatePriority <= 3) {
            if (updateInfo.clientVersionStalenessDays() != null) {
                AnalyticsWrapper.mMainInstance.trackClientStalenessDays(updateInfo.clientVersionStalenessDays());
            }
            return updateInfo.clientVersionStalenessDays() == null || updateInfo.clientVersionStalenessDays() >= Session.getAppUpdateClientStalenessDays();
        }

        return false;
    }

    /**
     * Qualifies on a decided priority of 4 or 5, with no staleness condition; values above 5 match
     * neither range. The callbacks reach this only after the flexible test fails, so one decision
     * reports the priorities to analytics twice. Example: remote 1 and Play 4 decide 4, which
     * means immediate.
     */
    private boolean isImmediateUpdateNeeded(AppUpdateInfo updateInfo, int remoteUpdatePriority) {
        AnalyticsWrapper.mMainInstance.trackUpdatePriority(1621, remoteUpdatePriority, updateInfo.updatePriority());
        int decidedUpdatePriority = Math.max(remoteUpdatePriority, updateInfo.updatePriority());
        if (decidedUpdatePriority > 3 && decidedUpdatePriority <= 5) {
            return true;
        }

        return false;
    }

    /**
     * The availability branch and the DOWNLOADED check are independent, so one result can both
     * release the listener and prompt for installation.
     */
    private void handleUpdateInfo(AppUpdateInfo updateInfo) {
        Log.d(TAG, "Update Availability: " + updateInfo.updateAvailability());

        // updateInProgress only gates these two branches. Once it is set, later results fall
        // through to the else branch and simply release the listener.
        if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && !updateInProgress) {
            Log.d(TAG, "In-app Update is available");
            fetchUpdatePriority(new NewUpdateCallback(this, updateInfo));
        } else if (updateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS && !updateInProgress) {
            Log.d(TAG, "In-app Update already in progress");
            fetchUpdatePriority(new InProgressUpdateCallback(this, updateInfo));

        } else {
            if (listener != null) {
                listener.notifyForPostUpdateCheckOps();
            }
        }
        Log.d(TAG, "INSTALL Status:" + updateInfo.installStatus());
        // Catches an update that was already downloaded at check time, independently of the
        // install-state listener.
        if (updateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            Log.d(TAG, "In-app Update already downloaded");
            if (listener != null) {
                AnalyticsWrapper.mMainInstance.trackUpdateInstallPromptShown();
                listener.notifyUserToInstallUpdate(appUpdateManager);
            }
        }
    }

    /**
     * The exception itself is ignored; the caller is still released so its post-check work runs.
     */
    private void onUpdateCheckFailed(Exception e) {
        if (listener != null) {
            listener.notifyForPostUpdateCheckOps();
        }
    }

    /**
     * Only DOWNLOADED triggers an action; other statuses are only logged. The current manager is
     * passed on to the listener.
     */
    private void handleInstallState(InstallState state) {
        Log.d(TAG, "INSTALL Status:" + state.installStatus());
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            if (listener != null) {
                AnalyticsWrapper.mMainInstance.trackUpdateInstallPromptShown();
                listener.notifyUserToInstallUpdate(appUpdateManager);
            }
        }
    }

    /**
     * notifyForPostUpdateCheckOps means the check no longer holds the caller back.
     * notifyUserToInstallUpdate means a downloaded update is ready, reported either from
     * handleUpdateInfo or from the install-state listener.
     */
    public interface AppUpdateListener {
        void notifyUserToInstallUpdate(AppUpdateManager appUpdateManager);

        void notifyForPostUpdateCheckOps();
    }

    public interface PriorityCallback {
        void onPriority(int priority);
    }

    private Activity getActivity() {
        return activity;
    }

    private InstallStateUpdatedListener getInstallStateListener() {
        return installStateListener;
    }

    private AppUpdateManager getAppUpdateManager() {
        return appUpdateManager;
    }

    private AppUpdateListener getListener() {
        return listener;
    }

    private void setUpdateInProgress(boolean inProgress) {
        this.updateInProgress = inProgress;
    }

}
