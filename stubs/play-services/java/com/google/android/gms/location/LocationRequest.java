// Plain stand-in for the Google Play services class LocationRequest, which needs the Play services app that this host lacks.
package com.google.android.gms.location;

/**
 * How often and how precisely locations are wanted; times are in milliseconds.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority = PRIORITY_HIGH_ACCURACY;
    // one hour, and a sixth of it, until a caller sets them
    private long interval = 60L * 60L * 1000L;
    private long fastestInterval = 10L * 60L * 1000L;

    public LocationRequest() {
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
