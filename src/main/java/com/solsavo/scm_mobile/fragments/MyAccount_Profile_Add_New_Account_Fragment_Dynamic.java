/*
 * Builds an add-account form whose fields come from a web service, checks the entries, and posts
 * them. onCreateView hides the host's plus button, titles the screen and starts
 * GetDynamicRegistrationTask with a customer-type code taken from the stored "CustomerType"
 * preference. That task fetches and parses the control list into resultset, then hands it to a new
 * DynamicFormAdapter on the UI thread. The submit button reads the adapter's value map, validates
 * it, fills sendingparams and starts SendDataTask. SendDataTask adds session fields, posts, and
 * uses the reply's Status to decide whether OK stays on the form or pops the back stack.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.RegistrationStep1Dynamic_Parser;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Myaccount_Screen;
import com.solsavo.scm_mobile.adapters.DynamicFormAdapter;
import com.solsavo.scm_mobile.dataset.ControlType_dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAccount_Profile_Add_New_Account_Fragment_Dynamic extends Fragment{

    Boolean bank = true;
    Boolean card = true;
    SharedprefStorage sharedpref;
    String languageCode;
    GlobalAccess globalvariables;

    /**
     * Control definitions for the form; reassigned on a background thread in
     * GetDynamicRegistrationTask.doInBackground and read in its onPostExecute to build the
     * adapter.
     */
    ArrayList<ControlType_dataset> resultset = new ArrayList<>();
    DBHelper DBNew = null;
    Dialog CustomerTypeDialog;
    TextView tv_modulename;
    private TextView btn_Plus;
    private RecyclerView mRecyclerView;
    Button btn_Submit;

    DynamicFormAdapter adapter;
    /**
     * Refreshed from the adapter on every submit tap, so validation and parameter building always
     * see the values currently typed.
     */
    HashMap<String,Object> controlValueMap2;
    /**
     * Created fresh on each successful validation; SendDataTask then adds session fields to it
     * before posting.
     */
    Hashtable<String,String> sendingparams;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_step1_dynamic, container, false);
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            // tv_modulename and btn_Plus are looked up in the host activity, not in this
            // fragment's view. If either is missing, the exception lands in the outer catch and
            // the rest of setup is skipped, including the submit listener and the form fetch.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            btn_Plus = (TextView) getActivity().findViewById(R.id.btn_Plus);
            btn_Plus.setVisibility(View.GONE);
            tv_modulename.setText(DBNew.getLabelText("ML_MYACCOUNT_btn_AddAccount", languageCode));
            mRecyclerView = (RecyclerView) view.findViewById(R.id.registration_recycler_view);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


            btn_Submit = (Button) view.findViewById(R.id.bt_next);
            btn_Submit.setText(DBNew.getLabelText(getString(R.string.Common_Submit), languageCode));
            // Works only after GetDynamicRegistrationTask has set adapter. A tap before that
            // throws on adapter and is swallowed by the catch below, so nothing happens.
            btn_Submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Boolean invalid = false;
                        int count=0;
                        String mandatory_key="";
                        String invalid_content="";
                        EditText focusEditText=null;
                        EditText mandatoryFocusEditText=null;
                        controlValueMap2=null;
                        controlValueMap2=adapter.getControlValueMap();
                        // Runs four checks on every control: blank mandatory, too short, all
                        // zeros, and type-specific format. The map is a HashMap, so iteration
                        // order is unspecified. When several fields fail the same kind of check,
                        // the message and focus field kept are those of whichever entry is visited
                        // last.
                        for (Map.Entry<String, Object> entry : controlValueMap2.entrySet()) {
                            // Counts blank mandatory fields. Only the last one seen keeps its
                            // multilingual key and EditText for the single-field message below.
                            if( (((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).isControlIsMandatory()) && (((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getEditTextValue().equalsIgnoreCase(""))){
                                mandatory_key= ((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getControlMultiLingualKey();
                                count=count+1;
                                mandatoryFocusEditText=((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getFocusEditText();
                            }
                            // Length is checked only for non-empty values, so an empty optional
                            // field never fails the minimum-length rule.
                            if((((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getEditTextValue().length()<((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getControlMinValidation()) && (!((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getEditTextValue().equalsIgnoreCase(""))){
                                invalid_content= ((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getInvalidErrorMessage();
                                invalid = true;
                                focusEditText=((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getFocusEditText();
                            }
                            // Has its own try so that a failure inside Constant.isAllZero does not
                            // stop the remaining checks for this entry.
                            try {
                                if(!((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getEditTextValue().equalsIgnoreCase("")){
                                    if(Constant.isAllZero(((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getEditTextValue())) {
                                        invalid_content= ((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getInvalidErrorMessage();
                                        invalid = true;
                                        focusEditText=((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getFocusEditText();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Control id 16 is checked as an email address. The value is trimmed
                            // here, matching the trim applied when it is sent.
                            if(((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getControlId() == 16){
                                if((!validateEmail(((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getEditTextValue().trim())) && (!((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getEditTextValue().equalsIgnoreCase(""))) {
                                    invalid_content= ((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getInvalidErrorMessage();
                                    invalid = true;
                                    focusEditText=((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getFocusEditText();
                                }
                            }
                            // Control id 38 is checked with Constant.IsMobileValid on the
                            // untrimmed value, dashes included.
                            if(((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getControlId() == 38){
                                if((!Constant.IsMobileValid(((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getEditTextValue())) && (!((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getEditTextValue().equalsIgnoreCase(""))) {
                                    invalid_content= ((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getInvalidErrorMessage();
                                    invalid = true;
                                    focusEditText=((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getFocusEditText();
                                }
                            }
                        }
                        // Precedence: two or more blank mandatory fields give one generic message,
                        // exactly one gives that field's own message and focus, and only then are
                        // format errors reported. With two blank required fields and a bad email,
                        // only the all-blank alert appears.
                        if (count>1) {
                            Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_All_Blank_Message),languageCode));
                        }else if(count==1){
                            Constant.showAlert(getActivity(),DBNew.getErrorMessageText(mandatory_key,languageCode));
                            if (mandatoryFocusEditText!=null){
                                adapter.requestFocus(mandatoryFocusEditText);
                            }
                        }else if (invalid){
                            if (focusEditText!=null){
                                adapter.requestFocus(focusEditText);
                            }
                            Constant.showAlert(getActivity(), invalid_content);
                        }else{
                            // Reached only when nothing failed, so every non-empty value has
                            // passed its checks.
                            sendingparams = new Hashtable<String, String>();
                            try {
                                for (Map.Entry<String, Object> entry : controlValueMap2.entrySet()) {
                                    // Controls with an empty parameter name are shown on the form
                                    // but never sent.
                                    if(!((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getParameterName().equalsIgnoreCase("")) {
                                        // mobile number controls are sent without dashes
                                        if(((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getControlId()==38){
                                            // The mobile value "555-123-4567" is sent as
                                            // "5551234567".
                                            sendingparams.put(((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getParameterName(), ""+((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getEditTextValue().replaceAll("-",""));
                                        }
                                        else if(((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getControlId()==16){
                                            sendingparams.put(((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getParameterName(), ""+((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getEditTextValue().trim());
                                        }
                                        else {
                                            sendingparams.put(((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getParameterName(), ""+((ControlType_dataset) controlValueMap2.get(""+entry.getKey())).getEditTextValue());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Hides the keyboard before the progress dialog of SendDataTask
                            // appears.
                            Constant.keyboardhide(getActivity());
                            new SendDataTask().execute();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            try {
                // Maps the stored customer type to a form type: "1" or "8" gives "1", and any
                // other value gives "2". For example, "8" gives "1" and "3" gives "2". The
                // comparison ignores case.
                new GetDynamicRegistrationTask().execute(sharedpref.loadPreferences("CustomerType").equalsIgnoreCase("1") ? "1":sharedpref.loadPreferences("CustomerType").equalsIgnoreCase("8") ? "1" : "2");
                globalvariables.findAlltexts((ViewGroup) view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public boolean validateEmail(String emailid) {
        Matcher matcher = null;
        Pattern pattern;
        // The pattern is compiled anew on every call.
        String EMAIL_PATTERN = "^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        try {
            pattern = Pattern.compile(EMAIL_PATTERN);
            matcher = pattern.matcher(emailid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matcher.matches();
    }

    /**
     * Shows message in a non-cancelable dialog, with the title and OK label taken from the label table.
     * Only OK closes it.
     */
    public void alertmessage(String message){
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
            builder.setMessage(message+"").setCancelable(false);
            builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable dialog that asks for residential or commercial and then loads the
     * matching form. The close icon dismisses it and sends the host activity back.
     */
    private void showCustomerTypeDialog() {
        try {
            CustomerTypeDialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
            CustomerTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            CustomerTypeDialog.setContentView(R.layout.dialog_customer_type);
            CustomerTypeDialog.setCancelable(false);

            Button button = (Button) CustomerTypeDialog.findViewById(R.id.bt_submit);
            TextAwesome iv_closeButton = (TextAwesome) CustomerTypeDialog.findViewById(R.id.iv_cross);
            final RadioButton rb_residential = (RadioButton) CustomerTypeDialog.findViewById(R.id.rb_residential);
            final RadioButton rb_commercial = (RadioButton) CustomerTypeDialog.findViewById(R.id.rb_commercial);
            TextView tv_dialog_radio_text = (TextView) CustomerTypeDialog.findViewById(R.id.tv_customer_text);
            TextView tv_dialog_text = (TextView) CustomerTypeDialog.findViewById(R.id.tv_dialog_title);

            button.setText(DBNew.getLabelText(getString(R.string.Common_Next), languageCode));
            rb_residential.setText(DBNew.getLabelText(getString(R.string.Reg_CustomerType_Residential), languageCode));
            rb_commercial.setText(DBNew.getLabelText(getString(R.string.Reg_CustomerType_Commercial), languageCode));
            tv_dialog_radio_text.setText(DBNew.getLabelText(getString(R.string.Reg_CustomerTypeText), languageCode));
            tv_dialog_text.setText(DBNew.getLabelText(getString(R.string.Reg_CustomerType), languageCode));
            iv_closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        CustomerTypeDialog.dismiss();
                        ((Myaccount_Screen) getActivity()).onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (rb_residential.isChecked() || rb_commercial.isChecked()) {
                            // The dialog closes before the network check, so with no connection
                            // only the network alert remains and the chooser is not shown again.
                            CustomerTypeDialog.dismiss();
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                // "1" - residential, "2" - commercial
                                String CustomerType_Mode = "1";
                                if (rb_residential.isChecked()) {
                                    CustomerType_Mode = "1";
                                } else if (rb_commercial.isChecked()) {
                                    CustomerType_Mode = "2";
                                }
                                new GetDynamicRegistrationTask().execute(CustomerType_Mode);
                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        } else {
                            // This text is fixed, unlike the other labels, which come from the
                            // label table.
                            Constant.showAlert(getActivity(), "Please Select Customer Type");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            CustomerTypeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the form definition for one customer-type code passed as the single argument. It
     * parses the definition into resultset off the UI thread and installs a new adapter
     * afterwards.
     */
    private class GetDynamicRegistrationTask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        RegistrationStep1Dynamic_Parser jobsParser = new RegistrationStep1Dynamic_Parser();

        private ProgressDialog progressdialog;

        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String doInBackground(String... args) {
            String jsonResultStatus = null;
            try {
                // args[0] must be present. Both the onCreateView and the dialog callers pass
                // exactly one code.
                String customertype = args[0];
                jsonResultStatus = WebServicesPost.GetAddAccountDynamicRegistrationdynamic(languageCode, customertype);
                // If parsing or fetchControlList throws, the raw response is still returned.
                // onPostExecute then builds the adapter from whatever resultset held before.
                jobsParser.setParserObjIntoObj(jsonResultStatus);
                resultset = jobsParser.fetchControlList();

            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return jsonResultStatus;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The progress dialog is closed before the result is checked. Any exception in
                // this method, including one from a null dialog, is swallowed by the empty catch
                // without an alert.
                progressdialog.cancel();
                if (result != null && !result.equalsIgnoreCase("")) {
                    // A new adapter replaces any earlier one, so values typed into a previous form
                    // are discarded.
                    adapter = new DynamicFormAdapter(getActivity(), resultset);
                    mRecyclerView.setAdapter(adapter);
                } else{
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Posts sendingparams, which the submit handler must fill before execute, and turns the server
     * reply into a message dialog.
     */
    private class SendDataTask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;

        private ProgressDialog progressdialog;

        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String doInBackground(String... args) {
            String jsonResultStatus = null;
            try {
                // These four keys are added last. Because Hashtable.put replaces values, they
                // overwrite any form parameter with the same name.
                sendingparams.put("IPAddress", Constant.getLocalIpAddress());
                sendingparams.put("SessionCode", sharedpref.loadPreferences("sessioncode"));
                sendingparams.put("LanguageCode", languageCode);
                sendingparams.put("CustomerId", sharedpref.loadPreferences(Constant.CUSTID));
                jsonResultStatus = WebServicesPost.addNewAccountDynamic(sendingparams);

            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return jsonResultStatus;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        // Expects an object whose "SaveAccountAddressMobResult" value is read as a
                        // string and reparsed as a JSON array. Only the first element's Status and
                        // Message are used, e.g. [{"Status":"1","Message":"Saved"}].
                        JSONObject jobj = new JSONObject(result);
                        JSONArray jarry = new JSONArray(jobj.getString("SaveAccountAddressMobResult"));
                        String Status = jarry.getJSONObject(0).getString("Status");
                        String Message = jarry.getJSONObject(0).getString("Message");
                        AlertDialog.Builder builder_errormsg = new AlertDialog.Builder(getActivity());
                        builder_errormsg.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder_errormsg.setMessage(Message).setCancelable(false);
                        // A Status of "0" leaves the user on the filled form after OK. Any other
                        // Status pops the back stack on OK, leaving this fragment.
                        if (Status.equals("0")) {
                            builder_errormsg.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            builder_errormsg.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            getActivity().getSupportFragmentManager().popBackStack();
                                        }
                                    });
                        }
                        builder_errormsg.create().show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                    }

                } else{
                    // A null reply from a failed request, or an empty one, gets the same
                    // service-unavailable alert.
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {}
        }
    }
}
