/*
 * Keeps at most one network call in flight (mRequest) and at most one pending, delayed start
 * (mRequestRunnable), all on the main thread. postRequest replaces any pending start and schedules
 * it. When the runnable fires, startRequest enqueues the call if nothing is in flight; otherwise
 * the runnable stays pending. The shared mCallback routes results for the in-flight call to the
 * hooks, which end in completeRequest. completeRequest clears the slot and reposts any waiting
 * runnable.
 */
package com.dradaza.network.base.callback;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.log.Log;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.threading.Tasks;
import com.dradaza.core.util.ObjectsUtil;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Will manage making a request and get the results asynchronously.
 */
public class RequestHandler<REQUEST, RESPONSE>
{
    private static final String TAG = "RequestHandler";
    private static final boolean DEBUG = false;

    @SuppressWarnings("unused")
    public interface RequestCallback<REQUEST, RESPONSE>
    {
        void onResponseSuccess(REQUEST request, RESPONSE response);

        void onCancelled(REQUEST request);

        void onResponseError(REQUEST request, @NonNull NetworkErrorCP error);
    }
    
    /**
     * Pairs a caller's request value with its Retrofit call and callback, so responses can be
     * matched back to the request that produced them.
     */
    public static class RequestObject<REQUEST, RESPONSE>
    {
        private REQUEST request;
        private Call<RESPONSE> call;
        private RequestCallback<REQUEST, RESPONSE> requestCallback;

        /**
         * Set by cancel; a response that arrives for a cancelled object is reported through
         * onCancelled instead of the callbacks.
         */
        private boolean cancelled;

        public RequestObject(@Nullable REQUEST request, @NonNull Call<RESPONSE> call, @Nullable RequestCallback<REQUEST, RESPONSE> requestCallback)
        {
            this.request = request;
            this.call = call;
            this.requestCallback = requestCallback;
        }

        /**
         * Does nothing when no callback is attached, so cancelled is set only for objects that had
         * a callback. The underlying Call is never cancelled here, only detached.
         */
        public void cancel(boolean notifyCallback)
        {
            if (this.requestCallback != null)
            {
                if (notifyCallback)
                {
                    this.requestCallback.onCancelled(this.request);
                }
                this.requestCallback = null;
                cancelled = true;
            }
        }
    }

    /**
     * The request whose call is currently enqueued, or null when none is running.
     */
    private RequestObject<REQUEST, RESPONSE> mRequest = null;

    /**
     * The pending delayed start; it is kept after a failed start so completeRequest can repost it.
     */
    protected RequestRunnable<REQUEST, RESPONSE> mRequestRunnable = null;
    
    /**
     * Built with a null delegate, so the success and failure overrides must never reach it.
     * Results for any call other than mRequest.call are dropped, which ignores stale responses
     * from replaced requests.
     */
    private final Callback<RESPONSE> mCallback = new NetworkCallbackCP.ApiDelegateCallback<RESPONSE>(null)
    {
        @Override
        public void failure(Call<RESPONSE> call, NetworkErrorCP networkErrorCP)
        {
            if (mRequest != null && mRequest.call == call)
            {
                if (mRequest.cancelled)
                {
                    onCancelled(mRequest.request, call);
                }
                else
                {
                    networkErrorCP.log(call);
                    onResponseError(mRequest.request, call, networkErrorCP, mRequest.requestCallback);
                }
            }
        }

        @Override
        public void success(Call<RESPONSE> call, RESPONSE response)
        {
            if (mRequest != null && mRequest.call == call)
            {
                if (mRequest.cancelled)
                {
                    onCancelled(mRequest.request, call);
                }
                else
                {
                    onResponseSuccess(mRequest.request, call, response, mRequest.requestCallback);
                }
            }
        }
    };

    @MainThread
    public final void cancelRequest()
    {
        cancelRequest(false);
    }

    @MainThread
    public void requestData(@Nullable Call<RESPONSE> call, @Nullable RequestCallback<REQUEST, RESPONSE> requestCallback)
    {
        requestData(call, requestCallback, 0);
    }

    /**
     * With clearAndRepost true, both the pending and the in-flight request notify their callbacks
     * through onCancelled; with false they are detached silently.
     */
    @MainThread
    public void cancelRequest(boolean clearAndRepost)
    {
        if (mRequestRunnable != null)
        {
            mRequestRunnable.cancel(Schedulers.MAIN.handler(), clearAndRepost);
            mRequestRunnable = null;
        }

        if (mRequest != null && !mRequest.cancelled)
        {
            mRequest.cancel(clearAndRepost);
        }
    }

    @MainThread
    public void requestData(@Nullable Call<RESPONSE> call, @Nullable RequestCallback<REQUEST, RESPONSE> requestCallback, long refreshDelay)
    {
        // Reuses the request value already tracked (in-flight first, else pending) for the new
        // call, or null when nothing is tracked.
        postRequest(getRequest(), call, requestCallback, refreshDelay);
    }

    @MainThread
    public void clearRequest()
    {
        mRequest = null;
    }
    
    /**
     * Frees the in-flight slot and lets a request that was waiting behind it start, after whatever
     * is left of its delay.
     */
    @MainThread
    public void completeRequest()
    {
        mRequest = null;
        if (mRequestRunnable != null)
        {
            mRequestRunnable.repost(Schedulers.MAIN.handler());
        }
    }

    /**
     * Prefers the in-flight request and falls back to the pending one; returns null when neither
     * exists.
     */
    @MainThread
    public REQUEST getRequest()
    {
        RequestObject<REQUEST, RESPONSE> request = mRequest;
        if (request == null)
        {
            request = mRequestRunnable == null ? null :  mRequestRunnable.getRequest();
        }

        return request == null ? null : request.request;
    }

    @MainThread
    public boolean hasRequest()
    {
        return getRequest() != null;
    }

    @NonNull
    public RequestRunnable<REQUEST, RESPONSE> newRequestRunnable(@Nullable REQUEST request, @NonNull Call<RESPONSE> call, @Nullable RequestCallback<REQUEST, RESPONSE> requestCallback, long refreshDelay)
    {
        return new RequestRunnable<REQUEST, RESPONSE>(new RequestObject<>(request, call, requestCallback), refreshDelay)
        {
            @Override
            public void run()
            {
                // The runnable is dropped only when its request started or matched the one already
                // running; otherwise it waits for completeRequest to repost it.
                if (startRequest(getRequest()))
                {
                    mRequestRunnable = null;
                }
            }
        };
    }

    @MainThread
    public void onCancelled(@Nullable REQUEST request, Call<RESPONSE> call)
    {
        completeRequest();
    }

    @MainThread
    public void onResponseError(@Nullable REQUEST request, Call<RESPONSE> call, @NonNull NetworkErrorCP error, @Nullable RequestCallback<REQUEST, RESPONSE> requestCallback)
    {
        if (requestCallback != null)
        {
            requestCallback.onResponseError(request, error);
        }
        completeRequest();
    }

    @MainThread
    public void onResponseSuccess(@Nullable REQUEST request, Call<RESPONSE> call, @Nullable RESPONSE response, @Nullable RequestCallback<REQUEST, RESPONSE> requestCallback)
    {
        if (requestCallback != null)
        {
            requestCallback.onResponseSuccess(request, response);
        }
        completeRequest();
    }

    @MainThread
    public void postRequest(@Nullable REQUEST request, @NonNull Call<RESPONSE> call, @Nullable RequestCallback<REQUEST, RESPONSE> requestCallback, long refreshDelay)
    {
        if (mRequestRunnable != null)
        {
            // Notifies the callback of the replaced pending request that it was cancelled before
            // the new request is installed.
            mRequestRunnable.cancel(Schedulers.MAIN.handler(), true);
            mRequestRunnable.setRequest(new RequestObject<>(request, call, requestCallback), refreshDelay);
        }
        else
        {
            mRequestRunnable = newRequestRunnable(request, call, requestCallback, refreshDelay);
        }

        // The call is started by the runnable once its delay has passed
        mRequestRunnable.repost(Schedulers.MAIN.handler());
    }

    /**
     * Returns true for a duplicate of the running request, judged by equal request value and
     * callback, so the caller can discard it without enqueuing twice.
     */
    public final boolean startRequest(RequestObject<REQUEST, RESPONSE> requestObject)
    {
        boolean didStart;

        if (requestObject == null)
        {
            // Reached when the runnable fires after its request was cleared by
            // RequestRunnable.cancel.
            Log.i(TAG, "ERROR: request is null");

            didStart = false;
        }
        else if (mRequest == null)
        {
            mRequest = requestObject;
            mRequest.call.enqueue(mCallback);
            didStart = true;
        }
        else
        {
            // A request is already running; only treat this one as started if it is the same
            didStart = ObjectsUtil.equals(requestObject.request, mRequest.request) &&
                    ObjectsUtil.equals(requestObject.requestCallback, mRequest.requestCallback);
        }

        return didStart;
    }
    
    /**
     * Holds the pending request together with the absolute time it may start, so it can be
     * reposted repeatedly without stretching the delay.
     */
    public abstract static class RequestRunnable<REQUEST, RESPONSE>
            implements Runnable
    {
        private RequestObject<REQUEST, RESPONSE> request;
        private long startTimeMillis;

        public RequestRunnable(RequestObject<REQUEST, RESPONSE> request, long delay)
        {
            setRequest(request, delay);
        }

        /**
         * Resets startTimeMillis to 0, so a later repost with no new setRequest runs at once.
         */
        public void cancel(Tasks.Handler handler, boolean clearAndRepost)
        {
            handler.removeCallbacks(this);
            if (clearAndRepost && this.request != null)
            {
                this.request.cancel(clearAndRepost);
            }

            this.request = null;
            this.startTimeMillis = 0;
        }

        public RequestObject<REQUEST, RESPONSE> getRequest()
        {
            return this.request;
        }

        public void repost(Tasks.Handler handler)
        {
            // The remaining delay is clamped at zero. For example, set at time 1000 with delay
            // 5000 gives a start of 6000; a repost at 2000 waits 4000 ms, and a repost at 7000
            // runs immediately.
            handler.repostDelayed(this, Math.max(0, startTimeMillis - System.currentTimeMillis()));
        }

        public void setRequest(RequestObject<REQUEST, RESPONSE> request, long delay)
        {
            this.request = request;
            // Stores an absolute start time rather than the delay itself.
            this.startTimeMillis = System.currentTimeMillis() + delay;
        }
    }
}
