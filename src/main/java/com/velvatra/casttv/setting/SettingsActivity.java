/*
 * Reads the primary colour from the app's private "settings" preferences, falling back to a fixed
 * default when none was saved.
 */
package com.velvatra.casttv.setting;

import android.content.Context;
import android.graphics.Color;

/** The settings the screens read: the primary colour. */
public class SettingsActivity {
    public static final String PREFS = "settings";
    public static final String KEY_PRIMARY_COLOR = "primary_color";

    public static int getDefaultPrimaryColor() {
        return Color.parseColor("#0277BD");
    }

    /**
     * Each call reads the preferences anew, so a newly saved value shows on the next call.
     */
    public static int getPrimaryColor(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getInt(KEY_PRIMARY_COLOR, getDefaultPrimaryColor());
    }
}
