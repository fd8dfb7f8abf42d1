/*
 * Catchable holding a successful result; getValue returns it as given, including null, and never
 * throws.
 */
package com.dradaza.network.loader;

/**
 * Value implementation for catchable
 */
public class CatchableValue<V, T extends Throwable> implements Catchable<V, T>
{
    private V value;

    public CatchableValue(V value){
        this.value = value;
    }

    @Override
    public V getValue() throws T
    {
        return value;
    }

}
