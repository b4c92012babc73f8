// Plain stand-in for the Google Maps Android API (no registry serves it): a camera move, to a point and zoom or to fit a box.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this move on a map of the given size in pixels. */
    CameraPosition apply(int width, int height) {
        if (bounds == null) {
            return new CameraPosition(target, zoom);
        }
        double spanLat = bounds.northeast.latitude - bounds.southwest.latitude;
        double spanLng = bounds.northeast.longitude - bounds.southwest.longitude;
        double usableW = Math.max(1, width - 2 * padding);
        double usableH = Math.max(1, height - 2 * padding);
        // pixels per degree at zoom z is 256 * 2^z / 360
        double fit = Math.min(spanLng > 0 ? usableW * 360 / (256 * spanLng) : Double.MAX_VALUE,
                spanLat > 0 ? usableH * 360 / (256 * spanLat) : Double.MAX_VALUE);
        float z = (float) (Math.log(fit) / Math.log(2));
        z = Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, z));
        return new CameraPosition(bounds.getCenter(), z);
    }
}
