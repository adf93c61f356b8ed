/*
 * Holds a longitude/latitude pair as doubles with plain accessors; there are no range checks, so
 * any double, including NaN, is stored.
 */
package app.model;

public class GeoPoint extends ValueTable {

    public double longitude;
    public double latitude;

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
