package com.albedor.threeds.sdk.infrastructure;

/**
 * Shared state of CompletionEvent's string decoding: the lock it holds and the running index.
 */
public final class restrictedParameters {
    public static final Object values = new Object();
    public static int get;
}
