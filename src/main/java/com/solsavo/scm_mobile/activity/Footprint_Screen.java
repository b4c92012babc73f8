/*
 * Hosts the footprint screen, which fetches footprint data from a web service and switches one
 * container among a map view, a list view, a filter panel and a detail view. On launch it checks
 * Google Play services, and only on success starts a background task that sends the account, login
 * token, session code and, when available, the device location. The parsed results go to the map
 * fragment. Later callbacks from the fragments hide, show, add or replace fragments through the
 * shared manager and transaction fields. The fragment tags and the listOrMapFragment marker are
 * shared state that later callbacks depend on.
 */
package com.solsavo.scm_mobile.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.Footprintparser;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Dropdowntopic_dataset;
import com.solsavo.scm_mobile.dataset.Footprintdataset;
import com.solsavo.scm_mobile.fragments.FootprintFilterFragment;
import com.solsavo.scm_mobile.fragments.Footprint_googlemapList_Fragment;
import com.solsavo.scm_mobile.fragments.Footprint_googlemap_Fragment;
import com.solsavo.scm_mobile.fragments.Footprint_listdetail_googlemap_Fragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GPSTracker;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;

/**
 * Receives callbacks from the map, list and filter fragments, and finds them again by tag:
 * "Footprint_googlemap_Fragment" for the map and "Footprint_googlemap_Fragment1" for the list.
 * Renaming a tag breaks every lookup that uses it.
 */
public class Footprint_Screen extends BaseActivity implements View.OnClickListener, Footprint_googlemapList_Fragment.Footprint_fragment_Listener,com.solsavo.scm_mobile.fragments.Footprint_googlemap_Fragment.Footprint_fragment_Listener, FootprintFilterFragment.Footprint_dropdown_detail_fragment_Listener {

	TextView tv_back, tv_modulename, tv_editmode;
	public TextView iv_searchicon;
	public TextView moveToListOrMap;
	FrameLayout li_fragmentlayout;
	/**
	 * The Play services check result from onCreate, read again in onResume and by the update
	 * button to build the resolution intent.
	 */
	int status;
	/**
	 * Kept so onResume can tell whether an update dialog is already showing and avoid stacking a
	 * second one.
	 */
	AlertDialog updateDialog;
	DBHelper DBNew;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	String languageCode;
	/**
	 * Speech results are handled in onActivityResult only when the request code equals this value.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	private Context mContext;
	private GPSTracker gps = null;
	/**
	 * Set when the filter opens, to "fromGoogleMap" or "footprintListview", and read when the
	 * filter closes to decide which fragment to show again. With any other value, neither fragment
	 * is hidden or restored.
	 */
	String listOrMapFragment = "";
	FragmentManager manager = getSupportFragmentManager();
	/**
	 * Reassigned by each method that changes fragments, so it holds only the most recent
	 * transaction.
	 */
	FragmentTransaction transaction;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usage);
		mContext = this;
		try {
			globalvariables = (GlobalAccess) getApplicationContext();
			DBNew = DBHelper.getInstance(this);
			sharedpref = SharedprefStorage.getInstance(this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			gps = new GPSTracker(mContext);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		try {

			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			tv_editmode = (TextView) findViewById(R.id.tv_editmode);
			tv_back = (TextView) findViewById(R.id.tv_back);
			iv_searchicon = (TextView) findViewById(R.id.iv_searchicon);
			li_fragmentlayout = (FrameLayout) findViewById(R.id.li_fragmentlayout);
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Footprint), languageCode));
			tv_editmode.setVisibility(View.GONE);
			setMicroPhone();
			moveToListOrMap = (TextView)findViewById(R.id.iv_listview);
		}
		catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		// The data load starts only when Play services report SUCCESS. For
		// SERVICE_VERSION_UPDATE_REQUIRED, a dialog that cannot be cancelled is shown instead, and
		// the screen stays empty.
		try {
			status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
			if (status == ConnectionResult.SUCCESS) {
				tv_modulename.setText(DBNew.getLabelText(getString(R.string.Footprint), languageCode));
				tv_editmode.setVisibility(View.GONE);
				new FootprintDataTask().execute();
			}
			else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("Update Google Play services");
				// The positive button, labelled "Cancel", opens the dashboard. The negative
				// button, labelled "Update", fires the Play services resolution intent for the
				// stored status.
				dialog.setMessage("SampleUtility won't run unless you update Google Play services.").setCancelable(false).setPositiveButton("Cancel", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						Intent i = new Intent(Footprint_Screen.this, Dashboard_Screen.class);
						startActivity(i);
					}
				}).setNegativeButton("Update", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						try {
							GooglePlayServicesUtil.getErrorPendingIntent(status, Footprint_Screen.this, 0).send();
						}
						catch (PendingIntent.CanceledException e) {
							e.printStackTrace();
						}

					}
				});
				AlertDialog alert = dialog.create();
				alert.show();
				updateDialog = alert;

			}
			// Runs whatever the Play services status is: the list/map toggle is made visible and
			// the whole content view is passed to findAlltexts.
			View view = this.findViewById(android.R.id.content);
			moveToListOrMap.setVisibility(View.VISIBLE);
			globalvariables.findAlltexts((ViewGroup) view);

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		setComponent(this);

		try {
			// Shows the update dialog again when returning to the screen while an update is still
			// required, for example after the user comes back from the store without updating. The
			// isShowing check keeps a second copy from opening over one that is already visible.
			if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED && (updateDialog == null || !updateDialog.isShowing())) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("Update Google Play services");
				dialog.setMessage("SampleUtility won't run unless you update Google Play services.").setCancelable(false).setPositiveButton("Cancel", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						Intent i = new Intent(Footprint_Screen.this, Dashboard_Screen.class);
						startActivity(i);

					}
				}).setNegativeButton("Update", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						try {
							GooglePlayServicesUtil.getErrorPendingIntent(status, Footprint_Screen.this, 0).send();
						}
						catch (PendingIntent.CanceledException e) {
							e.printStackTrace();
						}

					}
				});
				AlertDialog alert = dialog.create();
				alert.show();
				updateDialog = alert;

			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		moveToListOrMap.setVisibility(View.VISIBLE);
		System.out.println("back fragment count :" + getSupportFragmentManager().getBackStackEntryCount());
		try {
			Footprint_googlemap_Fragment fragment = (Footprint_googlemap_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment");
			Footprint_googlemapList_Fragment listfragment = (Footprint_googlemapList_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment1");
			// An open search bar is closed first, and that consumes the back press. Only when no
			// search bar was visible does back close the screen or pop the stack.
			Boolean isHidden = hideSearchLayout();
			if (!isHidden) {
				// When the top-level map or list view is visible, the whole activity is finished
				// rather than the back stack being popped. This matters because those fragments
				// are themselves on the back stack.
				if ((fragment != null && fragment.isVisible()) || (listfragment != null && listfragment.isVisible())) {
					Footprint_Screen.this.finish();
				}
				else {
					// Popping is done only when more than one entry exists. With a single entry,
					// popping would leave the container empty, so the activity finishes instead.
					if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
						getSupportFragmentManager().popBackStack();

					}
					else {
						this.finish();
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only if it closed a visible search bar on the visible map or list fragment,
	 * clearing its query and focus and hiding the keyboard. It returns false when neither case
	 * applies or any step throws.
	 */
	private Boolean hideSearchLayout() {
		try {
			Footprint_googlemap_Fragment fragment = (Footprint_googlemap_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment");
			Footprint_googlemapList_Fragment listfragment = (Footprint_googlemapList_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment1");
			if (fragment != null && fragment.isVisible() && fragment.ll_search.getVisibility() == View.VISIBLE) {
				fragment.ll_search.setVisibility(View.GONE);
				Constant.keyboardhide(this);
				fragment.sv_search_cityZip.setQuery("", false);
				fragment.sv_search_cityZip.clearFocus();
				return true;
			}
			else if (listfragment != null && listfragment.isVisible() && listfragment.ll_search.getVisibility() == View.VISIBLE) {
				listfragment.ll_search.setVisibility(View.GONE);
				Constant.keyboardhide(this);
				// Resets the list to fill the whole container with zero margins once the search
				// bar above it is gone.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				params.setMargins(0, 0, 0, 0);
				listfragment.lv_footprint_dropdown_details.setLayoutParams(params);
				listfragment.sv_search_cityZip.setQuery("", false);
				listfragment.sv_search_cityZip.clearFocus();

				return true;
			}
			else
				return false;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void onClick(View v) {
		try {
			// Only the back view is handled. Clicks from any other view do nothing.
			if (v == tv_back) {
				onBackPressed();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called when a fragment asks for the filter panel. It records which fragment asked, hides it
	 * rather than removing it so its state survives, and adds a filter fragment that receives the
	 * list under "arrayListName".
	 */
	public void onfootprint_filter_selected(ArrayList<Dropdowntopic_dataset> list, String whichFragment) {
		try {
			listOrMapFragment = whichFragment;
			transaction = manager.beginTransaction();
			if (listOrMapFragment.equals("fromGoogleMap")) {
				Footprint_googlemap_Fragment fragment = (Footprint_googlemap_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment");
				transaction.hide(fragment);
			}
			else if (listOrMapFragment.equals("footprintListview")) {
				Footprint_googlemapList_Fragment fragment = (Footprint_googlemapList_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment1");
				transaction.hide(fragment);
			}
			FootprintFilterFragment filterFragment = new FootprintFilterFragment();
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("arrayListName", list);
			filterFragment.setArguments(bundle);
			transaction.add(R.id.li_fragmentlayout, filterFragment, "FootprintFilterFragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// The back-stack entry lets the back button close the filter and bring the hidden
			// fragment back.
			transaction.addToBackStack("FootprintFilterFragment");
			transaction.commit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called when the filter is applied. It removes the filter, shows the fragment recorded in
	 * listOrMapFragment, and hands it the selected items through setUIArguments under
	 * "filteredSelectedList".
	 */
	public void onlistview_selected(ArrayList<Dropdowntopic_dataset> listfilteredselected) {
		try {
			transaction = manager.beginTransaction();
			FootprintFilterFragment filterFragment = (FootprintFilterFragment) manager.findFragmentByTag("FootprintFilterFragment");
			transaction.remove(filterFragment);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("filteredSelectedList", listfilteredselected);
			if (listOrMapFragment.equals("fromGoogleMap")) {
				Footprint_googlemap_Fragment fragment = (Footprint_googlemap_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment");
				transaction.show(fragment);
				fragment.setUIArguments(bundle);
				// The toggle icon shows the view the user can switch to: the T icon while the map
				// is shown, the location pin while the list is shown.
				moveToListOrMap.setText(getResources().getString(R.string.scm_T_icon_dark));
				moveToListOrMap.setVisibility(View.VISIBLE);
			}
			else if (listOrMapFragment.equals("footprintListview")) {
				Footprint_googlemapList_Fragment fragment = (Footprint_googlemapList_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment1");
				transaction.show(fragment);
				fragment.setUIArguments(bundle);
				moveToListOrMap.setText(getResources().getString(R.string.scm_location_pin_dark));
				moveToListOrMap.setVisibility(View.VISIBLE);
			}
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// Pops the back-stack entry added when the filter opened, so a later back press does
			// not try to reopen or close a filter that is already gone.
			getSupportFragmentManager().popBackStack();
			transaction.commit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFootprint_listview_selected(Footprintdataset Footprintdataset, int pos,Boolean isMap) {

		transaction = manager.beginTransaction();
		try {
			if (isMap) {
				Footprint_googlemap_Fragment fragment = (Footprint_googlemap_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment");
				transaction.hide(fragment);
			}
			else {
				Footprint_googlemapList_Fragment fragment = (Footprint_googlemapList_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment1");
				transaction.hide(fragment);
			}
			Footprint_listdetail_googlemap_Fragment Footprint_listdetail_googlemap_fragment = new Footprint_listdetail_googlemap_Fragment();
			Bundle bundle = new Bundle();
			bundle.putParcelable("FootprintDataSet", Footprintdataset);
			Footprint_listdetail_googlemap_fragment.setArguments(bundle);
			transaction.add(R.id.li_fragmentlayout, Footprint_listdetail_googlemap_fragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Footprint_listdetail_googlemap_fragment");
			transaction.commit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads footprint data off the main thread. A progress dialog is shown in onPreExecute, the
	 * web call runs in doInBackground, and onPostExecute cancels the dialog and builds the map
	 * fragment.
	 */
	private class FootprintDataTask extends AsyncTask<Void, Void, String> {

		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(mContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = "";
			// The session code, default account number and login token are read from shared
			// preferences and sent with every request.
			String sessionCode = sharedpref.loadPreferences("sessioncode");
			try {
				String accountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				// When the tracker can give a location, the coordinates are sent as decimal text;
				// for example, latitude 12.5 becomes "12.5". Otherwise both coordinates are sent
				// as empty strings.
				if (gps != null && gps.canGetLocation()) {
					double latitude = gps.getLatitude();
					double longitude = gps.getLongitude();
					String lat = Double.toString(latitude);
					String longi = Double.toString(longitude);
					response = WebServicesPost.loadfootprint(accountNumber, lat, longi, sharedpref.loadPreferences("logintoken"), sessionCode);
				}
				else {
					// no location available: send empty coordinates
					response = WebServicesPost.loadfootprint(accountNumber, "", "", sharedpref.loadPreferences("logintoken"), sessionCode);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// If the request throws, the empty string set above is returned and passed to the
			// parser.
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				Footprintparser Footprintparser;
				Footprintparser = new Footprintparser();
				// The parser is filled from the raw response and then gives two lists: footprint
				// records for the markers and dropdown topics for the filter.
				Footprintparser.setParserObjIntoObj(result, Footprint_Screen.this);
				ArrayList<Footprintdataset> footprintDetails = Footprintparser.fetchfootprintdetailList();
				ArrayList<Dropdowntopic_dataset> mFootprintDropdowndatasets = Footprintparser.fetchfootprintdropdownList();
				transaction = manager.beginTransaction();
				Footprint_googlemap_Fragment googleMapFragment = new Footprint_googlemap_Fragment();
				// Replace clears anything already in the container. The tag given here is the one
				// every later map lookup relies on.
				transaction.replace(R.id.li_fragmentlayout, googleMapFragment, "Footprint_googlemap_Fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				Bundle bundle = new Bundle();
				
				bundle.putParcelableArrayList("allFootprintData", footprintDetails);	
				bundle.putParcelableArrayList("allDataFilteredList", mFootprintDropdowndatasets);	
				transaction.addToBackStack("Footprint_googlemap_Fragment");
				googleMapFragment.setArguments(bundle);
				transaction.commit();
			}
			catch (Exception e) {
				// Parsing or transaction errors are only logged. The progress dialog is cancelled
				// first, so a failure leaves an empty screen rather than a spinner that never
				// stops.
				Log.e("Execption", e.getMessage().toString());
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onFootprint_moveToListOrMap(ArrayList<Footprintdataset> allFootprints, ArrayList<Footprintdataset> filteredFootprints, ArrayList<Dropdowntopic_dataset> filterList, ArrayList<Dropdowntopic_dataset> filteredSelectedList) {

		Footprint_googlemap_Fragment fragment = (Footprint_googlemap_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment");
		if (fragment != null && fragment.isVisible()) {
			moveToListOrMap.setText(getResources().getString(R.string.scm_location_pin_dark));
			transaction = manager.beginTransaction();
			Footprint_googlemapList_Fragment Footprint_googlemapList_Fragment = new Footprint_googlemapList_Fragment();
			transaction.hide(fragment);
			// The list fragment is created fresh each time and registered under the list tag, so
			// the map tag no longer finds a visible fragment afterwards.
			transaction.replace(R.id.li_fragmentlayout, Footprint_googlemapList_Fragment, "Footprint_googlemap_Fragment1");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("allFootprintData", allFootprints);	
			bundle.putParcelableArrayList("allDataFilteredList", filterList);	
			
			bundle.putParcelableArrayList("filteredFootprintData", filteredFootprints);	
			bundle.putParcelableArrayList("filteredSelectedList", filteredSelectedList);
			transaction.addToBackStack("Footprint_listdetail_googlemap_fragment1");
			Footprint_googlemapList_Fragment.setArguments(bundle);
			transaction.commit();
		}
		else {
			Footprint_googlemapList_Fragment listFragment = (Footprint_googlemapList_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment1");
			if (listFragment != null && listFragment.isVisible()) {
				// Switching back to the map builds a new map fragment from the lists passed in,
				// instead of reusing the earlier map instance.
				moveToListOrMap.setText(getResources().getString(R.string.scm_T_icon_dark));
				transaction = manager.beginTransaction();
				Footprint_googlemap_Fragment mFootprint_googlemap_Fragment = new Footprint_googlemap_Fragment();
				transaction.hide(fragment);
				transaction.replace(R.id.li_fragmentlayout, mFootprint_googlemap_Fragment, "Footprint_googlemap_Fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("allFootprintData", allFootprints);	
				bundle.putParcelableArrayList("allDataFilteredList", filterList);	
				
				bundle.putParcelableArrayList("filteredFootprintData", filteredFootprints);	
				bundle.putParcelableArrayList("filteredSelectedList", filteredSelectedList);
				transaction.addToBackStack("Footprint_googlemap_Fragment");
				mFootprint_googlemap_Fragment.setArguments(bundle);
				transaction.commit();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == RESULT_OK && data != null) {
			ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Only the recognizer's first result is used. It is lowercased so that the keyword
			// checks below ignore case.
			String firstWord = result.get(0);
			firstWord = firstWord.toLowerCase();
			Footprint_googlemap_Fragment mFootprint_googlemap_Fragment = (Footprint_googlemap_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment");
			try {
				if (mFootprint_googlemap_Fragment != null && mFootprint_googlemap_Fragment.isVisible()) {
					// The keywords depend on the map fragment's Islistview flag. The first keyword
					// found wins. For example, "go back to search" contains "search", so the
					// search bar opens and back is not triggered.
					if (mFootprint_googlemap_Fragment.Islistview){
						if(firstWord.contains("map type")){
							mFootprint_googlemap_Fragment.iv_map_type.performClick();
						}else if(firstWord.contains("search")){
							mFootprint_googlemap_Fragment.ll_search.setVisibility(View.VISIBLE);
						}else if(firstWord.contains("back")){
							onBackPressed();
						}else
							commonspeech(firstWord);
				}else{
					// In this mode "refresh" reloads the map, and "list" clicks the toggle view,
					// taking the same path as a tap.
					if(firstWord.contains("refresh")){
						mFootprint_googlemap_Fragment.iv_refresh.performClick();
					}else if(firstWord.contains("list")){
						moveToListOrMap.performClick();
					}else if(firstWord.contains("search")){
						mFootprint_googlemap_Fragment.ll_search.setVisibility(View.VISIBLE);
					}else if(firstWord.contains("back")){
						onBackPressed();
					}else
						commonspeech(firstWord);
			}
}else
			{
				// When the map fragment is not visible, only "back" is recognised here. Any other
				// phrase goes to commonspeech.
				if(firstWord.contains("back")){
					onBackPressed();
				}else
					commonspeech(firstWord);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
/**
 * Builds a comma-separated string of location type ids from the checked entries, skipping any
 * entry whose topic is "All" (case ignored). For example, checked entries with ids 2 and 5 give
 * "2,5".
 */
public String getFilteredListSelectedId(ArrayList<Dropdowntopic_dataset> list){
	StringBuilder sb =new StringBuilder();
	// A null or empty list returns the fixed id string "1,2,3,4,5,6,7". A non-empty list with
	// nothing checked returns an empty string.
	if(list!=null && !list.isEmpty()){
	for (Dropdowntopic_dataset dropdowntopic_dataset : list) {
		if(dropdowntopic_dataset.isChecked() && !dropdowntopic_dataset.getTopicName().equalsIgnoreCase("All")){
		// separate ids only between selected entries
		if(sb.length()>0){
		sb.append(",");
		}
		sb.append(dropdowntopic_dataset.getLocationTypeId());
		}
	}
	}else{
		return "1,2,3,4,5,6,7";
	}
	return sb.toString();
}
}
