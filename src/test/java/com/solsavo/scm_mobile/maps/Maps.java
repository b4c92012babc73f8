package com.solsavo.scm_mobile.maps;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.StandInMapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.solsavo.scm_mobile.StandIn;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the map tests: put the device at the sample customer's place, read the map and lists back. */
final class Maps {

	/** ZIP 90001, where the stand-in's sample places are. */
	static final double LAT = 33.9731, LNG = -118.2479;

	private Maps() {
	}

	/**
	 * The device is at LAT/LNG (its GPS for GPSTracker, the location setting of the Play services
	 * stand-in) and has the Maps app, which the map screens ask for.
	 */
	static void atHome() {
		at(LAT, LNG);
	}

	/** As atHome, at another place. */
	static void at(double lat, double lng) {
		Application app = RuntimeEnvironment.getApplication();
		System.setProperty("standin.latitude", "" + lat);
		System.setProperty("standin.longitude", "" + lng);
		LocationManager lm = app.getSystemService(LocationManager.class);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).simulateLocation(here);
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		maps.applicationInfo = new ApplicationInfo();
		maps.applicationInfo.packageName = maps.packageName;
		shadowOf(app.getPackageManager()).installPackage(maps);
	}

	/** The map shown under root (the last one, when a hidden screen keeps its own). */
	static GoogleMap map(View root) {
		List<StandInMapView> maps = all(root, StandInMapView.class, new ArrayList<StandInMapView>());
		for (int i = maps.size() - 1; i >= 0; i--)
			if (maps.get(i).isShown())
				return maps.get(i).getMap();
		throw new AssertionError("no map shown");
	}

	/** The positions of the map's markers, as "lat,lng" to four places. */
	static List<String> markers(GoogleMap map) {
		List<String> out = new ArrayList<String>();
		for (Marker m : map.getMarkers())
			out.add(point(m.getPosition()));
		return out;
	}

	static String point(LatLng p) {
		return String.format(java.util.Locale.US, "%.4f,%.4f", p.latitude, p.longitude);
	}

	/** Taps the marker at this position, as the map does: its click listener gets it. */
	static void tap(GoogleMap map, String position) {
		for (Marker m : map.getMarkers())
			if (point(m.getPosition()).equals(position)) {
				map.getOnMarkerClickListener().onMarkerClick(m);
				StandIn.settle(1000, 30000);
				return;
			}
		throw new AssertionError("no marker at " + position);
	}

	/** The texts of each row the list's adapter shows (the row's text views, joined with " | "). */
	static List<String> rows(AbsListView list) {
		List<String> out = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++)
			out.add(texts(a.getView(i, null, list)));
		return out;
	}

	/** The shown texts under v, joined with " | ". */
	static String texts(View v) {
		StringBuilder b = new StringBuilder();
		for (TextView t : all(v, TextView.class, new ArrayList<TextView>()))
			if (t.getVisibility() == View.VISIBLE && t.getText().length() > 0)
				b.append(b.length() > 0 ? " | " : "").append(t.getText());
		return b.toString();
	}

	static <T> List<T> all(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v))
			out.add(type.cast(v));
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			all(((ViewGroup) v).getChildAt(i), type, out);
		return out;
	}

	static <T> T first(View v, Class<T> type) {
		List<T> found = all(v, type, new ArrayList<T>());
		assertNotNull(found.isEmpty() ? null : found.get(0));
		return found.get(0);
	}
}
