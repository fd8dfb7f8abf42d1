package unnamed

import android.os.CountDownTimer
import com.cp.util.timer.CPCountDownTimerListener

/**
 * A CountDownTimer that reports its ticks and its end to a listener. Times are in milliseconds.
 */
class CPCountDownTimer(
    millisInFuture: Long,
    private val listener: CPCountDownTimerListener,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        listener.onTickListener(millisUntilFinished)
    }

    override fun onFinish() {
        listener.onTimerFinish()
    }
}
