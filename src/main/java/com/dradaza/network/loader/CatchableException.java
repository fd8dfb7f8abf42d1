/*
 * Catchable that rethrows its stored throwable on every getValue call, so a load failure surfaces
 * when CPLoaderCallback unwraps the result.
 */
package com.dradaza.network.loader;

/**
 * Exception implementation for catchable
 */
public class CatchableException<V, T extends Throwable> implements Catchable<V, T>
{
    private T throwable;

    public CatchableException(T throwable)
    {
        this.throwable = throwable;
    }
    @Override
    public V getValue() throws T
    {
        throw throwable;
    }
}
