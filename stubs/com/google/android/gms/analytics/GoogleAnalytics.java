package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics: its service needs Google's servers and a tracking key, which
 * can't be had here. It hands out trackers that log their hits.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics();
        return instance;
    }

    /** The tracker's config resource is only read by the real service. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
