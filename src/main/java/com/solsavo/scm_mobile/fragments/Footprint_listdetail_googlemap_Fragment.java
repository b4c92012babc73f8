/*
 * Shows one footprint location on a map screen. onCreateView reads the selected Footprintdataset
 * from the fragment arguments, fills the name, address and distance text, disables the rating bar,
 * hides two icons that live in the host activity's layout, and adds a child SupportMapFragment
 * when the maps app is installed. onResume then requests the map asynchronously. When the map is
 * ready, the location layer is switched on if the fine-location permission check passes, and
 * initView centres the camera and places one category marker. The call and direction areas start
 * the dialer or a directions intent from the same record, and _allow repeats the map setup after a
 * permission grant.
 */
package com.solsavo.scm_mobile.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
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
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.activity.Footprint_Screen;
import com.solsavo.scm_mobile.dataset.Footprintdataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GPSTracker;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PermissionBO;
import com.solsavo.scm_mobile.utilities.RuntimeSecurity;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;

public class Footprint_listdetail_googlemap_Fragment extends Fragment
		implements
      RuntimeSecurityComplete{
	View view;
    SharedprefStorage sharedpref;
	int Position=0;

	private int m_calloutStyle;
	Marker marker;
	private GoogleMap googleMap;
	TextView tv_name,tv_address1,tv_address2,tv_rate, iv_searchicon, iv_listview;
	FrameLayout mapView;
    private SupportMapFragment fragment;

	private View calloutContent;
	RatingBar rb_rate;
	LinearLayout  li_website;
	RelativeLayout rel_zoomview, ll_call,ll_direction;

	TextView tv_distance;
	PopupWindow popupWindow;

	DBHelper DBNew = null;
	double src_lat=0, src_long=0;
	/**
	 * Replaced on each onResume by the shared list held in GlobalAccess; initView draws only
	 * FootprintDataSet, not this list.
	 */
	ArrayList<Footprintdataset> Footprint_Array = new ArrayList<Footprintdataset>();
	/**
	 * Record shown by this screen, read from the "FootprintDataSet" parcelable argument. It stays
	 * null when there are no arguments or no such entry, which the call-button setup and initView
	 * check for.
	 */
	Footprintdataset FootprintDataSet = null;
	GPSTracker gps;
	GlobalAccess globalvariables;
	String languageCode;

    /**
     * Static, so all instances of this fragment share one Handler, and each onCreate replaces it.
     */
    static Handler handler;
    static ProgressDialog dialog;
    Context applicationContext;


    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        handler = new Handler();


	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.footprint_listdetail_googlemap, container, false);
		// Failures here are only logged, so the view is still returned even if the globals or the
		// database helper could not be obtained.
		try{
            globalvariables =(GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew=DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_address1 = (TextView) view.findViewById(R.id.tv_address1);
			tv_address2 = (TextView) view.findViewById(R.id.tv_address2);
			 tv_rate = (TextView) view.findViewById(R.id.tv_rate);
			tv_distance = (TextView) view.findViewById(R.id.tv_distance);
			ll_call = (RelativeLayout) view.findViewById(R.id.ll_call);
			 ll_direction = (RelativeLayout) view.findViewById(R.id.ll_direction);
			 li_website = (LinearLayout) view.findViewById(R.id.li_website);
			li_website.setVisibility(View.GONE);

			mapView = (FrameLayout) view.findViewById(R.id.map);
			rb_rate = (RatingBar) view.findViewById(R.id.rb_rate);

            // These two views belong to the host activity's layout, not to the inflated fragment
            // view, so they are looked up through getActivity().
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
            iv_searchicon.setVisibility(View.GONE);
            iv_listview.setVisibility(View.GONE);
            Constant.keyboardhide(getActivity());
            // The child manager nests the map fragment inside this one, so the map's lifecycle
            // follows this fragment.
            FragmentManager fragmentManager = getChildFragmentManager();

            try{
                if(isGoogleMapsInstalled()){
                    // The field outlives view recreation, so the map fragment is added at most
                    // once per fragment instance instead of stacking a new copy into R.id.map each
                    // time the view is rebuilt.
                    if ( fragment == null ) {
                        GoogleMapOptions mapOptions = new GoogleMapOptions();
                        mapOptions.zoomControlsEnabled( false );

                        fragment = SupportMapFragment.newInstance( mapOptions );
                        fragmentManager.beginTransaction().add(R.id.map, fragment).commit();
                    }
                }else{
                    Toast.makeText(getActivity(),"Please install google map",Toast.LENGTH_SHORT).show();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
		    try{
                Bundle bundle = getArguments() ;
                if(bundle != null) {
                    FootprintDataSet = bundle.getParcelable("FootprintDataSet");
                    if(FootprintDataSet != null) {
                        tv_name.setText(FootprintDataSet.getName());
                        tv_address1.setText(FootprintDataSet.getFpTitle().trim());
                        tv_address2.setText(FootprintDataSet.getFpSubTitle().trim());
                        rb_rate.setEnabled(false);
                        // Builds the distance line from the stored distance value, a space and the
                        // localized miles-away label looked up for the saved language code.
                        tv_distance.setText(FootprintDataSet.getDistance()+" "+
                                DBNew.getLabelText(getString(R.string.Footprint_MilesAway),  languageCode));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // A phone value that is empty or the literal text "null" disables the call area and
            // dims it to half opacity. With no record at all, the area is only dimmed and stays
            // clickable.
            if(FootprintDataSet!=null && (FootprintDataSet.getPhoneNo().equalsIgnoreCase("") || FootprintDataSet.getPhoneNo().equalsIgnoreCase("null")) ) {
                ll_call.setEnabled(false);
                ll_call.setAlpha(Float.parseFloat("0.5"));
            }else if(FootprintDataSet==null) {
                ll_call.setAlpha(Float.parseFloat("0.5"));
            }

            ll_call.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						TelephonyManager telMgr = (TelephonyManager)
								getActivity().getSystemService(Context.TELEPHONY_SERVICE);
						// A ready SIM opens the dialer with the number prefilled, without placing
						// the call. Any other SIM state shows an alert that includes the number
						// instead.
						if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
							String uri = "tel:" + FootprintDataSet.getPhoneNo().trim();
							Intent intent = new Intent(Intent.ACTION_DIAL);
							intent.setData(Uri.parse(uri));
							getActivity().startActivity(intent);
						} else {
							// The length test runs on the untrimmed value, so a one-character
							// number also falls back to the formatted customer service number. For
							// example, "" falls back, while " 5551234 " is shown as "5551234".
							String PhoneNo = FootprintDataSet.getPhoneNo().length()>1 ? FootprintDataSet.getPhoneNo().trim() : Constant.getCustomerPhoneNumberFormated(Constant.CustomerServiceNumber);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),  languageCode));
							// The number is appended directly after the localized message with no
							// separator.
							builder.setMessage(DBNew.getLabelText(getString(R.string.ConnectMe_DeviveNotSupport), languageCode)+PhoneNo).setCancelable(true)
									.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();

										}
									});
							AlertDialog alertDialog = builder.create();
							alertDialog.setCancelable(true);
							alertDialog.setCanceledOnTouchOutside(true);
							alertDialog.show();
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
			ll_direction.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						// A new tracker is built on every tap, so the source position reflects the
						// device's location at the time of the click.
						gps = new GPSTracker(getActivity());
	            		if(gps.canGetLocation()){
	                    	double src_lat=gps.getLatitude();
	                    	double src_long=gps.getLongitude();
	                    	double dest_lat=0.0,dest_long=0.0;
							// A blank latitude or longitude leaves that destination component at
							// 0.0 instead of failing the parse.
							if(FootprintDataSet!=null && !FootprintDataSet.getLatitude().equalsIgnoreCase(""))
								dest_lat=Double.parseDouble(FootprintDataSet.getLatitude());
							if(FootprintDataSet!=null && !FootprintDataSet.getLongitude().equalsIgnoreCase(""))
								dest_long=Double.parseDouble(FootprintDataSet.getLongitude());
	                    	/*
							 * http://maps.google.com/maps?saddr=20.343,45.3453&daddr=20.5666,45.345
							 */

	                    	try {
	                    		// Source and destination go into saddr/daddr. For example,
	                    		// 40.1,-75.2 to 40.3,-75.0 gives
	                    		// "saddr=40.1,-75.2&daddr=40.3,-75.0". The explicit class name
	                    		// targets the maps app directly.
	                    		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
	                    				Uri.parse("http://maps.google.com/maps?saddr="+src_lat+","+src_long+"&daddr="+dest_lat+","+dest_long));
	                    		intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
	                    		startActivity(intent);
	                    		
	                    	} catch(Exception e) {
	                    		e.printStackTrace();
	                    		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
	                    				Uri.parse("http://maps.google.com/maps?saddr="+src_lat+","+src_long+"&daddr="+dest_lat+","+dest_long));
	                    		startActivity(intent);
	                    	}
	            		}
	            		else{
	            			// Location is unavailable, so the tracker's settings prompt is shown
	            			// and no intent is sent.
	            			gps.showSettingsAlert();
	            		}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
			li_website.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent webIntent = new Intent(Intent.ACTION_VIEW);
						webIntent.setData(Uri.parse("http://www.footprint-site.example/"));
						startActivity(webIntent);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
	  	globalvariables.findAlltexts((ViewGroup) view);

		}catch(Exception e){
		e.printStackTrace();
		}


		return view;

	}

	/**
	 * getApplicationInfo throws NameNotFoundException when the package is absent, which maps to
	 * false. Flag 0 requests no extra metadata.
	 */
	public boolean isGoogleMapsInstalled()
	{
		try
		{
			getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );
			return true;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Footprint_Array = globalvariables.arrayfootprints;
		try {
			// The map is requested only while googleMap is unset. Later resumes reuse it and do
			// not call initView again.
			if(googleMap==null) {

				fragment.getMapAsync(new OnMapReadyCallback() {
					@Override
					public void onMapReady(GoogleMap supportMap) {
						googleMap =supportMap;
                        // When the check returns true, the location layer is enabled at once.
                        // Otherwise the same setup runs in _allow if the grant arrives through
                        // that callback. initView runs in either case.
                        if (((BaseActivity) getActivity())
                                .checkRuntimePermissions(
                                        getActivity(),
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        Footprint_listdetail_googlemap_Fragment.this, "",
                                        new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.Current_LoCATION))) {
                            googleMap.setMyLocationEnabled(true);

                            // The blue location dot is shown, but the built-in my-location button
                            // is hidden.
                            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                        }
                        initView(Position);
					}
				});
			}
			((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.GONE);
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	
	/**
	 * Centres the camera at zoom 15 on the record's coordinates and adds one marker whose icon
	 * depends on the location type. If the type matches none of the seven labels, the camera still
	 * moves but no marker is added.
	 */
	public void initView(int position){
		try {
			if(FootprintDataSet!=null){
			double latitude =0.0, longitude=0.0;
			// Both coordinates must be non-empty. If either is blank, both stay 0.0 and the camera
			// goes to 0,0.
			if(!FootprintDataSet.getLatitude().equalsIgnoreCase("") && !FootprintDataSet.getLongitude().equalsIgnoreCase("")){
			 latitude = Double.parseDouble(FootprintDataSet.getLatitude());
				System.out.println("LAT"+latitude);
			longitude = Double.parseDouble(FootprintDataSet.getLongitude());
				System.out.println("Long"+longitude);

			}
			googleMap.getUiSettings().setMapToolbarEnabled(false);
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
			String ftCategory = FootprintDataSet.getLocationtype();
			// Removing the previous marker keeps one marker on the map when initView runs twice,
			// once from onMapReady and again from _allow.
			if(marker!=null){
				marker.remove();
				marker=null;
			}
			// The location type is compared, ignoring case, with the label text for the current
			// language code, so a type stored in another language matches no branch.
			if(ftCategory.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Footprint_Shopping), languageCode))){
				marker = googleMap.addMarker(new MarkerOptions()
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.groceries_green)).position(
								new com.google.android.gms.maps.model.LatLng(latitude, longitude)));
			}else if(ftCategory.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Footprint_Charging), languageCode))){
				marker = googleMap.addMarker(new MarkerOptions()
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.pev_green)).position(
								new com.google.android.gms.maps.model.LatLng(latitude, longitude)));

			}else if(ftCategory.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Footprint_Retail), languageCode))){
				marker = googleMap.addMarker(new MarkerOptions()
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.retail_green)).position(
								new com.google.android.gms.maps.model.LatLng(latitude, longitude)));

			}else if(ftCategory.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Footprint_Entertainment), languageCode))){
				marker = googleMap.addMarker(new MarkerOptions()
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.entertainment_green)).position(
								new com.google.android.gms.maps.model.LatLng(latitude, longitude)));

			}else if(ftCategory.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Footprint_Dining), languageCode))){
				marker = googleMap.addMarker(new MarkerOptions()
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.dining_green)).position(
								new com.google.android.gms.maps.model.LatLng(latitude, longitude)));

			}else if(ftCategory.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Footprint_AppliancesDropOff), languageCode))){
				marker = googleMap.addMarker(new MarkerOptions()
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.appliances_drop_off)).position(
								new com.google.android.gms.maps.model.LatLng(latitude, longitude)));
			}else if(ftCategory.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Footprint_PaintDropOff), languageCode))){
				marker = googleMap.addMarker(new MarkerOptions()
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.drop_off_location)).position(
								new com.google.android.gms.maps.model.LatLng(latitude, longitude)));
			}

		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


    @Override
    public void _allow(PermissionBO object) {
        // Only a location-type grant is handled here. It repeats the map setup from onMapReady and
        // redraws the marker.
        if (object != null && object.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.Current_LoCATION) {
            googleMap.setMyLocationEnabled(true);

            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            initView(Position);

        }

    }

    /**
     * Cancel and deny change nothing: the marker already drawn in onMapReady stays, and the
     * location layer remains off.
     */
    @Override
    public void _cancel(PermissionBO object) {

    }

    @Override
    public void _deny(PermissionBO object) {
    }
}
