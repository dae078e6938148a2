// Plain stand-in for the Google Play services class LocationCallback, which needs the Play services app that this host lacks.
package com.google.android.gms.location;

/**
 * Receives the locations asked for with FusedLocationProviderClient.requestLocationUpdates.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
