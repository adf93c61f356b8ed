// Stand-in for the Google Mobile Ads SDK (an ad service, absent here): MobileAds.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    static boolean initialized;

    public static void initialize(Context context) {
        initialized = context != null;
    }

    /** True once initialize has run; ads load only then. */
    public static boolean isInitialized() {
        return initialized;
    }
}
