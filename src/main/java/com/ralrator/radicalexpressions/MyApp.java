/*
 * Hands out one analytics tracker per TrackerName, created on first request and reused after that;
 * the map lives on the application object, so every caller shares it.
 */
package com.ralrator.radicalexpressions;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class MyApp extends Application {
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        E_COMMERCE_TRACKER,
    }
    /**
     * Synchronized so that concurrent first requests store only one tracker per key.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            Tracker t = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);
            mTrackers.put(trackerId , t);
        }
        return mTrackers.get(trackerId);
    }
}
