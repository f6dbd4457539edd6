/*
 * Builds a new Retrofit client on every call and caches nothing. Each caller creates ApiConfig
 * from it per request, so a changed bridanix.api.url property applies from the next request on.
 */
package com.bridanix.Connection;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit client of the app's API. The base URL is the setting "bridanix.api.url" (a
 * system property), by default the API on this machine.
 */
public class AppConfig {

    public static Retrofit getRetrofit() {
        // The scalars converter comes first, so the JSON strings of the bet calls are sent as they
        // are; every reply is read by Gson.
        // Callbacks run on the main thread, since every caller updates its views from them.
        Handler mainThread = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL that does not end in "/" when building. The property value
        // must keep that trailing slash, or the first request throws IllegalArgumentException.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("bridanix.api.url", "http://127.0.0.1:8080/"))
                .callbackExecutor(mainThread::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
