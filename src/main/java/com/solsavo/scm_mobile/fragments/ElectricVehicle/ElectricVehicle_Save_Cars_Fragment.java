/*
 * Lets the user add a vehicle model to the account. onCreateView sets up a single-choice list,
 * points the top bar's title and save label at this screen, and starts LoadVehicleListTask when a
 * network is available. The load fills modelList and the list view with model names in the same
 * order, so a checked row position indexes modelList directly. Tapping save needs a checked row
 * and runs SaveVehicleTask with that model's EVId. Only a reply with Status "1" reports back to
 * the host through ElectricVehicle_Save_Cars_Fragment_Listener.
 */
package com.solsavo.scm_mobile.fragments.ElectricVehicle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Electric_Vehicle_Carlist_Dataset;
import com.solsavo.scm_mobile.fragments.BaseFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Adds a car to the user's vehicles: lists the models the service offers, and the top bar's
 * edit-mode label saves the checked one.
 */
public class ElectricVehicle_Save_Cars_Fragment extends BaseFragment {

    ListView lv_vehicle_models;
    TextView tv_modulename, tv_editmode;
    /**
     * Models from the last load, in list-row order; empty until LoadVehicleListTask finishes.
     */
    ArrayList<Electric_Vehicle_Carlist_Dataset> modelList = new ArrayList<Electric_Vehicle_Carlist_Dataset>();
    /**
     * Host activity, cast in onAttach; told when a car has been saved.
     */
    ElectricVehicle_Save_Cars_Fragment_Listener mCallback;

    // Container Activity must implement this interface
    public interface ElectricVehicle_Save_Cars_Fragment_Listener {
        /**
         * Called only after a successful save, once the user closes the message.
         */
        public void onEV_CarList_saved();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface fails here at attach time.
            mCallback = (ElectricVehicle_Save_Cars_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ElectricVehicle_Save_Cars_Fragment_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_electricvehicle_addcar);
        setDefaultVariables();
        try {
            lv_vehicle_models = (ListView) mainView.findViewById(R.id.lv_vehicle_models);
            // Single choice lets getCheckedItemPosition return the one checked row that the save
            // click uses.
            lv_vehicle_models.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Electric_Vehicle_AddCar), languageCode));
            tv_editmode.setText(DBNew.getLabelText(getString(R.string.Common_Save), languageCode));
            // Made visible here because other screens of the module hide the same top-bar label.
            tv_editmode.setVisibility(View.VISIBLE);
            // Replaces any listener the vehicle screen left on the shared label.
            tv_editmode.setOnClickListener(saveClick);
            globalvariables.findAlltexts(mainView);

            if (globalvariables.haveNetworkConnection(getActivity())) {
                new LoadVehicleListTask().execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    private View.OnClickListener saveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Row positions match modelList indexes because the adapter is built from modelList in
            // order.
            int position = lv_vehicle_models.getCheckedItemPosition();
            // Nothing is sent until a model is checked.
            if (position == ListView.INVALID_POSITION || position >= modelList.size()) {
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Electric_Vehicle_SelectCar), languageCode));
                return;
            }
            if (globalvariables.haveNetworkConnection(getActivity())) {
                // Only the EVId string is passed; the task reads the account and session values
                // itself.
                new SaveVehicleTask().execute(modelList.get(position).getEVId());
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    };

    private class LoadVehicleListTask extends AsyncTask<Void, Void, ArrayList<Electric_Vehicle_Carlist_Dataset>> {
        @Override
        protected void onPreExecute() {
            showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        }

        @Override
        protected ArrayList<Electric_Vehicle_Carlist_Dataset> doInBackground(Void... params) {
            // Account number, login token and session code are read from shared preferences on the
            // worker thread.
            return WebServicesPost.loadVehicleList(
                    SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                    SharedprefStorage.loadPreferences("logintoken"),
                    SharedprefStorage.loadPreferences("sessioncode"));
        }

        @Override
        protected void onPostExecute(ArrayList<Electric_Vehicle_Carlist_Dataset> result) {
            dismissDialog();
            try {
                // Names are copied in list order. Models A and B become rows 0 and 1, so checking
                // row 1 later picks modelList.get(1).
                modelList = result;
                String[] names = new String[modelList.size()];
                for (int i = 0; i < modelList.size(); i++) {
                    names[i] = modelList.get(i).getVehicleName();
                }
                lv_vehicle_models.setAdapter(new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_list_item_single_choice, names));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the model whose EVId is params[0]. The reply's GetSetElectricVehicle_List_MobResult
     * is a JSON array whose first row carries Status ("1" saved) and Message; a saved car takes
     * the user back to the vehicle screen.
     */
    private class SaveVehicleTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        }

        @Override
        protected String doInBackground(String... params) {
            return WebServicesPost.SaveVehicleList(
                    SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                    SharedprefStorage.loadPreferences("logintoken"),
                    SharedprefStorage.loadPreferences("sessioncode"), params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            dismissDialog();
            String status = "";
            // The message starts as the try-again text so that a failed parse still shows
            // something.
            String message = DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode);
            try {
                // The reply is an object whose result field holds the array as a string, so it is
                // parsed twice. Any failure keeps status empty.
                JSONArray array = new JSONArray(new JSONObject(result).optString("GetSetElectricVehicle_List_MobResult"));
                status = array.optJSONObject(0).optString("Status");
                message = array.optJSONObject(0).optString("Message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Status is compared without regard to case; anything else, including the empty
            // default, counts as not saved.
            final boolean saved = status.equalsIgnoreCase("1");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
            builder.setMessage(message);
            // The dialog cannot be cancelled, so OK is the only way out, and in the saved case OK
            // hands control back to the host.
            builder.setCancelable(false);
            builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (saved) {
                        mCallback.onEV_CarList_saved();
                    }
                }
            });
            builder.show();
        }
    }
}
