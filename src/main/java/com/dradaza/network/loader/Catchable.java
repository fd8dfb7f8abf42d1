package com.dradaza.network.loader;

/**
 * Interface to return a value or a throwable.
 *
 */
public interface Catchable<V, T extends Throwable>
{
    /**
     * Returns the loaded value or throws the failure, so callers handle both cases by wrapping
     * this call in a try block.
     */
    V getValue() throws T;
}
