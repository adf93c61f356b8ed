/*
 * Keeps a counter for each event name in a private preferences file; calls made before init are
 * ignored.
 */
package com.velvatra.casttv.misc;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts app events on this device only; no analytics service is called. */
public class Analytics {
    public static final String PREFS = "analytics";
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void logEvent(String name) {
        if (prefs == null) return;
        // A name never logged reads as 0, so its first event stores 1; apply writes in the
        // background.
        prefs.edit().putInt(name, prefs.getInt(name, 0) + 1).apply();
    }

    public static int getCount(String name) {
        return prefs == null ? 0 : prefs.getInt(name, 0);
    }
}
