package sysinfo.ui;

import android.content.Context;

import com.velvatra.casttv.DocumentsActivity;

import java.util.ArrayList;

/**
 * Turns the "name: value" lines that SysInfoReader gives into rows.
 */
public class InfoParser {

    public final Context context;
    public final DocumentsActivity activity;

    public InfoParser(Context context, DocumentsActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Each line splits at its first ':' into a trimmed name and value; a line without ':' or with
     * an empty name gives no row. A null text gives no rows.
     */
    public static ArrayList<InfoItem> parse(String text) {
        ArrayList<InfoItem> items = new ArrayList<>();
        if (text == null) {
            return items;
        }
        for (String line : text.split("\n")) {
            int colon = line.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String name = line.substring(0, colon).trim();
            if (!name.isEmpty()) {
                items.add(new InfoItem(name, line.substring(colon + 1).trim()));
            }
        }
        return items;
    }

    public ArrayList<InfoItem> parseCpu() {
        return parse(SysInfoReader.readCpu(activity));
    }

    public ArrayList<InfoItem> parseDevice() {
        return parse(SysInfoReader.readDevice(activity));
    }

    public ArrayList<InfoItem> parseSystem() {
        return parse(SysInfoReader.readSystem(activity));
    }

    public ArrayList<InfoItem> parseBattery() {
        return parse(SysInfoReader.readBattery(activity));
    }

    public ArrayList<InfoItem> parseSensor() {
        return parse(SysInfoReader.readSensor(activity));
    }
}
