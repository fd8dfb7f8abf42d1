/*
 * A LinearLayout that finds its title TextView and its TimerTextView by id once it is inflated,
 * and forwards title, status and timer-cancel calls to them.
 */
package com.dradaza.core.timerbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradaza.core.R;

public class TimerBarView extends LinearLayout {

    public TextView titleView;
    public TimerTextView timerView;

    public TimerBarView(Context context) {
        super(context);
    }

    public TimerBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both children are looked up only after inflation. Until then the fields are null, and
        // the setters and getters throw NullPointerException.
        titleView = (TextView) findViewById(R.id.TextView_timerBarTitle);
        timerView = (TimerTextView) findViewById(R.id.TimerTextView_statusbartimer);
    }

    public TimerTextView getTimerTextView() {
        return timerView;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public void setTitle(String string) {
        titleView.setText(string);
    }

    public void setStatus(CharSequence status) {
        // Stops any running timer first, so that its next tick cannot overwrite the status text.
        timerView.cancelTimer();
        timerView.setText(status);
    }

    public void cancelTimer() {
        timerView.cancelTimer();
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public CharSequence getStatus() {
        return timerView.getText();
    }

}
