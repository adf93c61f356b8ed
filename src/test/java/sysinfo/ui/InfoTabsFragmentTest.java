/*
 * Hosts InfoTabsFragment in DocumentsActivity under Robolectric, feeds it a sticky battery
 * broadcast and a registered light sensor, then selects each of the five tabs and checks its rows.
 * The CPU, device and system rows are compared with the machine running the test: its processor
 * count, /proc/cpuinfo, Build.MODEL and SDK level. Each page is found in the tabs fragment's child
 * fragments by matching its section to the tab title.
 */
package sysinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.velvatra.casttv.DocumentsActivity;
import com.velvatra.casttv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class InfoTabsFragmentTest {

    private DocumentsActivity activity;
    private InfoTabsFragment tabs;

    /** Hosts the tabs the way the main screen does: show() into its container_directory. */
    private void open() {
        // The activity is created, started, resumed and made visible. Idling the main looper then
        // runs the pending fragment transaction before find looks up the tabs.
        activity = Robolectric.buildActivity(DocumentsActivity.class).setup().visible().get();
        InfoTabsFragment.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        tabs = InfoTabsFragment.find(activity.getSupportFragmentManager());
    }

    /**
     * Selects a tab and returns the rows its page shows, checking that the first one is on screen.
     * The pages belong to the tabs fragment, not to the activity.
     */
    private ArrayList<InfoItem> rows(int tab) {
        // Idling after the selection lets the selected page be created and laid out before its
        // views are read.
        tabs.tabLayout.getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        String title = tabs.tabTitles.get(tab);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof SectionFragment && title.equals(((SectionFragment) f).section)) {
                SectionFragment page = (SectionFragment) f;
                ArrayList<InfoItem> items = ((InfoAdapter) page.recyclerView.getAdapter()).items;
                // Checks that the first row is really rendered by the RecyclerView, not only held
                // by the adapter.
                TextView name = page.recyclerView.getChildAt(0).findViewById(R.id.name);
                assertEquals(items.get(0).getName(), name.getText().toString());
                return items;
            }
        }
        throw new AssertionError("no page for " + title);
    }

    private static String value(ArrayList<InfoItem> items, String name) {
        for (InfoItem i : items) {
            if (i.getName().equals(name)) return i.getValue();
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void tabsShowFiveTitlesAndRowsOfThisMachine() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The broadcast is sticky, so it can be read later without a receiver registered in
        // advance. Worked: level 40 of scale 200 shows as 20%, and temperature 315 in tenths shows
        // as 31.5 °C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
        // The sensor is added before open(), so the Sensors page lists it when built.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(sensor).setName("Light probe");
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
        open();

        TabLayout tl = tabs.tabLayout;
        assertEquals(5, tl.getTabCount());
        String[] titles = {"CPU", "Device", "System", "Battery", "Sensors"};
        for (int i = 0; i < 5; i++) assertEquals(titles[i], tl.getTabAt(i).getText().toString());

        ArrayList<InfoItem> cpu = rows(0);
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), value(cpu, "Cores"));
        // Row 0 is skipped, and each following row must match, in order, a /proc/cpuinfo line
        // whose colon is past position 0. The final size check then rules out extra rows.
        int n = 1;
        for (String line : Files.readAllLines(Paths.get("/proc/cpuinfo"))) {
            if (line.indexOf(':') <= 0) continue;
            InfoItem row = cpu.get(n++);
            assertEquals(line.substring(0, line.indexOf(':')).trim(), row.getName());
            assertEquals(line.substring(line.indexOf(':') + 1).trim(), row.getValue());
        }
        assertEquals(n, cpu.size());

        assertEquals(Build.MODEL, value(rows(1), "Model"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), value(rows(2), "API level"));

        ArrayList<InfoItem> battery = rows(3);
        assertEquals("20%", value(battery, "Level"));
        assertEquals("Charging", value(battery, "Status"));
        assertEquals("Good", value(battery, "Health"));
        assertEquals("USB", value(battery, "Power source"));
        assertEquals("31.5 °C", value(battery, "Temperature"));

        ArrayList<InfoItem> sensors = rows(4);
        // The count row comes first, and each sensor follows under its own name.
        assertEquals("1", value(sensors, "Sensors"));
        assertEquals("Light probe", sensors.get(1).getName());
    }
}
