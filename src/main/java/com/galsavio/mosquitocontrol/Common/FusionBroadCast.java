package com.galsavio.mosquitocontrol.Common;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import app.util.LocationRemovalListener;
import app.util.LocationUpdateListener;

// Sends each location as broadcast "DATA" (string extras "Lat", "Lon", "Accuracy") until a
// screen sends broadcast "stop".
public class FusionBroadCast extends Service {
    // to get the last location and the updates
    public FusedLocationProviderClient client;
    // passes each update to onLocationReceived
    public LocationCallback callback;
    // listens for "stop"
    public BroadcastReceiver stopReceiver;
    // true from the first start until "stop" or onDestroy
    public boolean updating;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (client == null) {
            client = LocationServices.getFusedLocationProviderClient(this);
        }
        if (stopReceiver == null) {
            stopReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    stopUpdates();
                    stopSelf();
                }
            };
            IntentFilter filter = new IntentFilter("stop");
            // The screens send "stop" from this app, so the receiver needn't be exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(stopReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(stopReceiver, filter);
            }
        }
        // A repeated start answers again with the last location but asks for no more updates.
        client.getLastLocation().addOnCompleteListener(new LocationUpdateListener(this));
        if (!updating) {
            updating = true;
            if (callback == null) {
                callback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult result) {
                        if (result == null) {
                            return;
                        }
                        for (Location location : result.getLocations()) {
                            if (location != null) {
                                onLocationReceived(location);
                            }
                        }
                    }
                };
            }
            LocationRequest request = new LocationRequest()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(10 * 1000)
                    .setFastestInterval(5 * 1000);
            client.requestLocationUpdates(request, callback, Looper.getMainLooper());
            Log.d("mosq", "location updates requested");
        }
        return START_NOT_STICKY;
    }

    // Called on the main thread with a non-null location.
    public void onLocationReceived(Location location) {
        Intent intent = new Intent("DATA");
        // Kept inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra("Lat", String.valueOf(location.getLatitude()));
        intent.putExtra("Lon", String.valueOf(location.getLongitude()));
        intent.putExtra("Accuracy", String.valueOf(location.getAccuracy()));
        sendBroadcast(intent);
    }

    // Removes the updates once, whether "stop" or onDestroy comes first.
    public void stopUpdates() {
        if (updating) {
            updating = false;
            client.removeLocationUpdates(callback).addOnCompleteListener(LocationRemovalListener.INSTANCE);
        }
    }

    @Override
    public void onDestroy() {
        stopUpdates();
        if (stopReceiver != null) {
            unregisterReceiver(stopReceiver);
            stopReceiver = null;
        }
        super.onDestroy();
    }

    // For a screen that leaves, also before an accurate fix: drops its "DATA" receiver and stops the service.
    public static void release(Activity activity, BroadcastReceiver receiver) {
        try {
            activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // unregistered at the accurate fix, or never registered without the permissions
        }
        activity.stopService(new Intent(activity, FusionBroadCast.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
