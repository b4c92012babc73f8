// Plain stand-in for the Google Maps Android API (no registry serves it): a marker a GoogleMap keeps.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final String id;
    private final MarkerOptions options;
    private final List<Marker> shownOn;

    public Marker(String id, MarkerOptions options, List<Marker> shownOn) {
        this.id = id;
        this.options = options;
        this.shownOn = shownOn;
    }

    public void remove() {
        shownOn.remove(this);
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }
}
