/*
 * Holds one process-wide set of shared settings: a debug flag and a Context fixed at construction,
 * plus Utility and LaunchIntentUtility references that callers attach later through setters. The
 * with method creates the single instance on its first call, through Builder, and getInstance
 * returns that instance afterwards. The with method must therefore run before getInstance is used,
 * because until then getInstance returns null.
 */
package com.dradaza.baseandroidcomponents;

import android.content.Context;

import com.dradaza.baseandroidcomponents.dependency.LaunchIntentUtility;
import com.dradaza.baseandroidcomponents.dependency.Utility;

public class BaseAndroidCPComponents {

    /**
     * Volatile so that a thread reading it outside the lock in with sees a fully built object. It
     * stays null until with first runs.
     */
    public static volatile BaseAndroidCPComponents instance = null;

    public final boolean debug;
    public final Context context;
    public Utility utility;
    public LaunchIntentUtility launchIntentUtility;


    public static class Builder {
        public final Context context;
        public boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public BaseAndroidCPComponents build() {
            return new BaseAndroidCPComponents(context, debug);
        }
    }

    /**
     * Double-checked locking: the first caller builds the instance, and any later call returns it
     * unchanged, ignoring its own debug and context arguments.
     */
    public static BaseAndroidCPComponents with(boolean debug, Context context) {
        if (instance == null) {
            synchronized (BaseAndroidCPComponents.class) {
                if (instance == null) {
                    instance = new Builder(context)
                            .withDebug(debug)
                            .build();
                }
            }
        }
        return instance;
    }

    public static BaseAndroidCPComponents getInstance() {
        return instance;
    }

    public boolean isDEBUG() {
        return debug;
    }

    public Context getCONTEXT() {
        return context;
    }

    public Utility getUtility() {
        return utility;
    }

    public void setUtility(Utility utility) {
        this.utility = utility;
    }

    public LaunchIntentUtility getLaunchIntentUtility() {
        return launchIntentUtility;
    }

    public void setLaunchIntentUtility(LaunchIntentUtility launchIntentUtility) {
        this.launchIntentUtility = launchIntentUtility;
    }

    public BaseAndroidCPComponents(Context context, boolean debug) {
        this.debug = debug;
        this.context = context;
    }

}
