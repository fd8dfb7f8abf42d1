/*
 * Lets the network layer get a CookieJar from its client and clear its cookies.
 */
package com.dradaza.network.base.dependencies;

import okhttp3.CookieJar;

public interface GetCookieJarFromClient {
    
      CookieJar getCookieJar();

    void clearCookie();
}
