/*
 * Deprecated callback that takes a result from an Observable, delivered through
 * Handler.postOnResult.
 */
package com.dradaza.core.framework;

@Deprecated
public interface Observer<T> {
    public void onResult(final Observable<Observer<T>> self, final T response);
}
