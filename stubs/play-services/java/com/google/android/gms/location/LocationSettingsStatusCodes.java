// Plain stand-in for the Google Play services class LocationSettingsStatusCodes, which needs the Play services app that this host lacks.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

/**
 * Status codes of a settings check; SUCCESS and RESOLUTION_REQUIRED come from CommonStatusCodes.
 */
public final class LocationSettingsStatusCodes extends CommonStatusCodes {

    private LocationSettingsStatusCodes() {
    }
}
