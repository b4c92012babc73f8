/*
 * Shows footprint locations as markers on a Google map inside the host Footprint_Screen, with
 * search by city or zip, a topic filter, a map-type popup and a jump to the device's current
 * location. Footprint and topic lists arrive through the fragment arguments in getBundle, and the
 * filtered copies of both are what addMarkerToMap draws and what onMarkerClick indexes into. The
 * map fragment is added as a child in onCreateView, but googleMap is only assigned in onResume's
 * getMapAsync callback, and markers are first drawn once the map reports it has loaded. User
 * choices leave the fragment through the Footprint_fragment_Listener the host activity must
 * implement, while a search runs a web request on a background task and replaces the filtered
 * footprint list with the parsed result. Feature flags read from DBHelper decide which toolbar
 * controls are visible.
 */
package com.solsavo.scm_mobile.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources.NotFoundException;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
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
import com.solsavo.scm_mobile.Handler.Footprint_Search_Parser;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.activity.Footprint_Screen;
import com.solsavo.scm_mobile.dataset.Dropdowntopic_dataset;
import com.solsavo.scm_mobile.dataset.Footprintdataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GPSTracker;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PermissionBO;
import com.solsavo.scm_mobile.utilities.RuntimeSecurity.PERMISSION_REQ_TYPE;
import com.solsavo.scm_mobile.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * A simple {@link Fragment} subclass.
 */
public class Footprint_googlemap_Fragment extends Fragment implements OnMarkerClickListener, OnQueryTextListener,
		RuntimeSecurityComplete {

	//============common variables<<start>>=======================
	View view;
	/**
	 * Supplies the session code, account number, login token and language code read by the search
	 * task and label lookups.
	 */
	SharedprefStorage sharedpref;
	/**
	 * Its query text is read by the search task when it runs, and input is capped at 35 characters
	 * by setSearchViewTextLimit.
	 */
	public SearchView sv_search_cityZip;
	//============list view variables<<start>>=======================
	public TextView iv_filter, iv_sort, iv_map_type;
	/**
	 * Row holding the search field; whether it is shown decides if the search icon opens or closes
	 * the search.
	 */
	public LinearLayout ll_search;
	/**
	 * The application object, cast in initView; used for labels, alerts and network checks.
	 */
	GlobalAccess globalvariables;
	//============list view variables<<end>>=======================  
	//============map variables<<start>>=======================
	private SupportMapFragment fragment;
	private GoogleMap googleMap;
	/**
	 * Maps a marker id to the index of its footprint in filteredFootprintData at the time the
	 * marker was added, so onMarkerClick can find the data again.
	 */
	HashMap<String, Integer> extraMarkerInfo = new HashMap<String, Integer>();
	boolean selectedlitviewfilter = false;
	/**
	 * Last fix read from GPSTracker in setCurrentLocation, together with latitude below.
	 */
	double longitude;
	double latitude;
	/**
	 * Source of feature show flags and localized label text.
	 */
	DBHelper DBNew = null;
	/**
	 * Found in the activity's layout rather than this fragment's; hidden whenever this fragment is
	 * shown or given new arguments.
	 */
	TextView tv_editmode;
	/**
	 * Reused on each pass of addMarkerToMap and reset to null first, so a footprint with an
	 * unrecognised type id does not record the previous footprint's marker.
	 */
	Marker marker;
	//============map variables<<end>>======================= 

	static ProgressDialog dialog;
	static Handler handler;
	GPSTracker gps;
	Context applicationContext;
	String languageCode;
	public boolean Islistview = false;

	//ToolBar 
	TextView iv_currentlocation;
	public TextView iv_refresh;
	//ToolBar 

	public Footprint_googlemap_Fragment() {
		// Required empty public constructor
	}

	int count = 0;

	/**
	 * Called back once a runtime permission request is granted; only the current-location request
	 * type leads on to setCurrentLocation, so a first tap on the location button that needed a
	 * permission prompt still completes after the grant.
	 */
	@Override
	public void _allow(PermissionBO pobj) {
		if (pobj != null) {
			if (pobj.getType() == PERMISSION_REQ_TYPE.Current_LoCATION) {
				setCurrentLocation();
			}
		}
	}

	/**
	 * A denied location permission leaves the map as it is.
	 */
	@Override
	public void _deny(PermissionBO pobj) {

	}

	@Override
	public void _cancel(PermissionBO pobj) {

	}

	// ===================Interface between fragment and activity<<start>>===================
	Footprint_fragment_Listener mCallback;
	/**
	 * Holds one of hybrid, satellite, terrain or normal; the popup uses it to highlight the active
	 * choice. It starts as normal, matching the map's default type.
	 */
	String current_map_type = "normal";

	/**
	 * onAttach casts the host activity to this interface, so every host of the fragment must
	 * implement all three callbacks.
	 */
	public interface Footprint_fragment_Listener { // Container Activity must implement this interface
		/**
		 * Receives the current checked topic list and the tag fromGoogleMap when the filter icon
		 * is tapped.
		 */
		public void onfootprint_filter_selected(ArrayList<Dropdowntopic_dataset> filteredSelectedList,
				String whichFragment);

		/**
		 * Marker taps pass the footprint, its index in the filtered list, and true for
		 * isAddMarkerCall.
		 */
		public void onFootprint_listview_selected(Footprintdataset selectedfootprintlistdata, int position,
				Boolean isAddMarkerCall);

		/**
		 * Hands over all four lists so the list view can continue with the same data and filter
		 * state.
		 */
		public void onFootprint_moveToListOrMap(ArrayList<Footprintdataset> allFootprintData,
				ArrayList<Footprintdataset> filteredFootprintData,
				ArrayList<Dropdowntopic_dataset> allDataFilteredList,
				ArrayList<Dropdowntopic_dataset> filteredSelectedList);
	}

	/**
	 * A host that does not implement the listener causes a ClassCastException here, so the failure
	 * shows at attach time rather than on the first tap.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// This makes sure that the container activity has implemented
			// the callback interface. If not, it throws an exception
			mCallback = (Footprint_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}//==========================<<end>>=======================

	// ===================Local Variables<<start>>===================
	ArrayList<String> selectedTopicId = new ArrayList<String>();
	/**
	 * Replaced by the argument list in getBundle; the refresh button and setUIArguments rebuild
	 * the filtered list from it.
	 */
	ArrayList<Footprintdataset> allFootprintData = new ArrayList<Footprintdataset>();// get from previous screen
	/**
	 * The list actually drawn; replaced by search results, filter updates or a refresh.
	 */
	ArrayList<Footprintdataset> filteredFootprintData = new ArrayList<Footprintdataset>();
	/**
	 * After getBundle this list begins with an All entry, added if the arguments did not already
	 * start with one.
	 */
	ArrayList<Dropdowntopic_dataset> allDataFilteredList = new ArrayList<Dropdowntopic_dataset>();//get from previous screen
	/**
	 * Copies of the topic entries carrying the checked state, so filter edits do not change
	 * allDataFilteredList.
	 */
	ArrayList<Dropdowntopic_dataset> filteredSelectedList = new ArrayList<Dropdowntopic_dataset>();
	/**
	 * The most recent map-type popup; each of its buttons dismisses it after a choice.
	 */
	PopupWindow pwindo;
	//==========================<<end>>=======================

	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.fragment_footprint_googlemap, container, false);

		// initView must run first because the later steps use the views it finds; if any step
		// throws, the remaining setup is skipped and the partly wired view is still returned.
		try {
			// ===================init view<<start>>===================
			initView();
			// ===================init view<<end>>===================

			getBundle();

			// Runs after initView because it looks up the search field's inner text view.
			setSearchViewTextLimit();

			((Footprint_Screen) getActivity()).iv_searchicon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					setFootprintSearch();
				}
			});

			iv_filter.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Passes the current checked topic list to the host, which handles the filter
					// screen.
					mCallback.onfootprint_filter_selected(filteredSelectedList, "fromGoogleMap");
				}
			});

			iv_map_type.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					changeMapType();
				}

			});

			// ===================google map<<start>>===================
			addGoogleMap();
			// ===================google map<<end>>===================

			iv_currentlocation.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// checkRuntimePermissions returning true means the permission is already held;
					// otherwise the outcome comes back through _allow, _deny or _cancel.
					if (((BaseActivity) getActivity()).checkRuntimePermissions(getActivity(),
							new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
							Footprint_googlemap_Fragment.this, "", new PermissionBO(null,
									PERMISSION_REQ_TYPE.Current_LoCATION)) == true) 
					{
						setCurrentLocation();
					}
				}
			});

			((Footprint_Screen) getActivity()).moveToListOrMap.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Passes the current state so the host can swap to the list view with the same
					// data.
					mCallback.onFootprint_moveToListOrMap(allFootprintData, filteredFootprintData,
							allDataFilteredList, filteredSelectedList);
				}
			});

			iv_refresh.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Resets the filter to every topic, the footprint list to every footprint,
					// redraws, and closes and clears the search row.
					try {
						//====deep clone objects<<start>>======
						if (filteredSelectedList != null && allDataFilteredList != null) {
							// Clears and refills rather than reassigning, and copies each topic
							// through its copy constructor so later check toggles leave
							// allDataFilteredList untouched.
							filteredSelectedList.clear();
							for (Dropdowntopic_dataset obj : allDataFilteredList) {
								filteredSelectedList.add(new Dropdowntopic_dataset(obj));
							}
						}

						if (filteredFootprintData != null && allFootprintData != null) {
							filteredFootprintData.clear();
							for (Footprintdataset obj : allFootprintData) {
								// Footprints are added by reference, not copied.
								filteredFootprintData.add(obj);
							}
						}
						//====deep clone objects<<end>>======
						addMarkerToMap();

						// Hides the search row and empties its query so a later search does not
						// start from the old text.
						ll_search.setVisibility(View.GONE);
						sv_search_cityZip.setQuery("", false);
						sv_search_cityZip.clearFocus();
					} catch (Exception e) {

						e.printStackTrace();
					}
				}
			});

			// ===================Set Labels<<start>>===================
			globalvariables.findAlltexts((ViewGroup) view);
			// ===================Set Labels<<end>>===================

			setupSearchView();

			return view;
		} catch (Exception e) {

			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Reads each list only if its key is present; a missing filtered list is built from the
	 * matching full list, so the full lists must be read first. For example, arguments holding
	 * three footprints and no filteredFootprintData give a filtered list of those same three.
	 */
	private void getBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey("allFootprintData")) {
				allFootprintData = bundle.getParcelableArrayList("allFootprintData");
			}

			if (bundle.containsKey("allDataFilteredList")) {
				allDataFilteredList = bundle.getParcelableArrayList("allDataFilteredList");
				// ====== If "ALL" is not present, add  <<Start>> ========
				if (allDataFilteredList != null && (allDataFilteredList.isEmpty()
						|| !allDataFilteredList.get(0).getTopicName().equalsIgnoreCase("All"))) {
					// Reached when the list is empty or its first topic is not named All in any
					// letter case; for example [Dining, Retail] becomes [All, Dining, Retail] with
					// All checked, while a list already starting with all is left unchanged.
					Dropdowntopic_dataset allData = new Dropdowntopic_dataset();
					allData.setTopicName("All");
					allDataFilteredList.add(0, allData);
					allData.setChecked(true);
				}
				// ====== If "ALL" is not present, add  <<end>> ========
			}

			if (bundle.containsKey("filteredFootprintData")) {
				filteredFootprintData = bundle.getParcelableArrayList("filteredFootprintData");
			} else {
				// If allFootprintData was not in the arguments it is still the initial empty list,
				// so nothing is added.
				for (Footprintdataset obj : allFootprintData) {
					filteredFootprintData.add(obj);
				}
			}

			if (bundle.containsKey("filteredSelectedList")) {
				filteredSelectedList = bundle.getParcelableArrayList("filteredSelectedList");
			} else {
				// Each topic is copied so checking or unchecking in the filter does not alter
				// allDataFilteredList.
				for (Dropdowntopic_dataset obj : allDataFilteredList) {//deep cloned objects
					filteredSelectedList.add(new Dropdowntopic_dataset(obj));
				}
			}
		}
	}

	private void setFootprintSearch() {
		// Toggles the search row; isShown is also false while any ancestor is hidden, in which
		// case the row is opened.
		if (ll_search.isShown() == false) {
			try {
				// Shows the keyboard and focuses the field so the user can type at once.
				Constant.keyboardshow(getActivity());

				ll_search.setVisibility(View.VISIBLE);
				sv_search_cityZip.requestFocus();
				LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);

				int hi_padding_top = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(
						R.dimen.footprint_listview_top_margin));
				params.setMargins(0, hi_padding_top, 0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				// Closing the row also empties the query without submitting it.
				ll_search.setVisibility(View.GONE);
				sv_search_cityZip.setQuery("", false);

				LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);

				params.setMargins(0, 0, 0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds a fresh GPSTracker for a current reading and clears the search text. With a location,
	 * it wipes all footprint markers, turns on the my-location layer, centers at zoom 10 and draws
	 * a 1000 m circle. Without one, it centers on Constant.Lattitude and Constant.Longitude at
	 * zoom 12 and offers the location settings. It needs googleMap from onResume's callback;
	 * before that the call throws and the exception is caught.
	 */
	private void setCurrentLocation() {
		// create class object
		try {
			gps = new GPSTracker(getActivity());
			sv_search_cityZip.setQuery("", false);

			// check if GPS enabled		
			if (gps.canGetLocation()) {
				latitude = gps.getLatitude();
				longitude = gps.getLongitude();

				// Clearing removes every footprint marker, so only a refresh, filter or search
				// brings them back.
				googleMap.clear();
				googleMap.setMyLocationEnabled(true);
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 10));

				CircleOptions circleOptions = new CircleOptions();
				circleOptions.center(new LatLng(latitude, longitude));
				circleOptions.radius(1000); // In meters
				circleOptions.strokeColor(Color.RED); //Stroke color in ARGB format, similar to 0xAARRGGBB. 
				// An alpha byte of 0x55 is 85 of 255, so the fill is red at about one third
				// opacity under the solid red outline.
				circleOptions.fillColor(0x55ff0000); //	Fill color in ARGB format, similar to 0xAARRGGBB. 
				circleOptions.strokeWidth(2); //its in pixels

				googleMap.addCircle(circleOptions);
			} else {
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constant.Lattitude,
						Constant.Longitude), 12));
				// can't get location
				// GPS or Network is not enabled
				// Ask user to enable GPS/network in settings
				showSettingsAlert();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a SupportMapFragment with zoom buttons off into R.id.map through the child fragment
	 * manager, at most once because of the null check. When the maps app package is missing, a
	 * toast is shown and fragment stays null, so onResume's getMapAsync call throws, is caught,
	 * and googleMap stays null.
	 */
	private void addGoogleMap() {

		FragmentManager fm = getChildFragmentManager();

		try {
			if (isGoogleMapsInstalled()) {
				if (fragment == null) {
					GoogleMapOptions googleMapOptions = new GoogleMapOptions();
					googleMapOptions.zoomControlsEnabled(false);

					fragment = SupportMapFragment.newInstance(googleMapOptions);

					// commit is asynchronous, so the map view attaches later; the map itself is
					// obtained only in onResume through getMapAsync.
					fm.beginTransaction().add(R.id.map, fragment).commit();

				}
			} else {
				Toast.makeText(getActivity(), "Please install google map", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds a new popup on each tap, drops it below iv_map_type, highlights the button matching
	 * current_map_type, and wires each button to restyle all four, record the choice, apply it to
	 * the map if ready, and dismiss the popup.
	 */
	private void changeMapType() {
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		View popupView = layoutInflater.inflate(R.layout.map_type_popup, null);
		pwindo = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);

		// Outside-touchable together with a background drawable lets the popup receive touches
		// outside its bounds; the interceptor consumes ACTION_OUTSIDE events and passes all other
		// touches on.
		pwindo.setOutsideTouchable(true);
		pwindo.setBackgroundDrawable(new BitmapDrawable());
		pwindo.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

					return true;
				}
				return false;
			}
		});

		// The vertical offset comes from a dimension resource converted through
		// Constant.getPixels.
		int yoffset = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.maptypecalloutyposition));
		pwindo.showAsDropDown(iv_map_type, 0, yoffset);

		final Button btn_hybrid = (Button) popupView.findViewById(R.id.btn_hybrid);
		final Button btn_satellite = (Button) popupView.findViewById(R.id.btn_satellite);
		final Button btn_terrain = (Button) popupView.findViewById(R.id.btn_terrain);
		final Button btn_normal = (Button) popupView.findViewById(R.id.btn_normal);

		// current_map_type is only ever set to these four strings, so exactly one branch styles
		// the buttons.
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

		btn_hybrid.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				try {
					btn_hybrid.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
					btn_satellite.setBackgroundColor(Color.WHITE);
					btn_terrain.setBackgroundColor(Color.WHITE);
					btn_normal.setBackgroundColor(Color.WHITE);

					btn_hybrid.setTextColor(Color.WHITE);
					btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
					btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
					btn_normal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

					// Before the map is ready the choice is only recorded here for the popup
					// highlight.
					current_map_type = "hybrid";
					if (googleMap != null) googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
					pwindo.dismiss();
				} catch (NotFoundException e) {
					e.printStackTrace();
				}
			}
		});

		btn_satellite.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				try {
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
				} catch (NotFoundException e) {
					e.printStackTrace();
				}
			}
		});

		btn_terrain.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				try {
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
				} catch (NotFoundException e) {
					e.printStackTrace();
				}
			}
		});

		btn_normal.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				try {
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

				} catch (NotFoundException e) {

					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Each FootPrint key controls one toolbar control. The current location, filter and refresh
	 * controls are only ever hidden here, never shown again, while the search icon lives on the
	 * activity and is set both ways because onPause hides it.
	 */
	private void setHideShow() {
		if (!DBNew.getFeatureShowStatus("FootPrint.CurrentLocation")) {
			iv_currentlocation.setVisibility(View.GONE);
		}

		if (!DBNew.getFeatureShowStatus("FootPrint.Type")) {
			iv_filter.setVisibility(View.GONE);
		}

		if (!DBNew.getFeatureShowStatus("FootPrint.Refresh")) {
			iv_refresh.setVisibility(View.GONE);
		}

		if (DBNew.getFeatureShowStatus("FootPrint.Search")) {
			((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.VISIBLE);
		} else {
			((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.GONE);
		}
	}

	/**
	 * Finds the SearchView's inner text field by the platform id name search_src_text and adds a
	 * 35 character length filter. If the lookup finds nothing, the cast view is null, the call
	 * throws, is caught, and no limit is applied.
	 */
	private void setSearchViewTextLimit() {
		try {
			//========================Search View character limit to 35 <<Start>>=========
			int id = sv_search_cityZip.getContext().getResources()
					.getIdentifier("android:id/search_src_text", null, null);
			TextView textView = (TextView) sv_search_cityZip.findViewById(id);
			textView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(35) });
			//========================Search View character limit to 35 <<end>>=========
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private void initView() {
		// The application context is cast to GlobalAccess, so the app's Application class must be
		// that type.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		gps = new GPSTracker(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);


		// Looked up on the activity because the edit mode label is not part of this fragment's
		// layout.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);

		iv_currentlocation = (TextView) view.findViewById(R.id.iv_currentlocation);
		iv_refresh = (TextView) view.findViewById(R.id.iv_refresh);

		iv_filter = (TextView) view.findViewById(R.id.iv_filter);
		iv_sort = (TextView) view.findViewById(R.id.iv_sort);
		iv_map_type = (TextView) view.findViewById(R.id.iv_map_type);

		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
		sv_search_cityZip = (SearchView) view.findViewById(R.id.sv_search_cityZip);

		Constant.keyboardhide(getActivity());

		((Footprint_Screen) getActivity()).moveToListOrMap.setText(getResources().getString(R.string.scm_T_icon_dark));

		// Runs last because it toggles views found above.
		setHideShow();

	}

	/**
	 * Keeps the field expanded with a submit button, routes query events to this fragment, and
	 * loads a localized hint; clearFocus keeps the keyboard from opening right away.
	 */
	private void setupSearchView() {
		try {
			sv_search_cityZip.setIconifiedByDefault(false);
			sv_search_cityZip.setOnQueryTextListener(this);
			sv_search_cityZip.setSubmitButtonEnabled(true);
			sv_search_cityZip.setQueryHint(DBNew.getLabelText(getString(R.string.Footprint_SearchZipCity), languageCode));
			sv_search_cityZip.clearFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null, empty or whitespace-only query shows a localized alert. Otherwise the search task
	 * starts only when a network connection is present, and the keyboard is hidden either way.
	 * Returning false leaves the SearchView's default submit handling in place.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {

		if (query == null || query.trim().equalsIgnoreCase("")) {
			globalvariables
					.showAlert(
							getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
							DBNew.getLabelText(getString(R.string.Footprint_ValidCityNameZip), languageCode),
							1,
							DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
							"");

		} else {
			// call search footprint request
			if (globalvariables.haveNetworkConnection(getActivity())) {
				searchFootprinttask searchfootprint = new searchFootprinttask();
				// The activity is used as context because the task shows a ProgressDialog, which
				// needs an activity context.
				searchfootprint.applicationContext = getActivity();
				searchfootprint.execute();
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		}

		Constant.keyboardhide(getActivity());

		return false;
	}

	/**
	 * Shows a wait dialog on the UI thread, posts the search on a background thread, then on the
	 * UI thread either shows a server message or replaces filteredFootprintData with the parsed
	 * results and redraws.
	 */
	private class searchFootprinttask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		/**
		 * Starts empty, so a failed request returns an empty string and ends in the no-footprints
		 * alert.
		 */
		String wholeresult = "";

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
		protected String doInBackground(Void... params) {
			try {
				// The activity turns the current topic selection into an id string, so the search
				// is limited to the checked topics.
				String filteredListSelectedId = ((Footprint_Screen) getActivity())
						.getFilteredListSelectedId(filteredSelectedList);
				String SessionCode = sharedpref.loadPreferences("sessioncode");
				String Accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String search = sv_search_cityZip.getQuery().toString();

				wholeresult = WebServicesPost.searchmyfootprintdata(search, Accountnumber,
						sharedpref.loadPreferences("logintoken"), SessionCode, filteredListSelectedId);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return wholeresult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressdialog.cancel();

			// An empty body or the text null counts as no results and shows the no-footprint alert
			// with a Close button.
			if (result.equalsIgnoreCase(null) || result.equalsIgnoreCase("") || result.equalsIgnoreCase("null")) {
				globalvariables
						.showAlert(
								getActivity(),
								DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
								DBNew.getLabelText(getString(R.string.Footprint_NoFootprintMapFound), languageCode),
								1,
								DBNew.getLabelText(getString(R.string.Common_Close), languageCode),
								"");
			} else {
				try {
					System.out.println("footprint search result : " + result);

					// An empty array makes getJSONObject(0) throw a JSONException, which is caught
					// and printed, leaving the map unchanged.
					JSONArray resultArray = new JSONArray(result);
					// A first element carrying a Status key is a status reply; only status 0 shows
					// its Message in a dialog, and other status values show nothing.
					if (resultArray.getJSONObject(0).has("Status")) {
						String status = resultArray.optJSONObject(0).optString("Status");
						String msg = resultArray.optJSONObject(0).optString("Message");

						if (status.equalsIgnoreCase("0")) {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
							alertDialog
									.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
							alertDialog
									.setMessage(msg)
									.setCancelable(false)
									.setPositiveButton(
											DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													Constant.keyboardhide(getActivity());
													dialog.dismiss();
												}
											});
							alertDialog.create().show();
						}
					} else {
						Footprint_Search_Parser parser = new Footprint_Search_Parser(getActivity());
						parser.setParserObjIntoObj(result);
						// Only the filtered list is replaced, so the refresh button can still
						// restore every footprint from allFootprintData.
						filteredFootprintData = parser.fetchfootprintdetailList();

						if (view != null) {
							Constant.keyboardhide(getActivity());
							sv_search_cityZip.clearFocus();
						}
						addMarkerToMap();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Constant.keyboardhide(getActivity());
		}
	}

	// ===================search view<<end>>===================

	@Override
	public boolean onQueryTextChange(String newText) {

		return true;
	}

	/**
	 * Checks for the maps app package through the PackageManager; a NameNotFoundException means it
	 * is absent.
	 */
	public boolean isGoogleMapsInstalled() {
		try {
			getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The search icon belongs to the activity, so it is hidden whenever this fragment pauses.
	 */
	@Override
	public void onPause() {
		super.onPause();

		try {
			((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.GONE);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * While GlobalAccess.footprintDetailFlag is true nothing here runs. Otherwise the search icon
	 * is reset from its feature flag and, only while googleMap is still null, the map is requested
	 * once. In the ready callback the my-location layer and its button are turned off, marker taps
	 * are routed to onMarkerClick, and drawing waits for the load callback.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			if (GlobalAccess.footprintDetailFlag == false) {

				if (DBNew.getFeatureShowStatus("FootPrint.Search")) {
					((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.VISIBLE);
				} else {
					((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.GONE);
				}

				try {
					if (googleMap == null) {
						fragment.getMapAsync(new OnMapReadyCallback() {

							@Override
							public void onMapReady(GoogleMap readyMap) {
								googleMap = readyMap;
								googleMap.setMyLocationEnabled(false);
								googleMap.getUiSettings().setMyLocationButtonEnabled(false);
								googleMap.setOnMarkerClickListener(Footprint_googlemap_Fragment.this);
						// googleMap is set only here, so the markers wait for it in this callback.
						googleMap.setOnMapLoadedCallback(new OnMapLoadedCallback() {

							@Override
							public void onMapLoaded() {

								try {
									addMarkerToMap();
								} catch (Exception e) {
									// If drawing fails, the camera falls back to fixed coordinates
									// at zoom 12.
									googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(28.538042,
											-81.368804), 12));
									e.printStackTrace();
									Log.e("Execption", e.getMessage().toString());
								}
							}
						});
							}
						});

					}
				} catch (Exception e) {

					e.printStackTrace();
				}

			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Clears the map, which also removes the location circle, then adds one marker per footprint
	 * whose type id is 1 to 7, each id with its own drawable; other ids get no marker. Empty
	 * coordinate strings become 0. For example, types 1, 9 and 6 give markers for indices 0 and 2
	 * only. The camera is then fitted to all filtered footprints. If googleMap is still null,
	 * clear throws and nothing is drawn.
	 */
	private void addMarkerToMap() {
		try {
			googleMap.clear();
			if (filteredFootprintData != null) {
				for (int i = 0; i < filteredFootprintData.size(); i++) {
					Footprintdataset footprint = filteredFootprintData.get(i);
					// An empty coordinate string leaves 0, so such a footprint is drawn at 0 on
					// that axis.
					double Latitude = 0;
					double Longitude = 0;
					if (!footprint.getLatitude().equalsIgnoreCase("")) {
						Latitude = Double.parseDouble(footprint.getLatitude());
					}

					if (!footprint.getLongitude().equalsIgnoreCase("")) {
						Longitude = Double.parseDouble(footprint.getLongitude());
					}
					String locationTypeId = footprint.getLocationTypeId();
					marker = null;

					if (locationTypeId.equalsIgnoreCase("5")) {
						marker = googleMap.addMarker(new MarkerOptions()
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.groceries_green))
								.position(new LatLng(Latitude, Longitude)));

					} else if (locationTypeId.equalsIgnoreCase("3")) {
						marker = googleMap.addMarker(new MarkerOptions()
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.pev_green))
								.position(new LatLng(Latitude, Longitude)));
					} else if (locationTypeId.equalsIgnoreCase("4")) {
						marker = googleMap.addMarker(new MarkerOptions()
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.retail_green))
								.position(new LatLng(Latitude, Longitude)));

					} else if (locationTypeId.equalsIgnoreCase("2")) {
						marker = googleMap
								.addMarker(new MarkerOptions()
										.icon(BitmapDescriptorFactory.fromResource(R.drawable.entertainment_green))
										.position(new LatLng(Latitude, Longitude)));

					} else if (locationTypeId.equalsIgnoreCase("1")) {
						marker = googleMap.addMarker(new MarkerOptions()
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.dining_green))
								.position(new LatLng(Latitude, Longitude)));

					} else if (locationTypeId.equalsIgnoreCase("7")) {
						marker = googleMap.addMarker(new MarkerOptions()
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.appliances_drop_off))
								.position(new LatLng(Latitude, Longitude)));

					} else if (locationTypeId.equalsIgnoreCase("6")) {
						marker = googleMap.addMarker(new MarkerOptions()
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.drop_off_location))
								.position(new LatLng(Latitude, Longitude)));

					}

					if (marker != null) {
						// Stores the list index i rather than a count of drawn markers, so a tap
						// still finds the right footprint when some entries were skipped.
						extraMarkerInfo.put(marker.getId(), i);
					}
				}
				try {
					moveCamera();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Looks up the tapped marker's list index and sends that footprint and index to the host with
	 * isAddMarkerCall true. A marker id with no entry makes the lookup throw, which is caught.
	 * Returning false keeps the map's default marker tap handling, which centers the marker and
	 * opens its info window.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		if (marker != null) {
			Footprintdataset footprint;
			try {
				footprint = filteredFootprintData.get(extraMarkerInfo.get(marker.getId()).intValue());
				mCallback.onFootprint_listview_selected(footprint, extraMarkerInfo.get(marker.getId())
						.intValue(), true);

			} catch (Exception e) {

				e.printStackTrace();
			}

		}
		return false;
	}

	/**
	 * Runs on the UI thread and resets the search icon and edit mode label. With a bundle, it
	 * takes the new topic selection and rebuilds the filtered list: for each checked topic in
	 * order, every footprint with the same location type id is appended. For example, with topics
	 * 1 and 5 checked and footprint types [1, 3, 5, 1], the result holds indices 0, 3, then 2. A
	 * footprint matched by two checked topics is added twice.
	 */
	public void setUIArguments(final Bundle bundle) {
		try {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (DBNew.getFeatureShowStatus("FootPrint.Search")) {
						((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.VISIBLE);
					} else {
						((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.GONE);
					}

					tv_editmode.setVisibility(View.GONE);
					if (bundle != null) {
						filteredSelectedList = bundle.getParcelableArrayList("filteredSelectedList");
						filteredFootprintData = new ArrayList<Footprintdataset>();
						if (filteredFootprintData != null) {
							for (int i = 0; i < filteredSelectedList.size(); i++) {
								Dropdowntopic_dataset filtereddropdowndata = filteredSelectedList.get(i);
								if (filtereddropdowndata.isChecked()) {
									for (int j = 0; j < allFootprintData.size(); j++) {

										Footprintdataset allfootprintdata = allFootprintData.get(j);
										if (allfootprintdata.getLocationTypeId().equalsIgnoreCase(
												filtereddropdowndata.getLocationTypeId())) {
											filteredFootprintData.add(allfootprintdata);
										}
									}
								}
							}
						}

						addMarkerToMap();
					}
				}
			});
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * A non-cancelable dialog; GPS Setting opens the system location settings screen and Cancel
	 * only closes the dialog.
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

		alertDialog.setMessage("GPS is disabled in your device. Would you like to enable it?");

		alertDialog.setCancelable(false);

		alertDialog.setPositiveButton("GPS Setting", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				getActivity().startActivity(intent);
			}
		});

		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		alertDialog.show();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			try {
				if (DBNew.getFeatureShowStatus("FootPrint.Search")) {
					((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.VISIBLE);
				} else {
					((Footprint_Screen) getActivity()).iv_searchicon.setVisibility(View.GONE);
				}

				tv_editmode.setVisibility(View.GONE);

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * With more than one footprint, fits the camera to bounds covering all of them with 30 px
	 * padding; with exactly one, centers on it at zoom 12; with none or a null list, the camera
	 * stays where it is. Empty coordinates count as 0 and are included in the bounds. For example,
	 * points (10, 20) and (12, 24) give bounds from latitude 10 to 12 and longitude 20 to 24.
	 */
	private void moveCamera() {
		try {
			if (filteredFootprintData != null && filteredFootprintData.size() > 1) {
				LatLngBounds.Builder builder = new LatLngBounds.Builder();

				for (int i = 0; i < filteredFootprintData.size(); i++) {
					Footprintdataset footprintdataset = filteredFootprintData.get(i);
					double latti = footprintdataset.getLatitude().equalsIgnoreCase("") ? 0 : Double.parseDouble(footprintdataset.getLatitude());
					double longi = footprintdataset.getLongitude().equalsIgnoreCase("") ? 0 : Double.parseDouble(footprintdataset.getLongitude());
					builder.include(new LatLng(latti, longi));
					System.out.println("lati :" + latti + "!! longi +" + longi);
				}
				//Change the padding as per needed
				LatLngBounds bounds = builder.build();
				googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 30));
			} else if (filteredFootprintData != null && filteredFootprintData.size() == 1) {

				double latti = filteredFootprintData.get(0).getLatitude().equalsIgnoreCase("") ? 0 : Double.parseDouble(filteredFootprintData.get(0).getLatitude());
				double longi = filteredFootprintData.get(0).getLongitude().equalsIgnoreCase("") ? 0 : Double.parseDouble(filteredFootprintData.get(0).getLongitude());
				System.out.println("lati :" + latti + "!! longi +" + longi);
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latti, longi), 12));
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Hides the search row together with the keyboard.
	 */
	private void hideSearchLayout() {
		try {
			ll_search.setVisibility(View.GONE);
			Constant.keyboardhide(getActivity());
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handler is static, so it holds the Handler made by the most recently created instance,
		// bound to the thread that runs onCreate.
		handler = new Handler();

	}

}
