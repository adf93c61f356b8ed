// Stand-in for Play Core's SplitCompat (an app store, absent here). No split is delivered by a
// store on this host, so the installed app's own code and resources are all there is to reach.
package com.google.android.play.core.splitcompat;

import android.content.Context;

public class SplitCompat {
    public static boolean install(Context context) {
        return context != null;
    }
}
