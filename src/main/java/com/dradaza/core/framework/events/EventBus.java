package com.dradaza.core.framework.events;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.dradaza.core.CPCore;
import com.squareup.otto.Bus;

/**
 * Event Bus singleton, usage is just like Guava's EventBus.
 * Except that the usage is further simplified in that instead of "getting" this bus, you can use the the static methods
 * on this class, which proxy the call to the shared static bus.  Wherever you need the bus, it's typically easier to
 * just call post (to fire off events) or register (to hear events from the bus and store to your eventbus object.
 */
public final class EventBus {

    /**
     * Otto's no-argument Bus enforces the main thread, so every post, register and unregister on
     * sharedBus must run on the main thread.
     */
    public final static Bus sharedBus = new Bus();

    //expose public static methods to make usage simpler so we don't need the full shared bus in order to do things like post
    public static void post(final Object event) {
        sharedBus.post(event);
    }

    /**
     * Posts from the handler's thread instead of the caller's. Pass a main-looper handler to post
     * from a background thread.
     */
    public static void post(@NonNull final Handler handler, final Object event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                post(event);
            }
        });
    }

    /**
     * Hands the post to CPCore with a fixed 150 ms delay. The event is posted later, never inline.
     */
    public static void postDelayed(final Object event) {
        CPCore.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                post(event);
            }
        }, 150L);
    }

    public static void register(final Object eventBusSubscriber) {
        sharedBus.register(eventBusSubscriber);
    }

    public static void unregister(final Object eventBusSubscriber) {
        sharedBus.unregister(eventBusSubscriber);
    }

}
