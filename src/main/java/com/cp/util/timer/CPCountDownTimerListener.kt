/*
 * Callbacks for a countdown: the remaining milliseconds on each tick, then completion.
 */
package com.cp.util.timer

interface CPCountDownTimerListener {

    fun onTickListener(millisUntilFinished: Long)

    fun onTimerFinish()
}
