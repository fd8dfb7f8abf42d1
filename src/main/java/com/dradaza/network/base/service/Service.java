package com.dradaza.network.base.service;

/**
 * Holds a service instance.
 * @param <Q> Service type
 */
public class Service<Q> {
    private Q mService;

    /**
     * The instance is stored as given, null included; get() returns that same reference.
     */
    public Service(Q s) {
        mService = s;
    }

    public Q get() {
        return mService;
    }
}
