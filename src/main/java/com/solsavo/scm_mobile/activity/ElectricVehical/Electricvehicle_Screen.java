/*
 * Hosts the electric vehicle screens inside one fragment container and acts as the callback target
 * for four fragment types. The list fragment is the root. The listener methods replace, hide or
 * add the vehicle, car-list, saved-cars and map fragments, and each uses the shared manager and
 * the reused transaction field. Fragments are found again by string tags in onBackPressed, the
 * navigation callbacks and the voice handler, so those tags must match everywhere.
 * onActivityResult takes a speech recognition result and turns the first recognized phrase into a
 * click or back action on whichever fragment is visible.
 */
package com.solsavo.scm_mobile.activity.ElectricVehical;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.fragments.ElectricVehicle.ChargingStation_detail_Fragment;
import com.solsavo.scm_mobile.fragments.ElectricVehicle.ChargingStation_googlemap_Fragment;
import com.solsavo.scm_mobile.fragments.ElectricVehicle.ElectricVehicle_Fragment;
import com.solsavo.scm_mobile.fragments.ElectricVehicle.ElectricVehicle_Save_Cars_Fragment;
import com.solsavo.scm_mobile.fragments.ElectricVehicle.ElectricVehicle_list_Fragment;
import com.solsavo.scm_mobile.fragments.ElectricVehicle.Electricvehical_Carlist_Fragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * this is the electric_vehicle Screen
 ***/

public class Electricvehicle_Screen extends BaseActivity implements
		 View.OnClickListener,
		ElectricVehicle_Fragment.EV_fragment_Listener,
		Electricvehical_Carlist_Fragment.Electricvehicel_car_list_fragment_Listener,
		ElectricVehicle_list_Fragment.ElectricVehicle_Fragment_Listener,
		ElectricVehicle_Save_Cars_Fragment.ElectricVehicle_Save_Cars_Fragment_Listener {

	TextView tv_modulename, tv_back;
	/**
	 * onActivityResult only acts on results that carry this request code.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;

	FragmentManager manager = getSupportFragmentManager();
	FragmentTransaction transaction;
	LinearLayout li_fragmentlayout;
	SharedprefStorage sharedpref;
	String languageCode;
	/**
	 * Used by the voice handler to check whether the "EV.ChargingStations" feature is enabled
	 * before it opens the map.
	 */
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postlogin);
		// Only Resources.NotFoundException is caught here; any other exception still ends
		// onCreate.
		try {
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(this);
			languageCode = sharedpref
					.loadPreferences(Constant.LANGUAGE_CODE);
			setComponent(Electricvehicle_Screen.this);
			
			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			tv_back = (TextView) findViewById(R.id.tv_back);
			li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
			setMicroPhone();
			
			// On recreation the FragmentManager restores the list fragment itself, so adding it
			// again would stack a duplicate. It is not put on the back stack, which makes it the
			// root that onBackPressed finishes from.
			if (savedInstanceState == null) {
			transaction = manager.beginTransaction();
			transaction.add(R.id.li_fragmentlayout,
					new ElectricVehicle_list_Fragment(),
					"ElectricVehicle_list_Fragment");
			transaction.commit();
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	public void onClick(View v) {
		// Only the back label is handled; clicks from any other view are ignored.
		if (v == tv_back) {
			onBackPressed();
		}
	}

	

	

	@Override
	public void onBackPressed() {

		try {
			// The order of these checks decides the result. A visible vehicle fragment is popped.
			// A visible root list finishes the activity, because popping would find no entry for
			// it. Anything else pops one back-stack entry. Exceptions are printed and swallowed,
			// so a failure leaves the screen as it was.
			Constant.keyboardhide(Electricvehicle_Screen.this);
			ElectricVehicle_Fragment ev = (ElectricVehicle_Fragment) getSupportFragmentManager()
					.findFragmentByTag("ElectricVehicle_Fragment");

			ChargingStation_detail_Fragment cs_detail = (ChargingStation_detail_Fragment) getSupportFragmentManager()
					.findFragmentByTag("ChargingStation_detail_Fragment");
			ElectricVehicle_list_Fragment ev_list = (ElectricVehicle_list_Fragment) getSupportFragmentManager()
					.findFragmentByTag("ElectricVehicle_list_Fragment");
			if (ev != null && ev.isVisible()) {
				getSupportFragmentManager().popBackStack();
			} else if (ev_list != null && ev_list.isVisible()) {
				finish();
			} else {
				getSupportFragmentManager().popBackStack();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onEV_chargingstation_selected(int result) 
	{
		// Only SUCCESS shows the map and only SERVICE_VERSION_UPDATE_REQUIRED shows the update
		// dialog; any other status does nothing.
		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(Electricvehicle_Screen.this);
		if (status == ConnectionResult.SUCCESS) 
		{
			transaction = manager.beginTransaction();
			// The tag "ChargingStation_googleMap_Fragment" is the one onActivityResult looks up to
			// send map voice commands.
			transaction.replace(R.id.li_fragmentlayout,
					new ChargingStation_googlemap_Fragment(),
					"ChargingStation_googleMap_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("ChargingStation_googleMap_Fragment");
			transaction.commit();

		} 
		else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(
					Electricvehicle_Screen.this);
			builder.setTitle("Update Google Play services");
			// The dialog cannot be cancelled, so the user has to choose a button: the positive one
			// dismisses it, and the negative one sends the Play services resolution intent for
			// this status.
			builder.setMessage(
					"Riverbend won't run unless you update Google Play services.")
					.setCancelable(false)
					.setPositiveButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialoginterface, int i) {
									dialoginterface.dismiss();
								}
							})
					.setNegativeButton("Update",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										GooglePlayServicesUtil
												.getErrorPendingIntent(status,
														Electricvehicle_Screen.this,
														0).send();
									} catch (PendingIntent.CanceledException e) {
										e.printStackTrace();
									}
								}
							});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	@Override
	public void onEV_carlist_selected(int carPosition, final String[] vehiclename) {
		
		// The vehicle fragment is hidden rather than replaced, so its view state survives. It
		// shows again when this back-stack entry is popped.
		transaction = this.manager.beginTransaction();
		ElectricVehicle_Fragment ev = (ElectricVehicle_Fragment) this.manager
				.findFragmentByTag("ElectricVehicle_Fragment");

		Electricvehical_Carlist_Fragment carListFragment = new Electricvehical_Carlist_Fragment();
		Bundle bundle = new Bundle();
		// The receiving fragment must read the keys "CARNAME" and "CARPOSTION" exactly as they are
		// spelled here.
		bundle.putStringArray("CARNAME", vehiclename);
		bundle.putInt("CARPOSTION", carPosition);
		carListFragment.setArguments(bundle);
		transaction.hide(ev);
		transaction.add(R.id.li_fragmentlayout, carListFragment,
				"Electricvehical_Carlist_Fragment");

		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Electricvehical_Carlist_Fragment");
		transaction.commit();
	}

	@Override
	public void onEV_plus_icon_selected() {
		transaction = manager.beginTransaction();
		ElectricVehicle_Save_Cars_Fragment ev_car = new ElectricVehicle_Save_Cars_Fragment();
		// Replace removes the current fragment. The back-stack entry lets onEV_CarList_saved or a
		// back press restore it.
		transaction.replace(R.id.li_fragmentlayout, ev_car,
				"ElectricVehicle_Save_Cars_Fragment");
		transaction.addToBackStack("ElectricVehicle_Save_Cars_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	@Override
	public void onEV_CarList_saved() {
		// The saved-cars fragment is neither the vehicle fragment nor the list, so onBackPressed
		// takes its last branch and pops back to the previous screen.
		onBackPressed();

	}

	@Override
	public void onelectricvehicle_carlist_selected(int position) {
		transaction = manager.beginTransaction();
		ElectricVehicle_Fragment ev_fragment = (ElectricVehicle_Fragment) manager
				.findFragmentByTag("ElectricVehicle_Fragment");
		Electricvehical_Carlist_Fragment ev_carsSaved = (Electricvehical_Carlist_Fragment) manager
				.findFragmentByTag("Electricvehical_Carlist_Fragment");
		Bundle bundle = new Bundle();
		// For example, choosing the third car (position 2) hands the vehicle fragment the argument
		// CARID=2.
		bundle.putInt("CARID", position);
		System.out.println("POSTION OF LIST::::"+position);
		ev_fragment.setUIArguments(bundle);

		if (ev_carsSaved != null)
			transaction.remove(ev_carsSaved);
		transaction.show(ev_fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The pop is queued before this transaction is committed, so it runs first and reverses
		// the car-list add and the hide. The transaction then removes any remaining car list and
		// shows the vehicle fragment.
		getSupportFragmentManager().popBackStack();
		transaction.commit();

	}

	// Dispatches a recognized voice command to the currently visible fragment
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result with data is handled; a cancelled recognition is ignored.
		if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == RESULT_OK
				&& null != data) 
		{
			ElectricVehicle_Fragment ev_fragment = (ElectricVehicle_Fragment) getSupportFragmentManager()
					.findFragmentByTag("ElectricVehicle_Fragment");	
			ChargingStation_googlemap_Fragment mapstation = (ChargingStation_googlemap_Fragment) getSupportFragmentManager()
					.findFragmentByTag("ChargingStation_googleMap_Fragment");
			ChargingStation_detail_Fragment cs_detail = (ChargingStation_detail_Fragment) getSupportFragmentManager()
					.findFragmentByTag("ChargingStation_detail_Fragment");
			ElectricVehicle_list_Fragment ev_list = (ElectricVehicle_list_Fragment) getSupportFragmentManager()
								.findFragmentByTag("ElectricVehicle_list_Fragment");
			
			ArrayList<String> result = data .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Only the top hypothesis is used, lowercased, and matching is by substring. For
			// example, "Open Charging Station" becomes "open charging station" and matches
			// "charging station".
			String spokenText = result.get(0).toLowerCase();
			
			// Fragments are checked in this order and only the first visible one gets the command.
			// Inside each branch the first phrase that matches wins, so "search list" on the map
			// opens search, not the list.
			if(ev_list!= null && ev_list.isVisible())
			{
				// If the feature flag is off, the phrase falls through to the back check and then
				// to commonspeech.
				if(spokenText.contains("charging station") && DBNew.getFeatureShowStatus("EV.ChargingStations") && ev_list.isVisible())
				{
					onEV_chargingstation_selected(0);
				}
				else if (spokenText.contains("back"))
				{
					onBackPressed();
				}
				else
				{
					commonspeech(spokenText);
				}
			}
			else if (ev_fragment != null && ev_fragment.isVisible()) 
			{
				if (spokenText.contains("save")) 
				{
					
					// "save" is carried out as a click on the vehicle fragment's edit-mode
					// control.
					ev_fragment.tv_editmode.performClick();
				}
				else  if(spokenText.contains("back"))
				{
					onBackPressed();
				}
				else
				{
					commonspeech(spokenText);
				}
			}
			else if (mapstation != null && mapstation.isVisible()) 
            {
				if(spokenText.contains("search"))
				{
					mapstation.ll_search.setVisibility(View.VISIBLE);
				}
				else if (spokenText.contains("refresh") && mapstation.iv_refresh.getVisibility()==View.VISIBLE) 
				{
					
					mapstation.iv_refresh.performClick();
				}
				else if (spokenText.contains("map type") && mapstation.iv_map_type.getVisibility()==View.VISIBLE) 
				{
					
					mapstation.iv_map_type.performClick();
				}
				else if (spokenText.contains("current location") && mapstation.iv_currentlocation.getVisibility()==View.VISIBLE) 
				{
					
					mapstation.iv_currentlocation.performClick();
				}
				else if (spokenText.contains("list") && mapstation.iv_list_display.getVisibility()==View.VISIBLE) 
				{
					
					mapstation.iv_list_display.performClick();
				}
				else  if(spokenText.contains("back"))
				{
					onBackPressed();
				}
				else
				{
					commonspeech(spokenText);
				}
            } 
			else if (cs_detail != null && cs_detail.isVisible())
			{
				// "distance" is tested before "rate", so a phrase containing both sorts by
				// distance.
				if (spokenText.contains("distance") ) 
				{
					cs_detail.li_distance.performClick();
				}
				else if(spokenText.contains("rate"))
				{
					cs_detail.li_rate.performClick();
				}
				else if (spokenText.contains("search")) 
				{
					
					cs_detail.ll_search.setVisibility(View.VISIBLE);
				}
				
				else if (spokenText.contains("back"))
				{
					onBackPressed();
				}
				else
				{
					commonspeech(spokenText);
				}
			}
			else
			{
				// No known fragment is visible here, so only "back" is recognized before the
				// phrase is passed to commonspeech.
				if (spokenText.contains("back"))
				{
					onBackPressed();
				}
				else
				{
					commonspeech(spokenText);
				}
			}
           
		}
	}

	@Override
	public void goTo_ElectricVicle() {
		transaction = manager.beginTransaction();
		// This tag is the one used by onBackPressed, onEV_carlist_selected and the voice handler
		// to find the vehicle fragment. The back-stack entry lets back return to the list.
		transaction.replace(R.id.li_fragmentlayout,
				new ElectricVehicle_Fragment(),
				"ElectricVehicle_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("ElectricVehicle_Fragment");
		transaction.commit();
		
	}

	@Override
	public void goTo_ChargingStation() {
		// Unlike onEV_chargingstation_selected, this opens the map in a separate activity and does
		// not check Play services availability first.
		Intent i = new Intent(Electricvehicle_Screen.this, ChargingStationActivity.class);
		startActivity(i);
	}

}
