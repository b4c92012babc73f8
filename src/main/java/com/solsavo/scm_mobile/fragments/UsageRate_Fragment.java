/*
 * Shows usage cards for water, power and gas, and passes a tap on a card to the host activity
 * through UsageRate_Fragment_Listener. onAttach casts the host to that listener, so the host must
 * implement it. onCreateView loads the language code, the database helper and the stored meter
 * types. SetHideShow then picks the visible cards and counts them, and when exactly one is visible
 * its callback runs at once instead of waiting for a tap. Each click hides the soft keyboard
 * before calling back.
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

public class UsageRate_Fragment extends Fragment {
    RelativeLayout cv_water,cv_power,cv_gas,cv_solar;
    UsageRate_Fragment_Listener mCallback;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    /**
     * Meter types parsed from the stored "MeterType" preference; stays null if loading fails.
     */
    List<String> meterTypeHideShow=null;
    DBHelper DBNew= null;
    /**
     * SetHideShow sets each flag to true for a card it makes visible, and onCreateView reads the
     * flags to choose the single callback.
     */
    boolean hideshowsolarusage=false,hideshowelectricusage=false,hideshowwaterusage=false,hideshowgasusage=false;
    TextView tv_water_details,tv_power_details,tv_gas_details,tv_editmode,tv_modulename;
    /**
     * Number of cards SetHideShow made visible, from 0 to 3.
     */
    int modulecount=0;
    String languageCode;
    // Container Activity must implement this interface
    public interface UsageRate_Fragment_Listener {
        public void onUsage_Water();
        public void onUsage_Power();
        public void onUsage_Gas();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            // Casting here makes a host without the listener fail as soon as it attaches, not at
            // the first tap.
            mCallback = (UsageRate_Fragment_Listener) activity;}
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_usage_screen, container, false);
        // Failures are only logged, so any field assigned after the failing call stays null.
        try{
            sharedpref= SharedprefStorage.getInstance(getActivity());
            DBNew= DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            globalvariables=(GlobalAccess) getActivity().getApplicationContext();
            meterTypeHideShow= Constant.convertStringToArrayList(sharedpref.loadPreferences("MeterType"));

        }catch (Exception e){
            e.printStackTrace();
        }

        try {

            cv_water=(RelativeLayout) view.findViewById(R.id.cv_water);
            cv_power=(RelativeLayout) view.findViewById(R.id.cv_power);
            cv_gas=(RelativeLayout) view.findViewById(R.id.cv_gas);
            tv_water_details=(TextView) view.findViewById(R.id.tv_water_details);
            tv_power_details=(TextView) view.findViewById(R.id.tv_power_details);
            tv_gas_details=(TextView) view.findViewById(R.id.tv_gas_details);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            // Must run after the views above are found, because it sets their visibility and text.
            SetHideShow();
            // With only one usage module available, open it directly
            if(modulecount==1){
                // With modulecount at 1 exactly one flag is true, because each flag is reset and
                // counted together, so only one callback runs.
                if(hideshowelectricusage)
                    mCallback.onUsage_Power();
                if(hideshowwaterusage)
                    mCallback.onUsage_Water();
                if(hideshowgasusage)
                    mCallback.onUsage_Gas();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            cv_water.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Hiding the keyboard first stops it from staying open over the screen the
                        // callback opens.
                        keyboardhide();
                        mCallback.onUsage_Water();
                    }catch(Exception e){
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
                    }catch(Exception e){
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
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }


    /**
     * A card is made visible only when three checks all pass: its module feature, its ".Rate"
     * sub-feature, and its meter type. Cards that fail keep the visibility from the layout.
     * modulecount and the flags are reset first so they reflect only this pass.
     */
    private void SetHideShow(){
        modulecount=0;
        hideshowsolarusage=false;hideshowelectricusage=false;hideshowwaterusage=false;hideshowgasusage=false;
        try {
            // The checks short-circuit left to right. For example, if Water and Water.Rate are
            // enabled but the meter types lack "W", the water card keeps its layout visibility and
            // is not counted.
            if(DBNew.getFeatureShowStatus("Water")&& DBNew.getFeatureShowStatus("Water.Rate")&& Constant.getMeterTypeHideShow(meterTypeHideShow, "W")){
                cv_water.setVisibility(View.VISIBLE);
                modulecount++;
                hideshowwaterusage=true;
                // The caption comes from the database in the current language, looked up by the
                // string resource's text.
                tv_water_details.setText(DBNew.getLabelText(getString(R.string.Rates_ViewWaterConsumption), languageCode));
            }
            if(DBNew.getFeatureShowStatus("Power")&& DBNew.getFeatureShowStatus("Power.Rate")&& Constant.getMeterTypeHideShow(meterTypeHideShow, "E"))
            {
                cv_power.setVisibility(View.VISIBLE);
                modulecount++;
                hideshowelectricusage=true;
                tv_power_details.setText(DBNew.getLabelText(getString(R.string.Rates_ViewPowerConsumption), languageCode));
            }
            if(DBNew.getFeatureShowStatus("Gas")&& DBNew.getFeatureShowStatus("Gas.Rate")&& Constant.getMeterTypeHideShow(meterTypeHideShow, "G"))
            {
                cv_gas.setVisibility(View.VISIBLE);
                modulecount++;
                hideshowgasusage=true;
                tv_gas_details.setText(DBNew.getLabelText(getString(R.string.Rates_ViewGasConsumption), languageCode));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void keyboardhide(){
        // The decor view's window token hides the keyboard whichever field has focus. A detached
        // fragment throws here, and every caller catches that.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}
