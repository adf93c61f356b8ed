/*
 * Builds the text blocks that InfoParser.parse splits into rows, one "name: value" line per fact,
 * each ending in a newline. Each reader queries one source: the runtime and /proc/cpuinfo, Build
 * fields, an ActivityManager memory snapshot, the sticky battery broadcast, or the SensorManager
 * list. Only readSystem, readBattery and readSensor use their Activity, to reach system services
 * or make the receiver call.
 */
package sysinfo.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * Reads this machine's facts as "name: value" lines, the text InfoParser.parse reads.
 */
public class SysInfoReader {

    public static String readCpu(Activity activity) {
        StringBuilder sb = new StringBuilder();
        // The core count comes first, so the text yields at least one row even when /proc/cpuinfo
        // cannot be read.
        sb.append("Cores: ").append(Runtime.getRuntime().availableProcessors()).append('\n');
        try (BufferedReader in = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = in.readLine()) != null) {
                // Lines are copied as they are, and parse decides which become rows; blank lines
                // and lines without ':' give none.
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            // no /proc/cpuinfo: the core count is all there is
        }
        return sb.toString();
    }

    public static String readDevice(Activity activity) {
        return "Manufacturer: " + Build.MANUFACTURER + "\n"
                + "Brand: " + Build.BRAND + "\n"
                + "Model: " + Build.MODEL + "\n"
                + "Device: " + Build.DEVICE + "\n"
                + "Product: " + Build.PRODUCT + "\n"
                + "Board: " + Build.BOARD + "\n"
                + "Hardware: " + Build.HARDWARE + "\n";
    }

    public static String readSystem(Activity activity) {
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mem);
        return "Android version: " + Build.VERSION.RELEASE + "\n"
                + "API level: " + Build.VERSION.SDK_INT + "\n"
                + "Build: " + Build.VERSION.INCREMENTAL + "\n"
                + "Runtime: " + System.getProperty("java.vm.name") + " "
                + System.getProperty("java.vm.version") + "\n"
                + "Total memory: " + mem.totalMem / (1024 * 1024) + " MB\n"
                + "Available memory: " + mem.availMem / (1024 * 1024) + " MB\n";
    }

    /**
     * From the sticky battery-changed broadcast; no such broadcast gives no rows.
     */
    public static String readBattery(Activity activity) {
        // With a null receiver, registerReceiver returns the current sticky broadcast without
        // registering anything, so there is nothing to unregister.
        Intent battery = activity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return "";
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The level becomes a percentage in integer arithmetic: level 45 on scale 50 gives 90. A
        // scale of 0 or less shows the raw level, and a missing level shows -1 at scale 100.
        return "Level: " + (scale > 0 ? level * 100 / scale : level) + "%\n"
                + "Status: " + BatteryStrings.statusName(battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) + "\n"
                + "Health: " + BatteryStrings.healthName(battery.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)) + "\n"
                + "Power source: " + BatteryStrings.plugName(battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)) + "\n"
                + "Technology: " + battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) + "\n"
                + "Temperature: " + battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f + " °C\n"
                + "Voltage: " + battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + " mV\n";
    }

    public static String readSensor(Activity activity) {
        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = sm.getSensorList(Sensor.TYPE_ALL);
        // The first row gives the count. Each sensor then becomes a row named by the sensor, with
        // its vendor as the value.
        StringBuilder sb = new StringBuilder("Sensors: " + sensors.size() + "\n");
        for (Sensor s : sensors) {
            sb.append(s.getName()).append(": ").append(s.getVendor()).append('\n');
        }
        return sb.toString();
    }
}
