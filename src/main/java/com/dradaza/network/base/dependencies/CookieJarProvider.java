/*
 * Supplies one OkHttp CookieJar, a CookieStore, and empties it on request.
 */
package com.dradaza.network.base.dependencies;

import com.dradaza.network.base.cookies.CookieStore;

import okhttp3.CookieJar;

public class CookieJarProvider implements GetCookieJarFromClient {

    /**
     * Static, so every CookieJarProvider instance hands out and clears the same store; clearCookie
     * on one instance empties cookies for all.
     */
    static CookieStore cookieStore = new CookieStore();


    @Override
    public CookieJar getCookieJar() {
        return cookieStore;
    }

    @Override
    public void clearCookie() {
        cookieStore.clear();
    }
}
