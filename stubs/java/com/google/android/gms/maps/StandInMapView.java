// Plain stand-in for the Google Maps Android API (no registry serves it): the map fragment's view. It draws the
// GoogleMap's polygons, circles and markers (as dots) plainly on a flat projection; a tap on a marker goes to the
// marker click listener (then its info window), a tap elsewhere to the map click listener.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import java.util.List;

public class StandInMapView extends FrameLayout {
    private static final double METRES_PER_DEGREE = 111320d;

    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float downX;
    private float downY;
    private View infoWindow;

    public StandInMapView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        this.density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setClickable(true);
    }

    public GoogleMap getMap() {
        return map;
    }

    /**
     * The stub uses the same pixels per degree for latitude and longitude, a flat projection
     * unlike the Web Mercator the real map draws.
     */
    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.getCameraPosition().zoom) / 360d;
    }

    float[] toScreen(LatLng p) {
        CameraPosition camera = map.getCameraPosition();
        double scale = pixelsPerDegree();
        return new float[]{
                (float) (getWidth() / 2d + (p.longitude - camera.target.longitude) * scale),
                (float) (getHeight() / 2d - (p.latitude - camera.target.latitude) * scale)};
    }

    LatLng fromScreen(float x, float y) {
        CameraPosition camera = map.getCameraPosition();
        double scale = pixelsPerDegree();
        return new LatLng(camera.target.latitude - (y - getHeight() / 2d) / scale,
                camera.target.longitude + (x - getWidth() / 2d) / scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (map.getMapType()) {
            case GoogleMap.MAP_TYPE_SATELLITE:
                canvas.drawColor(Color.rgb(58, 74, 58));
                break;
            case GoogleMap.MAP_TYPE_HYBRID:
                canvas.drawColor(Color.rgb(70, 82, 63));
                break;
            case GoogleMap.MAP_TYPE_TERRAIN:
                canvas.drawColor(Color.rgb(220, 227, 200));
                break;
            default:
                canvas.drawColor(Color.rgb(237, 233, 224));
                break;
        }
        for (Polygon polygon : map.getPolygons()) {
            List<LatLng> points = polygon.getPoints();
            if (points.isEmpty()) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                float[] xy = toScreen(points.get(i));
                if (i == 0) {
                    path.moveTo(xy[0], xy[1]);
                } else {
                    path.lineTo(xy[0], xy[1]);
                }
            }
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.getStrokeWidth());
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }
        for (Circle circle : map.getCircles()) {
            if (circle.getCenter() == null) {
                continue;
            }
            float[] xy = toScreen(circle.getCenter());
            // Metres become degrees at a fixed 111320 per degree whatever the latitude, whereas
            // the real map draws a circle at its ground radius.
            float r = (float) (circle.getRadius() / METRES_PER_DEGREE * pixelsPerDegree());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(xy[0], xy[1], r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getStrokeWidth());
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(xy[0], xy[1], r, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            float[] xy = toScreen(marker.getPosition());
            paint.setColor(Color.rgb(211, 47, 47));
            // Every marker is drawn as this dot, and its icon is never drawn.
            canvas.drawCircle(xy[0], xy[1], 6 * density, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(xy[0], xy[1], 2 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled here; no drag pans the camera and no pinch zooms it as on the real
        // map.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < 10 * density && Math.abs(event.getY() - downY) < 10 * density) {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void tap(float x, float y) {
        Marker hit = null;
        float best = 24 * density;
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            float[] xy = toScreen(marker.getPosition());
            float d = (float) Math.hypot(xy[0] - x, xy[1] - y);
            if (d <= best) {
                best = d;
                hit = marker;
            }
        }
        hideInfoWindow();
        if (hit != null) {
            GoogleMap.OnMarkerClickListener listener = map.getOnMarkerClickListener();
            // When the listener returns false, the real map also centres the camera on the marker;
            // here only the info window opens.
            if (listener == null || !listener.onMarkerClick(hit)) {
                showInfoWindow(hit);
            }
        } else if (map.getOnMapClickListener() != null) {
            map.getOnMapClickListener().onMapClick(fromScreen(x, y));
        }
    }

    private void showInfoWindow(final Marker marker) {
        GoogleMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        // With no adapter, or an adapter that gives two null views, no window shows here; the real
        // map then shows a default window with the marker's title and snippet.
        if (adapter == null) {
            return;
        }
        View content = adapter.getInfoWindow(marker);
        if (content == null) {
            content = adapter.getInfoContents(marker);
        }
        if (content == null) {
            return;
        }
        // The window is clicked as a whole, as one picture.
        FrameLayout window = new FrameLayout(getContext()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return true;
            }
        };
        window.setBackgroundColor(Color.WHITE);
        window.addView(content);
        window.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.getOnInfoWindowClickListener() != null) {
                    map.getOnInfoWindowClickListener().onInfoWindowClick(marker);
                }
            }
        });
        window.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        float[] xy = toScreen(marker.getPosition());
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Math.max(0, (int) (xy[0] - window.getMeasuredWidth() / 2f));
        lp.topMargin = Math.max(0, (int) (xy[1] - window.getMeasuredHeight() - 8 * density));
        infoWindow = window;
        addView(window, lp);
    }

    void hideInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
    }
}
