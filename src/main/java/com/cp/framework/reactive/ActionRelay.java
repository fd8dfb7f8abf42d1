/*
 * Relay that is both an RxJava Observable and a Consumer, backed by one PublishSubject. Values
 * passed to accept, or pushed into the observer from getRelayObserver, go to that subject, and
 * subscribers attached through subscribeActual receive them from it. The DeferredObserver only
 * records an upstream source's completion or error instead of forwarding it, so those events do
 * not terminate the subject. It keeps only the latest upstream Disposable and disposes the
 * previous one when a new source subscribes.
 */
package com.cp.framework.reactive;

import com.cp.util.log.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Lightweight implementation of a Relay.
 */
public class ActionRelay<T> extends Observable<T> implements Consumer<T> {
    protected PublishSubject<T> mPublisher;
    protected DeferredObserver mDeferredObserver;

    public ActionRelay(){
        mPublisher = PublishSubject.create();
        mDeferredObserver = new DeferredObserver(mPublisher);
    }

    @Override
    public void accept(T t) {
        // A PublishSubject drops a value when it has no subscribers, so nothing is buffered here.
        mPublisher.onNext(t);
    }


    /**
     * Items sent to this observer reach the same subject as accept; its terminal events are only
     * stored for getThrowable and hasComplete.
     */
    public Observer<T> getRelayObserver() {
        return mDeferredObserver;
    }

    /**
     * Null until an upstream source has called onError.
     */
    public Throwable getThrowable() {
        return mDeferredObserver.getError();
    }

    public boolean hasComplete() {
        return mDeferredObserver.isCompleted();
    }

    public boolean hasObservers(){
        return mPublisher.hasObservers();
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        // Subscribers only see items emitted after they subscribe, as with any PublishSubject.
        mPublisher.subscribe(observer);
    }




    /**
     * Raw Observer type, so onNext accepts any Object and passes it to the subject unchecked.
     */
    public static class DeferredObserver implements Observer {
        public final Subject subject;
        public Disposable subscription = null;

        public boolean completed = false;
        public Throwable error = null;

        public DeferredObserver(Subject subject) {
            this.subject = subject;
        }


        public void disposeSubscription() {
            synchronized (this) {
                if (subscription != null) {
                    subscription.dispose();
                    subscription = null;
                }
            }
        }

        public synchronized Throwable getError() {
            return error;
        }

        public synchronized boolean isCompleted() {
            return completed;
        }

        @Override
        public void onComplete() {
            synchronized (this) {
                completed = true;
            }
        }

        @Override
        public void onError(Throwable e) {
            synchronized (this) {
                error = e;
            }
        }

        @Override
        public void onNext(Object o) {
            subject.onNext(o);
        }

        @Override
        public void onSubscribe(Disposable d) {
            synchronized (this) {
                if (subscription != null) {
                    Log.d("ActionRelay", "onSubscribe cancelling previous subscription");
                    // disposeSubscription locks the same monitor again, which Java allows because
                    // monitors are reentrant.
                    disposeSubscription();
                }
                // retain the latest subscription.
                subscription = d;
            }
        }
    }
}
