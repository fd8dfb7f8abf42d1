/*
 * Holds a named value that may be null, behind get and set methods that lock on the holder. ensure
 * returns the value, or throws InitializationException naming the holder while it is still null.
 */
package com.dradaza.core.templates;

public class InstanceT<T> {
    public String name;
    public T value;

    public InstanceT() {
        this.name = "";
        this.value = null;
    }
    public InstanceT(String name) {
        this.value = null;
        this.name = name;
    }

    public InstanceT(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public static class InitializationException extends RuntimeException {
        public InitializationException(String name) {
            super(name + " Instance  must be initialized before use!");
        }
    }

    /**
     * Reads through the synchronized get, so it throws whenever the value is null at the moment of
     * the call.
     */
    public T ensure() {
        T t = get();
        if (t != null) {
            return t;
        } else {
            throw new InitializationException(name);
        }
    }

    public synchronized T get() {
        return this.value;
    }

    public synchronized void set(T value) {
        this.value = value;
    }

}
