// Stand-in for Play Core's split install status codes (an app store, absent here).
package com.google.android.play.core.splitinstall.model;

public class SplitInstallSessionStatus {
    public static final int PENDING = 1;
    public static final int DOWNLOADING = 2;
    public static final int INSTALLING = 4;
    public static final int INSTALLED = 5;
    public static final int FAILED = 6;
}
