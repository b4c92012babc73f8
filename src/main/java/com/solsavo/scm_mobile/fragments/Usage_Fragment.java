/*
 * Shows a menu of usage cards for water, power, solar and gas, and passes taps to the host
 * activity through Usage_Fragment_Listener. onAttach binds the activity as the listener.
 * onCreateView then loads preferences, the database helper and the saved meter-type list, binds
 * the card views, and calls SetHideShow. SetHideShow decides which cards appear and counts them.
 * When exactly one module is counted, its callback fires at once and the activity is finished.
 * Each card tap hides the soft keyboard and then calls its listener method.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.List;

public class Usage_Fragment extends Fragment {
	RelativeLayout cv_water, cv_power, cv_solar, cv_gas;
	/**
	 * Set in onAttach and used by every card click and by the single-module shortcut.
	 */
	Usage_Fragment_Listener mCallback;
	public interface Usage_Fragment_Listener {
		public void onUsage_Water();
		public void onUsage_Power();
		public void onUsage_Gas();
		public void onUsage_Solar();
	}
	TextView tv_water_details,tv_power_details,tv_solar_details, tv_gas_details, tv_modulename,tv_editmode;
	SharedprefStorage sharedpref;
	/**
	 * Parsed from the "MeterType" preference in onCreateView and stays null if loading fails;
	 * SetHideShow checks it for the codes "W", "E", "PV" and "G".
	 */
	List<String> meterTypeHideShow = null;
	String languageCode;
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	/**
	 * These flags and modulecount are written by SetHideShow and read right after it in
	 * onCreateView.
	 */
	boolean hideshowsolarusage = false, hideshowelectricusage = false, hideshowwaterusage = false, hideshowgasusage = false;
	int modulecount=0;
	public Usage_Fragment() {
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try{
			// An activity that does not implement the listener fails here at attach time, and the
			// exception is rethrown with the activity name in its message.
			mCallback = (Usage_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()+ " must implement OnHeadlineSelectedListener");
		}
	}
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
							 final Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_usage_screen, container, false);

		try{
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			meterTypeHideShow = Constant.convertStringToArrayList(sharedpref.loadPreferences("MeterType"));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			cv_water=(RelativeLayout) rootView.findViewById(R.id.cv_water);
			cv_power=(RelativeLayout) rootView.findViewById(R.id.cv_power);
			cv_solar=(RelativeLayout) rootView.findViewById(R.id.cv_solar);
			cv_gas = (RelativeLayout) rootView.findViewById(R.id.cv_gas);
			tv_water_details=(TextView) rootView.findViewById(R.id.tv_water_details);
			tv_power_details=(TextView) rootView.findViewById(R.id.tv_power_details);
			tv_gas_details = (TextView) rootView.findViewById(R.id.tv_gas_details);
			tv_solar_details=(TextView) rootView.findViewById(R.id.tv_solar_details);
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			// This must run after the views are bound, because SetHideShow sets visibility and
			// label text on those fields.
			SetHideShow();
			// Only one module available: open it directly and close this screen
			if(modulecount == 1){
				// SetHideShow counts only water, power and gas, so a count of 1 means exactly one
				// of those three flags is true and one callback fires.
				if(hideshowelectricusage){
					mCallback.onUsage_Power();
				}
				if(hideshowwaterusage){
					mCallback.onUsage_Water();
				}
				if(hideshowgasusage){
					mCallback.onUsage_Gas();
				}
				if(hideshowsolarusage){
					mCallback.onUsage_Solar();
				}
				// After finish the click listeners are still set, and the inflated view is still
				// returned below.
				getActivity().finish();
			}
			cv_water.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						keyboardhide();
						mCallback.onUsage_Water();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			cv_power.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						keyboardhide();
						mCallback.onUsage_Power();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			cv_gas.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try{
						keyboardhide();
						mCallback.onUsage_Gas();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			cv_solar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						keyboardhide();
						mCallback.onUsage_Solar();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// This runs last so that it receives the root view after SetHideShow has set the
			// localized labels.
			globalvariables.findAlltexts((ViewGroup) rootView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}
	private void SetHideShow(){
		// The count and the hideshow flags are reset on each call.
		modulecount=0;
		hideshowsolarusage=false;hideshowelectricusage=false;hideshowwaterusage=false;hideshowgasusage=false;
		try{
			// A card is counted only when both nested checks pass. For example, if the database
			// enables "Water" and the meter list holds "W", the water card becomes visible and
			// modulecount goes from 0 to 1.
			if(DBNew.getFeatureShowStatus("Water"))
			if(Constant.getMeterTypeHideShow(meterTypeHideShow, "W")){
				cv_water.setVisibility(View.VISIBLE);
				modulecount=modulecount+1;
				hideshowwaterusage = true;
				// The label is looked up in the database using the string resource text and the
				// saved language code.
				tv_water_details.setText(DBNew.getLabelText(getString(R.string.Usage_ViewWaterConsumption), languageCode));
			}
			if(DBNew.getFeatureShowStatus("Power"))
			if(Constant.getMeterTypeHideShow(meterTypeHideShow, "E")){
				cv_power.setVisibility(View.VISIBLE);
				modulecount=modulecount+1;
				hideshowelectricusage = true;
				tv_power_details.setText(DBNew.getLabelText(getString(R.string.Usage_ViewPowerConsumption), languageCode));
			}
			if(DBNew.getFeatureShowStatus("Solar"))
				if(Constant.getMeterTypeHideShow(meterTypeHideShow, "PV")){
					// The solar branch only hides its card and sets its text; it leaves
					// modulecount and hideshowsolarusage unchanged.
					cv_solar.setVisibility(View.GONE);
					tv_solar_details.setText(DBNew.getLabelText(getString(R.string.Usage_ViewSolarConsumption), languageCode));
				}
			if(DBNew.getFeatureShowStatus("Gas"))
			if(Constant.getMeterTypeHideShow(meterTypeHideShow, "G")){
				cv_gas.setVisibility(View.VISIBLE);
				modulecount=modulecount+1;
				hideshowgasusage = true;
				tv_gas_details.setText(DBNew.getLabelText(getString(R.string.Usage_ViewGasConsumption), languageCode));
			}
		}catch(Exception e){
			// If an exception occurs partway through, the cards not yet checked keep their layout
			// visibility and the count stays partial.
			e.printStackTrace(); 
		}
	}
	/**
	 * Called before each navigation callback; it hides the soft keyboard using the window token of
	 * the activity's decor view. Errors such as a detached activity are caught and printed.
	 */
	public void keyboardhide(){
		try{
        	InputMethodManager inputManager =  (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    		inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}
}
