// Plain stand-in for Google Play services location (no registry serves it): told of a new location.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
