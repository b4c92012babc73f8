// Plain stand-in for the Google Maps Android API (no registry serves it): a polygon a GoogleMap keeps.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<LatLng> points;
    private final PolygonOptions options;
    private final Runnable remover;

    /** remover takes the polygon off its map. */
    public Polygon(PolygonOptions options, Runnable remover) {
        this.options = options;
        this.points = new ArrayList<LatLng>(options.getPoints());
        this.remover = remover;
    }

    public void remove() {
        remover.run();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getStrokeColor() {
        return options.getStrokeColor();
    }

    public int getFillColor() {
        return options.getFillColor();
    }

    public float getStrokeWidth() {
        return options.getStrokeWidth();
    }
}
