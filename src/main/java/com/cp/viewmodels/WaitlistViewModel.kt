/*
 * Drives the waitlist status display. bindStatusViews builds a title and status line from
 * WaitlistUtil and the session's place in line, then starts a countdown for the time remaining.
 * Each tick reformats that time and pushes the title, timer text and state through
 * onWlStateUpdated. The running timer lives in the shared WaitlistUtil.countDownTimer, so starting
 * one here replaces a timer started by any other instance. ownTimer remembers this instance's
 * timer for onCleared.
 */
package com.cp.viewmodels

import android.content.Context
import android.text.Spannable
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dradaza.core.data.waitlist.State
import com.dradaza.core.log.Log
import com.dradaza.core.util.TimeUtil
import com.cp.session.UserSession
import com.cp.util.WaitlistUtil
import com.cp.util.timer.CPCountDownTimerListener
import unnamed.CPCountDownTimer

class WaitlistViewModel(val context: Context) : ViewModel(), CPCountDownTimerListener {

    private val logTag = WaitlistViewModel::class.java.simpleName

    private val mutableWlState = MutableLiveData<State?>()
    val wlState: MutableLiveData<State?> = mutableWlState

    private val mutableWlStatusTitle = MutableLiveData<String?>()
    val wlStatusTitle: MutableLiveData<String?> = mutableWlStatusTitle

    private val mutableTimerInfo = MutableLiveData<String?>("")
    val timerInfo: LiveData<String?> = mutableTimerInfo

    /**
     * This is the format resource passed to TimeUtil; startTimer sets it before creating the timer
     * because createTimer formats the first text at once.
     */
    var mWrapperStringResId: Int? = null
    private var ownTimer: CPCountDownTimer? = null
    private fun createTimer(timeRemaining: Long): CPCountDownTimer {
        updateTimerText(timeRemaining)
        // Ticks each second, so the seconds stay current once the time drops below an hour.
        return CPCountDownTimer(timeRemaining, this, TimeUtil.MILLISECONDS_PER_SECOND)
    }

    fun updateTimerText(millisUntilFinished: Long) {

        var timerText: Spannable
        // Under one hour shows minutes and seconds: 1,800,000 ms uses getMinuteSecondFormat, while
        // 5,400,000 ms (90 minutes) uses getHourMinuteFormat.
        timerText = if(millisUntilFinished < TimeUtil.MILLISECONDS_PER_HOUR) {
            TimeUtil.getMinuteSecondFormat(
                mWrapperStringResId,
                millisUntilFinished)
        } else {
            TimeUtil.getHourMinuteFormat(
                mWrapperStringResId,
                millisUntilFinished)
        }

        Log.d(logTag, "setTimerText: $timerText")
        onWlStateUpdated(wlState.value, wlStatusTitle.value ?: "", timerText.toString())
    }

     fun bindStatusViews(
        state: State,
        startTime: Long,
        startTimeUTC: Long?,
        duration: Long,
        stationsCount: Int
    ): Boolean {

        val statusTitle = WaitlistUtil.getTitleForState(context, state, stationsCount)
        var statusText = WaitlistUtil.getStatusTextForState(context, state, startTime, duration, stationsCount)
        var placeInLine: String? = ""
        // && binds tighter than ||, so WAITING always qualifies, while DIB_WAITING also needs at
        // least one station.
        if (state === State.WAITING || state === State.DIB_WAITING && stationsCount > 0) {
            var userWlNum = 0
            if (UserSession.getInstance().currentWaitlistPlaceInLine != null) {
                userWlNum = UserSession.getInstance().currentWaitlistPlaceInLine.positionInline
            }
            if (userWlNum > 0) placeInLine = WaitlistUtil.getPlaceInLineWithPrefix(context, userWlNum)
        }
        Log.d(logTag,
            "showWaitlistTimerBar: " + statusTitle + " startTimeUTC:" + startTimeUTC + " duration:" + duration
        )
        // An empty status text becomes the waiting-for-update text for PENDING_PLUG_IN and stays
        // empty otherwise. An empty place in line then takes the status text.
        if (TextUtils.isEmpty(statusText)) statusText = if (state == State.PENDING_PLUG_IN) WaitlistUtil.getWaitingForUpdate(
            context
        ) else ""
        if (TextUtils.isEmpty(placeInLine)) placeInLine = statusText
        if (WaitlistUtil.countDownTimer != null) cancelTimer()
        onWlStateUpdated(state, statusTitle, placeInLine!!)
        var updatedDuration = duration
        //Detect change based on start time
        if (startTimeUTC != null) {
            if (duration > 0) {
                //do this only if duration is above zero
                val currTime = System.currentTimeMillis() / 1000
                updatedDuration = startTimeUTC + duration - currTime
                Log.d(logTag, "updated duration (s): $duration currTime:$currTime")
            }
        }
        if (updatedDuration > 0) startTimer(updatedDuration * 1000, 0)
        return true
    }

    /**
     * Clears only the timer text; if the title is also empty, onWlStateUpdated ignores the call.
     */
    fun cancelTimer() {
        if (WaitlistUtil.countDownTimer != null) {
            Log.d(logTag, "cancelTimer")
            WaitlistUtil.countDownTimer?.cancel()
            WaitlistUtil.countDownTimer = null
            onWlStateUpdated(wlState.value, wlStatusTitle.value ?: "", "")
        }
    }

    override fun onTickListener(millisUntilFinished: Long) {
        Log.d(logTag,"onTickListener")
        updateTimerText(millisUntilFinished)
    }

    override fun onTimerFinish() {
        Log.d(logTag,"onTimerFinish")
        // Shows the waiting-for-update text only if cancelTimer has not already cleared the shared
        // timer.
        if (WaitlistUtil.countDownTimer != null) {
            onWlStateUpdated(wlState.value, wlStatusTitle.value ?: "", WaitlistUtil.getWaitingForUpdate(context))
        }
        WaitlistUtil.countDownTimer = null
    }

    fun onWlStateUpdated(state: State?, statusTitle: String, timerInfo: String) {
        // When both are empty nothing changes, including the state.
        if(statusTitle.isEmpty() && timerInfo.isEmpty()) return
        // The state goes last: its observer rebuilds the FAB, which reads the title and timer then.
        mutableWlStatusTitle.value = statusTitle
        mutableTimerInfo.value = timerInfo
        mutableWlState.value = state
    }

    fun startTimer(durationMillis: Long, wrapperStringResId: Int) {
        cancelTimer()
        mWrapperStringResId = wrapperStringResId
        WaitlistUtil.countDownTimer = createTimer(durationMillis).also { ownTimer = it }
        WaitlistUtil.countDownTimer?.start()
    }

    override fun onCleared() {
        // The identity check cancels only the timer this instance created, so another instance's
        // countdown keeps running.
        if (WaitlistUtil.countDownTimer === ownTimer) cancelTimer()
        super.onCleared()
    }


}
