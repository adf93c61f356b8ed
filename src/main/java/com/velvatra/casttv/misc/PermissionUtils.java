/*
 * Answers whether the app may use shared storage and the camera, picking the storage check by
 * platform level.
 */
package com.velvatra.casttv.misc;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    /**
     * All-files access from Android R on (the app op that the settings screen switches, as
     * Environment.isExternalStorageManager reads it), the storage permission before.
     */
    public static boolean hasStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            int mode = context.getSystemService(AppOpsManager.class).unsafeCheckOpNoThrow(
                    AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.getPackageName());
            // MODE_DEFAULT means the op has no setting of its own, so the manifest permission
            // decides; any other mode grants access only when it is MODE_ALLOWED.
            return mode == AppOpsManager.MODE_DEFAULT
                    ? ContextCompat.checkSelfPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED
                    : mode == AppOpsManager.MODE_ALLOWED;
        }
        // Before Android R the write permission is checked.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isCameraPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }
}
