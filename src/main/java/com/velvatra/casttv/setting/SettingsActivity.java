package com.velvatra.casttv.setting;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {

    public static final String KEY_PRIMARY_COLOR = "primaryColor";
    public static final int DEFAULT_PRIMARY_COLOR = Color.rgb(0x1E, 0x5A, 0x96);

    /**
     * The main color the user picked for the bars; a dark blue until one is picked.
     */
    public static int getPrimaryColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(KEY_PRIMARY_COLOR, DEFAULT_PRIMARY_COLOR);
    }
}
