package com.dradaza.baseandroidcomponents.util;

/*
    No-op stand-in for an Espresso idling resource keyed by Uri strings: loading calls are
    accepted and ignored.
 */
public class UriEspressoIdlingResource {
    /**
     * The name and timeout are not kept, and beginLoading and endLoading need no matching pairs.
     */
    public UriEspressoIdlingResource(String resName, long timeOut) {
    }

    public void beginLoading(String fileUri) {
    }

    public void endLoading(String url) {
    }
}
