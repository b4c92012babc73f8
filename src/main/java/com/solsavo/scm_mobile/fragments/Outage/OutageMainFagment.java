/*
 * Shows power outages on a map with Current and Planned tabs, a city or zip search, a map-type
 * popup, a current-location circle and a link to report an outage. `onCreateView` runs
 * `initalize`, which wires the views, asks for the map asynchronously and, when Play services and
 * a network are present, starts `callApi`. That request's `response` stores the current outages in
 * `globalvariables` and then chains a planned request; `plannedResponse` stores the planned
 * outages and calls `SetHideShow`, which clicks a tab so that `Mapdata` draws its polygons and
 * markers. `Mapdata` records each marker's details in `extraMarkerInfo` by marker id, and
 * `onMarkerClick` reads them back to open the detail screen.
 */
package com.solsavo.scm_mobile.fragments.Outage;

import android.Manifest;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.kml.KmlLayer;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.OutageMapParser;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.scm_mobile.activity.Outage.OutageActivity;
import com.solsavo.scm_mobile.activity.Outage.OutageDetailActivity;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_mobile.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm_mobile.fragments.BaseFragment;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GPSTracker;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PermissionBO;
import com.solsavo.scm_mobile.utilities.RuntimeSecurity;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Fragment shown inside `OutageActivity`. The view handlers all share the single `googleMap`,
 * which is assigned in `onMapReady`, and the tab state kept in `outageSelected`.
 */
public class OutageMainFagment extends BaseFragment implements RuntimeSecurityComplete {

    /**
     * `outageSelected` is null until a tab handler or `SetHideShow` sets it. Until then,
     * `getSelectedOutageData` and `seachDoneClick` treat the state as planned.
     */
    public Button iv_refresh, iv_currentlocation;
    public TextView iv_map_type;
    public OutageSelected outageSelected;
    private GoogleMap googleMap;
    /**
     * Service-area KML overlay. It is rebuilt from `R.raw.servicearea` after every
     * `googleMap.clear()`, because clearing the map also removes the layer.
     */
    KmlLayer layer = null;
    /**
     * Holds the most recently added outage marker. Its id becomes the key in `extraMarkerInfo`.
     */
    Marker marker;
    /**
     * Created anew on each location request, so every click reads a fresh fix.
     */
    GPSTracker gps;
    LinearLayout li_tabbarlayout;
    /**
     * Map-type popup. A new one is built on every click of `iv_map_type`, and each type button
     * dismisses it.
     */
    PopupWindow pwindo;
    /**
     * Localized label that carries the names of all three tabs, separated by commas.
     */
    String tabskey = "";
    public LinearLayout laySearch;
    EditText edtSearch;
    OutageActivity outageActivity;
    CreateRequestApi apiRequest;
    /**
     * Signed UTC offset of the device in minutes, for example "-480" or "+330". It is set only in
     * `callApi` and is reused by the search request.
     */
    String offset;
    /**
     * Coordinates of the last GPS fix. They are used to centre the red circle drawn by
     * `setCircleOption`.
     */
    double latitude, longitude;
    public TextView tv_current, tv_planned, tv_report;
    public TextView txtSearchDone;
    /**
     * Rows from the last search response. They are drawn through `Mapdata` in place of the cached
     * tab rows.
     */
    public ArrayList<Zipcode_outage_dataset> searchOutageDetailArray;
    // The outages the markers were last drawn from (a tab's or a search's), for their details.
    ArrayList<Zipcode_outage_dataset> markerOutages;
    /**
     * Maps a marker id to the string fields of its outage. `onMarkerClick` reads only the
     * "possition" entry, which gives the row index passed on to the detail screen.
     */
    HashMap<String, HashMap> extraMarkerInfo = new HashMap<>();

    /**
     * Stores the host activity. A host that is not an `OutageActivity` makes the cast throw a
     * `ClassCastException`.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        outageActivity = (OutageActivity) context;
    }

    /**
     * The layout is set first because `initalize` looks up every control through `mainView` and
     * would find nothing without it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_main_outage);
        setDefaultVariables();
        initalize();
        return mainView;
    }

    /**
     * Sends the keyboard's Done or Search action to the same click handler as the search button,
     * so both entry points run one validation and request path.
     */
    private TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEARCH) {

                txtSearchDone.performClick();

                // Returning true consumes the action, so the IME does not also run its default
                // handling. Any other action returns false and keeps the default.
                return true;
            }
            return false;
        }
    };

    /**
     * Binds the controls, starts the map and the first data load, and then hides features
     * according to the per-feature flags stored in `DBNew`.
     */
    private void initalize() {
        iv_currentlocation = (Button) mainView.findViewById(R.id.iv_currentlocation);
        iv_refresh = (Button) mainView.findViewById(R.id.iv_refresh);
        iv_map_type = (TextView) mainView.findViewById(R.id.iv_map_type);
        li_tabbarlayout = (LinearLayout) mainView.findViewById(R.id.tabbarlayout);
        laySearch = (LinearLayout) mainView.findViewById(R.id.laySearch);
        edtSearch = (EditText) mainView.findViewById(R.id.edtSearch);
        edtSearch.setHint(DBNew.getLabelText(getString(R.string.Outage_Search_City_Zip), languageCode));
        edtSearch.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.transparent));
        edtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        InputFilter[] filterArray = new InputFilter[1];
        // Limits the search text to 34 characters.
        filterArray[0] = new InputFilter.LengthFilter(34);
        edtSearch.setFilters(filterArray);
        tv_current = (TextView) mainView.findViewById(R.id.tv_current);
        tv_planned = (TextView) mainView.findViewById(R.id.tv_planned);
        tv_report = (TextView) mainView.findViewById(R.id.tv_report);
        txtSearchDone = (TextView) mainView.findViewById(R.id.txtSearchDone);
        // The done button stays hidden, and searches are normally fired from the keyboard action
        // through `editorListener`.
        txtSearchDone.setVisibility(View.GONE);

        // The map arrives later through `onMapReady`. Until then `googleMap` is null, and the
        // click handlers that draw depend on it having been assigned.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(onMapReady);
        // The three tab titles come from one localized string. Indexes 0 to 2 are read whenever it
        // holds a comma, so the label must contain three comma-separated names. A label with no
        // comma leaves the layout's own texts.
        tabskey = DBNew.getLabelText(getString(R.string.Outage_Current_Planned), languageCode);
        if (!tabskey.equalsIgnoreCase("")) {
            if (tabskey.contains(",")) {
                String tabNames[] = tabskey.split(",");
                tv_current.setText(tabNames[0]);
                tv_planned.setText(tabNames[1]);
                tv_report.setText(tabNames[2]);
            }

        }
        // Data is requested only when Play services report SUCCESS and a network is available. An
        // update-required status opens `checkGooglePlayServices` instead, and any other status
        // loads nothing.
        outageActivity.status = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(outageActivity);
        if (outageActivity.status == ConnectionResult.SUCCESS) {

            if (globalvariables.haveNetworkConnection(outageActivity)) {
                callApi();

            } else {
                globalvariables.Networkalertmessage(outageActivity);
            }

        } else if (outageActivity.status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            checkGooglePlayServices();
        }
        // The tab buttons are given listeners here. `SetHideShow` later triggers them with
        // `performClick` once both data sets have arrived.
        tv_current.setOnClickListener(currentClick);
        tv_planned.setOnClickListener(plannedClick);
        tv_report.setOnClickListener(reportClick);
        txtSearchDone.setOnClickListener(seachDoneClick);
        iv_map_type.setOnClickListener(mapTypeClick);
        iv_refresh.setOnClickListener(refreshClick);
        iv_currentlocation.setOnClickListener(currentLocationClick);
        edtSearch.setOnEditorActionListener(editorListener);
        try {
            // Each flag removes one control. The search icon in the activity is the reverse case:
            // it is made visible only when "Outages.Search" is on.
            if (!DBNew.getFeatureShowStatus("Outages.CurrentLocation")) {
                iv_currentlocation.setVisibility(View.GONE);
            }
            if (DBNew.getFeatureShowStatus("Outages.Search")) {
                outageActivity.iv_searchicon.setVisibility(View.VISIBLE);
            }
            if (!DBNew.getFeatureShowStatus("Outages.Refresh")) {
                iv_refresh.setVisibility(View.GONE);
            }
            if (!DBNew.getFeatureShowStatus("Outages.Planed")) {
                tv_planned.setVisibility(View.GONE);
            }
            if (!DBNew.getFeatureShowStatus("Outages.ReportOutages")) {
                tv_report.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * Starts the two-step load. This request asks for current outages (`IsPlannedOutage` 0, `Mode`
     * 2), and its callback `response` sends the planned request.
     */
    private void callApi() {
        // `SimpleDateFormat` formats with the device's default time zone, not with the GMT
        // calendar. Pattern "Z" therefore yields the device's offset as "+hhmm" or "-hhmm".
        final Date date = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
        final String currentTime = new SimpleDateFormat("Z").format(date);

        // Turn the "+hhmm" zone string into a signed offset in minutes
        String signString = currentTime.substring(0, 1);
        String hrsString = currentTime.substring(1, 3);
        String minString = currentTime.substring(3, 5);
        int hrs = Integer.parseInt(hrsString);
        int min = Integer.parseInt(minString);
        // Worked example: "-0800" gives sign "-", 8 hours and 0 minutes, so the offset is "-480".
        // "+0530" gives 5*60+30, so the offset is "+330".
        int totalMinute = (hrs * 60) + min;
        offset = signString+Integer.toString(totalMinute);

        // `apiRequest` is replaced by each new request. The response handlers call
        // `apiRequest.parseResponse`, so they rely on it still pointing at the request that
        // produced the response.
        apiRequest = new CreateRequestApi.CreateBuilder(outageActivity).addParams("IsPlannedOutage", "0").addParams("offset", offset).
                addParams("Mode", "2").
                addEncType().
                addEncQueryAndBuild(response);
        apiRequest.showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        // The search request goes to the same "GetLatLongPreloginMob" endpoint. It is told apart
        // by `Mode` "1" and a search string.
        apiRequest.runApi(Constant.BASE_URLlocal + "Outage" + WebServicesPost.getSVC() + "GetLatLongPreloginMob");
    }


    /**
     * Shown when Play services need an update. The user either leaves for the dashboard or
     * launches the Play services resolution intent.
     */
    public void checkGooglePlayServices() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                outageActivity);
        alertDialogBuilder.setTitle("Update Google Play services");
        alertDialogBuilder
                .setMessage(
                        "ExampleUtility won't run unless you update Google Play services.")
                .setCancelable(false)
                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The button labelled with the localized Cancel text opens
                        // `Dashboard_Screen`. It does not merely close the dialog.
                        Intent intent = new Intent(outageActivity, Dashboard_Screen.class);
                        startActivity(intent);

                    }
                })

                .setNegativeButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // The pending intent is built from the stored status. Its `send` can
                            // throw `CanceledException`, which is only logged.
                            GooglePlayServicesUtil.getErrorPendingIntent(
                                    outageActivity.status, outageActivity, 0).send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Offered when no location can be read. It opens the system location-source settings or
     * cancels the dialog.
     */
    public void showSettingsAlert() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                outageActivity);
        alertDialogBuilder
                .setMessage(DBNew.getLabelText(getString(R.string.Outage_Location_disabled), languageCode));
        alertDialogBuilder.setPositiveButton("GPS Setting",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Resets the map to the service area and marks the given position. `clear()` removes every
     * polygon and marker that `Mapdata` drew, so this replaces the outage view rather than adding
     * to it.
     */
    public void setCircleOption(double latitude, double longitude) {
        try {
            googleMap.clear();
            // The KML layer is parsed again from the raw resource each time. Parse or read
            // failures are caught below and leave the map without the overlay.
            layer = new KmlLayer(googleMap, R.raw.servicearea, outageActivity);
            layer.removeLayerFromMap();
            layer.addLayerToMap();
            // Turns on the map's my-location dot. The built-in button for it was disabled in
            // `onMapReady`, so this screen's own button is used.
            googleMap.setMyLocationEnabled(true);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));

            CircleOptions mapOptions = new CircleOptions();
            mapOptions.center(new LatLng(latitude, longitude));
            // The radius is in metres, so the circle spans 1 km around the fix and is drawn at
            // camera zoom 12.
            mapOptions.radius(1000);
            mapOptions.strokeColor(Color.RED);
            mapOptions.fillColor(0x55ff0000);
            mapOptions.strokeWidth(2);

            googleMap.addCircle(mapOptions);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    private View.OnClickListener currentLocationClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // When the permission check returns true, the fix is read here. A pending request
                // is finished in `_allow` under the `Current_LoCATION` type, which repeats these
                // steps.
                if (((OutageActivity) getActivity()).checkRuntimePermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, OutageMainFagment.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.Current_LoCATION))) {
                    gps = new GPSTracker(outageActivity);
                    // Clears any search text, since the view no longer shows search results.
                    edtSearch.setText("");
                    if (gps.canGetLocation()) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        setCircleOption(latitude, longitude);

                    } else {

                        // With no location available, the camera falls back to a fixed coordinate
                        // at zoom 12 and the user is asked to enable location.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(33.7514861, -117.7549295), 12));
                        showSettingsAlert();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Selects the Current tab. It draws the cached current outages, or, when there are none, shows
     * a no-outage alert, dims the list icon and centres on the user or on the fixed coordinate.
     */
    private View.OnClickListener currentClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                outageSelected = OutageSelected.CURRENT;
                setCurrentOutages(true);
                Constant.keyboardhide(outageActivity);
                // The map is cleared before drawing. Without this, polygons and markers from the
                // other tab would stay on screen.
                googleMap.clear();
                // The cached list is filled by `response`. An empty list means either no current
                // outages or that the load has not completed.
                if (globalvariables.CurrentOutage_detailarray.size() != 0) {
                    Mapdata(globalvariables.CurrentOutage_detailarray, globalvariables.CurrentOutage_Areapoints);
                } else {
                    gps = new GPSTracker(outageActivity);
                    if (gps.canGetLocation()) {

                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        globalvariables.showAlert(outageActivity, DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        // The list icon is disabled and dimmed to 0.5 because there is nothing to
                        // list. `Mapdata` re-enables it when it next draws.
                        outageActivity.iv_listview.setEnabled(false);
                        outageActivity.iv_listview.setAlpha(0.5f);
                        setCircleOption(latitude, longitude);
                    } else {
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(33.7514861, -117.7549295), 12));
                        if (outageSelected == OutageSelected.PLANNED) {
                            globalvariables.showAlert(outageActivity, DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                            outageActivity.iv_listview.setEnabled(false);
                            outageActivity.iv_listview.setAlpha(0.5f);
                        } else if (outageSelected == OutageSelected.CURRENT) {
                            globalvariables.showAlert(outageActivity, DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                            outageActivity.iv_listview.setEnabled(false);
                            outageActivity.iv_listview.setAlpha(0.5f);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Planned counterpart of `currentClick`. It reads the planned cache filled by
     * `plannedResponse`, and any exception here is dropped without logging.
     */
    private View.OnClickListener plannedClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                outageSelected = OutageSelected.PLANNED;
                setCurrentOutages(false);
                Constant.keyboardhide(outageActivity);
                googleMap.clear();
                if (globalvariables.PlannedOutage_detailarray.size() != 0) {
                    Mapdata(globalvariables.PlannedOutage_detailarray, globalvariables.PlannedOutage_Areapoints);
                } else {
                    gps = new GPSTracker(outageActivity);
                    if (gps.canGetLocation()) {

                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        globalvariables.showAlert(outageActivity, DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        outageActivity.iv_listview.setEnabled(false);
                        outageActivity.iv_listview.setAlpha(0.5f);
                        setCircleOption(latitude, longitude);
                    } else {
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(33.7514861, -117.7549295), 12));
                        if (outageSelected == OutageSelected.PLANNED) {
                            globalvariables.showAlert(outageActivity, DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                            outageActivity.iv_listview.setEnabled(false);
                            outageActivity.iv_listview.setAlpha(0.5f);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Opens the smart form for reporting an outage, with topic type "2" and the localized form
     * name as subject. The activity's prelogin flag is passed through.
     */
    private View.OnClickListener reportClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Constant.keyboardhide(outageActivity);
            String smartForm_name = DBHelper.getMultilingualStringFromTag(getContext(), getResources().getString(R.string.Outage_Report_Outage));

            Bundle bundle = new Bundle();
            bundle.putString("TopicType", "2");
            bundle.putString("subject", smartForm_name);

            SmartFormActivity.startSmartFormActivity(getActivity(), SmartFormFragment.Module.CONNECT_ME, bundle, outageActivity.isprelogin);
        }
    };

    /**
     * Set by `setCurrentOutages` to mirror which tab was styled as selected.
     */
    boolean isCurrentSelected = true;

    /**
     * Validates the search box and requests outages matching the city or zip. It uses `Mode` "1"
     * together with the language code, and its result goes to `searchResponse`.
     */
    private View.OnClickListener seachDoneClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty box shows the "valid city or zip" alert and sends no request.
            if (edtSearch.getText().toString().length() < 1) {
                globalvariables.showAlert(outageActivity, DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Outage_Valid_City_Zip), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
            } else {
                Constant.keyboardhide(outageActivity);
                if (globalvariables.haveNetworkConnection(outageActivity)) {
                    // Any state other than CURRENT, including null before a tab is chosen,
                    // searches planned outages (1).
                    int isPlanned =0;
                    if (outageSelected == OutageSelected.CURRENT) {
                        isPlanned = 0;
                    } else {
                        isPlanned = 1;
                    }
                    // The text is encoded before being sent. `offset` is the value computed in
                    // `callApi`, so a search relies on that method having run.
                    apiRequest = new CreateRequestApi.CreateBuilder(outageActivity).addParams("SearchString", WebServicesPost.encodeValue(edtSearch.getText().toString())).addParams("IsPlannedOutage", String.valueOf(isPlanned)).addParams("offset", offset).
                            addParams("LanguageCode", languageCode).
                            addParams("Mode", "1").
                            addEncType().
                            addEncQueryAndBuild(searchResponse);
                    apiRequest.showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    apiRequest.runApi(Constant.BASE_URLlocal + "Outage" + WebServicesPost.getSVC() + "GetLatLongPreloginMob");
                } else {
                    globalvariables.Networkalertmessage(outageActivity);
                }
            }
        }
    };
    /**
     * Error text from the last search parse. It is shown only when the search returned no area
     * points.
     */
    String outageError = "";
    /**
     * Area polygons from the last search, keyed by area. Each value lists that area's vertices as
     * latitude and longitude strings.
     */
    HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();

    /**
     * Handles search results. It parses areas and outage rows, redraws the map from them in the
     * colours of the selected tab, and then centres on the searched area.
     */
    private CreateRequestApi.GetResponse searchResponse = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String res) {

            try {
                Constant.keyboardhide(outageActivity);
                // The payload is read from the "GetLatLongPreloginMobResult" element and handed to
                // `OutageMapParser`, which yields the areas, the rows and an error message.
                String Response = apiRequest.parseResponse(res, "GetLatLongPreloginMobResult");
                OutageMapParser iOutageMapParser = new OutageMapParser();
                iOutageMapParser.setParserObjIntoObj(Response);
                Areapoints = iOutageMapParser.fetchareapoints();
                searchOutageDetailArray = iOutageMapParser.fetchoutagedetails();
                outageError = iOutageMapParser.getErrorMessage();
                // An empty or null area map falls through to the error alert, and the map keeps
                // what it showed before.
                if (Areapoints != null && Areapoints.size() > 0) {
                    try {
                        System.out.println("Areapoints.size() : " + Areapoints.size());
                        ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<Zipcodelatlong_dataset>();
                        // This pass parses every vertex. A malformed coordinate throws a
                        // `NumberFormatException`, caught below, before the map is cleared, so bad
                        // data leaves the previous drawing in place.
                        for (ArrayList<Zipcodelatlong_dataset> array : Areapoints.values()) {
                            latlongarray.clear();
                            latlongarray.addAll(array);
                            System.out.println("size of latlongarray" + latlongarray.size());
                            if (latlongarray.size() > 0) {
                                System.out.println("latlongarray :" + latlongarray.size());
                                for (int i = 0; i < latlongarray.size(); i++) {
                                    double y = Double.parseDouble(latlongarray.get(i).getArealattitude());
                                    double x = Double.parseDouble(latlongarray.get(i).getArealongitude());
                                    System.out.println("x: " + x + "!!!y:" + y);
                                }
                            }
                        }
                        // Reads each row's position and fields into a local map. Nothing from this
                        // loop is stored.
                        if (searchOutageDetailArray.size() > 0) {
                            System.out.println("searchOutageDetailArray :" + searchOutageDetailArray.size());
                            for (int i = 0; i < searchOutageDetailArray.size(); i++) {
                                double lati;
                                double longi;
                                System.out.println("current tab");
                                lati = searchOutageDetailArray.get(i).getOutageLatitude();
                                longi = searchOutageDetailArray.get(i).getOutageLongitude();
                                System.out.println("lati :" + lati + "!! longi +" + longi);
                                HashMap<String, String> hasmap = new HashMap<String, String>();
                                hasmap.put("type", "Current Outage");
                                hasmap.put("title", searchOutageDetailArray.get(i).getTitle());
                                hasmap.put("address", searchOutageDetailArray.get(i).getArea());
                                hasmap.put("date", searchOutageDetailArray.get(i).getOutagedate());
                                hasmap.put("circuit", searchOutageDetailArray.get(i).getCircuit());
                                hasmap.put("estimated time", searchOutageDetailArray.get(i).getRestorationTime());


                            }
                        }
                        Constant.keyboardhide(outageActivity);
                        // The map is cleared and `Mapdata` draws the search rows. `Mapdata` also
                        // stores those rows in `markerOutages`, so marker taps open details from
                        // the search results.
                        googleMap.clear();
                        Mapdata(searchOutageDetailArray, Areapoints);
                        // After the loop, `latlongarray` holds the points of the last area
                        // visited, and the camera goes to its first vertex at zoom 12. This
                        // overrides the `moveCamera` call inside `Mapdata`, which fits the tab's
                        // cached rows instead.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latlongarray.get(0).getArealattitude()), Double.parseDouble(latlongarray.get(0).getArealongitude())), 12));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();

                    }
                } else if (outageError != null) {
                    // Reached only when the search found no areas and the parser reported an error
                    // message.
                    globalvariables.showAlert(outageActivity, DBNew.getLabelText(getString(R.string.Common_Message), languageCode), outageError, 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void getErrorResponse(int errorCode, String errorMessage) {
            // A failed request shows the server's message when one is present. Otherwise it shows
            // the localized service-unavailable text.
            globalvariables.showAlert(outageActivity, DBNew.getLabelText(getString(R.string.Common_Message), languageCode), (errorMessage != null && errorMessage.length() > 0) ? errorMessage : DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
        }
    };
    /**
     * Name of the selected map type. `setMapType` highlights the matching popup button from this
     * value.
     */
    String current_map_type = "normal";

    /**
     * Opens a dropdown under the map-type control with four localized buttons. Each button applies
     * its map type and closes the popup.
     */
    private View.OnClickListener mapTypeClick = new View.OnClickListener() {

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            try {

                LayoutInflater inflater = outageActivity.getLayoutInflater();
                View layout = inflater.inflate(R.layout.map_type_popup, null);
                // The true argument makes the popup focusable. It takes key and touch focus while
                // open.
                pwindo = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
                pwindo.setOutsideTouchable(true);
                // An empty background drawable is set so that the popup window can receive touches
                // outside its bounds.
                pwindo.setBackgroundDrawable(new BitmapDrawable());
                // The interceptor claims only `ACTION_OUTSIDE` events and passes every other touch
                // on to the buttons.
                pwindo.setTouchInterceptor(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return event.getAction() == MotionEvent.ACTION_OUTSIDE;
                    }
                });
                // The vertical offset converts the callout dimension with `Constant.getPixels`
                // before the popup is shown as a dropdown.
                pwindo.showAsDropDown(iv_map_type, 0, Constant.getPixels(1, getResources().getDimension(R.dimen.maptypecalloutyposition)));
                // The button fields are rebound on every open. `setMapType` uses them, so it may
                // only be called once the popup has been inflated.
                btn_hybrid = (Button) layout.findViewById(R.id.btn_hybrid);
                btn_satellite = (Button) layout.findViewById(R.id.btn_satellite);
                btn_terrain = (Button) layout.findViewById(R.id.btn_terrain);
                btn_normal = (Button) layout.findViewById(R.id.btn_normal);
                btn_hybrid.setText(DBNew.getLabelText(getString(R.string.Outage_Map_Hybrid), languageCode));
                btn_satellite.setText(DBNew.getLabelText(getString(R.string.Outage_Map_Satellite), languageCode));
                btn_terrain.setText(DBNew.getLabelText(getString(R.string.Outage_Map_Terrain), languageCode));
                btn_normal.setText(DBNew.getLabelText(getString(R.string.Outage_Map_Normal), languageCode));
                setMapType();
                btn_hybrid.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each handler stores the choice, re-highlights the buttons, changes the
                        // map only when it exists, and then closes the popup.
                        current_map_type = "hybrid";

                        setMapType();
                        if (googleMap != null) googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        pwindo.dismiss();
                    }
                });
                btn_satellite.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        current_map_type = "satellite";

                        setMapType();
                        if (googleMap != null) googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        pwindo.dismiss();
                    }
                });
                btn_terrain.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        current_map_type = "terrain";

                        setMapType();
                        if (googleMap != null) googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        pwindo.dismiss();
                    }
                });
                btn_normal.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        current_map_type = "normal";

                        setMapType();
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
     * Buttons of the currently open map-type popup, updated each time the popup opens.
     */
    Button btn_hybrid, btn_satellite, btn_terrain, btn_normal;
    /**
     * Drops the search and redraws the selected tab from the cached lists. It works the same way
     * as the tab handlers but does not change which tab is selected.
     */
    private View.OnClickListener refreshClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                edtSearch.setText("");
                googleMap.clear();
                // The KML layer is added back because `clear()` removed it. The tab handlers do
                // not do this when they clear the map.
                layer = new KmlLayer(googleMap, R.raw.servicearea, outageActivity);
                layer.removeLayerFromMap();
                layer.addLayerToMap();
                // With a null `outageSelected`, none of the branches match, so only the service
                // area is shown.
                if (outageSelected == OutageSelected.PLANNED && globalvariables.PlannedOutage_detailarray.size() != 0) {

                    Mapdata(globalvariables.PlannedOutage_detailarray, globalvariables.PlannedOutage_Areapoints);
                } else if (outageSelected == OutageSelected.CURRENT && globalvariables.CurrentOutage_detailarray.size() != 0) {
                    Mapdata(globalvariables.CurrentOutage_detailarray, globalvariables.CurrentOutage_Areapoints);
                } else if (outageSelected == OutageSelected.PLANNED) {
                    globalvariables.showAlert(outageActivity, DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    outageActivity.iv_listview.setEnabled(false);
                    outageActivity.iv_listview.setAlpha(0.5f);
                } else if (outageSelected == OutageSelected.CURRENT) {
                    globalvariables.showAlert(outageActivity, DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    outageActivity.iv_listview.setEnabled(false);
                    outageActivity.iv_listview.setAlpha(0.5f);
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * First step of the start-up load. It caches the current outages and then sends the planned
     * request, so `plannedResponse` always runs after this handler.
     */
    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String res) {
            // A null body ends the chain here. The planned request is not sent and the tabs are
            // not selected.
            if (res == null) return;
            try {
                String Response = apiRequest.parseResponse(res, "GetLatLongPreloginMobResult");
                // The payload is parsed as a `JSONArray` and serialised back for the parser. Text
                // that is not a JSON array throws, and the empty catch below then stops the chain
                // without any message.
                JSONArray outageArray = new JSONArray(Response);
                OutageMapParser iOutageMapParser = new OutageMapParser();
                iOutageMapParser.setParserObjIntoObj(outageArray.toString());
                globalvariables.CurrentOutage_Areapoints = iOutageMapParser.fetchareapoints();
                globalvariables.CurrentOutage_detailarray = iOutageMapParser.fetchoutagedetails();
                // `apiRequest` is replaced before `plannedResponse` runs, so that handler parses
                // with the planned request.
                apiRequest = new CreateRequestApi.CreateBuilder(outageActivity).addParams("IsPlannedOutage", "1").addParams("offset", offset).
                        addParams("Mode", "2").
                        addEncType().
                        addEncQueryAndBuild(plannedResponse);
                apiRequest.showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                apiRequest.runApi(Constant.BASE_URLlocal + "Outage" + WebServicesPost.getSVC() + "GetLatLongPreloginMob");

            } catch (Exception e) {
            }
        }

        // Errors from the current request show nothing and do not send the planned request.
        @Override
        public void getErrorResponse(int errorCode, String errorMessage) {
        }
    };
    /**
     * Second step of the start-up load. It caches the planned outages and then picks the starting
     * tab through `SetHideShow`.
     */
    private CreateRequestApi.GetResponse plannedResponse = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String res) {
            if (res == null) return;
            try {
                String Response = apiRequest.parseResponse(res, "GetLatLongPreloginMobResult");
                JSONArray outageArray = new JSONArray(Response);
                OutageMapParser iOutageMapParser = new OutageMapParser();
                iOutageMapParser.setParserObjIntoObj(outageArray.toString());

                globalvariables.PlannedOutage_Areapoints = iOutageMapParser.fetchareapoints();
                globalvariables.PlannedOutage_detailarray = iOutageMapParser.fetchoutagedetails();
                // Runs only after both caches are filled, so the tab click it triggers draws
                // complete data.
                SetHideShow();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Errors here also show nothing. The tabs stay unselected, and `outageSelected` stays
        // null.
        @Override
        public void getErrorResponse(int errorCode, String errorMessage) {

        }
    };

    /**
     * Called once the map is ready. It stores the map, adds the service-area KML, hides the
     * built-in location button and defers the camera move until the tiles have loaded.
     */
    private OnMapReadyCallback onMapReady = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap map) {
            googleMap = map;


            try {
                layer = new KmlLayer(googleMap, R.raw.servicearea, outageActivity);
                layer.removeLayerFromMap();
                layer.addLayerToMap();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            // The camera move waits for `onMapLoaded` because the map has a size by then.
            // `newLatLngBounds` without a size throws `IllegalStateException`.
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    moveCamera();
                    // The marker listener is attached only after loading. Markers tapped before
                    // that get the map's default handling.
                    googleMap.setOnMarkerClickListener(onMarkerClick);
                }
            });
        }
    };

    /**
     * Opens the detail screen for a tapped outage marker. Markers with no entry in
     * `extraMarkerInfo` are ignored.
     */
    private GoogleMap.OnMarkerClickListener onMarkerClick = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            HashMap extras = extraMarkerInfo.get(marker.getId());
            if(extras != null){
                Intent intent = new Intent(outageActivity,OutageDetailActivity.class);
                intent.putExtra("isPrelogin",outageActivity.isprelogin);
                // The "possition" string recorded by `Mapdata` is parsed as the row index. A
                // non-numeric value throws a `NumberFormatException` here.
                intent.putExtra("position", Integer.parseInt((String) extras.get("possition")));
                intent.putExtra("fromMap",true);
                // The detail reads the rows the markers stand for, a search's rows too.
                OutageDetailActivity.mapOutages = markerOutages;
                // The detail screen is told which tab the marker belongs to. That follows
                // `outageSelected`, even for search results.
                if(outageSelected == OutageSelected.PLANNED){
                    intent.putExtra("mapType","planned");
                }else {
                    intent.putExtra("mapType","current");
                }
                startActivity(intent);

            }
            // Returning false lets the map also run its default marker behaviour.
            return false;
        }
    };

    /**
     * Permission-granted callback from `RuntimeSecurity`. The request type carried in the
     * `PermissionBO` chooses between restarting the map load and showing the user's location.
     */
    @Override
    public void _allow(PermissionBO object) {

        if(object != null){
            if(object.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.MAP_TYPE){

                // For `MAP_TYPE`, the map is requested again and the data load restarts from
                // `callApi`. This redoes the start-up chain.
                SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                        .findFragmentById(R.id.map);
                mapFragment.getMapAsync(onMapReady);
                if(googleMap != null){
                    googleMap.setMyLocationEnabled(true);
                }
                callApi();

            }else if(object.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.Current_LoCATION){
                // Same steps as `currentLocationClick` once the permission is granted. It clears
                // the search, enables the location dot, and either draws the circle or falls back
                // with the settings prompt.
                gps = new GPSTracker(outageActivity);
                edtSearch.setText("");
                if(googleMap != null){
                    googleMap.setMyLocationEnabled(true);
                }
                if (gps.canGetLocation()) {

                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    setCircleOption(latitude, longitude);
                } else {
                    // can't get location
                    // GPS or Network is not enabled
                    // Ask user to enable GPS/network in settings
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(33.7514861, -117.7549295), 12));
                    showSettingsAlert();
                }

            }
        }
    }

    /**
     * Refusals are not handled, so the screen stays as it was.
     */
    @Override
    public void _cancel(PermissionBO object) {

    }

    @Override
    public void _deny(PermissionBO object) {

    }

    /**
     * Moves the camera to the selected tab's cached outages. With several outages it fits all of
     * them with 30 px padding, with one it zooms to level 12 on it, and with none it leaves the
     * camera alone.
     */
    private void moveCamera() {
        try {
            // The data comes from `getSelectedOutageData`, so search rows are never used here.
            if (getSelectedOutageData().size() > 1) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int i = 0; i < getSelectedOutageData().size(); i++) {
                    double lati, longi;
                    lati = getSelectedOutageData().get(i).getOutageLatitude();
                    longi = getSelectedOutageData().get(i).getOutageLongitude();
                    builder.include(new LatLng(lati, longi));
                }
                // For example, two outages at opposite corners of a town give bounds that just
                // contain both points, inset by 30 pixels.
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 30);
                googleMap.moveCamera(cu);
            } else if (getSelectedOutageData().size() == 1) {
                double lati, longi;
                lati = getSelectedOutageData().get(0).getOutageLatitude();
                longi = getSelectedOutageData().get(0).getOutageLongitude();
                System.out.println("lati :" + lati + "!! longi +" + longi);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lati, longi), 12));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the global cache for the selected tab. Any state other than CURRENT, including null,
     * returns the planned list.
     */
    public ArrayList<Zipcode_outage_dataset> getSelectedOutageData() {
        if (outageSelected == OutageSelected.CURRENT) {
            return globalvariables.CurrentOutage_detailarray;
        } else {
            return globalvariables.PlannedOutage_detailarray;
        }

    }

    /**
     * Which outage tab is active. It decides the polygon and marker colours, the request flag and
     * the cache that is read.
     */
    public enum OutageSelected {
        CURRENT,
        PLANNED
    }

    /**
     * Picks the starting tab after both loads finish. It clicks Current when its feature flag is
     * on, and otherwise hides Current and clicks Planned.
     */
    public void SetHideShow() {
        try {


            // `performClick` runs the tab's full handler, which clears the map and draws the
            // outages. Setting the state first keeps it consistent even before the handler runs.
            if (DBNew.getFeatureShowStatus("Outages.Current")) {
                outageSelected = OutageSelected.CURRENT;
                setCurrentOutages(true);
                tv_current.performClick();

            } else {
                setCurrentOutages(false);
                tv_current.setVisibility(View.GONE);
                outageSelected = OutageSelected.PLANNED;
                tv_planned.performClick();
            }
            // Planned and Report are hidden after the click. If Current is off and Planned is also
            // off, the planned outages are drawn under a hidden tab.
            if (!DBNew.getFeatureShowStatus("Outages.Planed")) {
                tv_planned.setVisibility(View.GONE);
            }
            if (!DBNew.getFeatureShowStatus("Outages.ReportOutages")) {
                tv_report.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Styles the two tab buttons so that exactly one looks selected. Both are reset to the blank
     * shape first, then the chosen one gets the filled shape and white text.
     */
    private void setCurrentOutages(boolean isCurrent) {

        tv_current.setBackgroundResource(R.drawable.middleblankshape);
        tv_planned.setBackgroundResource(R.drawable.middleblankshape);
        tv_current.setTextColor(ContextCompat.getColor(outageActivity,R.color.apptheme_primary_color));
        tv_planned.setTextColor(ContextCompat.getColor(outageActivity,R.color.apptheme_primary_color));
        // A visible search bar is emptied on every tab switch, so the box does not keep a query
        // for data it no longer shows.
        if (laySearch.getVisibility() == View.VISIBLE) {
            edtSearch.setText("");
        }
        if (isCurrent) {
            isCurrentSelected = true;
            tv_current.setBackgroundResource(R.drawable.leftfilledshape);
            tv_current.setTextColor(ContextCompat.getColor(outageActivity,R.color.white));
         }
        else {
            isCurrentSelected = false;
            tv_planned.setBackgroundResource(R.drawable.leftfilledshape);
            tv_planned.setTextColor(ContextCompat.getColor(outageActivity,R.color.white));

        }
    }

    /**
     * Reused builder for the polygon currently being drawn. `Mapdata` replaces it for each area.
     */
    PolygonOptions rectOptions;


    /**
     * Draws one polygon per area and one marker per outage row, coloured by the selected tab, and
     * records each marker's fields for the detail screen.
     */
    private void Mapdata(ArrayList<Zipcode_outage_dataset> detailarray, HashMap<String, ArrayList<Zipcodelatlong_dataset>> areapoints) {
        // Remembered before drawing so that marker taps open the rows that were actually drawn,
        // whether they came from a tab or from a search.
        markerOutages = detailarray;
        try {

            // One list is reused for every area. It is cleared and refilled from each map value in
            // turn.
            ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<Zipcodelatlong_dataset>();
            outageActivity.iv_listview.setEnabled(true);
            outageActivity.iv_listview.setAlpha(1f);

            // Areas with no points are skipped. A malformed coordinate throws a
            // `NumberFormatException`, caught at the end, which stops the remaining areas and all
            // markers.
            for (ArrayList<Zipcodelatlong_dataset> array : areapoints.values()) {
                latlongarray.clear();
                latlongarray.addAll(array);
                System.out.println("size of latlongarray" + latlongarray.size());
                if (latlongarray.size() > 0) {

                    // Current outages get a red outline with a translucent red fill. Planned
                    // outages get an (255,165,0) outline with a fill of the same colour at alpha
                    // 50.
                    if (outageSelected == OutageSelected.CURRENT) {
                        rectOptions = new PolygonOptions();
                        rectOptions.strokeColor(Color.RED);
                        rectOptions.fillColor(0x55ff0000);
                        rectOptions.strokeWidth(4);
                    } else if (outageSelected == OutageSelected.PLANNED) {
                        rectOptions = new PolygonOptions();
                        rectOptions.strokeColor(Color.rgb(255, 165, 0));
                        rectOptions.fillColor(Color.argb(50, 255, 165, 0));
                        rectOptions.strokeWidth(4);
                    }

                    // Vertices are added in list order. Each `LatLng` takes the latitude string
                    // first, so the two getters must not be swapped.
                    for (int i = 0; i < latlongarray.size(); i = i + 1) {
                        double y = Double.parseDouble(latlongarray.get(i).getArealattitude());
                        double x = Double.parseDouble(latlongarray.get(i).getArealongitude());


                        System.out.println("x: " + x + "!!!y:" + y);

                        rectOptions.add(new LatLng(y, x));


                    }
                    googleMap.addPolygon(rectOptions);
                }
            }

            // An empty row list leaves the map with polygons only.
            if (detailarray.size() > 0) {
                System.out.println("detailarray :" + detailarray.size());
                for (int i = 0; i < detailarray.size(); i++) {
                    double lati, longi;
                    lati = detailarray.get(i).getOutageLatitude();
                    longi = detailarray.get(i).getOutageLongitude();
                    System.out.println("lati :" + lati + "!! longi +" + longi);
                    // A row with a zero latitude or longitude is placed at the fixed fallback
                    // coordinate, so the marker still appears.
                    if (lati == 0 || longi == 0) {
                        lati = 33.7514861;
                        longi = -117.7549295;
                    }
                    // Called once per row with the same result each time. The camera ends fitted
                    // to the selected tab's cache, not necessarily to `detailarray`.
                    moveCamera();

                    // With a null `outageSelected`, no marker is added, and the previous `marker`
                    // and a null map are recorded under its id.
                    HashMap<String, String> hasmap = null;
                    if (outageSelected == OutageSelected.CURRENT) {
                        // The red pin marks current outages. Its fields, including the row's
                        // "possition", go into `extraMarkerInfo` under the marker id after the
                        // branch.
                        marker = googleMap.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.sus_red_pick))
                                .position(new LatLng(lati, longi)));
                        hasmap = new HashMap<String, String>();

                        hasmap.put("type", "Current Outage");


                        hasmap.put("title", detailarray.get(i).getTitle());
                        hasmap.put("outagereportinfo", detailarray.get(i).getOutageReportInfo());
                        hasmap.put("address", detailarray.get(i).getArea());
                        hasmap.put("date", detailarray.get(i).getOutagedate());
                        hasmap.put("circuit", detailarray.get(i).getCircuit());
                        hasmap.put("estimated time", detailarray.get(i).getRestorationdate());
                        hasmap.put("possition",detailarray.get(i).getPosition());

                    } else if (outageSelected == OutageSelected.PLANNED) {
                        // The yellow pin marks planned outages. The recorded fields match the
                        // current branch.
                        marker = googleMap
                                .addMarker(new MarkerOptions()
                                        .icon(BitmapDescriptorFactory
                                                .fromResource(R.drawable.sus_yellow_pick))
                                        .position(new LatLng(lati, longi)));
                        hasmap = new HashMap<String, String>();

                        hasmap.put("type", "Current Outage");

                        hasmap.put("title", detailarray.get(i).getTitle());
                        hasmap.put("outagereportinfo", detailarray.get(i).getOutageReportInfo());
                        hasmap.put("address", detailarray.get(i).getArea());
                        hasmap.put("date", detailarray.get(i).getOutagedate());
                        hasmap.put("circuit", detailarray.get(i).getCircuit());
                        hasmap.put("estimated time", detailarray.get(i).getRestorationdate());
                        hasmap.put("possition",detailarray.get(i).getPosition());
                    }
                    // Marker ids are the lookup key in `onMarkerClick`. `googleMap.clear()` does
                    // not remove entries from this map.
                    extraMarkerInfo.put(marker.getId(),hasmap);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();

        }
    }

    /**
     * Highlights the popup button of the map type in use. All four buttons are reset to white with
     * theme text, then the chosen one is inverted; a value matching none leaves all four plain.
     */
    public void setMapType() {

        btn_hybrid.setBackgroundColor(Color.WHITE);
        btn_satellite.setBackgroundColor(Color.WHITE);
        btn_terrain.setBackgroundColor(Color.WHITE);
        btn_normal.setBackgroundColor(Color.WHITE);

        btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
        btn_normal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

        if (current_map_type.equalsIgnoreCase("hybrid")) {
            btn_hybrid.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_hybrid.setTextColor(Color.WHITE);
        } else if (current_map_type.equalsIgnoreCase("satellite")) {
            btn_satellite.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_satellite.setTextColor(Color.WHITE);
        } else if (current_map_type.equalsIgnoreCase("terrain")) {
            btn_terrain.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_terrain.setTextColor(Color.WHITE);
        } else if (current_map_type.equalsIgnoreCase("normal")) {
            btn_normal.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_normal.setTextColor(Color.WHITE);
        }
    }

    /**
     * Requests fine location under the `MAP_TYPE` type. A grant reaches the first branch of
     * `_allow`, which reloads the map and the data.
     */
    private void enableLocationpermission() {
        ((OutageActivity) getActivity()).checkRuntimePermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.MAP_TYPE));
    }

}
