/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics), whose served
 * package brings AndroidX. Only the members the app calls; no hit leaves the device.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /**
     * @param configResId the XML tracker configuration (R.xml...)
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
