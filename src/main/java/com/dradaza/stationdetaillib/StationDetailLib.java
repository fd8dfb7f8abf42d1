/*
 * Keeps one process-wide StationDetailLib holding the app context, a debug flag and three
 * host-supplied collaborators, which the adapter and dialog code reach through getInstance().
 * with(...) creates the shared instance once through Builder. The Utility, LaunchIntentUtility and
 * CarDialogsSource fields start as null, so their setters must run before code that calls methods
 * on what the getters return. post(...) queues work on the main thread's looper.
 */
package com.dradaza.stationdetaillib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dradaza.core.CPCore;
import com.dradaza.stationdetaillib.listeners.CarDialogsSource;
import com.dradaza.stationdetaillib.listeners.LaunchIntentUtility;
import com.dradaza.stationdetaillib.listeners.Utility;

public class StationDetailLib {

    /**
     * Volatile, so the double-checked creation in with(...) publishes a fully built instance to
     * other threads.
     */
    public static volatile StationDetailLib instance;


    public final Context CONTEXT;
    public final boolean debug;
    public Utility utility;
    public LaunchIntentUtility launchIntentUtility;
    public CarDialogsSource carDialogsSource;

    /**
     * Bound to the main looper, so runnables given to post(...) run on the UI thread whichever
     * thread calls post.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public StationDetailLib(Context context, boolean debug) {
        this.debug = debug;
        this.CONTEXT = context;
    }

    public static StationDetailLib getInstance() {
        return instance;
    }

    /**
     * Only the first call's DEBUG and context take effect; later calls return the existing
     * instance and ignore both arguments.
     */
    public static StationDetailLib with(boolean DEBUG, Context context) {
        if (instance == null) {
            synchronized (CPCore.class) {
                if (instance == null) {
                    // Build the shared instance
                    instance = new Builder(context).withDebug(DEBUG).build();
                }
            }
        }
        return instance;
    }

    public Context getCONTEXT() {
        return CONTEXT;
    }

    public CarDialogsSource getCarDialogsSource() {
        return carDialogsSource;
    }

    public LaunchIntentUtility getLaunchIntentUtility() {
        return launchIntentUtility;
    }

    public Utility getUtility() {
        return utility;
    }

    public boolean isDEBUG() {
        return debug;
    }

    @SuppressWarnings("WeakerAccess")
    public void post(@NonNull Runnable runnable) {
        handler.post(runnable);
    }

    public void setCarDialogsSource(CarDialogsSource carDialogsSource) {
        this.carDialogsSource = carDialogsSource;
    }

    public void setLaunchIntentUtility(LaunchIntentUtility launchIntentUtility) {
        this.launchIntentUtility = launchIntentUtility;
    }

    public void setUtility(Utility utility) {
        this.utility = utility;
    }

    public static class Builder {
        public final Context context;
        /**
         * Stays false unless withDebug is called before build().
         */
        public boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public StationDetailLib build() {
            return new StationDetailLib(context, debug);
        }

        public Builder withDebug(boolean debug) {
            this.debug = debug;
            return this;
        }
    }
}
