/*
 * Keeps a deprecated list of observers and delivers notifications later through a Handler that
 * wraps an android.os.Handler. notifyCallbacks walks the observers in list order and hands each
 * one to a Notifier, which posts work through the Handler. postCallback and postOnResult wrap the
 * call in a Runnable that drops itself from the Handler's per-callback set before running. Because
 * every posted Runnable is tracked per callback, removeAllCallbacks, reached through
 * unregisterAll, can cancel all pending deliveries. The android.os.Handler comes from the
 * no-argument constructor, so the Handler must be built on a thread with a Looper, and the tasks
 * run on that thread.
 */
package com.dradaza.core.framework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

@Deprecated
public class Observable<T> {

    public interface Notifier1<DATA, T> {
        void postTask(@Nullable DATA data, @NonNull final T observer, @NonNull Handler handler);
    }

    public interface Notifier2<REQUEST, RESPONSE, T> {
        void postTask(@Nullable REQUEST data, @Nullable RESPONSE response, @NonNull final T observer, @NonNull Handler handler);
    }

    public interface HandlerAction<DATA, CALLBACK> {
        void performCallback(@Nullable DATA DATA, @NonNull CALLBACK callback);
    }

    public static class Handler {
        /**
         * Maps each callback or observer to the Runnables posted for it and not yet removed. A
         * HashSet keeps the same Runnable only once.
         */
        protected HashMap<Object, Collection<Runnable>> mCallbacks = new HashMap<>();

        public Handler() {
            handler = new android.os.Handler();
        }

        /**
         * A plain Runnable does not remove itself when it runs, so it stays tracked until
         * removeCallback or removeAllCallbacks.
         */
        public void postCallback(@NonNull Object callback, @NonNull Runnable task) {
            addCallback(callback, task, 0);
        }

        /**
         * Cancels every tracked task still queued on the Looper and forgets all entries; a task
         * already running is not stopped.
         */
        public void removeAllCallbacks() {
            for (Collection<Runnable> collection : mCallbacks.values()) {
                if (collection != null) {
                    for (Runnable r : collection) {
                        handler.removeCallbacks(r);
                    }
                }
            }
            mCallbacks.clear();
        }

        public <DATA, CALLBACK> void postCallback(@Nullable final DATA result,
                                                  @NonNull final CALLBACK callback,
                                                  @NonNull final HandlerAction<DATA, CALLBACK> action) {
            final Runnable task = new Runnable() {
                @Override
                public void run() {
                    // Removing itself before calling the action keeps mCallbacks limited to tasks
                    // that have not run, even if the action throws.
                    removeCallbackOf(this);
                    action.performCallback(result, callback);
                }

                private void removeCallbackOf(Runnable task) {
                    Handler.this.removeCallback(callback, task);
                }
            };
            addCallback(callback, task, 0);
        }

        public <DATA> void postOnResult(@NonNull final Observable<Observer<DATA>> observable,
                                        @NonNull final DATA response,
                                        @NonNull final Observer<DATA> observer) {
            final Runnable task = new Runnable() {
                @Override
                public void run() {
                    removeCallbackOf(this);
                    observer.onResult(observable, response);
                }

                private void removeCallbackOf(Runnable task) {
                    Handler.this.removeCallback(observer, task);
                }
            };

            addCallback(observer, task, 0);
        }

        /**
         * When the last task goes, an empty set stays under the key, so the map keeps one entry
         * per callback ever used until removeAllCallbacks.
         */
        public final void removeCallback(@NonNull Object callback, @NonNull Runnable task) {
            Collection<Runnable> collection = mCallbacks.get(callback);
            if (collection != null) {
                collection.remove(task);
            }
        }

        public android.os.Handler handler;

        /**
         * The delay is in milliseconds; 0 queues the task behind work already posted instead of
         * running it inline.
         */
        public final void addCallback(@NonNull Object callback, @NonNull Runnable task, long delay) {
            Collection<Runnable> collection = mCallbacks.get(callback);
            if (collection == null) {
                collection = new HashSet<>();
                mCallbacks.put(callback, collection);
            }
            collection.add(task);
            if (delay == 0) {
                handler.post(task);
            } else {
                handler.postDelayed(task, delay);
            }
        }
    }

    protected final Handler mCallbackHandler;

    /**
     * Order here is notification order.
     */
    protected ArrayList<T> mCallbacks = new ArrayList<T>();

    public Observable(Handler handler) {
        mCallbackHandler = handler;
    }

    public boolean isEmpty() {
        return mCallbacks.isEmpty();
    }

    /**
     * Returns true if the observer was newly added and false if it was already there; either way
     * it ends up last. For example, [a, b] with a registered again becomes [b, a] and returns
     * false.
     */
    public boolean registerObserver(@NonNull final T observer) {
        if (observer == null) throw new IllegalArgumentException("The observer cannot be null.");
        final boolean alreadyRegistered = mCallbacks.remove(observer);
        mCallbacks.add(observer);
        return !alreadyRegistered;
    }

    public int size() {
        return mCallbacks.size();
    }

    /**
     * Also cancels pending tasks for every callback on the Handler, including those from other
     * Observables if the Handler is shared.
     */
    public void unregisterAll() {
        mCallbacks.clear();
        mCallbackHandler.removeAllCallbacks();
    }

    public boolean unregisterObserver(@NonNull final T observer) {
        return mCallbacks.remove(observer);
    }

    /**
     * Calls notify once per observer. Changing mCallbacks directly inside postTask would throw
     * ConcurrentModificationException, but changes made inside posted tasks run later and do not.
     */
    public <DATA> void notifyCallbacks(@Nullable DATA data,
                                       Notifier1<DATA, T> notify) {
        for (T observer : mCallbacks) {
            notify.postTask(data, observer, mCallbackHandler);
        }
    }

    public <REQUEST, RESPONSE> void notifyCallbacks(@Nullable REQUEST request,
                                                    @Nullable RESPONSE response,
                                                    Notifier2<REQUEST, RESPONSE, T> notify) {
        for (T observer : mCallbacks) {
            notify.postTask(request, response, observer, mCallbackHandler);
        }
    }
}
