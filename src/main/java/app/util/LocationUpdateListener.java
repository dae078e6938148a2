/*
 * Passes the location from a finished location task to the broadcast's onLocationReceived. Failed
 * tasks and tasks that finished without a location are ignored.
 */
package app.util;

import android.location.Location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.galsavio.mosquitocontrol.Common.FusionBroadCast;

public final class LocationUpdateListener implements OnCompleteListener<Location> {
    public final FusionBroadCast broadcast;

    @Override
    public final void onComplete(Task<Location> task) {
        if (task.isSuccessful()) {
            if (task.getResult() != null) {
                broadcast.onLocationReceived(task.getResult());
            }
        }
    }

    public LocationUpdateListener(FusionBroadCast broadcast) {
        this.broadcast = broadcast;
    }
}
