// Plain stand-in for Google Play services location (no registry serves it): there is no location device here, so
// the location is a setting: System properties standin.latitude / standin.longitude (default 40.2338, -111.6585).
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class FusedLocationProviderApi {
    private final List<LocationListener> listeners = new ArrayList<LocationListener>();

    FusedLocationProviderApi() {
    }

    /** The location from the setting. */
    public static Location settingLocation() {
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(System.getProperty("standin.latitude", "40.2338")));
        location.setLongitude(Double.parseDouble(System.getProperty("standin.longitude", "-111.6585")));
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Hands the listener the location once, on the main looper, unless it is removed before then. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onLocationChanged(settingLocation());
                }
            }
        });
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        listeners.remove(listener);
    }
}
