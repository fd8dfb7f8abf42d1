/*
 * Shows a countdown in a TextView and keeps it across view recreation. startTimer builds a nested
 * CountDownTimer that rewrites the text on each tick. When it finishes, the timer shows a waiting
 * message, calls the optional TimerListener and clears the view's timer reference. Saved state
 * stores an absolute expiry time on the elapsed-realtime clock, and restore recomputes the
 * remaining time from it.
 */
package com.dradaza.core.timerbar;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dradaza.core.R;
import com.dradaza.core.util.BundleUtil;
import com.dradaza.core.util.TimeUtil;

public class TimerTextView extends AppCompatTextView {
    /**
     * Optional string resource id passed to the TimeUtil formatters; it is null when there is
     * none.
     */
    protected Integer mWrapperStringResId = null;
    public CountDownTimer countDownTimer = null;
    public interface TimerListener {
        void onTimerExpired();
    }

    protected TimerListener mTimerListener = null;

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Static helpers that the nested timer uses to update this view's text and to drop its timer
     * reference.
     */
    public static void updateTimerText(TimerTextView view, long millisUntilFinished) {
        view.setTimerText(millisUntilFinished);
    }

    public static CountDownTimer setCountDownTimer(TimerTextView view, CountDownTimer timer) {
        view.countDownTimer = timer;
        return view.countDownTimer;
    }

    private void setTimerText(long millisUntilFinished) {
        // Below TimeUtil.MILLISECONDS_PER_HOUR the text uses minutes and seconds; at or above it,
        // the text uses hours and minutes.
        CharSequence text = ((millisUntilFinished < TimeUtil.MILLISECONDS_PER_HOUR) ?
                TimeUtil.getMinuteSecondFormat(mWrapperStringResId, millisUntilFinished)
                : TimeUtil.getHourMinuteFormat(mWrapperStringResId, millisUntilFinished));
        super.setText(text);
    }

    public final CountDownTimer createCountDownTimer(long millisInFuture) {
        // Shows the full duration right away instead of waiting for the timer's first tick.
        setTimerText(millisInFuture);
        // Ticks every second, so the seconds stay current once less than an hour remains.
        long interval = TimeUtil.MILLISECONDS_PER_SECOND;
        return new CountDownTimer(this, millisInFuture, interval);
    }

    /**
     * Start timer
     * @param timeMilliseconds time in milliseconds
     * @param wrapperResId if timerTextView is a format string parameter they can wrap the timer in strings
     * */
    public void startTimer(long timeMilliseconds, Integer wrapperResId) {
        // Cancelling first stops any earlier timer. The wrapper id must be set before
        // createCountDownTimer runs, because that call formats the first text with it.
        cancelTimer();
        mWrapperStringResId = wrapperResId;
        countDownTimer = createCountDownTimer(timeMilliseconds);
        countDownTimer.start();
    }

    public void cancelTimer() {
        // The text is cleared only while a timer exists, so the waiting message that onFinish
        // leaves stays in place.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            this.setText("");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimer();
    }

    private static final String INSTANCE_SUPER_STATE = "INSTANCE_SUPER_STATE";
    private static final String INSTANCE_STATE_WRAPPER_STRING_RES_ID = "INSTANCE_STATE_WRAPPER_STRING_RES_ID";
    private static final String INSTANCE_STATE_EXPIRY_TIME = "INSTANCE_STATE_EXPIRY_TIME";

    public static class CountDownTimer extends android.os.CountDownTimer {
        public TimerTextView view;
        public long millisRemaining;

        public CountDownTimer(TimerTextView view, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.view = view;
            // Starts at the full duration and is refreshed on each tick. Saved state reads this
            // value, so it reflects the last tick rather than the current instant.
            this.millisRemaining = millisInFuture;
        } // Constructor

        @Override
        public void onFinish() {
            if (view != null) {
                view.setText(view.getContext().getText(R.string.waitlist_waiting_for_update));
                if (view.mTimerListener != null) {
                    view.mTimerListener.onTimerExpired();
                }
                // The listener runs before the reference is cleared, so during the callback the
                // view still holds this finished timer.
                setCountDownTimer(view, null);
            }
        } // onFinish

        @Override
        public void onTick(long millisUntilFinished) {
            if (view != null) {
                updateTimerText(view, millisUntilFinished);
                millisRemaining = millisUntilFinished;
            } else {
                cancel();
            }
        } // onTick

        public long getMillisRemaining() {
            return millisRemaining;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        Bundle bundle = new Bundle();
        if (countDownTimer != null && countDownTimer.getMillisRemaining() > 0) {
            // store the expiry time of the timer instead of millis remaining
            long expiryTime = SystemClock.elapsedRealtime() + countDownTimer.getMillisRemaining();
            bundle.putLong(INSTANCE_STATE_EXPIRY_TIME, expiryTime);
        }
        // Saving leaves the running timer alone, so the view keeps counting when it is not
        // recreated. Restore restarts it when time remains.

        BundleUtil.putInteger(bundle, INSTANCE_STATE_WRAPPER_STRING_RES_ID, mWrapperStringResId);
        bundle.putParcelable(INSTANCE_SUPER_STATE, superState);

        return bundle;
    } // onSaveInstanceState

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle restoredBundle = (Bundle) state;

            if (restoredBundle.containsKey(INSTANCE_SUPER_STATE)) {
                super.onRestoreInstanceState(restoredBundle.getParcelable(INSTANCE_SUPER_STATE));
            }

            mWrapperStringResId = BundleUtil.getInteger(restoredBundle, INSTANCE_STATE_WRAPPER_STRING_RES_ID);

            // Example: saved at elapsedRealtime 10,000 with 5,000 ms left gives an expiry of
            // 15,000. Restored at 12,000, the timer restarts with 3,000 ms.
            long expiryTime = BundleUtil.getLong(restoredBundle, INSTANCE_STATE_EXPIRY_TIME);

            // millis remaining are calculated from the stored expiry time
            long millisRemaining = expiryTime - SystemClock.elapsedRealtime();
            // Resumes only if time remains. A null wrapper id is passed on as saved.
            if (millisRemaining > 0) {
                startTimer(millisRemaining, mWrapperStringResId);
            }
            return;
        }
        // Any state that is not a Bundle goes to the base class unchanged.
        super.onRestoreInstanceState(state);
    } // onRestoreInstanceState
}
