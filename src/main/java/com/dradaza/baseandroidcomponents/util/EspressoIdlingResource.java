package com.dradaza.baseandroidcomponents.util;

/*
    No-op stand-in for an Espresso idling resource: counting calls are accepted and ignored.
 */
@SuppressWarnings("unused")
public class EspressoIdlingResource {

    /**
     * Calls have no effect, so increment and decrement need not be balanced.
     */
    public EspressoIdlingResource(String resName) {

    }

    public void increment() {
    }

    public void decrement() {
    }

}
