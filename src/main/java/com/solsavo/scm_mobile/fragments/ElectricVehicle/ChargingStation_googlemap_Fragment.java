/*
 * Shows electric-vehicle charging stations as markers on a Google map, fetched either near the
 * device's GPS position or by a typed city or zip search, and opens a station's detail screen when
 * its marker is tapped. Both fetch tasks run a web call off the main thread and then hand the
 * resulting list to sortdistancewise, which sorts it, redraws the markers and records which list
 * index each marker id stands for. That sorted list is held in the static vectSorted and published
 * to the shared GlobalAccess object before the detail activity starts, so the index passed in the
 * intent refers to it. The map only becomes usable after getMapAsync calls back, so handlers that
 * touch googleMap rely on that callback having run. Location permission flows through
 * BaseActivity.checkRuntimePermissions, with _allow finishing whichever action was waiting on the
 * grant.
 */
package com.solsavo.scm_mobile.fragments.ElectricVehicle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.activity.ElectricVehical.ChargingStationDetailActivity;
import com.solsavo.scm_mobile.activity.ElectricVehical.ChargingStationListActivity;
import com.solsavo.scm_mobile.dataset.PevChargeStationdataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.DataFiltering;
import com.solsavo.scm_mobile.utilities.GPSTracker;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PermissionBO;
import com.solsavo.scm_mobile.utilities.RuntimeSecurity;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements the SearchView listener for the city/zip box and the RuntimeSecurityComplete
 * callbacks used when a location-permission request finishes.
 */
public class ChargingStation_googlemap_Fragment extends Fragment implements
        SearchView.OnQueryTextListener,RuntimeSecurityComplete {


    /**
     * Assigned only in the onMapReady callback, so it stays null until getMapAsync completes or if
     * Google Maps is not installed.
     */
    private GoogleMap googleMap;
    /**
     * Nearby stations from the last location-based fetch; being static, it outlives this fragment
     * instance, and the refresh handler reuses it instead of fetching again when it is not empty.
     */
    public static ArrayList<PevChargeStationdataset> chargestationdata = new ArrayList<>();
    /**
     * Sorted list that marker ids index into through extraMarkerInfo; it is replaced by each
     * sortdistancewise call and handed to GlobalAccess before the detail screen opens.
     */
    public static ArrayList<PevChargeStationdataset> vectSorted;
    /**
     * Results of the last city/zip search, cleared and replaced by SearchEVchargingstationtask.
     */
    public static ArrayList<PevChargeStationdataset> searchchargestationdata = new ArrayList<>();
    /**
     * Most recent marker added by sortdistancewise; its id is the key written into
     * extraMarkerInfo.
     */
    Marker marker;
    /**
     * Last device latitude read from GPSTracker; the refresh handler compares it with a fresh
     * reading to decide whether to fetch again.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    /**
     * Maps a Google Maps marker id to the station's index in vectSorted, so a tap can tell the
     * detail activity which entry to show.
     */
    HashMap<String, Integer> extraMarkerInfo = new HashMap<>();
    /**
     * Coordinates of the station currently being parsed or placed; overwritten on every loop pass.
     */
    double tolattitude = 0.0;
    double tolongitude = 0.0;
    GPSTracker gps;
    TextView iv_searchicon;
    GlobalAccess globalvariables;
    public LinearLayout ll_search;
    public Button iv_currentlocation, iv_refresh, iv_map_type;
    public TextView iv_list_display;
    TextView tv_editmode, tv_modulename;
    DBHelper DBNew = null;
    /**
     * Raw label text expected in the form "first,second", split in onCreateView into the two
     * header strings below.
     */
    String tabskey = "";
    String Electric_Vehicle = "";
    String Charging_Station = "";
    SearchView sv_search_cityZip;
    String languageCode;
    /**
     * One of "normal", "hybrid", "satellite" or "terrain"; decides which popup button is
     * highlighted when the map-type popup opens.
     */
    String current_map_type = "normal";
    static Handler handler;
    SharedprefStorage sharedpref;


    /**
     * Runs once the map is ready: stores the map, turns on the my-location layer if permission is
     * already granted, and hides the built-in location button because iv_currentlocation takes its
     * place.
     */
    private OnMapReadyCallback onMapReady = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap map) {
            googleMap = map;

            // If permission is not yet granted, checkRuntimePermissions returns false and the
            // MAP_TYPE request is finished later in _allow, which enables the layer there.
            if (((BaseActivity) getActivity()).checkRuntimePermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    ChargingStation_googlemap_Fragment.this, "",
                    new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.MAP_TYPE))) {
                googleMap.setMyLocationEnabled(true);
            }
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);

            // Marker taps are only wired after the map tiles load, so a tap before that point does
            // nothing.
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    googleMap.setOnMarkerClickListener(onMarkerClick);
                }
            });

        }

    };

    /**
     * Opens ChargingStationDetailActivity for the tapped marker, passing the station's index in
     * vectSorted as "position".
     */
    private GoogleMap.OnMarkerClickListener onMarkerClick = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            try {
                // Publishes the sorted list before starting the activity so the index in the
                // intent points into the same list the markers were built from.
                globalvariables.arraychargingstations = vectSorted;
                if (marker != null) {
                    Intent intent = new Intent(getActivity(), ChargingStationDetailActivity.class);
                    // The value comes from extraMarkerInfo; a marker that was never recorded there
                    // yields null for "position".
                    intent.putExtra("position", extraMarkerInfo.get(marker.getId()));
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            // Returning false lets the map also run its default marker handling (centering and
            // showing the info window) in addition to opening the detail screen.
            return false;
        }
    };

    /**
     * Toggles the search bar: hiding it also hides the keyboard, and showing it brings the
     * keyboard up for typing.
     */
    private View.OnClickListener searchIconClick = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                if (ll_search.isShown()) {
                    ll_search.setVisibility(View.GONE);
                    Constant.keyboardhide(getActivity());
                } else {
                    ll_search.setVisibility(View.VISIBLE);
                    Constant.keyboardshow(getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Centers the map on the device's current position at zoom 10 and marks it with a 1000 m red
     * circle, after removing all station markers.
     */
    private View.OnClickListener currentClick = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                //we got current loaction onClick event
                if (((BaseActivity) getActivity()).checkRuntimePermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        ChargingStation_googlemap_Fragment.this, "",
                        new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.Current_LoCATION))) {
                    gps = new GPSTracker(getActivity());
                    // Clears the search text so the box no longer shows a query that the map is
                    // not displaying.
                    sv_search_cityZip.setQuery("", false);
                    if (gps.canGetLocation()) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        // clear() removes every marker and circle, so any earlier circle is
                        // replaced rather than stacked.
                        googleMap.clear();
                        googleMap.setMyLocationEnabled(true);
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 10));
                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(latitude, longitude));
                        circleOptions.radius(1000);
                        circleOptions.strokeColor(Color.RED);
                        // ARGB color: the leading 0x55 alpha makes the red fill translucent so the
                        // map stays visible beneath the circle.
                        circleOptions.fillColor(0x55FF0000);
                        circleOptions.strokeWidth(2);
                        googleMap.addCircle(circleOptions);
                    } else {
                        // Location services are off, so the user is offered the settings screen
                        // instead.
                        showSettingsAlert();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    };
    /**
     * Reloads or redraws stations, reusing the cached chargestationdata whenever the device
     * position is unchanged or no network is available, and fetching again only when it can.
     */
    private View.OnClickListener refreshClick = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                sv_search_cityZip.setQuery("", false);
                gps = new GPSTracker(getActivity());
                // check if GPS enabled
                if (gps.canGetLocation()) {
                    // With GPS available but no network, the cached list is the only source; if it
                    // is empty the inner network check fails again and the no-network alert is
                    // shown.
                    if (!globalvariables.haveNetworkConnection(getActivity())) {

                        if (chargestationdata.size() > 0) {
                            // Parsing every coordinate here means a non-numeric latitude or
                            // longitude throws NumberFormatException, caught below, before
                            // sortdistancewise runs.
                            for (int i = 0; i < chargestationdata.size(); i++) {
                                tolattitude = Double.parseDouble(chargestationdata.get(i).getLatitude());
                                tolongitude = Double.parseDouble(chargestationdata.get(i).getLongitude());
                                String distancefromlatlong = chargestationdata.get(i).getDistance();
                            }
                            sortdistancewise(chargestationdata);
                        } else {
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                EVchargingstationtask asynctask = new EVchargingstationtask();
                                asynctask.applicationContext = getActivity();
                                asynctask.execute();
                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        }
                    } else {
                        // Positions are compared as text with at most six fraction digits, so tiny
                        // GPS jitter counts as no move; for example 12.9716 and 12.97160049 both
                        // format to "12.9716" and the cached list is reused.
                        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
                        formatter.setMaximumFractionDigits(6);
                        Log.v(formatter.format(latitude), formatter.format(gps.getLatitude()));
                        Log.v(Double.toString(longitude), Double.toString(gps.getLongitude()));
                        // Same position: redraw from cache, or fetch if the cache is empty.
                        if ((formatter.format(latitude).equalsIgnoreCase(formatter.format(gps.getLatitude())))
                                && (formatter.format(longitude).equalsIgnoreCase(formatter.format(gps.getLongitude())))) {
                            if (chargestationdata.size() > 0) {
                                for (int i = 0; i < chargestationdata.size(); i++) {
                                    tolattitude = Double.parseDouble(chargestationdata.get(i).getLatitude());
                                    tolongitude = Double.parseDouble(chargestationdata.get(i).getLongitude());
                                    String distancefromlatlong = chargestationdata.get(i).getDistance();
                                }
                                sortdistancewise(chargestationdata);
                            } else {
                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    EVchargingstationtask asynctask = new EVchargingstationtask();
                                    asynctask.applicationContext = getActivity();
                                    asynctask.execute();
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }
                            }
                        } else {
                            // Position changed: store the new reading before fetching so the next
                            // refresh compares against it.
                            latitude = gps.getLatitude();
                            longitude = gps.getLongitude();
                            EVchargingstationtask asynctask = new EVchargingstationtask();
                            asynctask.applicationContext = getActivity();
                            asynctask.execute();
                        }
                    }

                } else {

                    // GPS unavailable: redraw cached stations, or fetch without coordinates
                    // (doInBackground sends empty strings) when the cache is empty.
                    if (chargestationdata.size() > 0) {
                        for (int i = 0; i < chargestationdata.size(); i++) {
                            tolattitude = Double.parseDouble(chargestationdata.get(i).getLatitude());
                            tolongitude = Double.parseDouble(chargestationdata.get(i).getLongitude());
                            String distancefromlatlong = chargestationdata.get(i).getDistance();
                        }
                        sortdistancewise(chargestationdata);
                    } else {
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            EVchargingstationtask asynctask = new EVchargingstationtask();
                            asynctask.applicationContext = getActivity();
                            asynctask.execute();
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();

            }
        }
    };
    /**
     * Shows a dropdown below iv_map_type with four map-type buttons, highlighting the current
     * type, and applies and remembers the one chosen.
     */
    private View.OnClickListener maptypeClick = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                // We need to get the instance of the LayoutInflater, use the
                // context of this activity
                LayoutInflater inflater = getActivity().getLayoutInflater();
                // Inflate the view from a predefined XML layout
                View layout = inflater.inflate(R.layout.map_type_popup, null);
                // Creating the PopupWindow
                pwindo = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // Outside touches are allowed together with a background drawable so that tapping
                // outside the popup can close it.
                pwindo.setOutsideTouchable(true);
                pwindo.setBackgroundDrawable(new BitmapDrawable());
                pwindo.setTouchInterceptor(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        // Consuming ACTION_OUTSIDE stops the touch from reaching views behind the
                        // popup.
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            return true;
                        }
                        return false;
                    }
                });

                // The vertical offset comes from a dimension resource converted through
                // Constant.getPixels.
                pwindo.showAsDropDown(iv_map_type, 0, Constant.getPixels(1, getResources().getDimension(R.dimen.maptypecalloutyposition)));


                final Button btn_hybrid = (Button) layout.findViewById(R.id.btn_hybrid);
                final Button btn_satellite = (Button) layout.findViewById(R.id.btn_satellite);
                final Button btn_terrain = (Button) layout.findViewById(R.id.btn_terrain);
                final Button btn_normal = (Button) layout.findViewById(R.id.btn_normal);

                // The highlighted button gets the theme color background with white text; the
                // other three get white backgrounds with theme-colored text.
                if (current_map_type.equalsIgnoreCase("hybrid")) {
                    btn_hybrid.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_satellite.setBackgroundColor(Color.WHITE);
                    btn_terrain.setBackgroundColor(Color.WHITE);
                    btn_normal.setBackgroundColor(Color.WHITE);
                    btn_hybrid.setTextColor(Color.WHITE);
                    btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_normal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (current_map_type.equalsIgnoreCase("satellite")) {
                    btn_hybrid.setBackgroundColor(Color.WHITE);
                    btn_satellite.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_terrain.setBackgroundColor(Color.WHITE);
                    btn_normal.setBackgroundColor(Color.WHITE);
                    btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_satellite.setTextColor(Color.WHITE);
                    btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_normal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (current_map_type.equalsIgnoreCase("terrain")) {
                    btn_satellite.setBackgroundColor(Color.WHITE);
                    btn_hybrid.setBackgroundColor(Color.WHITE);
                    btn_terrain.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_normal.setBackgroundColor(Color.WHITE);
                    btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_terrain.setTextColor(Color.WHITE);
                    btn_normal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (current_map_type.equalsIgnoreCase("normal")) {
                    btn_hybrid.setBackgroundColor(Color.WHITE);
                    btn_satellite.setBackgroundColor(Color.WHITE);
                    btn_terrain.setBackgroundColor(Color.WHITE);
                    btn_normal.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_normal.setTextColor(Color.WHITE);
                }
                // Each button repeats the highlight, stores its type in current_map_type for the
                // next time the popup opens, sets the map type if the map exists, and closes the
                // popup.
                btn_hybrid.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        btn_hybrid.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                        btn_satellite.setBackgroundColor(Color.WHITE);
                        btn_terrain.setBackgroundColor(Color.WHITE);
                        btn_normal.setBackgroundColor(Color.WHITE);
                        btn_hybrid.setTextColor(Color.WHITE);
                        btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        btn_normal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        current_map_type = "hybrid";
                        // The null check covers a tap made before onMapReady has run.
                        if (googleMap != null) googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        pwindo.dismiss();
                    }
                });

                btn_satellite.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        btn_hybrid.setBackgroundColor(Color.WHITE);
                        btn_satellite.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                        btn_terrain.setBackgroundColor(Color.WHITE);
                        btn_normal.setBackgroundColor(Color.WHITE);
                        btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        btn_satellite.setTextColor(Color.WHITE);
                        btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        btn_normal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        current_map_type = "satellite";
                        if (googleMap != null) googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        pwindo.dismiss();
                    }
                });
                btn_terrain.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        btn_satellite.setBackgroundColor(Color.WHITE);
                        btn_hybrid.setBackgroundColor(Color.WHITE);
                        btn_terrain.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                        btn_normal.setBackgroundColor(Color.WHITE);
                        btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        btn_terrain.setTextColor(Color.WHITE);
                        btn_normal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        current_map_type = "terrain";
                        if (googleMap != null) googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        pwindo.dismiss();
                    }
                });
                btn_normal.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        btn_hybrid.setBackgroundColor(Color.WHITE);
                        btn_satellite.setBackgroundColor(Color.WHITE);
                        btn_terrain.setBackgroundColor(Color.WHITE);
                        btn_normal.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                        btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        btn_normal.setTextColor(Color.WHITE);
                        current_map_type = "normal";
                        if (googleMap != null) googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        pwindo.dismiss();
                    }
                });
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Popup opened by maptypeClick; the button handlers inside it dismiss this window.
     */
    PopupWindow pwindo;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Builds the map screen: inflates the layout, finds views in both the fragment and the host
     * activity, wires the handlers, applies feature flags and starts the first nearby fetch.
     */
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_chargestation_googlemap, container, false);
        try {
            // These shared helpers must be set first because almost every later step reads labels
            // from DBNew in languageCode or calls globalvariables.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
            handler = new Handler();
            // The module title, edit mode, search icon and list icon belong to the host activity's
            // layout, not to this fragment's view.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
            iv_list_display = (TextView) getActivity().findViewById(R.id.iv_listview);
            iv_currentlocation = (Button) view.findViewById(R.id.iv_currentlocation);
            iv_refresh = (Button) view.findViewById(R.id.iv_refresh);
            iv_map_type = (Button) view.findViewById(R.id.iv_map_type);
            iv_currentlocation.setVisibility(View.VISIBLE);
            gps = new GPSTracker(getActivity());
            tv_editmode.setVisibility(View.GONE);
            iv_searchicon.setVisibility(View.VISIBLE);
            iv_list_display.setText(getResources().getString(R.string.scm_T_icon_dark));
            iv_list_display.setVisibility(View.VISIBLE);
            sv_search_cityZip = (SearchView) view.findViewById(R.id.sv_search_cityZip);
            // Looks up the SearchView's internal text field by its platform id so a length filter
            // can be attached to it.
            int id = sv_search_cityZip.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView textView = (TextView) sv_search_cityZip.findViewById(id);
            InputFilter[] FilterArray = new InputFilter[1];
            // Limits the typed city/zip search to 35 characters.
            FilterArray[0] = new InputFilter.LengthFilter(35);
            textView.setFilters(FilterArray);

            FragmentManager myFM = getChildFragmentManager();
            // getApplicationInfo on the Maps package throws when it is absent, in which case no
            // map is requested and googleMap stays null.
            if (isGoogleMapsInstalled()) {
                SupportMapFragment mapFragment = (SupportMapFragment) myFM.findFragmentById(R.id.map);
                mapFragment.getMapAsync(onMapReady);
            } else {
                Toast.makeText(getActivity(), "Please install google map", Toast.LENGTH_SHORT).show();
            }
            DBNew.getFeatureShowStatus("EV.Vehicle");
            tabskey = DBNew.getLabelText(getString(R.string.Electric_Vehicle_Header), languageCode);
            // Split only when the label holds a comma; split with limit -1 keeps empty parts, so
            // "A," gives ["A", ""] and the second index is always present.
            if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
                String[] split_tabs = tabskey.split(",", -1);
                Electric_Vehicle = split_tabs[0];
                Charging_Station = split_tabs[1];
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_header), languageCode));
            }

            // The list icon opens ChargingStationListActivity, the list view of the stations.
            iv_list_display.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ChargingStationListActivity.class);
                    startActivity(intent);
                }
            });

            iv_searchicon.setOnClickListener(searchIconClick);
            iv_refresh.setOnClickListener(refreshClick);
            iv_currentlocation.setOnClickListener(currentClick);
            iv_map_type.setOnClickListener(maptypeClick);

            // Feature flags run after the listeners are set; hidden buttons keep their listeners
            // but cannot be tapped.
            SetHideShow();
            gps = new GPSTracker(getActivity());
            // The first fetch needs both a network and a location; without location the settings
            // alert is shown, and its Cancel button still fetches without coordinates.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    EVchargingstationtask asynctask = new EVchargingstationtask();
                    asynctask.applicationContext = getActivity();
                    asynctask.execute();
                } else {
                    // can't get location
                    // GPS or Network is not enabled
                    // Ask user to enable GPS/network in settings
                    showSettingsAlert();
                }
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
            // Passes the inflated view tree to GlobalAccess.findAlltexts.
            globalvariables.findAlltexts((ViewGroup) view);

            setupSearchView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;


    }


    /**
     * Shows the search field expanded with a submit button and a localized hint, and drops focus
     * so the keyboard is not raised on entry.
     */
    private void setupSearchView() {
        try {
            sv_search_cityZip.setIconifiedByDefault(false);
            sv_search_cityZip.setOnQueryTextListener(this);
            sv_search_cityZip.setSubmitButtonEnabled(true);
            sv_search_cityZip.setQueryHint(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_SearchBy), languageCode));
            sv_search_cityZip.clearFocus();
        } catch (Exception e) {

            e.printStackTrace();

        }

    }


    /**
     * Returning true marks each text change as handled; searching happens only on submit.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }

    /**
     * Runs the search, hides the keyboard, and returns false so the SearchView may still perform
     * its default submit action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        searchziporaddress();
        Constant.keyboardhide(getActivity());
        return false;
    }

    /**
     * Returns true only when the Google Maps app package is installed; a missing package is
     * reported through NameNotFoundException and gives false.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Stops location updates whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        gps.stopUsingGPS();
    }

    /**
     * Stops updates again on stop, covering a stop that follows a pause.
     */
    @Override
    public void onStop() {
        super.onStop();
        gps.stopUsingGPS();
    }


    /**
     * Finishes the action that was waiting on a location-permission grant, chosen by the request
     * type stored in the PermissionBO.
     */
    @Override
    public void _allow(PermissionBO permissionBO) {
        if (permissionBO != null) {
            // Current_LoCATION repeats the current-location drawing from currentClick: clear the
            // map, zoom 10 on the user, draw the 1000 m circle.
            if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.Current_LoCATION) {
                gps = new GPSTracker(getActivity());
                // Check if GPS enabled
                sv_search_cityZip.setQuery("", false);
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    googleMap.clear();
                    googleMap.setMyLocationEnabled(true);
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 10));
                    CircleOptions circleOptions = new CircleOptions();
                    circleOptions.center(new LatLng(latitude, longitude));
                    circleOptions.radius(1000);
                    circleOptions.strokeColor(Color.RED);
                    circleOptions.fillColor(0x55FF0000);
                    circleOptions.strokeWidth(2);
                    googleMap.addCircle(circleOptions);
                } else {
                    // Can't get user's current location
                    showSettingsAlert();
                }
            } else if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.MAP_TYPE) {
                // MAP_TYPE comes from onMapReady, so only the my-location layer needs enabling.
                googleMap.setMyLocationEnabled(true);
            }
        }

    }


    /**
     * Cancelling the permission request leaves the map without the my-location layer and draws
     * nothing.
     */
    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    /**
     * Denial is likewise a no-op; the user can tap the current-location button again to ask once
     * more.
     */
    @Override
    public void _deny(PermissionBO permissionBO) {

    }



    /**
     * Distance wise sorting array values
     */
    public void sortdistancewise(ArrayList<PevChargeStationdataset> datas) {
        // Sorts the given stations with DataFiltering using the "distance" key, replaces all map
        // overlays with one marker per station and records each marker's index.
        try {
            DataFiltering distanceFiltering = new DataFiltering("distance");
            // An empty list or a map that is not ready leaves the map and vectSorted unchanged.
            if (datas.size() > 0 && googleMap != null) {
                // Clearing first removes earlier markers and the current-location circle so only
                // this list is shown.
                googleMap.clear();
                // The sorted result becomes vectSorted, so marker indices refer to this order and
                // not to the input order.
                vectSorted = distanceFiltering.mergesort(datas, 0, datas.size());
                for (int i = 0; i < vectSorted.size(); i++) {
                    tolattitude = Double.parseDouble(vectSorted.get(i).getLatitude());
                    tolongitude = Double.parseDouble(vectSorted.get(i).getLongitude());


                    // A new custom_marker view is inflated per station and rendered to a bitmap to
                    // serve as the marker icon.
                    View marker_layout = getActivity().getLayoutInflater().inflate(
                            R.layout.custom_marker, null);
                    // The camera moves on every pass, so the map ends at zoom 10 on the last
                    // station in sorted order.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(tolattitude, tolongitude), 10));
                    marker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(getActivity(), marker_layout))).position(
                            new LatLng(tolattitude, tolongitude)));
                    HashMap<String, String> map = new HashMap<>();
                    map.put("LocationName", vectSorted.get(i).getLocationName());
                    map.put("Address1", vectSorted.get(i).getAddress1());
                    map.put("Address2", vectSorted.get(i).getAddress2());
                    map.put("Rate", vectSorted.get(i).getRate() + vectSorted.get(i).getUOM());
                    map.put("Distance", vectSorted.get(i).getDistance() + " Miles");
                    map.put("lat", vectSorted.get(i).getLatitude());
                    map.put("long", vectSorted.get(i).getLongitude());
                    // Links this marker's id to position i in vectSorted, which onMarkerClick
                    // passes to the detail screen.
                    extraMarkerInfo.put(marker.getId(), i);

                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();

        }
    }

    /**
     * Sends the typed city/zip to the search task when it is non-empty and the network is up;
     * otherwise shows the valid-zip alert or the no-network alert.
     */
    public void searchziporaddress() {
        try {
            // The check runs on the untrimmed text, so a query of only spaces passes it and is
            // sent as an empty string after trim.
            if (sv_search_cityZip.getQuery() != null && !sv_search_cityZip.getQuery().toString().equalsIgnoreCase("")) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                String searchvalue = sv_search_cityZip.getQuery().toString().trim();
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    SearchEVchargingstationtask asynctask = new SearchEVchargingstationtask();
                    asynctask.applicationContext = getActivity();
                    asynctask.execute(searchvalue);
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            } else {

                Constant.showAlert(getActivity(),
                        DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_ValidZip), languageCode));
            }

            // Hides the keyboard against the search view's own window token as well, whichever
            // branch ran.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(sv_search_cityZip.getWindowToken(), 0);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    // CONVERT VIEW TO BITMAP.
    public static Bitmap createDrawableFromView(Context context, View view) {
        // Renders a view off screen to a Bitmap so it can serve as a custom marker icon; context
        // must be an Activity because of the cast.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Raw pixel counts carry no MeasureSpec mode bits, so measure treats them as UNSPECIFIED
        // and the view takes its natural wrap-content size.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        // The bitmap is sized to the measured view, not to the screen, so the icon is only as
        // large as the marker layout.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Function to show settings alert dialog On pressing Settings button will
     * lauch Settings Options
     */
    public void showSettingsAlert() {
        // Non-cancelable dialog asking the user to turn on location; Settings opens the location
        // source settings and Cancel still loads stations.
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    getActivity());
            // Setting Dialog Message
            alertDialog.setMessage("GPS is disabled in your device. Would you like to enable it?");
            alertDialog.setCancelable(false);
            // On pressing Settings button
            alertDialog.setPositiveButton("GPS Settings", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    getActivity().startActivity(intent);
                }
            });
            // on pressing cancel button
            alertDialog.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // After cancelling, a fetch still runs if there is a network;
                            // doInBackground then sends empty coordinates because no location is
                            // available.
                            dialog.cancel();
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                EVchargingstationtask asynctask = new EVchargingstationtask();
                                asynctask.applicationContext = getActivity();
                                asynctask.execute();
                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        }
                    });

            // Showing Alert Message
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Fetches stations near the device from the web service and plots them, or shows a no-data
     * alert and centers on a fixed default point when none come back.
     */
    private class EVchargingstationtask extends AsyncTask<Void, Void, String> {
        /**
         * Set by each caller before execute(); the progress dialog needs this Activity context.
         */
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                // A "please wait" dialog stays up until onPostExecute cancels it.
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Reads the position again on the background thread and stores it into the shared
                // latitude/longitude fields that the refresh handler compares against.
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    // The result replaces the static chargestationdata, so the refresh handler
                    // reuses it later instead of calling the service again.
                    chargestationdata = WebServicesPost.loadelectricvehiclechargingstation(Double.toString(latitude),
                            Double.toString(longitude),
                            SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), SharedprefStorage.loadPreferences("logintoken"));
                } else {

                    // Without a location the service is called with empty latitude and longitude.
                    chargestationdata = WebServicesPost.loadelectricvehiclechargingstation("", "", SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), SharedprefStorage.loadPreferences("logintoken"));

                }
            } catch (Exception e) {
                e.printStackTrace();

            }

            // The return value carries nothing; results pass through chargestationdata.
            return "";
        }

        // response of background thread comes here
        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            try {
                progressdialog.cancel();

                // A non-empty result is coordinate-checked and handed to sortdistancewise to draw
                // the markers.
                if (chargestationdata.size() > 0) {
                    for (int i = 0; i < chargestationdata.size(); i++) {
                        tolattitude = Double.parseDouble(chargestationdata.get(i).getLatitude());
                        tolongitude = Double.parseDouble(chargestationdata.get(i).getLongitude());
                        String distancefromlatlong = chargestationdata.get(i).getDistance();
                    }
                    sortdistancewise(chargestationdata);
                } else {
                    // With no stations, the list icon is disabled and dimmed to half opacity since
                    // there is nothing to list.
                    iv_list_display.setEnabled(false);
                    iv_list_display.setAlpha(0.5f);
                    // Centers at zoom 12 on the default point held in Constant.Lattitude and
                    // Constant.Longitude.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                            Constant.Lattitude, Constant.Longitude), 12));
                    globalvariables.showAlert(getActivity(),
                            DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.common_service_no_data), languageCode),
                            1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Runs a city/zip search on the web service and plots the returned stations; when nothing
     * usable comes back it alerts and falls back to the nearby fetch.
     */
    private class SearchEVchargingstationtask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Emptying the old results first means a failed call below leaves an empty list
                // rather than the previous search.
                searchchargestationdata.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // params[0] is the trimmed query passed to execute() by searchziporaddress.
                String searchvalue = params[0];
                String accountNumber = SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                System.out.println("account number : " + accountNumber);
                // Also uses the default account number and login token from shared preferences.
                searchchargestationdata = WebServicesPost.searchelectricvehiclechargingstation(searchvalue,
                        accountNumber, SharedprefStorage.loadPreferences("logintoken"));

            } catch (Exception e) {
                e.printStackTrace();

            }
            return "";
        }

        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            try {
                progressdialog.cancel();
                // The search box is emptied and its hint restored whatever the outcome.
                sv_search_cityZip.setQuery("", false);
                sv_search_cityZip.setQueryHint(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_SearchBy), languageCode));
                // An empty result shows the valid-zip alert; its OK button reloads the nearby
                // stations so the map is not left blank.
                if (searchchargestationdata.size() <= 0) {
                    try {
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        alert.setMessage(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_ValidZip), languageCode));
                        alert.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    EVchargingstationtask asynctask = new EVchargingstationtask();
                                    asynctask.applicationContext = getActivity();
                                    asynctask.execute();
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }
                            }
                        });
                        alert.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // A first entry whose status is "0" is treated as a failed search and shows the
                // same alert with the same nearby fallback.
                if (!searchchargestationdata.get(0).getStatus().equalsIgnoreCase("0")) {
                    if (vectSorted != null) {
                        // vectSorted is the list object that onMarkerClick may have placed in
                        // GlobalAccess, so clearing it empties that reference too before the
                        // search results replace it.
                        vectSorted.clear();
                    }
                    for (int i = 0; i < searchchargestationdata.size(); i++) {
                        tolattitude = Double.parseDouble(searchchargestationdata.get(i).getLatitude());
                        tolongitude = Double.parseDouble(searchchargestationdata.get(i).getLongitude());
                        String distancefromlatlong = searchchargestationdata.get(i).getDistance();
                    }
                    // Search results are plotted through the same path as nearby results, so
                    // marker taps index into the new sorted list.
                    sortdistancewise(searchchargestationdata);
                } else {
                    try {
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        alert.setMessage(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargingStation_ValidZip), languageCode));
                        alert.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    EVchargingstationtask asynctask = new EVchargingstationtask();
                                    asynctask.applicationContext = getActivity();
                                    asynctask.execute();
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }
                            }
                        });
                        alert.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Hides the refresh button and the search icon when their feature flags in DBHelper are
     * switched off; both stay visible otherwise.
     */
    public void SetHideShow() {
        try {
            if (!DBNew.getFeatureShowStatus("EV.ChargingStations.Refresh")) {
                iv_refresh.setVisibility(View.GONE);
            }
            if (!DBNew.getFeatureShowStatus("EV.ChargingStations.Search")) {
                iv_searchicon.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
