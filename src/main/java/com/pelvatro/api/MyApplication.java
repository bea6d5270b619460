package com.pelvatro.api;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * The app's Application: holds the application context for the helpers that are called without
 * one.
 */
public class MyApplication extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
}
