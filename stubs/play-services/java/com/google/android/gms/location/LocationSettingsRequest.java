// Plain stand-in for the Google Play services class LocationSettingsRequest, which needs the Play services app that this host lacks.
package com.google.android.gms.location;

import java.util.Collection;

/**
 * The requests whose settings SettingsApi checks; the stand-in's check looks at the GPS provider
 * alone, so nothing of them is kept.
 */
public final class LocationSettingsRequest {

    public static final class Builder {
        public Builder addAllLocationRequests(Collection<LocationRequest> requests) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }

    private LocationSettingsRequest() {
    }
}
