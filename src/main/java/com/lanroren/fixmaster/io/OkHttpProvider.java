/*
 * Builds one OkHttp client per call with 20-second timeouts and full body logging. When the app is
 * pointed at a plain HTTP proxy it also rewrites every request to http, and once an application
 * context exists it gives each cache key its own disk cache under the app cache dir.
 */
package com.lanroren.fixmaster.io;

import com.lanroren.fixmaster.FixMasterApp;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the HTTP client: a body-level logging interceptor and a disk cache per cache key.
 */
public class OkHttpProvider {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, the limit of each cache directory.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private static final int TIMEOUT_SECONDS = 20;
    /** Set by FixMasterApp while requests go to a plain HTTP proxy, which can't tunnel https. */
    public static boolean plainHttp;

    /**
     * baseUrl is used here only as the cache key when cacheKey is null or empty; it does not set
     * where requests go.
     */
    public static OkHttpClient getCacheOkHttpClient(String baseUrl, String cacheKey) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(logging);
        // Read at build time, so only clients built after FixMasterApp sets it get the rewrite; it
        // keeps host, path and query and changes only the scheme.
        if (plainHttp) {
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder().scheme("http").build()).build()));
        }
        // There is no context before the application has started, for example when the code runs
        // in a plain JVM; the client then has no disk cache.
        if (FixMasterApp.getContext() != null) {
            String key = cacheKey == null || cacheKey.isEmpty() ? baseUrl : cacheKey;
            File dir = new File(FixMasterApp.getContext().getCacheDir(), "http_" + key.replaceAll("[^A-Za-z0-9]", "_"));
            builder.cache(new Cache(dir, CACHE_SIZE));
        }
        return builder.build();
    }
}
