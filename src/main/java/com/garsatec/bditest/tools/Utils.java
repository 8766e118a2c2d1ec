package com.garsatec.bditest.tools;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

public class Utils {

    /**
     * Reports one usage event, named by its category and action, to the tracker.
     */
    public static void sendAnalytics(Tracker tracker, String category, String action) {
        tracker.send(category, action);
    }

    /**
     * Converts a length in dp to pixels for the screen density of the context.
     */
    public static float convertDpToPixel(float dp, Context context) {
        // densityDpi / 160 is the scale factor: 10 dp at 320 dpi gives 20 px.
        return dp * context.getResources().getDisplayMetrics().densityDpi / 160f;
    }
}
