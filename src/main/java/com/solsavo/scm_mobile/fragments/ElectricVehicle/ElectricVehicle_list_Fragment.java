/*
 * Shows the electric vehicle module's menu, with a vehicles row and a charging-stations row, and
 * hands a tapped row to the host through ElectricVehicle_Fragment_Listener. onCreateView sets the
 * top-bar title, hides the top-bar save label, and names the two rows from the comma-separated
 * header label. Each row is removed when its feature flag is off.
 */
package com.solsavo.scm_mobile.fragments.ElectricVehicle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.fragments.BaseFragment;

/**
 * First screen of the electric vehicle module: one row for the user's vehicles and one for the
 * charging stations, each shown when its feature flag is on.
 */
public class ElectricVehicle_list_Fragment extends BaseFragment {

    LinearLayout ll_electric_vehicle, ll_charging_station;
    TextView tv_electric_vehicle, tv_charging_station, tv_modulename, tv_editmode;
    /**
     * Host activity, cast in onAttach; receives the row taps.
     */
    ElectricVehicle_Fragment_Listener mCallback;

    // Container Activity must implement this interface
    public interface ElectricVehicle_Fragment_Listener {
        /**
         * Called when the vehicles row is tapped.
         */
        public void goTo_ElectricVicle();

        /**
         * Called when the charging-stations row is tapped.
         */
        public void goTo_ChargingStation();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface fails here at attach time.
            mCallback = (ElectricVehicle_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ElectricVehicle_Fragment_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_electricvehicle_menu);
        setDefaultVariables();
        try {
            ll_electric_vehicle = (LinearLayout) mainView.findViewById(R.id.ll_electric_vehicle);
            ll_charging_station = (LinearLayout) mainView.findViewById(R.id.ll_charging_station);
            tv_electric_vehicle = (TextView) mainView.findViewById(R.id.tv_electric_vehicle);
            tv_charging_station = (TextView) mainView.findViewById(R.id.tv_charging_station);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            // This menu has nothing to save, so the save label that the other screens share is
            // hidden.
            tv_editmode.setVisibility(View.GONE);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Sliding_menu_Electric_Vehicle), languageCode));

            // The header label holds both row names, comma separated: vehicles first, stations
            // second.
            String tabskey = DBNew.getLabelText(getString(R.string.Electric_Vehicle_Header), languageCode);
            // A label without a comma leaves both rows with their layout text; with more than two
            // parts, only the first two are used.
            if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
                String[] split_tabs = tabskey.split(",");
                tv_electric_vehicle.setText(split_tabs[0]);
                tv_charging_station.setText(split_tabs[1]);
            }

            // A removed row takes no clicks, so its callback is never reached while the flag is
            // off.
            if (!DBNew.getFeatureShowStatus("EV.Vehicle")) {
                ll_electric_vehicle.setVisibility(View.GONE);
            }
            if (!DBNew.getFeatureShowStatus("EV.ChargingStations")) {
                ll_charging_station.setVisibility(View.GONE);
            }

            ll_electric_vehicle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.goTo_ElectricVicle();
                }
            });
            ll_charging_station.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.goTo_ChargingStation();
                }
            });
            globalvariables.findAlltexts(mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }
}
