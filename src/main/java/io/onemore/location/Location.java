package io.onemore.location;

/**
 * A location fix as handed to the page: degrees, accuracy in metres and the fix time in
 * milliseconds since the epoch.
 */
public class Location {
    private float accuracy;
    private double latitude;
    private double longitude;
    private long time;

    public float getAccuracy() {
        return this.accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
