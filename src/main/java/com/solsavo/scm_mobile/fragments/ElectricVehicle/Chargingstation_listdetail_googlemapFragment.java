/*
 * Reads the station once in onCreateView from the shared list and the "position" argument, fills
 * the text views, and adds a map child fragment only when the Google Maps app is installed. The
 * map arrives later: onResume requests it, and the callback stores it and draws the station, so
 * the marker depends on station having been set in onCreateView. The directions row builds a maps
 * link from the device's current location to the station. Errors in each step are printed and
 * swallowed, so a missing view or a bad value leaves the screen partly filled instead of closing
 * it.
 */
package com.solsavo.scm_mobile.fragments.ElectricVehicle;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.PevChargeStationdataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GPSTracker;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

/**
 * Detail of one charging station: name, address, rate, distance, directions, and a map with the
 * station's marker. The station is the "position" argument's entry of
 * globalvariables.arraychargingstations, which the map and list screens fill before opening it.
 */
public class Chargingstation_listdetail_googlemapFragment extends Fragment {

    TextView tv_name, tv_address1, tv_address2, tv_rate, tv_distance, tv_direction, iv_searchicon, iv_listview, tv_modulename, tv_editmode;
    RelativeLayout ll_direction;
    private SupportMapFragment fragment;
    private GoogleMap googleMap;
    /**
     * Stays null when there are no arguments or the position is past the end of the list;
     * showStation then draws nothing.
     */
    PevChargeStationdataset station = null;
    GPSTracker gps;
    GlobalAccess globalvariables;
    DBHelper DBNew = null;
    String languageCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chargingstation_detail_map, container, false);
        try {
            // The application object doubles as the shared state that holds arraychargingstations.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            DBNew = DBHelper.getInstance(getActivity());
            // The saved language code picks the label text for every DBNew.getLabelText lookup on
            // this screen.
            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);

            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_address1 = (TextView) view.findViewById(R.id.tv_address1);
            tv_address2 = (TextView) view.findViewById(R.id.tv_address2);
            tv_rate = (TextView) view.findViewById(R.id.tv_rate);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            ll_direction = (RelativeLayout) view.findViewById(R.id.ll_direction);
            tv_direction = (TextView) view.findViewById(R.id.tv_direction);
            tv_direction.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_Direction), languageCode));
            // The top bar's search, list and edit-mode views have no use on the detail.
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            iv_searchicon.setVisibility(View.GONE);
            iv_listview.setVisibility(View.GONE);
            tv_editmode.setVisibility(View.GONE);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_header), languageCode));

            Bundle bundle = getArguments();
            // Bundle.getInt returns 0 for a missing key, so arguments without "position" show the
            // first station when the list has one.
            if (bundle != null && bundle.getInt("position") < globalvariables.arraychargingstations.size()) {
                station = globalvariables.arraychargingstations.get(bundle.getInt("position"));
                tv_name.setText(station.getLocationName());
                tv_address1.setText(station.getAddress1().trim());
                tv_address2.setText(station.getAddress2().trim());
                tv_rate.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_Rate), languageCode)
                        + ": " + station.getRate() + station.getUOM());
                tv_distance.setText(station.getDistance() + " "
                        + DBNew.getLabelText(getString(R.string.Footprint_MilesAway), languageCode));
            }

            // Checks only that the Maps app package exists; without it no map fragment is added,
            // fragment stays null and onResume requests nothing.
            if (isGoogleMapsInstalled()) {
                GoogleMapOptions mapOptions = new GoogleMapOptions();
                mapOptions.zoomControlsEnabled(false);
                fragment = SupportMapFragment.newInstance(mapOptions);
                // Cleared so that onResume asks the new map fragment for its map.
                googleMap = null;
                // The map fragment is added as a child into this layout's map container; its map
                // is requested later, in onResume.
                getChildFragmentManager().beginTransaction().add(R.id.map, fragment).commit();
            } else {
                Toast.makeText(getActivity(), "Please install google map", Toast.LENGTH_SHORT).show();
            }

            ll_direction.setOnClickListener(directionClick);
            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The map is asked for once; later resumes keep the marker already drawn.
            if (googleMap == null && fragment != null) {
                fragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        googleMap = map;
                        // Turns off the toolbar the map would otherwise show when the marker is
                        // tapped.
                        googleMap.getUiSettings().setMapToolbarEnabled(false);
                        showStation();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Centres the map on the station at zoom 15 and marks it. A station without numeric
     * coordinates gets no marker.
     */
    private void showStation() {
        try {
            if (station != null) {
                // parseDouble throws on null or non-numeric text, which reaches the catch before
                // the camera moves; "34.05" and "-118.24" place the marker at those coordinates.
                LatLng position = new LatLng(Double.parseDouble(station.getLatitude()), Double.parseDouble(station.getLongitude()));
                // Zoom 15 is a street-level view centred on the station.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
                googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.pev_green)).position(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener directionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                gps = new GPSTracker(getActivity());
                if (gps.canGetLocation()) {
                    // Directions from the current location to the station, in the maps app if it
                    // is there, else in whatever handles the link.
                    Uri uri = Uri.parse("http://maps.google.com/maps?saddr=" + gps.getLatitude() + "," + gps.getLongitude()
                            + "&daddr=" + station.getLatitude() + "," + station.getLongitude());
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        startActivity(intent);
                    } catch (Exception e) {
                        // If this fallback also fails because nothing can open the link, the outer
                        // catch only prints the error.
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                } else {
                    // With no location available the link cannot be built, so GPSTracker's
                    // settings prompt is shown instead.
                    gps.showSettingsAlert();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public boolean isGoogleMapsInstalled() {
        try {
            // getApplicationInfo throws NameNotFoundException when the package is not installed,
            // and that exception is the false branch below.
            getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
