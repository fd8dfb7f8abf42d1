/*
 * Drives the in-app alert and notification UI through LiveData pairs, where each private
 * MutableLiveData is exposed to observers only as read-only LiveData. The outage alert path starts
 * in fetchInAppAlertData: after a delay it reads the fetched config and compares it with the copy
 * in SharedPrefs. It then localises the config and routes it to the plain alert stream, or, when
 * the config changed, to the bottom-sheet stream while saving the new config. Notification
 * settings and remote-config notifications load asynchronously and post to their own streams. The
 * clear methods reset streams to null or false so that consumed events are not shown again.
 */
package com.cp.viewmodels.inAppAlert

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradaza.baseandroidcomponents.BaseAndroidCPComponents
import com.dradaza.baseandroidcomponents.inAppAlert.InAppMessageUtil
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.core.InAppAlertData
import com.dradaza.core.data.account.NotificationSettings
import com.dradaza.core.prefs.SharedPrefs
import com.dradaza.core.threading.Schedulers
import com.dradaza.network.account.notifications.GetNotificationsSettingsRequest
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.cp.data.remoteConfigNotifications.RemoteConfigInAppNotificationsData
import com.cp.data.remoteConfigNotifications.RemoteConfigInAppNotificationsDataProcessor
import com.cp.session.config.Config
import com.cp.util.log.Log
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper

class InAppAlertViewModel : BaseViewModel() {
    val tag: String = InAppAlertViewModel::class.java.name
    private val alertData: MutableLiveData<InAppAlertData?> = MutableLiveData()
    val inAppAlertDataLiveData: LiveData<InAppAlertData?> = alertData

    private val bottomSheetData: MutableLiveData<InAppAlertData?> = MutableLiveData()
    val showInAppBottomSheetLiveData: LiveData<InAppAlertData?> = bottomSheetData

    private val learnMoreClickData: MutableLiveData<InAppAlertData?> = MutableLiveData()
    val showInAppAlertOnLearnMoreClickLiveData: LiveData<InAppAlertData?> = learnMoreClickData

    val DELAY_TO_FETCH_CONFIG: Long = 2000

    /**
     * below function fetches the outage alert data after a delay.
     */
    fun fetchInAppAlertData() {
        // The handler runs handleOutageAlert on the main thread 2000 ms later; callers get no
        // callback and see the result only as LiveData updates.
        Schedulers.MAIN.handler().postDelayed({ handleOutageAlert(this) }, DELAY_TO_FETCH_CONFIG)
    }

    /**
     * below function is used to refresh alert data LiveData and all places
     * those are subscribed to it automatically reflect latest change.
     */
    fun refreshInAppAlertData(inAppAlertData: InAppAlertData?) {
        alertData.postValue(inAppAlertData)
    }

    /**
     * below function clears learn more LiveData value.
     */
    fun clearLearnMoreClickEvent() {
        learnMoreClickData.setValue(null)
    }

    fun showInAppBottomSheet(){

        // alertData is set with setValue, so this method must be called on the main thread, while
        // learnMoreClickData is posted and reaches observers afterwards.
        InAppMessageUtil.getLocalisedJson(BaseAndroidCPComponents.instance.utility.outageAlertData) { inAppAlertData: InAppAlertData? ->
            alertData.value = inAppAlertData

            //Setting value for LearnMore click listener method.
            learnMoreClickData.postValue(inAppAlertData)
        }
    }

    private val textMessageEnabledData = MutableLiveData(false)
    private val notificationSettingsData = MutableLiveData<NotificationSettings?>()

    val isTextMessageEnabled: LiveData<Boolean> = textMessageEnabledData
    val notificationSettings: LiveData<NotificationSettings?> = notificationSettingsData

    // loads notification settings from server and posts whether text notifications are enabled
    fun fetchNotificationSettings() {
        GetNotificationsSettingsRequest()
            .makeAsync(object : NetworkCallbackCP<NotificationSettings>() {
                override fun success(notificationSettings: NotificationSettings?) {
                    // A null response, a null notifyMeBy or a null text all yield false, as does a
                    // failure, so observers see true only when the server reports text as true.
                    textMessageEnabledData.postValue(notificationSettings?.notifyMeBy?.text ?: false)
                }

                override fun failure(error: NetworkErrorCP) {
                    textMessageEnabledData.postValue(false)
                }
            })
    }

    // used to load notification settings from server
    fun loadNotificationSettings() {
        GetNotificationsSettingsRequest()
            .makeAsync(object : NetworkCallbackCP<NotificationSettings>() {
                override fun success(notificationSettings: NotificationSettings?) {
                    notificationSettingsData.postValue(notificationSettings)
                }

                override fun failure(error: NetworkErrorCP) {
                    // A failure posts null, the same value a successful but empty response
                    // produces.
                    notificationSettingsData.postValue(null)
                }
            })
    }

    fun clearTextMessageNotificationSettingLiveData() {
        // Uses setValue, so call it from the main thread.
        textMessageEnabledData.value = false
    }

    private fun handleOutageAlert(inAppAlertViewModel: InAppAlertViewModel) {
        // The `!!` throws NullPointerException when outageAlertData is null. The change check runs
        // on the raw strings before localisation, so the decision does not depend on the localised
        // result.
        val fetchedInAppAlertConfigString: String =
            BaseAndroidCPComponents.instance.utility.outageAlertData!!
        val savedInAppAlertConfigString: String =
            SharedPrefs.getSavedInAppAlertConfigString()
        val configChanged: Boolean =
            inAppAlertViewModel.isConfigChanged(
                fetchedInAppAlertConfigString,
                savedInAppAlertConfigString
            )
        InAppMessageUtil.getLocalisedJson(
            fetchedInAppAlertConfigString
        ) { inAppAlertData: InAppAlertData? ->
            onLocalisedAlertLoaded(
                configChanged,
                inAppAlertViewModel,
                fetchedInAppAlertConfigString,
                inAppAlertData
            )
        }
    }

    private fun onLocalisedAlertLoaded(
        configChanged: Boolean,
        inAppAlertViewModel: InAppAlertViewModel,
        fetchedInAppAlertConfigString: String,
        inAppAlertData: InAppAlertData?
    ) {
        // An unchanged config goes to the plain alert stream, and a changed one goes to the
        // bottom-sheet stream.
        if (!configChanged) {
            Log.d(inAppAlertViewModel.tag, "config NOT updated")
            inAppAlertViewModel.alertData.postValue(inAppAlertData)
        } else {
            Log.d(inAppAlertViewModel.tag, "Config Updated, show BottomSheet & Save Config")
            inAppAlertViewModel.bottomSheetData.postValue(inAppAlertData)
            // Saving after posting means the next run with the same config compares equal and
            // reaches the alert stream instead of the bottom sheet.
            SharedPrefs.saveCurrentInAppAlertConfigString(fetchedInAppAlertConfigString)
        }
    }

    /**
     * Empty strings are handled first: fetched "{}" with saved "" gives true, and both empty gives
     * false. Otherwise both strings are parsed as JSON trees and compared by value, so the same
     * content with different whitespace counts as unchanged. Any exception, such as a parse
     * failure, returns false, so a malformed config is treated as unchanged and never triggers the
     * bottom sheet.
     */
    private fun isConfigChanged(fetchedConfig: String, savedConfig: String): Boolean {
        return try {
            // if fetched config is not empty but saved config is empty then config has been changed
            if (!TextUtils.isEmpty(fetchedConfig) && TextUtils.isEmpty(savedConfig)) return true

            // if fetched config is empty but saved config is not empty then config has also been changed (updated to empty)
            if (TextUtils.isEmpty(fetchedConfig) && !TextUtils.isEmpty(savedConfig)) return true

            // if both are empty then config hasn't changed (updated)
            if (TextUtils.isEmpty(fetchedConfig) && TextUtils.isEmpty(savedConfig)) return false
            val mapper = ObjectMapper()
            val newNode: JsonNode = mapper.readTree(fetchedConfig)
            val oldNode: JsonNode = mapper.readTree(savedConfig)
            !(newNode == oldNode)
        } catch (ex: Exception) {
            false
        }
    }

    private val localizedNotificationData: MutableLiveData<RemoteConfigInAppNotificationsData?> =
        MutableLiveData()
    val showInAppLocalizedNotificationAlert:
            LiveData<RemoteConfigInAppNotificationsData?> = localizedNotificationData

    fun getInAppLocalizedNotificationData() {
        // Passes the raw config from Config.Dynamic to the processor, which localises it into
        // RemoteConfigInAppNotificationsData and delivers it through the callback.
        RemoteConfigInAppNotificationsDataProcessor.getLocalisedJson(
            Config.Dynamic.GET_IN_APP_NOTIFICATION_ALERT_DATA(),
            { inAppNotificationData: RemoteConfigInAppNotificationsData? ->
                onLocalizedNotificationLoaded(
                    this,
                    inAppNotificationData
                )
            },
            RemoteConfigInAppNotificationsData::class.java
        )
    }

    private fun onLocalizedNotificationLoaded(
        inAppAlertViewModel: InAppAlertViewModel,
        inAppNotificationData: RemoteConfigInAppNotificationsData?
    ) {
        // A null result is dropped, so observers keep whatever value they already had.
        inAppNotificationData?.let {
            inAppAlertViewModel.localizedNotificationData.postValue(inAppNotificationData)
        }
    }

    fun clearInAppShowBottomSheetLiveData() {
        // Posting null clears the event so that a re-subscribing observer does not show the bottom
        // sheet again.
        bottomSheetData.postValue(null)
    }

    fun clearLocalizedInAppNotificationRemovalShowBottomSheetLiveData() {
        // Clears the localized notification the same way, so it is not shown again after being
        // handled.
        localizedNotificationData.postValue(null)
    }

}
