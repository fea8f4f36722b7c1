/*
 * Builds Retrofit instances that share one lazily created OkHttp client and one Gson converter.
 * The first newRetrofit call runs init with its base URL and cache key. Later calls reuse those
 * shared objects and vary only the base URL.
 */
package com.lanroren.fixmaster.io;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    /**
     * Shared by every Retrofit built here and created on the first call, with that call's base URL
     * and cache key.
     */
    private static OkHttpClient mOkHttpClient;
    private static Gson mGson;

    public static Retrofit newRetrofit(String baseUrl, String cacheKey) {

        if (mOkHttpClient == null || mGson == null) {
            init(baseUrl, cacheKey);
        }

        // The Gson configured in init is passed to the converter factory.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .build();
    }

    private static void init(String baseUrl,String cacheKey) {
        // Dates use an ISO-8601 UTC pattern with milliseconds. Nulls are written out rather than
        // dropped, and long values serialize as JSON strings, so 5 becomes "5".
        mGson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .serializeNulls()
                .setLongSerializationPolicy(LongSerializationPolicy.STRING)
                .create();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        try {
            // OkHttpProvider supplies the client configured for this base URL and cache key.
            mOkHttpClient =
                    OkHttpProvider.getCacheOkHttpClient(baseUrl, cacheKey);
        } catch (NullPointerException e) {
            e.printStackTrace();
            mOkHttpClient.dispatcher().cancelAll();
        }
    }
}
