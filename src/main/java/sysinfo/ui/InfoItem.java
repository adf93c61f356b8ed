package sysinfo.ui;

/**
 * One row of an info list: a name and its value.
 */
public class InfoItem {

    private final String name;
    private final String value;

    public InfoItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
