// Plain stand-in for the Google Maps Android utility library's KML layer (no registry serves it): reads the
// <Placemark> <coordinates> of a raw KML resource and adds each as a polygon to the GoogleMap.
package com.google.maps.android.kml;

import android.content.Context;
import android.util.Xml;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the utility library's KmlLayer, every <coordinates> list inside a placemark becomes its
 * own polygon, so points and lines become polygons and inner boundaries are not holes.
 */
public class KmlLayer {
    private final GoogleMap map;
    private final List<List<LatLng>> placemarkCoordinates = new ArrayList<List<LatLng>>();
    private final List<Polygon> onMap = new ArrayList<Polygon>();

    public KmlLayer(GoogleMap map, int resourceId, Context context) throws XmlPullParserException, IOException {
        this.map = map;
        InputStream in = context.getResources().openRawResource(resourceId);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            int placemarkDepth = 0;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = localName(parser.getName());
                    if (name.equals("Placemark")) {
                        placemarkDepth++;
                    } else if (placemarkDepth > 0 && name.equals("coordinates")) {
                        List<LatLng> points = parseCoordinates(parser.nextText());
                        if (!points.isEmpty()) {
                            placemarkCoordinates.add(points);
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && localName(parser.getName()).equals("Placemark")) {
                    placemarkDepth--;
                }
            }
        } finally {
            in.close();
        }
    }

    private static String localName(String name) {
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(colon + 1);
    }

    /** KML writes "longitude,latitude[,altitude]" tuples separated by white space. */
    private static List<LatLng> parseCoordinates(String text) {
        List<LatLng> points = new ArrayList<LatLng>();
        for (String tuple : text.trim().split("\\s+")) {
            String[] parts = tuple.split(",");
            if (parts.length >= 2) {
                points.add(new LatLng(Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[0].trim())));
            }
        }
        return points;
    }

    /** Each <coordinates> list read from a placemark, as latitude/longitude points. */
    public List<List<LatLng>> getPlacemarkCoordinates() {
        return placemarkCoordinates;
    }

    public void addLayerToMap() {
        if (!onMap.isEmpty()) {
            return;
        }
        for (List<LatLng> points : placemarkCoordinates) {
            // A fixed stroke width of 2 and default colours are used, whatever the placemark's KML
            // style says.
            PolygonOptions options = new PolygonOptions().strokeWidth(2);
            for (LatLng point : points) {
                options.add(point);
            }
            onMap.add(map.addPolygon(options));
        }
    }

    public void removeLayerFromMap() {
        for (Polygon polygon : onMap) {
            polygon.remove();
        }
        onMap.clear();
    }
}
