/*
 * Keeps one shared instance whose builder is created on demand from the application and client key
 * held by CPNetwork. Interceptors and the builder's cookie are handed out on the basis of that
 * builder.
 */
package com.dradaza.network.util;

import co.ixbenia.sdk.IxbeNiaInterceptor;
import co.ixbenia.sdk.IxbeNiaSDK;

import com.dradaza.core.log.Log;
import com.dradaza.network.CPNetwork;

/**
 * Holds one lazily built IxbeNia builder for the app.
 */
public class IxbeNiaUtil {
    private final String TAG = "IxbeNiaUtil";

    private static IxbeNiaUtil mInstance;

    private IxbeNiaSDK.Builder defaultIxbeNiaBuilder = null;

    public static IxbeNiaUtil getInstance() {
        if (mInstance == null) {
            mInstance = new IxbeNiaUtil();
        }

        return mInstance;
    }

    public IxbeNiaSDK.Builder getIxbeNiaBuilder() {
        Log.d(TAG, "getIxbeNiaBuilder() called");
        Log.d(TAG, "builder Object: " + defaultIxbeNiaBuilder);
        Log.d(TAG, "IxbeNia client key: " + CPNetwork.instance.utility().ixbeNiaClientKey());
        // The builder is created only when the client key is non-null and non-empty. Otherwise
        // null is returned, and the next call tries again.
        if (defaultIxbeNiaBuilder == null) {
            if (CPNetwork.instance.utility().ixbeNiaClientKey() != null && !CPNetwork.instance.utility().ixbeNiaClientKey().isEmpty()) {
                defaultIxbeNiaBuilder = IxbeNiaSDK.with(CPNetwork.instance.utility().getApplication(), CPNetwork.instance.utility().ixbeNiaClientKey(), "1.0");
            }
        }

        return defaultIxbeNiaBuilder;
    }

    /**
     * A new interceptor is created on every call, for whichever builder is passed in.
     */
    public IxbeNiaInterceptor getIxbeNiaInterceptor(IxbeNiaSDK.Builder builder) {
        return new IxbeNiaInterceptor(CPNetwork.instance.utility().getApplication(), builder);
    }

    /**
     * Null until getIxbeNiaBuilder has built a builder.
     */
    public String getCookie(){
        if(defaultIxbeNiaBuilder != null) {
            return defaultIxbeNiaBuilder.getCookie();
        }else {
            return null;
        }
    }
}
