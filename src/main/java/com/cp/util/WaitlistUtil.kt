/*
 * Maps a waitlist State to localized title and status strings through static companion functions,
 * and holds one shared countdown timer reference. Titles come from one when-branch per state, and
 * the waiting states also check stationsCount and the session's current place in line. Status text
 * covers only two cases: the pending state, which shows a start time, and the waiting states when
 * stationsCount is zero or less, which show an estimated wait. Any state without a branch yields
 * an empty string.
 */
package com.cp.util

import android.content.Context
import com.dradaza.core.data.waitlist.State
import com.coulombtech.R
import com.cp.session.UserSession
import unnamed.CPCountDownTimer

class WaitlistUtil {

    companion object {

        /**
         * Mutable companion state shared by every caller in the module, and it stays null until
         * something assigns it.
         */
        internal var countDownTimer: CPCountDownTimer? = null

        fun getCountDownTimer(): CPCountDownTimer? {
            return countDownTimer
        }

        /**
         * Returns the same resource string no matter what the waitlist state is.
         */
        fun getWaitingForUpdate(context: Context): String {
            return context.getString(R.string.waitlist_waiting_for_update)
        }

        /**
         * stationsCount only changes the result for WAITING and DIB_WAITING.
         */
        fun getTitleForState(context: Context, state: State, stationsCount: Int): String {

            var tempStationsCount = stationsCount
            when (state) {

                State.NOT_QUEUED -> {
                    return context.getString(R.string.join_waitlist)
                }

                State.PENDING ->
                    return context.getString(R.string.pending_inline)

                State.WAITING, State.DIB_WAITING ->
                    if (tempStationsCount > 0) {

                        // No place in line received yet counts as position 0
                        val placeInLine =
                            UserSession.getInstance().currentWaitlistPlaceInLine?.positionInline ?: 0
                        // When stationsCount is positive, position 3 gives the in-line title, but
                        // position 0 or a missing position gives an empty title.
                        return if (placeInLine > 0) context.getString(R.string.in_line) else ""
                    } else {
                        // When stationsCount is zero or negative, the in-line title shows whatever
                        // the position is.
                        return context.getString(R.string.in_line)
                    }

                State.ACCEPT_PENDING ->
                    return context.getString(R.string.youre_up)

                State.DIB_PENDING_PLUG_IN, State.PENDING_PLUG_IN ->
                    return context.getString(R.string.plugin)

                State.PASS ->
                    return context.getString(R.string.snoozed)

                State.CHARGING ->
                    return context.getString(R.string.charging)

                State.PENDING_PLUG_OUT, State.OVER_STAYED ->
                    return context.getString(R.string.charging_done)

                State.CHARGING_FAULT ->
                    return context.getString(R.string.station_fault)

                State.DIB_PLUG_OUT ->
                    return context.getString(R.string.plug_out)

                else -> {}
            }

            // Reached for any state that the when above does not handle.
            return ""
        }

        /**
         * startTime is passed to TimeUtil as an Int, and duration is multiplied by 1000 before
         * formatting, so a duration of 90 becomes 90000.
         */
        fun getStatusTextForState(context: Context, state: State, startTime: Long, duration: Long, stationsCount: Int): String {

            var tempStationsCount = stationsCount
            when (state) {

                State.PENDING ->
                    return context.getString(
                        R.string.waitlist_starts_at_x,
                        TimeUtil.getLocaleTime(
                            context,
                            startTime.toInt()
                        )
                    )


                State.WAITING, State.DIB_WAITING -> {
                    // When stations are available, this branch returns nothing and falls through
                    // to the empty result below.
                    if (tempStationsCount <= 0) {
                        return context.getString(
                            R.string.est_wait_x,
                            TimeUtil.getHourMinuteSecondWordString(
                                duration * 1000
                            )
                        )
                    }
                }

                else -> {}
            }

            // Empty for every other state, including waiting states with a positive stationsCount.
            return ""
        }

        fun getPlaceInLineWithPrefix(context: Context, currentPosition: Int): String {
            return context.getString(R.string.place_in_line_with_prefix, currentPosition)
        }
    }
}
