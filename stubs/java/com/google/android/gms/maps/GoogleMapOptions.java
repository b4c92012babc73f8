// Plain stand-in for the Google Maps Android API (no registry serves it): keeps the options a map fragment starts with.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    private boolean zoomControlsEnabled = true;

    public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
        return this;
    }

    public boolean getZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
