/*
 * Displays one electric vehicle from a list fetched in the background, and sends that car's
 * charging switch, interior temperature and schedule time back to the service. onCreateView sets
 * the layout and calls initalize. initalize binds the views (two of them from the host activity's
 * top bar), sets localized labels, wires clicks to the host through EV_fragment_Listener, and
 * starts LoadElectricVehicleTask when a network is available. pevList and the index selectedCar
 * are the shared state: showCar renders the car at selectedCar, setUIArguments changes the index,
 * and SaveElectricVehicleTask reads it. showEditMode hides the save label while pevList is empty,
 * so saving needs a finished load.
 */
package com.solsavo.scm_mobile.fragments.ElectricVehicle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Pevdataset;
import com.solsavo.scm_mobile.fragments.BaseFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows one of the user's electric vehicles (battery, range, plan, rate, cost, savings) and lets
 * the user switch charging on or off, set the interior temperature and the scheduled charge time,
 * and save them with the top bar's edit-mode label. The car shown is an index into the list that
 * GetElectricVehicleMob returns.
 */
public class ElectricVehicle_Fragment extends BaseFragment {

    /**
     * Save label in the host activity's top bar, not in this fragment's layout. The other screens
     * of the module look up the same label and set its text, visibility and click listener too.
     */
    public TextView tv_editmode;
    TextView tv_modulename, tv_carname, tv_addcar, tv_battery, tv_range, tv_remaining,
            tv_recommend_time, tv_current_plan, tv_current_rate, tv_month_cost, tv_savings, tv_schedule_time;
    EditText et_interior_temp;
    CheckBox chk_charge_on;
    Button bt_charging_station;
    /**
     * Vehicles from the last load, replaced as a whole by LoadElectricVehicleTask; empty until
     * then.
     */
    ArrayList<Pevdataset> pevList = new ArrayList<Pevdataset>();
    /**
     * Index into pevList of the car on screen. It is 0 on a new screen and is reset to 0 after a
     * load when it no longer fits.
     */
    int selectedCar = 0;
    /**
     * Host activity, cast in onAttach; every action that leaves this screen goes through it.
     */
    EV_fragment_Listener mCallback;

    // Container Activity must implement this interface
    public interface EV_fragment_Listener {
        /**
         * Asked to open the charging stations; this screen always passes 0.
         */
        public void onEV_chargingstation_selected(int result);

        /**
         * Receives the shown car's index and all car names in pevList order, so the index picked
         * there can come back through setUIArguments as CARID.
         */
        public void onEV_carlist_selected(int carPosition, String[] vehiclename);

        /**
         * Asked when the add-car label is tapped.
         */
        public void onEV_plus_icon_selected();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface fails here at attach time rather than at the first
            // click.
            mCallback = (EV_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement EV_fragment_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_electricvehicle_detail);
        setDefaultVariables();
        // initalize looks views up in mainView, so it is called after the layout is set.
        initalize();
        return mainView;
    }

    private void initalize() {
        try {
            // The title and the save label are looked up in the activity, not in mainView, because
            // they sit in the top bar.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_carname = (TextView) mainView.findViewById(R.id.tv_carname);
            tv_addcar = (TextView) mainView.findViewById(R.id.tv_addcar);
            tv_battery = (TextView) mainView.findViewById(R.id.tv_battery);
            tv_range = (TextView) mainView.findViewById(R.id.tv_range);
            tv_remaining = (TextView) mainView.findViewById(R.id.tv_remaining);
            tv_recommend_time = (TextView) mainView.findViewById(R.id.tv_recommend_time);
            tv_current_plan = (TextView) mainView.findViewById(R.id.tv_current_plan);
            tv_current_rate = (TextView) mainView.findViewById(R.id.tv_current_rate);
            tv_month_cost = (TextView) mainView.findViewById(R.id.tv_month_cost);
            tv_savings = (TextView) mainView.findViewById(R.id.tv_savings);
            tv_schedule_time = (TextView) mainView.findViewById(R.id.tv_schedule_time);
            et_interior_temp = (EditText) mainView.findViewById(R.id.et_interior_temp);
            chk_charge_on = (CheckBox) mainView.findViewById(R.id.chk_charge_on);
            bt_charging_station = (Button) mainView.findViewById(R.id.bt_charging_station);

            // The header label carries two names separated by a comma. For example,
            // "Vehicles,Stations" titles the screen "Vehicles" and labels the button "Stations";
            // without a comma both keep their layout text.
            String tabskey = DBNew.getLabelText(getString(R.string.Electric_Vehicle_Header), languageCode);
            if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
                tv_modulename.setText(tabskey.split(",")[0]);
                bt_charging_station.setText(tabskey.split(",")[1]);
            }
            tv_addcar.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_AddCar), languageCode));
            chk_charge_on.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_ChargeOn), languageCode));
            et_interior_temp.setHint(DBNew.getLabelText(getString(R.string.Electric_Vehicle_InteriorTemp), languageCode));
            tv_editmode.setText(DBNew.getLabelText(getString(R.string.Common_Save), languageCode));
            // The charging-station button is removed from the layout, not just disabled, when the
            // feature flag is off.
            if (!DBNew.getFeatureShowStatus("EV.ChargingStations")) {
                bt_charging_station.setVisibility(View.GONE);
            }

            // Setting the listener here replaces any listener a previous screen put on the shared
            // label.
            tv_editmode.setOnClickListener(saveClick);
            tv_carname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens until a load has filled pevList.
                    if (pevList.size() > 0) {
                        String[] names = new String[pevList.size()];
                        for (int i = 0; i < pevList.size(); i++) {
                            names[i] = pevList.get(i).getCarName();
                        }
                        mCallback.onEV_carlist_selected(selectedCar, names);
                    }
                }
            });
            tv_addcar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onEV_plus_icon_selected();
                }
            });
            bt_charging_station.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onEV_chargingstation_selected(0);
                }
            });
            tv_schedule_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimePicker();
                }
            });
            // Hides the save label at first, because pevList is still empty before the load
            // finishes.
            showEditMode();
            globalvariables.findAlltexts(mainView);

            // Without a network the list is never loaded, so the screen stays without car data and
            // without the save label.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                new LoadElectricVehicleTask().execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The save label is shown only while there is a car to save.
     */
    private void showEditMode() {
        tv_editmode.setVisibility(pevList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by the host after a car is picked from the car list; "CARID" is the car's index in
     * the list this screen loaded.
     */
    public void setUIArguments(Bundle arguments) {
        try {
            // An index at or past the list's size is ignored and the current car stays; a missing
            // CARID reads as 0.
            if (arguments != null && arguments.getInt("CARID") < pevList.size()) {
                selectedCar = arguments.getInt("CARID");
                showCar();
            }
            // Runs whether or not the index was taken.
            showEditMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The car list hides the save label; it comes back with this screen.
        if (!hidden && tv_editmode != null) {
            showEditMode();
        }
    }

    private void showCar() {
        // With no cars only the name line changes; the other fields keep their earlier text.
        if (pevList.size() < 1) {
            tv_carname.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_NoCar), languageCode));
            return;
        }
        // Callers keep selectedCar below pevList.size(), so the index is used as it is.
        Pevdataset car = pevList.get(selectedCar);
        tv_carname.setText(car.getCarName());
        tv_battery.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_BatteryStatus), languageCode) + ": " + car.getBatteryStatus());
        tv_range.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_DrivingRange), languageCode) + ": " + car.getDrivingRange());
        tv_remaining.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_TimeRemaining), languageCode) + ": " + car.getTimeRemainingCharge());
        tv_recommend_time.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_RecommendChargeTime), languageCode) + ": " + car.getRecomendChargeTime());
        tv_current_plan.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_CurrentPlan), languageCode) + ": " + car.getCurrentPlan());
        tv_current_rate.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_CurrentRate), languageCode) + ": " + car.getCurrentRate());
        tv_month_cost.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_MonthCost), languageCode) + ": " + car.getCurrentMonthCost());
        tv_savings.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_MonthlySavings), languageCode) + ": " + car.getMonthlySavings());
        et_interior_temp.setText(car.getInteriorTemprature());
        tv_schedule_time.setText(car.getScheduleChargeTime());
        // The service sends the charging state as "1" or "True".
        chk_charge_on.setChecked(car.getChargeOn().equalsIgnoreCase("1") || car.getChargeOn().equalsIgnoreCase("true"));
    }

    /**
     * Starts from the shown schedule time ("HH:mm"), or 00:00 when it is empty or not a time.
     */
    private void showTimePicker() {
        int hour = 0, minute = 0;
        try {
            // "07:30" gives 7 and 30. "07:30:00" also gives 30, because only the first two
            // characters of the minutes part are read. "07:5" throws in substring and falls back
            // to 00:00.
            String[] parts = tv_schedule_time.getText().toString().trim().split(":");
            hour = Integer.parseInt(parts[0]);
            minute = Integer.parseInt(parts[1].substring(0, 2));
        } catch (Exception e) {
            hour = 0;
            minute = 0;
        }
        // The final true asks for a 24-hour picker, matching the HH:mm text written back.
        new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                // Only the screen changes here; nothing is sent until save. Locale.US keeps the
                // digits ASCII, so 9 and 5 become "09:05".
                tv_schedule_time.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minuteOfHour));
            }
        }, hour, minute, true).show();
    }

    private View.OnClickListener saveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The label is hidden when there is no car, but this guard still stops a save from
            // indexing an empty list.
            if (pevList.size() < 1) {
                return;
            }
            if (globalvariables.haveNetworkConnection(getActivity())) {
                new SaveElectricVehicleTask().execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    };

    /**
     * Loads the user's vehicles and shows the one selected (the first on a new screen).
     */
    private class LoadElectricVehicleTask extends AsyncTask<Void, Void, ArrayList<Pevdataset>> {
        @Override
        protected void onPreExecute() {
            showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        }

        @Override
        protected ArrayList<Pevdataset> doInBackground(Void... params) {
            // Account number, login token and session code are read from shared preferences on the
            // worker thread.
            return WebServicesPost.loadelectricvehicle(
                    SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                    SharedprefStorage.loadPreferences("logintoken"),
                    SharedprefStorage.loadPreferences("sessioncode"));
        }

        @Override
        protected void onPostExecute(ArrayList<Pevdataset> result) {
            dismissDialog();
            try {
                // The result replaces the list outright. An index that no longer fits, such as 3
                // after the list shrinks to two cars, falls back to the first car.
                pevList = result;
                if (selectedCar >= pevList.size()) {
                    selectedCar = 0;
                }
                showCar();
                showEditMode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the shown car's charging switch, interior temperature and schedule time. The reply is
     * a JSON array whose first row carries Status ("1" saved) and Message.
     */
    private class SaveElectricVehicleTask extends AsyncTask<Void, Void, String> {
        int isOn;
        String interiorTemp, scheduleTime;
        Pevdataset car;

        @Override
        protected void onPreExecute() {
            // Values are read from the views on the UI thread before the background call, so the
            // request carries what was on screen at the tap.
            car = pevList.get(selectedCar);
            // The charging switch is sent as 1 or 0.
            isOn = chk_charge_on.isChecked() ? 1 : 0;
            interiorTemp = et_interior_temp.getText().toString().trim();
            scheduleTime = tv_schedule_time.getText().toString().trim();
            showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        }

        @Override
        protected String doInBackground(Void... params) {
            return WebServicesPost.sendelectricvehicledata(
                    SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                    car.getCarID(), isOn, interiorTemp, scheduleTime,
                    SharedprefStorage.loadPreferences("logintoken"),
                    SharedprefStorage.loadPreferences("sessioncode"));
        }

        @Override
        protected void onPostExecute(String result) {
            dismissDialog();
            try {
                // A reply that is not a JSON array, or that has no first row, ends in the catch
                // and shows the try-again text.
                JSONArray array = new JSONArray(result);
                String status = array.optJSONObject(0).optString("Status");
                String message = array.optJSONObject(0).optString("Message");
                // Any status other than "1" leaves the car's stored values as they were, but the
                // service's message is still shown.
                if (status.equalsIgnoreCase("1")) {
                    // The saved values stay on screen when another car is picked and back.
                    car.setChargeOn("" + isOn);
                    car.setInteriorTemprature(interiorTemp);
                    car.setScheduleChargeTime(scheduleTime);
                }
                showMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                showMessage(DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode));
            }
        }
    }

    /**
     * Plain message dialog whose single OK button only closes it.
     */
    private void showMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
        builder.setMessage(message);
        builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
