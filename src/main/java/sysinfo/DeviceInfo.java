package sysinfo;

import android.os.Build;

/** This device's values, by the titles a device info list shows. */
public class DeviceInfo {

    /** The value for a title, or null for a title it doesn't know. */
    public String formatValue(String title) {
        if (title == null) return null;
        switch (title) {
            case "Manufacturer": return Build.MANUFACTURER;
            case "Brand": return Build.BRAND;
            case "Model": return Build.MODEL;
            case "Device": return Build.DEVICE;
            case "Product": return Build.PRODUCT;
            case "Board": return Build.BOARD;
            case "Hardware": return Build.HARDWARE;
            case "Android version": return Build.VERSION.RELEASE;
            case "API level": return String.valueOf(Build.VERSION.SDK_INT);
            default: return null;
        }
    }
}
