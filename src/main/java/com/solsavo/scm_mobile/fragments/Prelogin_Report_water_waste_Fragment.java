/*
 * Collects a water waste report before login: a problem picked from a list the service supplies, a
 * location and a description, then posts them with the device's coordinates. The problem list sits
 * in a static field shared with the list screen. The view loads that list on creation when it is
 * empty, and tapping the problem field either asks the host activity to open the list or loads the
 * list first. The host activity must implement the listener interface, which onAttach checks, and
 * it hands the picked name back through setUIArguments, which looks up the matching id.
 * SendReportTask posts the form, and its reply decides whether the form is cleared.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Problem_list_dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GPSTracker;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The pre-login report water waste form: the problem (picked in the problem list screen), where
 * it is and a description. Send posts the report with the device location, when there is one.
 */
public class Prelogin_Report_water_waste_Fragment extends BaseFragment {

    /**
     * The problems the service offers; the problem list screen shows the same list.
     */
    public static ArrayList<Problem_list_dataset> ArrayProblemList = new ArrayList<Problem_list_dataset>();

    TextView tv_report_header, tv_problem;
    EditText et_address, et_description;
    Button bt_submit;
    /**
     * Empty until setUIArguments takes a name; submit refuses an empty topic, and a received
     * report resets it to empty.
     */
    String selectedTopic = "";
    /**
     * Stays empty when no row of the list has the chosen name, and the report is still sent with
     * an empty id.
     */
    String selectedTopicId = "";
    Fragment_Report_water_waste_Listener mCallback;

    // Container Activity must implement this interface
    public interface Fragment_Report_water_waste_Listener {
        public void onProblem_list_opened(String SelectedTopic);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface fails here, when the fragment attaches, with a message
            // naming the interface, not later on the first tap.
            mCallback = (Fragment_Report_water_waste_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Fragment_Report_water_waste_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_prelogin_report_water_waste);
        setDefaultVariables();
        try {
            tv_report_header = (TextView) mainView.findViewById(R.id.tv_report_header);
            tv_problem = (TextView) mainView.findViewById(R.id.tv_problem);
            et_address = (EditText) mainView.findViewById(R.id.et_address);
            et_description = (EditText) mainView.findViewById(R.id.et_description);
            bt_submit = (Button) mainView.findViewById(R.id.bt_submit);

            // Label texts come from DBNew in the current language code, with the string resource
            // text used as the lookup key.
            tv_report_header.setText(DBNew.getLabelText(getString(R.string.ConnectMe_ReportWaterWaste), languageCode));
            tv_problem.setHint(DBNew.getLabelText(getString(R.string.ConnectMe_Topic), languageCode));
            et_address.setHint(DBNew.getLabelText(getString(R.string.ReportWaterWaste_Location), languageCode));
            et_description.setHint(DBNew.getLabelText(getString(R.string.ReportWaterWaste_Description), languageCode));
            bt_submit.setText(DBNew.getLabelText(getString(R.string.Common_Submit), languageCode));

            tv_problem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a loaded list the tap opens it at once and passes the current topic
                    // along; otherwise the first tap only loads the list, and a second tap is
                    // needed to open it.
                    if (ArrayProblemList.size() > 0) {
                        mCallback.onProblem_list_opened(selectedTopic);
                    } else if (globalvariables.haveNetworkConnection(getActivity())) {
                        new LoadProblemListTask().execute();
                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                }
            });
            bt_submit.setOnClickListener(submitClick);
            globalvariables.findAlltexts(mainView);

            // The list is static, so once it has loaded, every later instance of this screen
            // reuses it and skips the request.
            if (ArrayProblemList.size() < 1) {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    new LoadProblemListTask().execute();
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    /**
     * Takes the problem chosen in the list: "topic" is its name, which also finds its id.
     */
    public void setUIArguments(Bundle arguments) {
        try {
            if (arguments != null && arguments.getString("topic") != null) {
                selectedTopic = arguments.getString("topic");
                // Reset before the search so a name that matches nothing keeps no id from an
                // earlier choice.
                selectedTopicId = "";
                for (Problem_list_dataset problem : ArrayProblemList) {
                    // Names match ignoring case; if several rows share a name, the id of the last
                    // one wins.
                    if (problem.getTopicName().equalsIgnoreCase(selectedTopic)) {
                        selectedTopicId = problem.getTopicId();
                    }
                }
                // The topic and id are already stored by this point, so a call made before the
                // view exists still keeps them; the null view throws and the catch prints it.
                tv_problem.setText(selectedTopic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener submitClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The keyboard is hidden before any alert so it does not cover the dialog.
            Constant.keyboardhide(getActivity());
            // The problem, its location and the description are all required.
            if (selectedTopic.equalsIgnoreCase("")
                    || et_address.getText().toString().trim().equalsIgnoreCase("")
                    || et_description.getText().toString().trim().equalsIgnoreCase("")) {
                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                return;
            }
            if (globalvariables.haveNetworkConnection(getActivity())) {
                new SendReportTask().execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    };

    private class LoadProblemListTask extends AsyncTask<Void, Void, ArrayList<Problem_list_dataset>> {
        @Override
        protected void onPreExecute() {
            showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        }

        @Override
        protected ArrayList<Problem_list_dataset> doInBackground(Void... params) {
            return WebServicesPost.loadReport_problemList_Data(languageCode);
        }

        @Override
        protected void onPostExecute(ArrayList<Problem_list_dataset> result) {
            dismissDialog();
            // Only stores the list; the problem list opens on the next tap of the problem field.
            ArrayProblemList = result;
        }
    }

    /**
     * The reply is a JSON array whose first row carries Status ("1" received) and Message. A
     * received report clears the form.
     */
    private class SendReportTask extends AsyncTask<Void, Void, String> {
        /**
         * The form is read in onPreExecute, on the UI thread, because doInBackground must not
         * touch views.
         */
        String address, description;
        /**
         * These stay empty strings when no location fix is available.
         */
        String latitude = "", longitude = "";

        @Override
        protected void onPreExecute() {
            address = et_address.getText().toString().trim();
            description = et_description.getText().toString().trim();
            // Without a location fix the report goes with empty coordinates.
            try {
                GPSTracker gps = new GPSTracker(getActivity());
                if (gps.canGetLocation()) {
                    latitude = Double.toString(gps.getLatitude());
                    longitude = Double.toString(gps.getLongitude());
                }
                // Only one reading is taken, so updates stop straight after it.
                gps.stopUsingGPS();
            } catch (Exception e) {
                e.printStackTrace();
            }
            showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        }

        @Override
        protected String doInBackground(Void... params) {
            // The topic name fills both the first and the third parameter, and the last parameter
            // is always passed empty.
            return WebServicesPost.Send_ReportWaterWaste_Data(selectedTopic, selectedTopicId, selectedTopic,
                    description, SharedprefStorage.loadPreferences("sessioncode"), address, latitude, longitude, "");
        }

        @Override
        protected void onPostExecute(String result) {
            dismissDialog();
            String status = "";
            // Kept as the message when the reply cannot be parsed; the status then stays empty, so
            // the form is not cleared.
            String message = DBNew.getLabelText(getString(R.string.Common_Try_Again), languageCode);
            try {
                JSONArray array = new JSONArray(result);
                status = array.optJSONObject(0).optString("Status");
                message = array.optJSONObject(0).optString("Message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For example, a reply of [{"Status":"1","Message":""}] gives status "1" and an empty
            // message, so the received label is shown and the form is cleared; any other status
            // keeps what the user typed.
            if (status.equalsIgnoreCase("1")) {
                if (message.equalsIgnoreCase("")) {
                    message = DBNew.getLabelText(getString(R.string.Prelogin_connectme_messagereceived), languageCode);
                }
                selectedTopic = "";
                selectedTopicId = "";
                tv_problem.setText("");
                et_address.setText("");
                et_description.setText("");
            }
            // The same dialog reports success and failure, showing the service's message or the
            // fallback text.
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
}
