/*
 * onCreate runs before any activity starts, so FacebookSdk.applicationContext is set before any
 * screen appears.
 */
package com.appspelago.videotophotos;

import android.app.Application;

import app.auth.FacebookSdk;

import v2.Tracker;

/**
 * The application: holds the shared analytics tracker and starts the sign-in SDK.
 */
public final class AnalyticsApplication extends Application {
    public Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(this);
    }
}
