/*
 * Builds the title, description and extra-detail text for a waitlist detail screen from the
 * session's waitlist state, the region and server replies, and runs the user's accept, snooze,
 * unsnooze, leave and join requests. getWaitlistNotificationDetails either maps the stored state
 * directly or fetches notification details; both paths end in updateTitleAndDescription, which
 * hands waiting states to loadPlaceInLine. Every text path ends in showWaitlistDetails, which
 * writes the three public text fields and then posts true to refreshWaitlistDetailsLiveData, so
 * observers should read the fields after that signal. Network results reach the UI only through
 * the LiveData fields.
 */
package com.brivafen.auto.viewmodel

import android.content.Context
import android.location.Location

import androidx.lifecycle.MutableLiveData

import com.dradaza.core.data.waitlist.State
import com.dradaza.core.log.Log
import com.dradaza.core.util.TimeUtil
import com.dradaza.network.account.placeinline.WaitlistPlaceInLineRequest
import com.dradaza.network.account.waitlist.LeaveWaitlistRequest
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.data.account.WaitlistPlaceInLine
import com.dradaza.network.data.session.WaitlistSessionInfo
import com.dradaza.network.waitlist.Region
import com.dradaza.network.waitlist.WaitListApiActionResponse
import com.dradaza.network.waitlist.WaitlistApiResponse
import com.dradaza.network.waitlist.WaitlistApiUnsnoozeResponse
import com.dradaza.network.waitlist.community.WaitlistApiAcceptRequest
import com.dradaza.network.waitlist.community.WaitlistApiNotificationDetailRequest
import com.dradaza.network.waitlist.community.WaitlistApiSnoozeRequest
import com.dradaza.network.waitlist.community.WaitlistApiUnSnoozeRequest
import com.dradaza.network.waitlist.managewaitlist.ActivateRegionRequest
import com.dradaza.network.waitlist.managewaitlist.ActivateRegionRequestParams
import com.brivafen.R

import java.util.Date

/**
 * Both constructor values may be null, and each method checks them before use; a null session
 * always leads to the UNKNOWN state text.
 */
class CPAutoWaitlistDetailViewModel(context: Context, private var waitlistSessionInfo: WaitlistSessionInfo?, private val waitlistRegion: Region?) : BaseViewModel(context) {
    var USER_ACTIONS_COUNT = 0
    val MAX_ALLOWED_ACTIONS = 2

    /**
     * These defaults are what the screen shows before any refresh: the generic waitlist title, the
     * check-mobile-app description and an empty extra line.
     */
    var waitlistTitle : String  = context.getString(R.string.waitlist)
    var waitlistDesc : String = context.getString(R.string.check_mobile_app)
    var waitlistExtraDetail : String = ""
    /**
     * Latitude and longitude are filled only when a notification-detail request succeeds; until
     * then they keep Location's default of 0.0.
     */
    var waitlistStationLocation = Location("Waitlist")
    /**
     * Set to false in init and posted as true by showWaitlistDetails whenever the text fields
     * change.
     */
    var refreshWaitlistDetailsLiveData = MutableLiveData<Boolean>()
    var successResponseLiveData = MutableLiveData<String>()
    var navigateActionLiveData = MutableLiveData<Location>()
    var errorMessageLiveData = MutableLiveData<String>()
    var dismissLiveData = MutableLiveData<String>()
    var leaveWlResponseLiveData = MutableLiveData<String>()

    /**
     * Holds the last state given to updateTitleAndDescription; only that method reads it.
     */
    private var waitlistState = State.UNKNOWN

    /**
     * setValue is used here rather than postValue, and LiveData requires setValue on the main
     * thread, so the view model must be constructed there.
     */
    init {
        refreshWaitlistDetailsLiveData.value = false
        dismissLiveData.value = ""
    }
    /**
     * Marker posted on success by accept, snooze, unsnooze and leave; joining posts a localized
     * message instead.
     */
    private val successValue: String = "SUCCESS"

    /**
     * The getter reads simpleClassName at call time, so it sees the value once construction has
     * finished, even though that field is declared further down.
     */
    val tag: String?
        get() {
            return simpleClassName
        }

    private val simpleClassName: String? = CPAutoWaitlistDetailViewModel::class.simpleName

    /**
     * Turns a place-in-line reply into text. For example, position 3 with two stations in the
     * session gives the place-in-line string plus " #3", and the plural description chosen for 2.
     * A null reply, position 0 or a network failure all fall back to the default texts with an
     * empty extra line.
     */
    fun loadPlaceInLine() {
        // The station count is read before the request starts and is 0 when the session or its
        // station list is null.
        val numberOfStations = if(waitlistSessionInfo?.stations != null) waitlistSessionInfo?.stations?.size else 0
        val request = WaitlistPlaceInLineRequest()
        request.makeAsync(object : NetworkCallbackCP<WaitlistPlaceInLine>() {
            override fun success(waitlistPlaceInLine: WaitlistPlaceInLine?) {
                if (waitlistPlaceInLine == null || waitlistPlaceInLine.positionInline == 0) {
                    showWaitlistDetails(context.getString(R.string.waitlist), context.getString(R.string.check_mobile_app), "")
                } else {
                    Log.d(tag, "Place in Line received from backend is " + waitlistPlaceInLine.positionInline)
                    val waitlistTitle = context.getString(R.string.place_in_line) + " #" + waitlistPlaceInLine.positionInline
                    // The count is passed twice: once to choose the plural form and once to fill
                    // the placeholder.
                    val waitlistDesc = context.resources.getQuantityString(R.plurals.in_line_for_x, numberOfStations!!, numberOfStations)
                    val waitlistExtraDetail = context.getString(R.string.well_notify_you_when_a_station_is_available)
                    showWaitlistDetails(waitlistTitle, waitlistDesc, waitlistExtraDetail)
                }
            }

            override fun failure(error: NetworkErrorCP) {
                showWaitlistDetails(context.getString(R.string.waitlist), context.getString(R.string.check_mobile_app), "")
            }
        })
    }

    /**
     * Rejects a null or empty token locally by posting the token-missing error, without making any
     * request.
     */
    fun acceptWaitlist() {
        val isBlankToken = waitlistSessionInfo?.waitlist?.token.isNullOrEmpty()
        if(!isBlankToken) {
            // The check above has already excluded a null token, so this return only covers a null
            // found on this second read.
            val token = getWaitlistToken(waitlistSessionInfo) ?: return
            WaitlistApiAcceptRequest(token).makeAsync(object : NetworkCallbackCP<WaitlistApiResponse>() {
                override fun success(waitlistApiResponse: WaitlistApiResponse?) {
                    // A reply that arrives but does not report success gets the same error text as
                    // a network failure.
                    if (waitlistApiResponse != null && waitlistApiResponse.didActionSucceed()) {
                        Log.d(tag, " Accepted the Waitlist. The screen should refresh or dismiss")
                        successResponseLiveData.postValue(successValue)
                    } else {
                        Log.d(tag, " Error while accepting the Waitlist. The screen should refresh")
                        errorMessageLiveData.postValue(context.getString(R.string.unable_to_accept_waitlist_offer))
                    }
                }

                override fun failure(error: NetworkErrorCP) {
                    Log.d(tag, " Failure while accepting the Waitlist. The screen should refresh or dismiss")
                    errorMessageLiveData.postValue(context.getString(R.string.unable_to_accept_waitlist_offer))
                }
            })
        } else {
            Log.d(simpleClassName, "The Token is null or empty. cannot call the accept api")
            errorMessageLiveData.postValue(context.getString(R.string.error_waitlist_unexpected_token_missing))
        }
    }

    /**
     * Reads the token from the argument rather than from the field; the callers in this class pass
     * the field.
     */
    fun getWaitlistToken(waitlistSessionInfo: WaitlistSessionInfo?): String? {
        return waitlistSessionInfo?.waitlist?.token
    }

    fun postErrorMessage(message : String) {
        errorMessageLiveData.postValue(message)
    }

    /**
     * The fields are written before the post, and postValue delivers later on the main thread, so
     * observers already see the new text when the signal arrives.
     */
    fun showWaitlistDetails(
        waitListTitleToDisplay: String,
        waitlistDescToDisplay: String,
        extraDetail: String
    ) {
        waitlistTitle = waitListTitleToDisplay
        waitlistDesc = waitlistDescToDisplay
        waitlistExtraDetail = extraDetail
        refreshWaitlistDetailsLiveData.postValue(true)
    }

    /**
     * Checks run in this order: no session gives UNKNOWN; a known but inactive region gives
     * NOT_QUEUED; a null token maps the session's stored state string; only otherwise is a detail
     * request sent.
     */
    fun getWaitlistNotificationDetails() {
        waitlistSessionInfo ?: run {
            updateTitleAndDescription(State.UNKNOWN)
            return
        }
        if (waitlistRegion != null && !waitlistRegion.isActive) {
            updateTitleAndDescription(State.NOT_QUEUED)
            return
        }
        // Only a null token takes this path; an empty token goes on to the request. The extra line
        // is cleared so that no earlier device name carries over.
        if (waitlistSessionInfo?.waitlist?.token == null) {
            waitlistExtraDetail = ""
            val state = parseWaitlistState(waitlistSessionInfo?.waitlist?.state)
            updateTitleAndDescription(state)
            return
        }
        val token = getWaitlistToken(waitlistSessionInfo) ?: return

        WaitlistApiNotificationDetailRequest(token).makeAsync(object : NetworkCallbackCP<WaitlistApiResponse>() {
            override fun success(waitlistApiResponse: WaitlistApiResponse?) {
                // A null or unsuccessful reply leaves the texts as they are, and no refresh is
                // posted.
                if (waitlistApiResponse != null && waitlistApiResponse.isSuccessful) {
                    val subscriberQueueStateResponse = waitlistApiResponse.response.subscriberQueueState

                    // The device name becomes the extra line, which updateTitleAndDescription
                    // keeps unless a state branch replaces it.
                    waitlistExtraDetail = waitlistApiResponse.response.deviceName
                    waitlistStationLocation.latitude = waitlistApiResponse.response.deviceLat.toDouble()
                    waitlistStationLocation.longitude = waitlistApiResponse.response.deviceLon.toDouble()

                    val state = parseWaitlistState(subscriberQueueStateResponse)
                    updateTitleAndDescription(state)
                }
            }

            override fun failure(networkErrorCP: NetworkErrorCP) {
            }
        })
    }

    /**
     * A null region is ignored. A dynamic region is refused locally with "<name> cannot be joined
     * at this time", and no request is made for it.
     */
    fun joinWaitListForRegion(region: Region?) {
        if(region == null)
            return
        if (region.isDynamic) {
            val message: String = region.waitlistName + " cannot be joined at this time"
            postErrorMessage(message)
            return
        }

        ActivateRegionRequest(ActivateRegionRequestParams(region.regionId)).makeAsync(object : NetworkCallbackCP<WaitListApiActionResponse>() {
            override fun success(response: WaitListApiActionResponse?) {
                if (response == null || !response.isSuccessful) {
                    // The server's error text is preferred when present, and the return leaves the
                    // callback so that the generic message is not also posted.
                    response?.content?.error?.let {
                        postErrorMessage(it)
                        return
                    }

                    val errorMessage: String = region.waitlistName + " cannot be joined at this time"
                    postErrorMessage(errorMessage)
                } else {
                    // On success this posts the localized notified message, not successValue, so
                    // observers of this LiveData receive different strings depending on the
                    // action.
                    successResponseLiveData.postValue(context.getString(R.string.you_will_be_notified))
                }
            }

            override fun failure(networkErrorCP: NetworkErrorCP) {
                val errorMessage: String = region.waitlistName + " cannot be joined at this time"
                postErrorMessage(errorMessage)
            }
        })
    }

    /**
     * The reply body is Void, so any success callback counts as success; the result goes to
     * leaveWlResponseLiveData rather than successResponseLiveData.
     */
    fun leaveWaitlist() {
        LeaveWaitlistRequest().makeAsync(object : NetworkCallbackCP<Void?>() {
            override fun success(response: Void?) {
                leaveWlResponseLiveData.postValue(successValue)
            }

            override fun failure(error: NetworkErrorCP) {
                Log.d(tag, " Failure while leaving the Waitlist. The screen should refresh or dismiss")
                errorMessageLiveData.postValue(context.getString(R.string.error_unknown))
            }
        })
    }

    /**
     * Matches enum names without regard to case, so "pending" gives State.PENDING; null or an
     * unknown name gives UNKNOWN instead of throwing as valueOf would.
     */
    fun parseWaitlistState(name: String?): State {
        if (name == null) {
            return State.UNKNOWN
        }

        for (s: State in State.values()) {
            if (s.name.equals(name, ignoreCase = true)) {
                return s
            }
        }
        return State.UNKNOWN
    }


    /**
     * Uses the same token checks as acceptWaitlist and always asks for the SNOOZE_30 length, but
     * failures post the generic unknown-error text.
     */
    fun snoozeWaitlist() {
        val isBlankToken = waitlistSessionInfo?.waitlist?.token.isNullOrEmpty()
        if (!isBlankToken) {
            val token = getWaitlistToken(waitlistSessionInfo) ?: return
            WaitlistApiSnoozeRequest(token, WaitlistApiSnoozeRequest.SNOOZE_30).makeAsync(object : NetworkCallbackCP<WaitlistApiResponse>() {
                override fun success(waitlistApiResponse: WaitlistApiResponse?) {
                    // Comparing with true makes a null reply count as a failure.
                    if (waitlistApiResponse?.didActionSucceed() == true) {
                        Log.d(tag, " Snoozed the Waitlist. The screen should refresh or dismiss")
                        successResponseLiveData.postValue(successValue)
                    } else {
                        Log.d(tag, " Error while snoozing the Waitlist. The screen should refresh")
                        errorMessageLiveData.postValue(context.getString(R.string.error_unknown))
                    }
                }

                override fun failure(error: NetworkErrorCP) {
                    Log.d(tag, " Failure while snoozing the Waitlist. The screen should refresh or dismiss")
                    errorMessageLiveData.postValue(context.getString(R.string.error_unknown))
                }
            })
        } else {
            Log.d(simpleClassName, "The Token is null or empty. cannot call the snooze api")
            errorMessageLiveData.postValue(context.getString(R.string.error_waitlist_unexpected_token_missing))
        }
    }


    /**
     * Needs no token, so it does not depend on the session at all.
     */
    fun unSnoozeWaitlist() {
        WaitlistApiUnSnoozeRequest().makeAsync(object : NetworkCallbackCP<WaitlistApiUnsnoozeResponse?>() {
            override fun success(waitlistUnSnoozeResponse: WaitlistApiUnsnoozeResponse?) {
                if (waitlistUnSnoozeResponse?.isSuccessful == true) {
                    Log.d(tag, " UnSnoozed the Waitlist. The screen should refresh or dismiss")
                    successResponseLiveData.postValue(successValue)
                } else {
                    Log.d(tag, " Error while unsnoozing the Waitlist. The screen should refresh")
                    errorMessageLiveData.postValue(context.getString(R.string.error_unknown))
                }
            }

            override fun failure(error: NetworkErrorCP) {
                Log.d(tag, " Failure while unsnoozing the Waitlist. The screen should refresh or dismiss")
                errorMessageLiveData.postValue(context.getString(R.string.error_unknown))
            }
        })
    }

    /**
     * Starts from the default title and description and from the current extra detail, then lets
     * the matching branch override them. Waiting states return early, and loadPlaceInLine's
     * callback posts the text instead.
     */
    fun updateTitleAndDescription(wlState: State) {

        Log.d(simpleClassName, "Waitlist State is " + wlState)
        waitlistState = wlState

        var waitlistTitle = context.getString(R.string.waitlist)
        var waitlistDesc = context.getString(R.string.check_mobile_app)
        // This local copy shadows the field, so the field changes only when showWaitlistDetails
        // writes it at the end.
        var waitlistExtraDetail = waitlistExtraDetail

        val startTime = waitlistSessionInfo?.waitlist?.startTime ?: 0L

        when (waitlistState) {
            State.PENDING -> {
                waitlistTitle = context.getString(R.string.pending_inline)

                // A start time of 0, which includes a missing one, keeps the default description
                // and extra line.
                val strStartTime = TimeUtil.getLocaleTime(context, startTime.toInt())
                if (startTime.toInt() != 0) {
                    waitlistDesc = context.getString(R.string.waitlist_starts_at_x, strStartTime)
                    waitlistExtraDetail = context.getString(R.string.well_notify_you_when_a_station_is_available)
                }
            }

            State.DIB_WAITING, State.WAITING -> {
                loadPlaceInLine()
                return
            }

            State.ACCEPT_PENDING -> {
                waitlistTitle = context.getString(R.string.youre_up)

                // Start time and duration are added and multiplied by 1000 because Date takes
                // milliseconds. For example, a start of 1,000 and a duration of 300 give 1,300,000
                // ms.
                val expiresAt = (waitlistSessionInfo?.waitlist?.startTimeUTC!! + waitlistSessionInfo?.waitlist?.duration!!) * 1000

                waitlistDesc = context.getString(
                    R.string.respond_to_hold_before_x,
                    TimeUtil.getSimpleTimeFormat(Date(expiresAt), null)
                )
            }

            State.DIB_PENDING_PLUG_IN, State.PENDING_PLUG_IN -> {
                waitlistTitle = context.getString(R.string.plugin)

                // Missing values default to 0 here, so the hold time then formats as the epoch
                // rather than failing.
                val startTimeUtc = waitlistSessionInfo?.waitlist?.startTimeUTC ?: 0L
                val duration = waitlistSessionInfo?.waitlist?.duration?.toInt() ?: 0

                val endTimeUtc = (startTimeUtc + duration) * 1000

                waitlistDesc = context.getString(
                    R.string.station_hold_until_x,
                    TimeUtil.getSimpleTimeFormat(Date(endTimeUtc), null)
                )
            }

            State.PASS -> {
                waitlistTitle = context.getString(R.string.snoozed)

                val startTimeUtc = waitlistSessionInfo?.waitlist?.startTimeUTC!!
                val duration = waitlistSessionInfo?.waitlist?.duration!!

                val endTimeUtc = (startTimeUtc + duration) * 1000
                val date = TimeUtil.getSimpleTimeFormat(Date(endTimeUtc), null)

                val isAutoSnooze = waitlistSessionInfo?.waitlist?.autoSnooze ?: false

                // Both cases show the same snoozed-until text; only an automatic snooze adds the
                // explanation line.
                if (isAutoSnooze) {
                    waitlistDesc = context.getString(R.string.snoozed_until_x, date)
                    waitlistExtraDetail = context.getString(R.string.snooze_you_were_automatically_snoozed)
                } else {
                    waitlistDesc = context.getString(R.string.snoozed_until_x, date)
                }
            }

            State.NOT_QUEUED, State.UNKNOWN -> {
                // With no region, the title is the generic waitlist string and the count is 0,
                // which picks the plural form for 0.
                waitlistTitle = waitlistRegion?.waitlistName ?: context.getString(R.string.waitlist)


                val stationCnt = waitlistRegion?.noOfStations ?: 0
                waitlistDesc = context.resources.getQuantityString(R.plurals.x_stations, stationCnt, stationCnt);

                // The extra line is replaced only when both the session and the region exist and
                // the region is not dynamic.
                if (waitlistSessionInfo != null && waitlistRegion != null && !waitlistRegion.isDynamic) {
                    waitlistExtraDetail = "You are active in another waitlist."
                }
            }

            else -> {}
        }
        // States that no branch matches still reach here with the default texts, so every
        // non-waiting path posts a refresh.
        showWaitlistDetails(waitlistTitle, waitlistDesc, waitlistExtraDetail)
    }


}
