/*
 * Shows the vehicle names passed in as a single-choice list with the current car already checked,
 * and reports the tapped row's position to the host activity, which must implement the listener
 * interface declared here.
 */
package com.solsavo.scm_mobile.fragments.ElectricVehicle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.fragments.BaseFragment;

/**
 * Lets the user pick which of their vehicles ElectricVehicle_Fragment shows. The names come in
 * the "CARNAME" argument and the car now shown in "CARPOSTION".
 */
public class Electricvehical_Carlist_Fragment extends BaseFragment {

    ListView lv_carlist;
    TextView tv_editmode;
    /**
     * Starts empty so the list still builds, with no rows, when no arguments are given.
     */
    String[] vehiclename = new String[0];
    /**
     * Index of the row checked when the list opens; defaults to the first row.
     */
    int carposition = 0;
    Electricvehicel_car_list_fragment_Listener mCallback;

    // Container Activity must implement this interface
    public interface Electricvehicel_car_list_fragment_Listener {
        public void onelectricvehicle_carlist_selected(int position);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting in onAttach makes a host that lacks the interface fail at once, with a
            // message naming it, instead of at the first tap.
            mCallback = (Electricvehicel_car_list_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Electricvehicel_car_list_fragment_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_electricvehicle_carlist);
        setDefaultVariables();
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                vehiclename = bundle.getStringArray("CARNAME");
                // The key must be spelled CARPOSTION exactly; if it is absent, getInt returns 0
                // and the first row is checked.
                carposition = bundle.getInt("CARPOSTION");
            }
            // The save action belongs to the vehicle screen underneath, so it is hidden here.
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);

            lv_carlist = (ListView) mainView.findViewById(R.id.lv_carlist);
            lv_carlist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lv_carlist.setAdapter(new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_single_choice, vehiclename));
            lv_carlist.setItemChecked(carposition, true);
            lv_carlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the CARNAME array as it was passed, so the host must
                    // read it against the same order.
                    mCallback.onelectricvehicle_carlist_selected(position);
                }
            });
        } catch (Exception e) {
            // Any failure while wiring the views is logged and the partly set up view is still
            // returned.
            e.printStackTrace();
        }
        return mainView;
    }
}
