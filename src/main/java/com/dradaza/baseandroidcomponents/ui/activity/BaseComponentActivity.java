package com.dradaza.baseandroidcomponents.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.AndroidUtil;

@SuppressWarnings({"WeakerAccess", "unused"})
public class BaseComponentActivity extends AppCompatActivity
{

    // Tracks whether this activity is subscribed to both event buses, so that onResume and onPause
    // subscribe and unsubscribe only once each and keep the two buses in step.
    public boolean registered;

    /**
     * Finish this activity with confirmation, display the message in a Toast. If cancelable, message will be show in
     * center of screen, and will finish activity after delay. Otherwise, message displayed as normal Toast and
     * finish activity immediately upon calling this method.
     *
     * @param message    message that will be show to user
     * @param cancelable if finish this activity with delay
     */
    public void finishWithConfirmation(@StringRes int message, boolean cancelable)
    {
        finishWithConfirmation(getString(message), cancelable);
    }

    public void finishWithConfirmation(@NonNull String message, boolean cancelable)
    {
        // The toast is shown after finish() or finishWithDelay() in either branch, so it appears
        // while the activity is closing.
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        if (cancelable)
        {
            // show the message in the center of the screen and finish after a delay.
            toast.setGravity(Gravity.CENTER, 0, 0);
            finishWithDelay();
        }
        else
        {
            this.finish();
        }
        toast.show();
    }

    public void finishWithDelay()
    {
        final long delay = 1000L;
        // A no-argument Handler binds to the calling thread's Looper, so this must run on a thread
        // that has one, such as the main thread. Nothing cancels the posted finish() once it is
        // queued.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                finish();
            }
        }, delay);
    }

    public void onDialogResult(int requestCode, int resultCode, Intent data)
    {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window exists. Every subclass gets a white status bar
        // unless it overrides this method.
        setStatusBarForLightThemeToolBar();
    }

    // Replace in onPause in derived class as necessary
    @Override
    public void onPause()
    {
        super.onPause();
        // The flag is cleared only after both buses are unsubscribed, so the next onResume
        // subscribes to both again.
        if (registered)
        {
            EventBus.unregister(this);
            Schedulers.MAIN.eventbus().unregister(this);
            registered = false;
        }
    }

    // Replace in onResume in derived class as necessary
    @Override
    public void onResume()
    {
        super.onResume();
        if (!registered)
        {
            // Both buses are subscribed together, and the flag is set last.
            EventBus.register(this);
            Schedulers.MAIN.eventbus().register(this);
            registered = true;
        }
    }

    public void setStatusBarForLightThemeToolBar()
    {
        getWindow().setStatusBarColor(Color.WHITE); // use white status bar for light theme
        // ensure proper colors for icons for status bar (dark for light status bar).
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // Dark status bar icons are always used, since the bar itself is always white.
        windowInsetsController.setAppearanceLightStatusBars(true);
    }

}
