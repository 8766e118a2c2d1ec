package com.google.android.gms.analytics;

import android.util.Log;

/**
 * Stand-in for the analytics service's tracker: each event is written to the log, under the tag
 * Tracker, instead of being reported.
 */
public class Tracker {

    private static final String TAG = "Tracker";

    /**
     * The real tracker's send takes a map of hit fields.
     */
    public void send(String category, String action) {
        Log.i(TAG, category + ": " + action);
    }
}
