/*
 * Checks two plain helpers without a device: InfoParser, which turns "name: value" text into rows,
 * and BatteryStrings, which maps BatteryManager constants to labels.
 */
package sysinfo.ui;

import static org.junit.Assert.assertEquals;

import android.os.BatteryManager;

import org.junit.Test;

import java.util.ArrayList;

public class InfoRulesTest {

    @Test
    public void parseSplitsAtFirstColonAndSkipsOtherLines() {
        // Trace: the first line splits at its first colon, and the tab and spaces are trimmed. The
        // blank line, the line without a colon and the line with an empty name are skipped. "Time:
        // 12:30" splits only at its first colon, so the value keeps "12:30", and "power
        // management:" yields an empty value, giving three rows.
        ArrayList<InfoItem> items = InfoParser.parse(
                "model name\t: Some CPU @ 2.0GHz\n\nno colon here\n: no name\nTime: 12:30\npower management:\n");
        assertEquals(3, items.size());
        assertEquals("model name", items.get(0).getName());
        assertEquals("Some CPU @ 2.0GHz", items.get(0).getValue());
        assertEquals("12:30", items.get(1).getValue());
        assertEquals("power management", items.get(2).getName());
        assertEquals("", items.get(2).getValue());
        // null input gives an empty list rather than throwing.
        assertEquals(0, InfoParser.parse(null).size());
    }

    @Test
    public void batteryNamesAndUnknowns() {
        assertEquals("Charging", BatteryStrings.statusName(BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals("Discharging", BatteryStrings.statusName(BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertEquals("Not charging", BatteryStrings.statusName(BatteryManager.BATTERY_STATUS_NOT_CHARGING));
        assertEquals("Full", BatteryStrings.statusName(BatteryManager.BATTERY_STATUS_FULL));
        assertEquals("Unknown", BatteryStrings.statusName(BatteryManager.BATTERY_STATUS_UNKNOWN));
        assertEquals("Over Heat", BatteryStrings.healthName(BatteryManager.BATTERY_HEALTH_OVERHEAT));
        assertEquals("Dead", BatteryStrings.healthName(BatteryManager.BATTERY_HEALTH_DEAD));
        assertEquals("Over Voltage", BatteryStrings.healthName(BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE));
        assertEquals("Cold", BatteryStrings.healthName(BatteryManager.BATTERY_HEALTH_COLD));
        assertEquals("Failure", BatteryStrings.healthName(BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE));
        assertEquals("Unknown", BatteryStrings.healthName(BatteryManager.BATTERY_HEALTH_UNKNOWN));
        assertEquals("AC", BatteryStrings.plugName(BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals("Wireless", BatteryStrings.plugName(BatteryManager.BATTERY_PLUGGED_WIRELESS));
        // Only some plug sources get names: 0 and the dock constant both come back "Unknown".
        assertEquals("Unknown", BatteryStrings.plugName(0));
        assertEquals("Unknown", BatteryStrings.plugName(BatteryManager.BATTERY_PLUGGED_DOCK));
    }
}
