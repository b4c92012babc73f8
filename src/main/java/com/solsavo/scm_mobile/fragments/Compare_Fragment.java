/*
 * Shows a set of usage cards for water, power and gas and passes the chosen one to the host
 * activity through Compare_Fragment_Listener. onAttach stores the host as that listener.
 * onCreateView loads the preferences, the database helper and the meter-type list, binds the cards
 * and calls SetHideShow. SetHideShow shows each card whose feature and meter type are both enabled
 * and counts them in modulecount. When exactly one card is enabled, the fragment forwards straight
 * to that card's callback and finishes the activity; otherwise each card's click hides the soft
 * keyboard and calls the matching callback.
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

public class Compare_Fragment extends Fragment {

    /**
     * Card containers; cv_solar is hidden in onCreateView and never gets a click listener.
     */
    RelativeLayout cv_water, cv_power, cv_gas, cv_solar;
    TextView tv_power_details, tv_gas_details, tv_water_details, tv_editmode, tv_modulename;
    SharedprefStorage sharedpref;
    String languageCode;
    GlobalAccess globalvariables;
    /**
     * Meter-type codes read from the "MeterType" preference, which SetHideShow checks for "W", "E"
     * and "G"; it stays null if loading throws.
     */
    List<String> meterTypeHideShow = null;
    /**
     * Host activity stored in onAttach; every card action, tapped or forwarded automatically, goes
     * through it.
     */
    Compare_Fragment_Listener mCallback;

    // Container Activity must implement this interface
    public interface Compare_Fragment_Listener {
        public void onCompare_Power();

        public void onCompare_Water();

        public void onCompare_Gas();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A host without the interface fails here, at attach time, rather than on the first
            // tap or on the automatic single-module forward in onCreateView.
            mCallback = (Compare_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }
    /**
     * Shared DBHelper instance that SetHideShow uses for feature flags and translated label text.
     */
    DBHelper DBNew = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_usage_screen, container, false);
        // Each setup stage has its own try block, so a failure only prints a stack trace and the
        // view is still returned; later stages then see null fields.
        try {
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            meterTypeHideShow = Constant.convertStringToArrayList(sharedpref.loadPreferences("MeterType"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            cv_water = (RelativeLayout) view.findViewById(R.id.cv_water);
            cv_power = (RelativeLayout) view.findViewById(R.id.cv_power);
            cv_gas = (RelativeLayout) view.findViewById(R.id.cv_gas);
            cv_solar = (RelativeLayout) view.findViewById(R.id.cv_solar);
            tv_power_details = (TextView) view.findViewById(R.id.tv_power_details);
            tv_water_details = (TextView) view.findViewById(R.id.tv_water_details);
            tv_gas_details = (TextView) view.findViewById(R.id.tv_gas_details);
            cv_solar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run after the views are bound, because it changes their visibility and text and
        // sets the flags and count read just below.
        SetHideShow();

        try {
            // Example: with only Water enabled, modulecount is 1 and hideshowwaterusage is true,
            // so onCompare_Water fires at once and the activity is finished; with two or three
            // cards, or none, the screen stays and waits for taps.
            if (modulecount == 1) {
                if (hideshowelectricusage) {
                    mCallback.onCompare_Power();
                }

                if (hideshowwaterusage) {
                    mCallback.onCompare_Water();
                }
                if (hideshowgasusage) {
                    mCallback.onCompare_Gas();
                }
                // Finishes the host activity right after the forward, so the chooser is not kept
                // for a single module.
                getActivity().finish();
            }
            cv_water.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hides the soft keyboard before handing the tap to the host.
                    keyboardhide();
                    mCallback.onCompare_Water();
                }
            });
            cv_power.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    keyboardhide();
                    mCallback.onCompare_Power();
                }
            });
            cv_gas.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    keyboardhide();
                    mCallback.onCompare_Gas();
                }
            });
            // Runs last, after all cards are set up, and passes the whole inflated view tree to
            // GlobalAccess.findAlltexts.
            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    boolean hideshowsolarusage = false;
    /**
     * Flags and count written by SetHideShow and read once in onCreateView to decide the
     * single-module forward.
     */
    boolean hideshowelectricusage = false;
    boolean hideshowwaterusage = false;
    boolean hideshowgasusage = false;
    int modulecount = 0;

    /**
     * Here get page labels from database and set to page labels data and set to UI and also set Hide and Show
     * according to label active or inactive status
     */
    private void SetHideShow() {
        // Starts from zero on each call, with the flags cleared; each card that passes its checks adds one.
        modulecount = 0;
        hideshowelectricusage = hideshowwaterusage = hideshowgasusage = false;
        try {
            // A card is shown only when both the database feature flag and the stored meter-type
            // list allow it; its label text then comes from DBNew in languageCode.
            if (DBNew.getFeatureShowStatus("Water") &&
                    Constant.getMeterTypeHideShow(meterTypeHideShow, "W")) {
                cv_water.setVisibility(View.VISIBLE);
                modulecount++;
                hideshowwaterusage = true;
                tv_water_details.setText(DBNew.getLabelText(getString(R.string.Compare_ViewWaterConsumption), languageCode));
            }
            if (DBNew.getFeatureShowStatus("Power") &&
                    Constant.getMeterTypeHideShow(meterTypeHideShow, "E")) {
                cv_power.setVisibility(View.VISIBLE);
                modulecount++;
                hideshowelectricusage = true;
                tv_power_details.setText(DBNew.getLabelText(getString(R.string.Compare_ViewPowerConsumption), languageCode));
            }
            if (DBNew.getFeatureShowStatus("Gas") &&
                    Constant.getMeterTypeHideShow(meterTypeHideShow, "G")) {
                cv_gas.setVisibility(View.VISIBLE);
                modulecount++;
                hideshowgasusage = true;
                tv_gas_details.setText(DBNew.getLabelText(getString(R.string.Compare_ViewGasConsumption), languageCode));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the input method service to hide the keyboard tied to the activity window's decor view,
     * with no flags; it needs the fragment to be attached, since it calls getActivity.
     */
    public void keyboardhide() {
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(getActivity().getWindow()
                        .getDecorView().getWindowToken(),
                0);
    }



}
