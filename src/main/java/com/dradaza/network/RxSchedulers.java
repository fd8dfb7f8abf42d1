package com.dradaza.network;

import androidx.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs plain Runnables on the RxJava io pool or on the main thread.
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    /**
     * Runs the task on an io thread; the returned Disposable cancels it if it has not started.
     */
    @NonNull
    public static Disposable scheduleOnIo(@NonNull Runnable task) {
        return Schedulers.io().scheduleDirect(task);
    }

    /**
     * Runs the task on the main thread, after whatever is already queued there.
     */
    @NonNull
    public static Disposable scheduleOnMainThread(@NonNull Runnable task) {
        return AndroidSchedulers.mainThread().scheduleDirect(task);
    }
}
