/*
 * Holds one process-wide core object that carries the app context, the debug and instant-app
 * flags, helper utilities and a main-thread handler. The first call to with builds it through
 * Builder, attaches the analytics utility and starts the loggers. Every later call returns that
 * same object and ignores its arguments. Utilities are attached afterwards through setters.
 * setUtility also stores a DeviceData built from the context in the static holder that
 * getDeviceData reads.
 */
package com.dradaza.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.account.DeviceData;
import com.dradaza.core.dependencies.AnalyticsUtility;
import com.dradaza.core.dependencies.LaunchIntentUtility;
import com.dradaza.core.dependencies.Utility;
import com.dradaza.core.templates.InstanceT;
import com.cp.util.CrashLog;
import com.cp.log.CPHyperLog;

public class CPCore {

    public static final InstanceT<DeviceData> deviceDataHolder =
            new InstanceT<DeviceData>();

    public final Context CONTEXT;
    public LaunchIntentUtility launchIntentUtility;
    public Utility utility;

    /**
     * Volatile so a thread that skips the lock in with sees a fully published instance.
     */
    public static volatile CPCore instance;

    public final boolean debug;
    public final boolean instantApp;

    public AnalyticsUtility analyticsUtility;
    /**
     * Bound to the main looper at construction, so postDelayed runnables run on the UI thread
     * whichever thread posts them.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @NonNull
    public static CPCore with(
            boolean debug,
            Context context,
            AnalyticsUtility analyticsUtility,
            boolean instantApp
    ) {
        // Checked once without the lock and again inside it, so two racing first callers build
        // only one instance.
        if (CPCore.instance == null)
            synchronized (CPCore.class) {
                if (CPCore.instance == null) {
                    CPCore.instance = new Builder(context)
                            .withDebug(debug)
                            .withInstantApp(instantApp)
                            .build();
                    // Builder has no analytics option, so the utility is attached to the new
                    // instance directly; passing null leaves getAnalyticsUtility returning null.
                    CPCore.instance.analyticsUtility = analyticsUtility;

                    // Runs only on the call that creates the instance, so repeated with calls do
                    // not reinitialize the loggers.
                    initializeLoggers();
                }
            }
        return CPCore.instance;
    }

    public static CPCore with(boolean debug, Context context) {
        // Delegates with a null analytics utility and, through the next overload, instantApp set
        // to false.
        return with(debug, context, null);
    }

    public static CPCore with(boolean debug, Context context, AnalyticsUtility analyticsUtility) {
        return with(debug, context, analyticsUtility, false);
    }

    public static CPCore getInstance() {
        return CPCore.instance;
    }

    public CPCore(
            Context context,
            boolean debug,
            boolean instantApp
    ) {
        this.debug = debug;
        this.CONTEXT = context;
        this.instantApp = instantApp;
    }

    public @Nullable AnalyticsUtility getAnalyticsUtility() {
        return this.analyticsUtility;
    }

    public Context getCONTEXT() {
        return CONTEXT;
    }

    /**
     * Validation runs on every call, not only when the data is first stored.
     */
    public @NonNull DeviceData getDeviceData() {
        DeviceData deviceData = deviceDataHolder.ensure();
        deviceData.validateDeviceData();

        return deviceData;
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

    public boolean isInstantApp() { return instantApp; }

    public void postDelayed(@NonNull Runnable r, long delayMillis) {
        this.mainHandler.postDelayed(r, delayMillis);
    }

    public void setLaunchIntentUtility(LaunchIntentUtility launchIntentUtility) {
        this.launchIntentUtility = launchIntentUtility;
    }

    public void setUtility(Utility utility) {
        this.utility = utility;

        // Replaces whatever DeviceData the holder had, so each setUtility call rebuilds it from
        // the context.
        deviceDataHolder.set(new DeviceData(getCONTEXT()));
    }

    /**
     * Sets up HyperLog at log level 2, then analytics, then crash logging, in that order.
     */
    static private void initializeLoggers(){
        CPHyperLog.initialize();
        CPHyperLog.setLogLevel(2);

        AnalyticsWrapper.init();

        CrashLog.init();
    }

    public static class Builder {
        public final Context context;
        public boolean debug;
        public boolean instantApp;

        public Builder(Context context) {
            this.context = context;
        }

        public CPCore build() {
            return new CPCore(context,
                    this.debug,
                    instantApp);
        }

        public Builder withDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder withInstantApp(boolean instantApp){
            this.instantApp = instantApp;
            return this;
        }
    }
}
