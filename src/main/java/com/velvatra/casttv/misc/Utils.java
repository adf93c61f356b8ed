package com.velvatra.casttv.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Toast;

import com.velvatra.casttv.setting.SettingsActivity;

import java.io.File;

public class Utils {
    public static final String APP_PACKAGE = "com.velvatra.casttv";
    public static final String KEY_DIAGNOSTICS = "diagnostics";
    private static Context appContext;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    /** Crash diagnostics (a log kept on this device): on unless turned off in the settings. */
    public static boolean isDiagnosticsEnabled() {
        return appContext != null && appContext.getSharedPreferences(SettingsActivity.PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_DIAGNOSTICS, true);
    }

    /** The colour for the status bar under a bar of the given colour: a darker shade of it. */
    public static int getStatusBarColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    public static Uri getAppShareUri() {
        return Uri.parse("https://play.google.com/store/apps/details?id=" + APP_PACKAGE);
    }

    /** Opens the app's store page: in the store app if there is one, else in a browser. */
    public static void openAppStore(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PACKAGE));
        if (!isIntentAvailable(activity, intent)) {
            intent = new Intent(Intent.ACTION_VIEW, getAppShareUri());
        }
        activity.startActivity(intent);
    }

    /** Lets the user write an e-mail to the given address with the given subject. */
    public static void openFeedback(Activity activity, String email, String chooserTitle, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** Bytes of a file, or of all files under a folder. */
    public static long calculateSize(File file) {
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += calculateSize(child);
        }
        return size;
    }

    public static void showError(Activity activity, int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_LONG).show();
    }
}
