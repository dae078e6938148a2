/*
 * Handles the result of a location-settings check. When the settings can be fixed by the user, it
 * starts the system dialog for that on the given activity with request code 1000. Every other
 * status code is ignored.
 */
package app.controllers;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public class ResolutionCallback implements ResultCallback<LocationSettingsResult> {

    public final Activity activity;

    public ResolutionCallback(Activity activity) {
        this.activity=activity;
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status=locationSettingsResult.getStatus();
        // Only RESOLUTION_REQUIRED is handled. Codes such as SUCCESS fall through the switch with
        // no action.
        switch(status.getStatusCode()){
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try{
                    // The user's answer comes back to the activity's onActivityResult with request
                    // code 1000, so that method has to check for that code.
                    status.startResolutionForResult(activity,1000);
                }
                catch(IntentSender.SendIntentException ep){

                }
                break;
        }
    }
}
