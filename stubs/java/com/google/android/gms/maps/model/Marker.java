// Plain stand-in for the Google Maps Android API (no registry serves it): a marker a GoogleMap keeps.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String id;
    private final MarkerOptions options;
    private final Runnable remover;

    /** remover takes the marker off its map. */
    public Marker(String id, MarkerOptions options, Runnable remover) {
        this.id = id;
        this.options = options;
        this.remover = remover;
    }

    public void remove() {
        remover.run();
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
