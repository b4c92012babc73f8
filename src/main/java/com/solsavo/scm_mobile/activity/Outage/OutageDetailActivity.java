/*
 * Shows one outage in detail: text fields filled from a single Zipcode_outage_dataset entry, and a
 * Google map centred on that outage with a marker. The entry is picked by the position extra from
 * one of two shared static lists, chosen by the fromMap extra. A caller must therefore fill that
 * list before starting this activity. The map loads asynchronously; when it is ready, the
 * my-location layer is turned on if fine location is granted, and then the marker is placed. A
 * grant that arrives later through the RuntimeSecurityComplete callbacks turns the layer on at
 * that point.
 */
package com.solsavo.scm_mobile.activity.Outage;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_mobile.fragments.Outage.Outage_current_detail_fragment;
import com.solsavo.scm_mobile.utilities.PermissionBO;
import com.solsavo.scm_mobile.utilities.RuntimeSecurity;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;

import java.util.ArrayList;
import java.util.HashMap;

public class OutageDetailActivity extends BaseActivity implements RuntimeSecurityComplete {

    RelativeLayout rel_topbar;
    RelativeLayout rel_bottombar;
    TextView tv_outagetitle;
    TextView tv_modulename;
    TextView tv_back;
    TextView iv_searchicon;
    TextView iv_listview;
    TextView tv_dateandtimedetails,tv_status_detail,tv_addreses_affecteddetail,tv_estimate_restorationtime_details,tv_date_time_details,tv_customers_affected_details,tv_reportinfo_detail,tv_report_description;
    LinearLayout ll_status;
    private GoogleMap googleMap;

    /**
     * Index into outageDetail from the position extra; it defaults to 0 when the extra is absent.
     */
    int Postion = 0;
    ArrayList<Zipcode_outage_dataset> outageDetail;
    // The outages of the map whose marker opened this screen (a tab's or a search's).
    public static ArrayList<Zipcode_outage_dataset> mapOutages;
    /**
     * "current", compared ignoring case, shows the status row and a red marker. Any other value
     * keeps the status hidden and uses a yellow marker.
     */
    String mapType;
    boolean isprelogin = false, fromMap;
    /**
     * Holds the marker that initView adds for this outage.
     */
    Marker marker;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outage_detail);
        // The extras are read before initalize, which depends on all of them.
        Postion = getIntent().getIntExtra("position", 0);
        mapType = getIntent().getStringExtra("mapType");
        // Defaults to true, so without this extra the data comes from the outages of the map.
        fromMap = getIntent().getBooleanExtra("fromMap", true);
        isprelogin = getIntent().getBooleanExtra("isPrelogin", false);

        setComponent(this);
        setMicroPhone();

        // mapType must be non-null in initalize, because equalsIgnoreCase is called on it.
        if (fromMap) {
            outageDetail = mapOutages;
        } else {
            outageDetail = Outage_current_detail_fragment.tempList;
        }

        initalize();
    }

    private void initalize() {

        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        // The title comes from the label table for the stored language code.
        tv_modulename.setText(DBNew.getLabelText(getString(R.string.Outage_Detail_Label), languageCode));
        tv_back = (TextView) findViewById(R.id.tv_back);
        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);


        tv_outagetitle = (TextView) findViewById(R.id.tv_outagetitle);
        tv_dateandtimedetails = (TextView) findViewById(R.id.tv_dateandtimedetails);

        tv_status_detail = (TextView) findViewById(R.id.tv_status_detail);
        tv_addreses_affecteddetail = (TextView) findViewById(R.id.tv_addreses_affecteddetail);
        tv_estimate_restorationtime_details = (TextView) findViewById(R.id.tv_estimate_restorationtime_details);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        // Hidden by default and shown again only for current outages further down.
        ll_status.setVisibility(View.GONE);


        tv_date_time_details = (TextView) findViewById(R.id.tv_date_time_details);

        tv_customers_affected_details = (TextView) findViewById(R.id.tv_customers_affected_details);
        tv_reportinfo_detail = (TextView) findViewById(R.id.tv_reportinfo_detail);
        tv_report_description = (TextView) findViewById(R.id.tv_report_description);




        iv_searchicon = (TextView) findViewById(R.id.iv_searchicon);
        iv_listview = (TextView) findViewById(R.id.iv_listview);
        // This screen has no search or list view, so both top bar icons are hidden.
        iv_searchicon.setVisibility(View.GONE);
        iv_listview.setVisibility(View.GONE);


        if (isprelogin) {
            slidingMenuSlidingDisabled();
            rel_bottombar.setVisibility(View.GONE);
        }

        if (mapType.equalsIgnoreCase("current")) {
            ll_status.setVisibility(View.VISIBLE);
        }
        // Postion must be a valid index into outageDetail. These reads are not inside any try, so
        // a bad index ends the activity's start.
        tv_outagetitle.setText(outageDetail.get(Postion).getTitle());

        tv_status_detail.setText(outageDetail.get(Postion).getStatus());
        tv_addreses_affecteddetail.setText(outageDetail.get(Postion).getCommunityAffected());
        tv_estimate_restorationtime_details.setText(outageDetail.get(Postion).getRestorationdate());
        // The date label and the outage date are joined by one space, for example label "Date" and
        // date "10:30" give "Date 10:30".
        tv_dateandtimedetails.setText(DBNew.getLabelText(getString(R.string.Outage_Detail_Date), languageCode)+" "+outageDetail.get(Postion).getOutagedate());
        tv_report_description.setText(outageDetail.get(Postion).getOutageReportInfo());



        // The same date and report info also fill a second set of fields, along with the customers
        // affected.
        tv_date_time_details.setText(outageDetail.get(Postion).getOutagedate());
        tv_customers_affected_details.setText(outageDetail.get(Postion).getCustomersAffected());
        tv_reportinfo_detail.setText(outageDetail.get(Postion).getOutageReportInfo());
        tv_back.setOnClickListener(backClick);

        // initializing map
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The marker and location setup wait for the onMapReady callback below.
        mapFragment.getMapAsync(onMapReady);

        // translation all the textviews
        View rootView = findViewById(android.R.id.content);
        // Runs after every text above is set and covers the whole content view.
        global_access.findAlltexts((ViewGroup) rootView);
    }

    private android.view.View.OnClickListener backClick = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    private OnMapReadyCallback onMapReady=new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            // Stored so _allow can turn the location layer on if the permission is granted later.
            OutageDetailActivity.this.googleMap = googleMap;
            // When this returns true, the layer is enabled at once. The PermissionBO tagged
            // MAP_TYPE is what _allow matches if the grant comes back later.
            if (checkRuntimePermissions(OutageDetailActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, OutageDetailActivity.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.MAP_TYPE))) {
                googleMap.setMyLocationEnabled(true);
                // The blue location dot is shown without the built-in button that recentres the
                // map on it.
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            }

            // The marker is placed whether or not location permission was granted.
            initView(Postion);
        }
    };

    public boolean isGoogleMapsInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    public void initView(int position) {


        try {
            double lat = 0, lng = 0;
            // Both coordinates are taken only when each is non-zero. Otherwise both stay 0, so an
            // outage at lat 12.5 and lng 0 is shown at 0,0.
            if (outageDetail.get(position).getOutageLatitude() != 0 && outageDetail.get(position).getOutageLongitude() != 0) {
                lat = outageDetail.get(position).getOutageLatitude();
                System.out.println("LAT" + lat);
                lng = outageDetail.get(position).getOutageLongitude();
                System.out.println("Long" + lng);
            }

            // Zoom level 15 frames street-level detail around the outage.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15.0f));

            // Same rule as the status row: red for "current", yellow for any other mapType.
            if (mapType.equalsIgnoreCase("current")) {
                marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.sus_red_pick))
                        .position(new LatLng(lat, lng)));
            } else {
                marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.sus_yellow_pick))
                        .position(new LatLng(lat, lng)));
            }

            HashMap<String, String> hmap = new HashMap<String, String>();

            hmap.put("type", "Current Outage");
            hmap.put("title", outageDetail.get(position).getTitle());
            hmap.put("outagereportinfo", outageDetail.get(position).getOutageReportInfo());
            hmap.put("address", outageDetail.get(position).getArea());
            hmap.put("date", outageDetail.get(position).getOutagedate());
            hmap.put("circuit", outageDetail.get(position).getCircuit());
            hmap.put("estimated time", outageDetail.get(position).getRestorationdate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void _allow(PermissionBO permissionBO) {
        // A null PermissionBO carries no request type, so nothing is done.
        if (permissionBO == null) {
            return;
        }
        // Only the map's location request is handled; googleMap was stored in onMapReady before
        // that request was made.
        if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.MAP_TYPE) {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    @Override
    public void _deny(PermissionBO permissionBO) {

    }
}
