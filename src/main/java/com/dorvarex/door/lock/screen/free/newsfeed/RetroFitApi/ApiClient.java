package com.dorvarex.door.lock.screen.free.newsfeed.RetroFitApi;

import executors.MainThreadExecutor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The news API's Retrofit; its base is the system property "news.url" (no news host is named in the app). */
public class ApiClient {
    public static Retrofit getClient() {
        String base = System.getProperty("news.url", "http://news.invalid/");
        return new Retrofit.Builder().baseUrl(base.endsWith("/") ? base : base + "/")
                .addConverterFactory(GsonConverterFactory.create())
                // Retrofit picks the main thread only on Dalvik; the page's callbacks touch views and toast
                .callbackExecutor(MainThreadExecutor.instance).build();
    }
}
