/*
 * Maps Android BatteryManager integer codes to fixed English display labels for charging status,
 * battery health and power plug type. The three static methods share no state; each is a
 * self-contained switch. Any code without a case falls to the default branch and is shown as
 * "Unknown".
 */
package sysinfo.ui;

import android.os.BatteryManager;

public class BatteryStrings {

    /**
     * BATTERY_STATUS_UNKNOWN has no case of its own, so it reaches the default branch and yields
     * "Unknown" like any unlisted value.
     */
    public static String statusName(int status) {
        String result;
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                result = "Charging";
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                result = "Discharging";
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                result = "Not charging";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                result = "Full";
                break;
            default:
                result = "Unknown";
                break;
        }
        return result;
    }

    /**
     * BATTERY_HEALTH_UNSPECIFIED_FAILURE is shown with the shorter label "Failure". Codes with no
     * case, such as BATTERY_HEALTH_UNKNOWN, fall to the default branch.
     */
    public static String healthName(int health) {
        String result;
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                result = "Good";
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                result = "Over Heat";
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                result = "Dead";
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                result = "Over Voltage";
                break;
            case BatteryManager.BATTERY_HEALTH_COLD:
                result = "Cold";
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                result = "Failure";
                break;
            default:
                result = "Unknown";
                break;
        }
        return result;
    }

    /**
     * The value is compared for equality with each constant, so 0, which the platform uses when
     * running on battery, yields "Unknown".
     */
    public static String plugName(int plug) {
        String result;
        switch (plug) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                result = "AC";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                result = "USB";
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                result = "Wireless";
                break;
            default:
                result = "Unknown";
                break;
        }
        return result;
    }

}
