package com.velvatra.casttv.misc;

import android.content.Context;

/** The application's session components; holds the application context. */
public class SessionManager {
    public final Context context;

    public SessionManager(Context context) {
        this.context = context.getApplicationContext();
    }
}
