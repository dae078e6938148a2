/*
 * Completion callback that only logs once a request to remove location updates finishes, whether
 * or not it succeeded, and one shared instance serves every caller.
 */
package app.util;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class LocationRemovalListener implements OnCompleteListener<Void> {

    public static final LocationRemovalListener INSTANCE = new LocationRemovalListener();

    @Override
    public final void onComplete(Task<Void> task) {
        Log.d("mosq","removed location updates!");
    }
}
