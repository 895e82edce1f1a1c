/*
 * Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics.Tracker): it logs each
 * hit instead of sending it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private String mScreenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.d("Tracker", "screen=" + mScreenName + " hit=" + hit);
    }
}
