/*
 * Lazily builds one base OkHttpClient that every manager extends through newBuilder, setting the
 * timeouts and debug body logging.
 */
package com.dradaza.network.base;

import com.dradaza.network.CPNetwork;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpClientHolder {

  /**
   * Fixed when this class is first loaded; if CPNetwork.instance is null at that point, the
   * release values apply.
   */
  public static long MAX_CONNECTION_TIMEOUT_MS = CPNetwork.instance != null && CPNetwork.instance.isDebug() ? 30000 : 20000;
  public static long MAX_READ_TIMEOUT_MS = CPNetwork.instance != null && CPNetwork.instance.isDebug() ? 30000 : 15000;
  public static long MAX_WRITE_TIMEOUT_MS = 30000;

  private static OkHttpClient okHttpClientBase;
  /**
   * Synchronised so that concurrent first calls create a single base; later changes to the timeout
   * fields do not affect it.
   */
  public static synchronized OkHttpClient get() {
    if (okHttpClientBase == null) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder()
          .connectTimeout(MAX_CONNECTION_TIMEOUT_MS, TimeUnit.MILLISECONDS)
          .readTimeout(MAX_READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
          .writeTimeout(MAX_WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
      if (CPNetwork.instance.isDebug()) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.networkInterceptors().add(logging);
      }
      okHttpClientBase = builder.build();
    }
    return okHttpClientBase;
  }
}
