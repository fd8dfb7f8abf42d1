/*
 * Stands in for a Retrofit call by building its response from a JSON asset instead of the network,
 * while keeping the real call it wraps for request(), timeout() and clone(). Subclasses supply
 * execute(), normally by calling execute(...) or executeForList(...) with an asset name, a Gson
 * and a target class. Both helpers first take one code from a static error stack shared by every
 * instance. If a code is present they build a synthetic HTTP response for it; otherwise they parse
 * the asset. enqueue runs the subclass's execute on an IO scheduler and delivers the outcome on
 * the main thread.
 */
package com.dradaza.network.mock;

import android.content.Context;

import com.dradaza.core.log.Log;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.RxSchedulers;
import com.dradaza.network.base.error.ApiError;
import com.dradaza.network.util.FileHelper;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Abstract because execute() from Call is left to subclasses; the anonymous classes built by the
 * mock services below each bind one asset file, Gson and target class to it.
 */
public abstract class MockCall<T> implements Call<T>
{
    @Override
    public Call<T> clone()
    {
        // Returns the wrapped call's copy, so executing the clone goes through the delegate rather
        // than this mock's asset.
        return mDelegate.clone();
    }

    /**
     * A bounded counter: next() returns the current value and then advances it until it reaches
     * maxCount, after which it keeps returning maxCount; for Counter(2), next() yields 0, 1, 2, 2,
     * and hasNext() turns false after the second call.
     */
    public static class Counter
    {
        public Counter(int max)
        {
            maxCount = max;
            count = 0;
        }

        public boolean hasNext()
        {
            return count < maxCount;
        }

        public int next()
        {
            final int next = count;
            if (count < maxCount)
            {
                ++count;
            }
            return next;
        }

        public int count;
        public int maxCount;
    }

    public MockCall(Call<T> delegate)
    {
        mDelegate = delegate;
    }

    @Override
    public void cancel()
    {
        // Only sets the flag: a running execute is not interrupted, but enqueue's main-thread step
        // checks the flag and then skips the callback.
        mCancelled = true;
    }

    @Override
    public boolean isCanceled()
    {
        return mCancelled;
    }

    @Override
    public boolean isExecuted()
    {
        // mExecuted is set only by enqueue's main-thread step, so a direct call to execute()
        // leaves this false.
        return mExecuted;
    }

    @Override
    public Request request()
    {
        return mDelegate.request();
    }

    /**
     * The delegate's timeout; a mock without a delegate has none.
     */
    @Override
    public Timeout timeout()
    {
        return mDelegate == null ? Timeout.NONE : mDelegate.timeout();
    }

    @Override
    public void enqueue(final retrofit2.Callback<T> callback)
    {
        final MockCall<T> call = MockCall.this;
        // execute runs on the IO scheduler so asset reading and JSON parsing stay off the main
        // thread; both outcomes are then posted to the main thread, where the callback runs, and
        // call is the outer instance so the callback receives this MockCall.
        RxSchedulers.scheduleOnIo(() ->
                                  {
                                      Response<T> response = null;
                                      try
                                      {
                                          // Any exception from execute is routed to
                                          // onFailure.
                                          response = call.execute();
                                      }
                                      catch (Exception e)
                                      {
                                          // On the failure path, mExecuted is set and onFailure is
                                          // skipped if cancel() happened before this runnable ran;
                                          // the return keeps the success runnable from also being
                                          // posted.
                                          RxSchedulers.scheduleOnMainThread(() ->
                                                                            {
                                                                                mExecuted = true;
                                                                                if (!mCancelled)
                                                                                {
                                                                                    callback.onFailure(call, e);
                                                                                }
                                                                            });
                                          return;
                                      }
                                      // response is reassigned inside the try, so it is copied
                                      // into an effectively final local that the runnable can
                                      // capture.
                                      final Response<T> handleResponse = response;
                                      RxSchedulers.scheduleOnMainThread(
                                              new Runnable()
                                              {
                                                  @Override
                                                  public void run()
                                                  {
                                                      mExecuted = true;
                                                      // Cancellation is checked here, on the main thread,
                                                      // so cancelling after execute finishes but before
                                                      // delivery still suppresses onResponse.
                                                      if (!mCancelled)
                                                      {
                                                          callback.onResponse(call, handleResponse);
                                                      }
                                                  }
                                              });
                                  });
    }

    /**
     * Pops the most recently queued code, so the stack is last in, first out: after
     * queueError(401) then queueError(500), the next call gets 500 and the one after gets 401.
     * Returns null when empty, which lets the next call load its asset. Locking on sErrors keeps
     * the empty check and the pop together against queueError on other threads.
     */
    public static Integer dequeueError()
    {
        Integer error = null;
        synchronized (sErrors)
        {
            if (!sErrors.isEmpty())
            {
                error = sErrors.pop();
            }
        }
        return error;
    }

    /**
     * Each queued code is taken by one later execute or executeForList call on any MockCall,
     * whichever runs first.
     */
    public static void queueError(int errorCode)
    {
        synchronized (sErrors)
        {
            sErrors.push(errorCode);
        }
    }

    /**
     * Adds the app-asset folder, so "ptr/upload_file_success.json" becomes
     * "mock/ptr/upload_file_success.json"; the JUnit branch does not use this prefix.
     */
    public static String toAssetsFileName(String filename)
    {
        return "mock/" + filename;
    }

    /**
     * Returns a synthetic response when an error code is queued, else the asset parsed into
     * targetClass with the given gson; loadResponseFromJunitTestAsset chooses between the file
     * under CONFIG_BASE_PATH and the Android asset under "mock/". A declared IOException reaches
     * the caller, and through enqueue it reaches onFailure.
     */
    public <T> Response<T> execute(String filename,
                                   Gson gson,
                                   Class<T> targetClass,
                                   boolean loadResponseFromJunitTestAsset) throws IOException
    {
        // The context is only used by the Android-asset branch below.
        final Context context = CPNetwork.instance.getContext();
        final Integer error = dequeueError();
        if (error != null)
        {
            int code = error;
            if (CPNetwork.instance.isDebug())
            {
                Log.d(targetClass.getSimpleName(), "mock error: " + code);
            }
            // 401 gets a JSON body made from ApiError.newUnauthorized, and 500 gets a fixed
            // plain-text message.
            switch (code)
            {
                case 401:
                {
                    ApiError apiError = ApiError.newUnauthorized();
                    final String json = JsonUtil.toJson(apiError);
                    return Response.error(code, ResponseBody.create(MediaType.parse("application/json"), json));
                }
                case 500:
                    return Response.error(code, ResponseBody.create(MediaType.parse("text/plain"), "Please try again later"));
                // Other codes get a text body naming their class: 404 yields "Client Error", 503
                // yields "Server Error" because only 500 has its own case, and a code outside 100
                // to 599, such as 700, yields "Mock Response".
                default:
                {
                    String message;
                    if (code >= 100 && code < 200)
                    {
                        message = "Informational";
                    }
                    else if (code >= 200 && code < 300)
                    {
                        // The queued 2xx value is not passed on: the result is a success with a
                        // null body, and no asset is read.
                        return Response.success(null);
                    }
                    else if (code >= 300 && code < 400)
                    {
                        message = "Redirection";
                    }
                    else if (code >= 400 && code < 500)
                    {
                        message = "Client Error";
                    }
                    else if (code >= 500 && code < 600)
                    {
                        message = "Server Error";
                    }
                    else
                    {
                        message = "Mock Response";
                    }
                    return Response.error(code, ResponseBody.create(MediaType.parse("text/plain"), message));
                }
            }
        }

        final Response<T> response;
        if (loadResponseFromJunitTestAsset)
        {
            // The test file is read as a string by loadAssetsFile and parsed with the given gson.
            response = Response.success(JsonUtil.fromJson(gson, loadAssetsFile(filename), targetClass));
        }
        else
        {
            response = Response.success(JsonUtil.fromJsonAssetsThrows(gson, context, toAssetsFileName(filename), targetClass));
        }
        if (CPNetwork.instance.isDebug())
        {
            Log.d(targetClass.getSimpleName(), "successfully loaded mock from: " + filename);
        }
        return response;
    }

    /**
     * Follows the same flow and error mapping as execute, but parses a JSON array into a List of
     * targetClass through JsonUtil's list readers; a change to the error mapping has to be made in
     * both methods.
     */
    public <T> Response<List<T>> executeForList(String filename,
                                                Gson gson,
                                                Class<T> targetClass,
                                                boolean loadResponseFromJunitTestAsset) throws IOException
    {
        final Context context = CPNetwork.instance.getContext();
        final Integer error = dequeueError();
        if (error != null)
        {
            int code = error;
            if (CPNetwork.instance.isDebug())
            {
                Log.d(targetClass.getSimpleName(), "mock error: " + code);
            }
            switch (code)
            {
                case 401:
                {
                    ApiError apiError = ApiError.newUnauthorized();
                    final String json = JsonUtil.toJson(apiError);
                    return Response.error(code, ResponseBody.create(MediaType.parse("application/json"), json));
                }
                case 500:
                    return Response.error(code, ResponseBody.create(MediaType.parse("text/plain"), "Please try again later"));
                default:
                {
                    String message;
                    if (code >= 100 && code < 200)
                    {
                        message = "Informational";
                    }
                    else if (code >= 200 && code < 300)
                    {
                        return Response.success(null);
                    }
                    else if (code >= 300 && code < 400)
                    {
                        message = "Redirection";
                    }
                    else if (code >= 400 && code < 500)
                    {
                        message = "Client Error";
                    }
                    else if (code >= 500 && code < 600)
                    {
                        message = "Server Error";
                    }
                    else
                    {
                        message = "Mock Response";
                    }
                    return Response.error(code, ResponseBody.create(MediaType.parse("text/plain"), message));
                }
            }
        }

        final Response<List<T>> response;
        if (loadResponseFromJunitTestAsset)
        {
            response = Response.success(JsonUtil.fromJsonArray(gson, loadAssetsFile(filename), targetClass));
        }
        else
        {
            response = Response.success(JsonUtil.getListFromJsonAssetsThrows(gson, context, toAssetsFileName(filename), targetClass));
        }
        if (CPNetwork.instance.isDebug())
        {
            Log.d(targetClass.getSimpleName(), "successfully loaded mock from: " + filename);
        }
        return response;
    }

    /**
     * Resolves filename under CONFIG_BASE_PATH, which is built from "responses", without the
     * "mock/" prefix, and returns null instead of throwing when FileHelper fails.
     */
    public String loadAssetsFile(String filename)
    {
        String str = null;
        try
        {
            str = FileHelper.loadAssetFile(FileHelper.getAssetFile(CONFIG_BASE_PATH, filename));
        }
        catch (Exception e)
        {
            // a missing or unreadable asset yields null
        }
        return str;
    }

    static final File CONFIG_BASE_PATH = FileHelper.getAssetBasePath("responses");

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    /**
     * Shared by every MockCall on every thread; access goes only through queueError and
     * dequeueError, which lock on it.
     */
    static final Deque<Integer> sErrors = new ArrayDeque<>();

    private boolean mCancelled;
    private boolean mExecuted;
    private Call<T> mDelegate;
}
