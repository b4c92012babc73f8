/*
 * Shows the pay locations held in the application-wide GlobalAccess list as pins on a Google map,
 * and reports a tapped pin's pay location id to the host activity through
 * PrePaylocationMapListener. onCreateView wires the views and adds a SupportMapFragment to the
 * child fragment manager. onResume then asks that fragment for the map, and onMapReady stores it
 * and calls initView, which draws the pins and fits the camera around them. Other controls change
 * the map type through a popup, redraw the pins, or clear the map to show a 1000 m circle around
 * the device's GPS position once location permission is granted. The handlers share googleMap,
 * extraMarkerInfo and current_map_type, so anything that touches the map must run after
 * onMapReady.
 */
package com.solsavo.scm_mobile.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.dataset.PayLocation_dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GPSTracker;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PermissionBO;
import com.solsavo.scm_mobile.utilities.RuntimeSecurity;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements RuntimeSecurityComplete so it can be passed as the result target to
 * BaseActivity.checkRuntimePermissions. Implements OnMapReadyCallback so getMapAsync in onResume
 * delivers the map to onMapReady.
 */
public class Prelogin_ContactUs_Paylocation_Map extends Fragment implements
		RuntimeSecurityComplete, OnMapReadyCallback {
	Context applicationContext;
	View view;

	/**
	 * Map-type popup; a new one is built on each press of iv_map_type and dismissed by any of its
	 * four buttons.
	 */
	PopupWindow pwindo;
	/**
	 * Null until onMapReady runs; the map-type handlers check for null, while the other methods
	 * assume it is already set.
	 */
	private GoogleMap googleMap;
	/**
	 * Maps a Marker id, as returned by Marker.getId(), to the pay location id string of the entry
	 * the pin was drawn from; onMarkerClick reads it to tell which location was tapped.
	 */
	HashMap<String, String> extraMarkerInfo = new HashMap<String, String>();
	/**
	 * Positions of the pins added by initView, fed to LatLngBounds.Builder to choose the area the
	 * camera shows.
	 */
	ArrayList<LatLng> listlatLong = new ArrayList<LatLng>();
	public Button iv_map_type;
	Button iv_currentlocation;
	public TextView iv_listview;
	TextView tv_editmode;
	TextView iv_searchicon;
	public Button iv_refresh;

	DBHelper DBNew = null;
	String languageCode;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	GPSTracker gps;
	/**
	 * Device position read just before directions are launched from an info window; stays 0.0
	 * until then.
	 */
	double src_lat=0.0,src_long=0.0;
	/*
	 * (non-Javadoc)
	 * @see com.google.android.gms.maps.OnMapReadyCallback#onMapReady(com.google.android.gms.maps.GoogleMap)
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
		try {
			// setMyLocationEnabled throws SecurityException when location permission is not held;
			// the empty catch lets map setup continue without the location dot.
			this.googleMap.setMyLocationEnabled(true);
		} catch (SecurityException e) {
		}
		// Hides the built-in my-location button; iv_currentlocation provides this instead, behind
		// a permission check.
		this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
		this.googleMap.setOnMarkerClickListener(onMarkerClick);
		// Pins can only be drawn once the map exists, so the first initView call happens here
		// rather than in onCreateView.
		initView();
	}

	private GoogleMap.OnMarkerClickListener onMarkerClick = new GoogleMap.OnMarkerClickListener() {

		@Override
		public boolean onMarkerClick(Marker marker) {
			// A marker with no entry in extraMarkerInfo yields null and is ignored, so no callback
			// fires for it.
			String payLocationId = extraMarkerInfo.get(marker.getId());
			if (payLocationId != null) {
				try {
					// Example: a pin stored with id "42" calls the listener with 42, while a
					// non-numeric id is logged and no callback is made.
					mCallback.Map_Paymentlocation_listitem_selected(Integer
							.parseInt(payLocationId));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			// Returning false keeps the map's default marker behaviour, so the map also centres
			// the marker and opens its info window.
			return false;
		}
	};
	// map view
	private SupportMapFragment fragment;

	LinearLayout li_mapview, li_listview,ll_search;
	TextView tv_listview, tv_mapview, tv_modulename;
	ArrayList<PayLocation_dataset> paylocationdata;

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			// The host activity must implement PrePaylocationMapListener; any other activity makes
			// attach fail with ClassCastException, so onMarkerClick always has a listener to call.
			mCallback = (PrePaylocationMapListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The Application object must be a GlobalAccess, since it supplies the pay location
			// list and text helpers used later. Any failure here is only logged, which leaves
			// these fields null for onCreateView.
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			// This code selects the translation returned by each DBNew.getLabelText call in this
			// class.
			languageCode=SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * tabskey holds the list and map tab labels as one comma-separated string; Listview and
	 * Mapview hold its first two parts.
	 */
	String tabskey = "", Listview = "", Mapview = "";
	/**
	 * Type last chosen in the popup. It starts as "normal", matching the map's default type, and
	 * decides which popup button is highlighted.
	 */
	String current_map_type="normal";

	@SuppressLint("NewApi")
	@SuppressWarnings("unused")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_paylocation_googlemap, container, false);

		try {
			
			// Same list object as GlobalAccess.arraypaylocation, so initView draws whatever that
			// list holds at the time it runs.
			paylocationdata = globalvariables.arraypaylocation;

			li_mapview = (LinearLayout) view.findViewById(R.id.li_mapview);
			li_listview = (LinearLayout) view.findViewById(R.id.li_listview);
			// These views are looked up in the host activity's layout, not this fragment's, so the
			// activity must contain tv_editmode, iv_searchicon, iv_listview and tv_modulename.
			tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
			tv_editmode.setVisibility(View.GONE);
			iv_currentlocation = (Button) view.findViewById(R.id.iv_currentlocation);
			iv_refresh = (Button) view.findViewById(R.id.iv_refresh);
			iv_map_type = (Button) view.findViewById(R.id.iv_map_type);
			iv_searchicon = (TextView) getActivity().findViewById(
					R.id.iv_searchicon);
			iv_listview = (TextView) getActivity().findViewById(
					R.id.iv_listview);
			ll_search=(LinearLayout)view.findViewById(R.id.ll_search);

			// On the map screen the search icon is hidden and iv_listview is shown, and pressing
			// iv_listview closes the screen.
			iv_searchicon.setVisibility(View.GONE);
			iv_listview.setVisibility(View.VISIBLE);
			
			iv_listview.setText(getResources().getString(R.string.scm_T_icon_dark));

			tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
			tv_modulename.setText(DBNew.getLabelText("ML_BILLING_Navigation_PaymentLocationsMap",languageCode));
			tv_listview = (TextView) view.findViewById(R.id.tv_listview);
			tv_mapview = (TextView) view.findViewById(R.id.tv_mapview);

			FragmentManager fm = getChildFragmentManager();
			// Without the Maps app package no map fragment is added and only the toast appears, so
			// no map is ever delivered to onMapReady.
			if (isGoogleMapsInstalled()) {
				// The null check stops a second SupportMapFragment from being added to R.id.map
				// when the view is rebuilt while this fragment instance is kept.
				if (fragment == null) {
					GoogleMapOptions googleMapOptions = new GoogleMapOptions();
					googleMapOptions.zoomControlsEnabled(false);
					fragment = SupportMapFragment
							.newInstance(googleMapOptions);
					fm.beginTransaction().add(R.id.map, fragment).commit();
				}
			} else {
				Toast.makeText(getActivity(), "Please install google map",
						Toast.LENGTH_SHORT).show();
			}
			try {
				tabskey = DBNew.getLabelText("ML_Setting_Seg_List_Map",languageCode);
				// Example: "List,Map" sets tv_listview to List and tv_mapview to Map, while a
				// value without a comma leaves the layout's own texts.
				if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
					String[] tabNames = tabskey.split(",");
					Listview = tabNames[0];
					Mapview = tabNames[1];
					tv_listview.setText(Listview);
					tv_mapview.setText(Mapview);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			iv_listview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The list button finishes the host activity; no fragment switch happens here.
					getActivity().finish();
				}
			});
			iv_searchicon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {

						// isShown is true only when the bar and all its ancestors are visible, so
						// the bar is made visible whenever it cannot currently be seen.
						if (!ll_search.isShown()) {
							ll_search.setVisibility(View.VISIBLE);
						} else {
							ll_search.setVisibility(View.GONE);

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			iv_refresh.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Redraws all pins and refits the camera, which brings them back after the
					// current-location handler has cleared the map.
					initView();
				}
			});
			
			iv_map_type.setOnClickListener(new View.OnClickListener() {

	            @SuppressLint("InflateParams") @Override
	            public void onClick(View view) {
	                // Inflate the map type popup
	            	try {

	            		// Inflated without a parent because the PopupWindow hosts this view.
	            		final View popupView = getActivity().getLayoutInflater().inflate(R.layout.map_type_popup, null);
	                      
	                              
	                     // Creating the PopupWindow
	                      pwindo = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	                
	                      pwindo.setOutsideTouchable(true);
	                      pwindo.setBackgroundDrawable(new BitmapDrawable());
	                      // The interceptor consumes ACTION_OUTSIDE events and passes every other
	                      // touch on to the popup.
	                      pwindo.setTouchInterceptor(new View.OnTouchListener() {

	                          public boolean onTouch(View v, MotionEvent event) {

	                              if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
	                                  return true;
	                              }

	                              return false;
	                          }

	                      });
	                    
	                      // Displaying the popup below the map type button, + offsets.
	                      pwindo.showAsDropDown(iv_map_type, 0, Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.maptypecalloutyposition)));
	                      
	                      final Button btn_hybrid = (Button) popupView.findViewById(R.id.btn_hybrid);
	                      final Button btn_satellite = (Button) popupView.findViewById(R.id.btn_satellite);
	                      final Button btn_terrain = (Button) popupView.findViewById(R.id.btn_terrain);
	                      final Button btn_normal = (Button) popupView.findViewById(R.id.btn_normal);

	                      
	                      // Highlights the button for current_map_type: the chosen one gets the
	                      // green background with white text, and the other three get white
	                      // backgrounds with green text. A value matching none of the four keeps
	                      // the layout's own colours.
	                      if(current_map_type.equalsIgnoreCase("hybrid"))
	                      {
	                    	  btn_hybrid.setBackgroundColor(Color.rgb(31, 139, 107));
	                          btn_satellite.setBackgroundColor(Color.WHITE);
	                          btn_terrain.setBackgroundColor(Color.WHITE);
	                          btn_normal.setBackgroundColor(Color.WHITE);
	                          btn_hybrid.setTextColor(Color.WHITE);
	                          btn_satellite.setTextColor(Color.rgb(31, 139, 107));
	                          btn_terrain.setTextColor(Color.rgb(31, 139, 107));
	                          btn_normal.setTextColor(Color.rgb(31, 139, 107));
	                      }
	                      else if(current_map_type.equalsIgnoreCase("satellite"))
	                      {
	                    	  btn_hybrid.setBackgroundColor(Color.WHITE);
	                          btn_satellite.setBackgroundColor(Color.rgb(31, 139, 107));
	                          btn_terrain.setBackgroundColor(Color.WHITE);
	                          btn_normal.setBackgroundColor(Color.WHITE);
	                          btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
	                          btn_satellite.setTextColor(Color.WHITE);
	                          btn_terrain.setTextColor(Color.rgb(31, 139, 107));
	                          btn_normal.setTextColor(Color.rgb(31, 139, 107));
	                      }
	                      else if(current_map_type.equalsIgnoreCase("terrain"))
	                      {
	                    	  btn_satellite.setBackgroundColor(Color.WHITE);
	                          btn_hybrid.setBackgroundColor(Color.WHITE);
	                          btn_terrain.setBackgroundColor(Color.rgb(31, 139, 107));
	                          btn_normal.setBackgroundColor(Color.WHITE);
	                          btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
	                          btn_satellite.setTextColor(Color.rgb(31, 139, 107));
	                          btn_terrain.setTextColor(Color.WHITE);
	                          btn_normal.setTextColor(Color.rgb(31, 139, 107));
	                      }
	                      else if(current_map_type.equalsIgnoreCase("normal"))
	                      {
	                    	  btn_hybrid.setBackgroundColor(Color.WHITE);
	                          btn_satellite.setBackgroundColor(Color.WHITE);
	                          btn_terrain.setBackgroundColor(Color.WHITE);
	                          btn_normal.setBackgroundColor(Color.rgb(31, 139, 107));

	                          btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
	                          btn_satellite.setTextColor(Color.rgb(31, 139, 107));
	                          btn_terrain.setTextColor(Color.rgb(31, 139, 107));
	                          btn_normal.setTextColor(Color.WHITE);
	                      }
	                      
	                      // Each of the four handlers repeats that highlight, stores its type,
	                      // applies it only if the map exists, then closes the popup. The stored
	                      // type is what the next opening of the popup highlights.
	                      btn_hybrid.setOnClickListener(new View.OnClickListener() {
	                          public void onClick(View v) {
	                        	  btn_hybrid.setBackgroundColor(Color.rgb(31, 139, 107));
		                          btn_satellite.setBackgroundColor(Color.WHITE);
		                          btn_terrain.setBackgroundColor(Color.WHITE);
		                          btn_normal.setBackgroundColor(Color.WHITE);
		                          btn_hybrid.setTextColor(Color.WHITE);
		                          btn_satellite.setTextColor(Color.rgb(31, 139, 107));
		                          btn_terrain.setTextColor(Color.rgb(31, 139, 107));
		                          btn_normal.setTextColor(Color.rgb(31, 139, 107));
	                            	current_map_type="hybrid";
	                            	// The popup can be used before onMapReady has set googleMap,
	                            	// so the map call is guarded while current_map_type is still
	                            	// updated.
	                            	if (googleMap != null) googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
	                                pwindo.dismiss();
	                                
		  							
	                          }
	                      });
	                
	                      btn_satellite.setOnClickListener(new View.OnClickListener() {
	                          public void onClick(View v) {
	                        	  btn_hybrid.setBackgroundColor(Color.WHITE);
		                          btn_satellite.setBackgroundColor(Color.rgb(31, 139, 107));
		                          btn_terrain.setBackgroundColor(Color.WHITE);
		                          btn_normal.setBackgroundColor(Color.WHITE);
		                          btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
		                          btn_satellite.setTextColor(Color.WHITE);
		                          btn_terrain.setTextColor(Color.rgb(31, 139, 107));
		                          btn_normal.setTextColor(Color.rgb(31, 139, 107));
	                            	current_map_type="satellite";
	                            	if (googleMap != null) googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
	                                pwindo.dismiss();
	                                
		  							
	                          }
	                      });
	               
	                      btn_terrain.setOnClickListener(new View.OnClickListener() {
	                          public void onClick(View v) {
	                            	btn_satellite.setBackgroundColor(Color.WHITE);
			                          btn_hybrid.setBackgroundColor(Color.WHITE);
			                          btn_terrain.setBackgroundColor(Color.rgb(31, 139, 107));
			                          btn_normal.setBackgroundColor(Color.WHITE);
			                          btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
			                          btn_satellite.setTextColor(Color.rgb(31, 139, 107));
			                          btn_terrain.setTextColor(Color.WHITE);
			                          btn_normal.setTextColor(Color.rgb(31, 139, 107));
	                            	current_map_type="terrain";
	                            	if (googleMap != null) googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
	                                pwindo.dismiss();
	                          }
	                      });

	                      btn_normal.setOnClickListener(new View.OnClickListener() {
	                          public void onClick(View v) {
	                            	btn_hybrid.setBackgroundColor(Color.WHITE);
			                          btn_satellite.setBackgroundColor(Color.WHITE);
			                          btn_terrain.setBackgroundColor(Color.WHITE);
			                          btn_normal.setBackgroundColor(Color.rgb(31, 139, 107));

			                          btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
			                          btn_satellite.setTextColor(Color.rgb(31, 139, 107));
			                          btn_terrain.setTextColor(Color.rgb(31, 139, 107));
			                          btn_normal.setTextColor(Color.WHITE);

			                          current_map_type="normal";
	                                if (googleMap != null) googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	                                pwindo.dismiss();
	                          }
	                      });
	                      
	            	}
	            	catch (Resources.NotFoundException e) {
	            		e.printStackTrace();
	            		}
	            	
	            }
	      	});
			
			iv_currentlocation.setOnClickListener(new View.OnClickListener() {

			    @Override
			    public void onClick(View v) {
			        try
			        {
			            // checkRuntimePermissions receives this fragment as the completion target
			            // and a PermissionBO of type Current_LoCATION. Only a true result runs the
			            // block here, and _allow runs the same steps for that request type.
			            if(((BaseActivity)getActivity()).checkRuntimePermissions(getActivity(),new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, Prelogin_ContactUs_Paylocation_Map.this,"",new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.Current_LoCATION)))
			            {
			                gps = new GPSTracker(getActivity());
			                // check if GPS enabled
			                if (gps.canGetLocation()) {

			                    // Latitude and longitude are read only after canGetLocation
			                    // returns true; otherwise the settings alert is shown instead.
			                    Double latitude = gps.getLatitude();
			                    Double longitude = gps.getLongitude();

			                    // Clearing removes every pay location pin and any earlier circle,
			                    // so only the new circle remains. extraMarkerInfo keeps its
			                    // entries, and iv_refresh redraws the pins.
			                    googleMap.clear();
			                    try {
			                        googleMap.setMyLocationEnabled(true);
			                    } catch (SecurityException e) {
			                    }
			                    // Centres the camera on the device at zoom level 12.
			                    googleMap.moveCamera(CameraUpdateFactory
			                            .newLatLngZoom(new LatLng(latitude,
			                                    longitude), 12.0f));
			                    // for circle
			                    CircleOptions circleOptions = new CircleOptions();
			                    circleOptions.center(new LatLng(latitude, longitude));
                    
			                    // The radius is in metres, so the circle covers 1 km around the
			                    // device; 0x55FF0000 is ARGB red with alpha 0x55, about one third
			                    // opaque.
			                    circleOptions.radius(1000);
			                    circleOptions.strokeColor(Color.RED);
			                    circleOptions.fillColor(0x55FF0000);
			                    circleOptions.strokeWidth(2);
			                    googleMap.addCircle(circleOptions);

			                } else {
			                    // can't get location
			                    // GPS or Network is not enabled
			                    // Ask user to enable GPS/network in settings
			                    gps.showSettingsAlert();
			                }

			            }


			        }
			        catch (Exception e)
			        {
			            e.printStackTrace();
			        }


			    }
			});

			globalvariables.findAlltexts((ViewGroup) view);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public void onDetach() {
		
		super.onDetach();
	}

	/**
	 * pos receives the pay location id parsed from the tapped pin's stored string, not a list
	 * position.
	 */
	public interface PrePaylocationMapListener {
		void Map_Paymentlocation_listitem_selected(int pos);
	}
	/**
	 * Set in onAttach from the host activity and called by onMarkerClick.
	 */
	PrePaylocationMapListener mCallback;
  public boolean isGoogleMapsInstalled()
     {
        try
        {
        	// getApplicationInfo throws NameNotFoundException when no package with that name is
        	// installed; flag 0 asks for no extra data.
        	getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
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
		try {
			if (googleMap == null) {
				// Requests the map only while none is held, so returning to this screen after
				// onMapReady does not redraw the pins; getMapAsync delivers the map later through
				// onMapReady.
				fragment.getMapAsync(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Holds only the most recently added pin.
	 */
	Marker marker;

/**
 * Rebuilds the pins from paylocationdata. It clears the map, adds one pin for each location whose
 * coordinates parse, records each pin's id in extraMarkerInfo and its position in listlatLong,
 * then animates the camera to fit listlatLong. It needs googleMap and paylocationdata to be set,
 * and any exception is only logged.
 */
public void initView() {
	try {
	for(int i=0;i<paylocationdata.size();i++)
	{

		if(paylocationdata.get(i).getLocationName().equalsIgnoreCase(""))
		{
			
		}
		else 
		{
			
		}
	}
		// Clearing first drops pins from an earlier call and the current-location circle before
		// the pins are added again.
		googleMap.clear();
	
	// A location with either coordinate empty or not numeric is skipped: it gets no marker and no
	// entry in the bounds list.
	for(int j=0;j<paylocationdata.size();j++)
	{
		String strlatitude,strLongitude;
		double latitude=0,longitude=0;
		

		// Example: "12.97" and "77.59" both parse and give a pin at (12.97, 77.59).
		if(!paylocationdata.get(j).getPaymentLatitude().equalsIgnoreCase("") && !paylocationdata.get(j).getPaymentLongitude().equalsIgnoreCase(""))
		{
			try {
			strlatitude = paylocationdata.get(j).getPaymentLatitude();
			latitude=Double.parseDouble(strlatitude);
			System.out.println("LAT"+latitude);
			strLongitude = paylocationdata.get(j).getPaymentLongitude();
			longitude=Double.parseDouble(strLongitude);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				continue;
			}
			
			System.out.println("Long"+longitude);
		}
		else
		{
			continue;
			
		}
	

	final LatLng locationPin = new LatLng(latitude,longitude);
	marker=googleMap
	 .addMarker(new MarkerOptions()
	 .icon(
	 BitmapDescriptorFactory
	 .fromResource(R.drawable.pev_result_pin))
	 .position(locationPin));
	// The string id stored here is what onMarkerClick later parses with Integer.parseInt.
	extraMarkerInfo.put(marker.getId(), paylocationdata.get(j).getPayLocationId());

	listlatLong.add(new LatLng(latitude, longitude));
}

	// Example: pins at (12.9, 77.5) and (13.1, 77.7) give bounds with south-west corner (12.9,
	// 77.5) and north-east corner (13.1, 77.7). If no point was added, build() throws
	// IllegalStateException and the catch below ends the method with the camera unchanged.
	LatLngBounds.Builder builder = new LatLngBounds.Builder();
	for (int i = 0; i < listlatLong.size(); i++) {
	builder.include(listlatLong.get(i));
	}
	LatLngBounds bounds = builder.build();
	// The 100 is padding in pixels kept between the bounds and the edges of the map view.
	googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));

		}
	catch (Exception e) {
	e.printStackTrace();
	}
}

/**
 * Installs an info window for pins that shows type, address and time, and a click on that window
 * that opens directions to the given destination. One adapter serves every marker, so each info
 * window shows the values of the latest call. googleMap must be set first; otherwise the first
 * call on it throws and the error is only logged.
 */
public void updateContent(final String type,final String address,final String time,final double destlatitude,final double destlongitude)
{
	try {
									googleMap.getUiSettings().setMapToolbarEnabled(false);
									googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter()
									{
								
								
									@Override
									public View getInfoWindow(Marker marker) {
									// Returning null keeps the default window frame and makes the
									// map ask getInfoContents for the inner view.
									return null;
									}
								
									@Override
									public View getInfoContents(Marker marker) { 
									View v = getActivity().getLayoutInflater().inflate(R.layout.footprint_esri_pinpopup, null);
								
									final TextView tv_locationName = ((TextView) v.findViewById(R.id.tv_locationName));
									final TextView tv_address= ((TextView) v.findViewById(R.id.tv_address));
									final TextView  tv_rate_distance= ((TextView) v.findViewById(R.id.tv_rate_distance));
									final Button  btn_getDirection= ((Button) v.findViewById(R.id.btn_getDirection));
									
									// Concatenating with "" turns each value into a string before
									// it is set.
									tv_locationName.setText(""+type);
									tv_address.setText(""+address);
									tv_rate_distance.setText(""+time);
						
									// The click listener is installed each time contents are
									// built, capturing this call's destination coordinates.
									googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener()
									{
				
				
									@Override
									public void onInfoWindowClick(Marker marker) { 
									// A coordinate of exactly 0 counts as missing, so the user
									// gets an alert instead of directions.
									if(destlatitude != 0 && destlongitude != 0)
									{
										gps = new GPSTracker(getActivity());
										if (gps.canGetLocation()) {
										 src_lat = gps.getLatitude();
										 src_long = gps.getLongitude();
										try {
										
										// Builds a maps URL with saddr from the device and daddr
										// from the destination, for example
										// saddr=12.9,77.5&daddr=13.0,77.6, and targets the Maps
										// app's activity by class name.
										Intent geoIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + src_lat + "," + src_long + "&daddr=" + destlatitude + "," + destlongitude)); geoIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
										startActivity(geoIntent); }
										catch (Exception e) {
										e.printStackTrace();
										
										// If the targeted start throws, the same URL is sent
										// without a class name, so any app that handles the link
										// can open it.
										Intent geoIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + src_lat + "," + src_long + "&daddr=" + destlatitude + "," + destlongitude)); startActivity(geoIntent); }
										}
										else {
										
										gps.showSettingsAlert();
										}
									}
									else
									{
										// The alert title and button text come from the label
										// table, while the message text is fixed in English.
										GlobalAccess.showAlert(getActivity(), DBNew.getLabelText("ML_Default_Lbl_Alert",languageCode), "Destination information not available", 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
									}
									}
									});
				return v;
				}
				});
			
	} catch (Exception e) {
		e.printStackTrace();
	}
}

@Override
public void _deny(PermissionBO o) {
	
}
@Override
public void _allow(PermissionBO o) {
	// Only the Current_LoCATION request is handled. It repeats the iv_currentlocation steps: read
	// GPS, clear the map, zoom to 12 on the device and draw the 1000 m red circle.
	if (o != null && o.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.Current_LoCATION) {
		gps = new GPSTracker(getActivity());
		// check if GPS enabled
		if (gps.canGetLocation()) {

		Double latitude = gps.getLatitude();
		Double longitude = gps.getLongitude();
		googleMap.clear();
		try {
		googleMap.setMyLocationEnabled(true);
		} catch (SecurityException e) {
		}
		googleMap.moveCamera(CameraUpdateFactory
		.newLatLngZoom(new LatLng(latitude,
		longitude), 12.0f));
		// for circle
		CircleOptions circleOptions = new CircleOptions();
		circleOptions
		.center(new LatLng(latitude, longitude));
		circleOptions.radius(1000);
		circleOptions.strokeColor(Color.RED);
		circleOptions.fillColor(0x55FF0000);
		circleOptions.strokeWidth(2);
		googleMap.addCircle(circleOptions);
		} else {
		// can't get location
		// GPS or Network is not enabled
		// Ask user to enable GPS/network in settings
		gps.showSettingsAlert();
		}
	}
	
}
@Override
public void _cancel(PermissionBO o) {
	
}


}
