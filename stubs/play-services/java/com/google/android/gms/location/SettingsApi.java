// Plain stand-in for the Google Play services class SettingsApi, which needs the Play services app that this host lacks.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

/**
 * Checks whether the device settings allow the given location requests.
 */
public interface SettingsApi {

    PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                                                               LocationSettingsRequest request);
}
