/*
 * Collects a utility account number and a postal code before login, checks them, and posts them to
 * the pay-bill web service. onCreateView binds the fields, applies length and input-type limits
 * read from DBNew, hides three toolbar views that belong to the host activity, and routes the
 * submit button to actionSubmit. actionSubmit runs a fixed chain of checks and shows the first
 * failure in a dialog; if every check passes and a network is available, it starts
 * paybillwebservicetask. The task's result either appears as the server's message or goes to the
 * host through Fragment_prelogin_step1_new_Listener, which onAttach requires. getCustomerType
 * separately asks the server whether the stored account is cash-only and writes the answer into
 * the static Constant.CASHCUSTOMER_FLAG.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Dataset_prelogin_paybill_step1;
import com.solsavo.scm_mobile.imageedit.Utils;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DBNew, globalvariables and languageCode come from BaseFragment; onCreateView calls
 * setDefaultVariables before its first use of any of them.
 */
public class Prelogin_paybill_step1_new extends BaseFragment {
    private Button btn_submit;
    private TextView iv_listview, iv_searchicon;
    private TextView tv_editmode;
    private Fragment_prelogin_step1_new_Listener mCallback;
    private EditText et_account_number, et_phone_number;
    private CheckBox cb_agreement;
    private TextView tv_agreement;
    LinearLayout ll_card_images;
    /**
     * Filled by addAllValidCards on every onResume and emptied in onPause, so each resume starts
     * from an empty list.
     */
    ArrayList<String> allValidCards = new ArrayList<>();

    // Container Activity must implement this interface
    public interface Fragment_prelogin_step1_new_Listener {
        /**
         * Called from onPostExecute only when the parsed response has an empty status, with the
         * account field's current text.
         */
        public void onPreLogin_PayBill_step1_new(Dataset_prelogin_paybill_step1 objStep1Response, String AccountNumber);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented the callback interface. If not, it throws an exception
        try {
            // Rethrowing makes attaching fail at once, so a fragment that attached successfully
            // always holds a listener for onPostExecute.
            mCallback = (Fragment_prelogin_step1_new_Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Fragment_prelogin_step1_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prelogin_paybill_step1_new, container, false);
        try {
            setDefaultVariables();
            et_account_number = (EditText) view.findViewById(R.id.et_account_number);
            et_phone_number = (EditText) view.findViewById(R.id.et_phone_number);
            // These three views are looked up in the activity's layout, not the fragment's; if one
            // is missing, the setVisibility calls below throw and the outer catch then skips
            // wiring both click listeners.
            iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            ll_card_images = (LinearLayout) view.findViewById(R.id.ll_card_images);
            cb_agreement = (CheckBox) view.findViewById(R.id.cb_agreement);
            tv_agreement = (TextView) view.findViewById(R.id.tv_agreement);
            btn_submit = (Button) view.findViewById(R.id.bt_submit);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);

            globalvariables.findAlltexts((ViewGroup) view);
            try {
                // et_phone_number is set up and validated as a postal code throughout: it takes
                // the ZipCode length and input type and the "PostalCode" tag.
                Constant.setMaxLength(et_phone_number, Integer.parseInt(DBNew.getMaxLength("ZipCode")), Integer.parseInt(DBNew.getInputType("ZipCode")), "PostalCode");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Fallback when the configured length or input type is not a number
                Constant.setMaxLength(et_phone_number, 9, 2, "PostalCode");
            }
            iv_listview.setVisibility(View.GONE);
            iv_searchicon.setVisibility(View.GONE);
            tv_editmode.setVisibility(View.GONE);
            try {
                // Unlike the postal code field there is no fallback here, so a non-numeric Account
                // setting leaves Constant.setMaxLength uncalled for this field.
                Constant.setMaxLength(et_account_number, Integer.parseInt(DBNew.getMaxLength("Account")), Integer.parseInt(DBNew.getInputType("Account")), "UtilityAccountNumber");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            tv_agreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // performClick toggles the checkbox exactly as a tap on it would, so tapping
                    // the label text also accepts or clears the agreement.
                    cb_agreement.performClick();
                }
            });
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionSubmit();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    /**
     * Builds one font-icon view per card glyph string; removeAllViews comes first so that a second
     * onResume replaces the row instead of appending to it.
     */
    private void addAllValidCards() {
        ll_card_images.removeAllViews();
        allValidCards.add(getResources().getString(R.string.scm_cc_visa));
        allValidCards.add(getResources().getString(R.string.scm_cc_mastercard));
        allValidCards.add(getResources().getString(R.string.scm_cc_discover));
        for (int i = 0; i < allValidCards.size(); i++) {


            TextAwesome textAwesome = new TextAwesome(getContext());
            textAwesome.setTextColor(ContextCompat.getColor(getContext(), R.color.apptheme_primary_color));
            // getDimension returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            textAwesome.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fontawesome_button_text_size_Footprint));
            textAwesome.setText(allValidCards.get(i));
            textAwesome.setPadding(10, 0, 10, 0);
            ll_card_images.addView(textAwesome);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this clear, the second onResume would append three more glyphs, and the list
        // would hold six entries and draw six icons.
        allValidCards.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        addAllValidCards();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: both fields blank, account blank,
     * account zero or bad prefix, postal code blank, postal code zero, account length outside the
     * configured range, postal code too short or all zeros, and agreement unchecked. The request
     * is sent only when every check passes.
     */
    public void actionSubmit() {
        try {
            // When both fields are blank, one combined message is shown instead of the
            // account-blank message; the else branch below is skipped.
            if (et_account_number.getText().toString().trim().equalsIgnoreCase("") && et_phone_number.getText().toString().trim().equalsIgnoreCase("")) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder.setMessage("" + DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode))
                            .setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (et_account_number.getText().toString().trim().equalsIgnoreCase("")) {
                    et_account_number.requestFocus();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder.setMessage(DBNew.getErrorMessageText(getString(R.string.MA_AccountNumber_Empty), languageCode))
                            .setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                    return;
                } else if (Utils.checkAccNumValueIsZero(et_account_number) || !ValiadteAccountNumber(et_account_number.getText().toString().trim())) {
                    et_account_number.requestFocus();
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MyAccount_Valid_ACCOUNT_NUMBER), languageCode));
                    return;
                } else if (et_phone_number.getText().toString().trim().equalsIgnoreCase("")) {
                    et_phone_number.requestFocus();
                    // This message is looked up with getErrorMessageText through showerrormessage,
                    // while the other postal code messages use getLabelText.
                    showerrormessage(getString(R.string.Error_Zip_Code_Valid));
                    return;
                } else if (Utils.checkAccNumValueIsZero(et_phone_number)) {
                    et_phone_number.requestFocus();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder.setMessage(DBNew.getLabelText(getString(R.string.Common_mailing_zip), languageCode))
                            .setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                    return;
                } else if (et_account_number.getText().toString().trim().length() < Integer.valueOf(DBNew.getMinLength("Account")) || et_account_number.getText().toString().trim().length() > Integer.valueOf(DBNew.getMaxLength("Account"))
                        || !ValiadteAccountNumber(et_account_number.getText().toString().trim())) {
                    et_account_number.requestFocus();
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MyAccount_Valid_ACCOUNT_NUMBER), languageCode));
                    return;
                } else if (et_phone_number.getText().toString().trim().length() < 5 || Constant.isAllZero(et_phone_number.getText().toString().trim())) {
                    et_phone_number.requestFocus();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder.setMessage(DBNew.getLabelText(getString(R.string.Common_mailing_zip), languageCode))
                            .setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } else if (!cb_agreement.isChecked()) {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_AcceptTermsCond), languageCode),
                            1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                } else {
                    // The trimmed values become strings[0] and strings[1] in doInBackground, and
                    // the activity is given as the context for the progress dialog.
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        paybillwebservicetask objTask = new paybillwebservicetask();
                        objTask.applicationContext = getActivity();
                        objTask.execute(et_account_number.getText().toString().trim(), et_phone_number.getText().toString().trim());
                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for text starting with 2, 3 or 4: "3001" passes, while "5001" and the
     * empty string fail.
     */
    private boolean ValiadteAccountNumber(String accountNumber) {
        if (accountNumber.startsWith("2") || accountNumber.startsWith("3") || accountNumber.startsWith("4")) {
            return true;
        }
        return false;
    }

    /**
     * Takes the account number and postal code and returns the parsed response, or null when the
     * request or parsing throws.
     */
    private class paybillwebservicetask extends AsyncTask<String, Void, Dataset_prelogin_paybill_step1> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;
        Boolean current = true;

        @Override
        protected void onPreExecute() {
            try {
                // The indeterminate dialog stays up until onPostExecute cancels it.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Dataset_prelogin_paybill_step1 doInBackground(String... strings) {
            Dataset_prelogin_paybill_step1 objPayBillstep1 = null;
            try {
                objPayBillstep1 = new Dataset_prelogin_paybill_step1();
                objPayBillstep1.setAccountNumber(strings[0]);
                // Strips whitespace, hyphens and parentheses before sending, so "(123) 45-6" is
                // sent as "123456".
                objPayBillstep1.setPhoneNumber(strings[1].replaceAll("[\\s\\-()]", ""));
                // The service call's return value replaces the request object; it is this returned
                // object that onPostExecute inspects.
                objPayBillstep1 = WebServicesPost.loadpreloginpaybill(objPayBillstep1, languageCode);
            } catch (Exception e) {
                e.printStackTrace();
                objPayBillstep1 = null;
            }
            return objPayBillstep1;
        }

        @Override
        protected void onPostExecute(Dataset_prelogin_paybill_step1 objPayBillstep1) {
            super.onPostExecute(objPayBillstep1);
            // The keyboard is hidden before the result is shown, whatever the outcome.
            Constant.keyboardhide(getActivity());
            try {
                progressdialog.cancel();
                // A null result or a failed parse ends in the generic try-again message. Otherwise
                // an empty status sends the result to the host, and status "0" shows the server's
                // own message.
                if (objPayBillstep1 != null && objPayBillstep1.isParsingSuccess()) {
                    if (!objPayBillstep1.getStatus().equalsIgnoreCase("")) {
                        if (objPayBillstep1.getStatus().equalsIgnoreCase("0")) {
                            String strResponceMsg = objPayBillstep1.getMessage();
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                                builder.setMessage("" + strResponceMsg)
                                        .setCancelable(false)
                                        .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.create().show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // This is the only path that leaves this step; the host receives the full
                        // response object along with the account text.
                        mCallback.onPreLogin_PayBill_step1_new(objPayBillstep1, et_account_number.getText().toString());
                    }
                } else {
                    // Reached when the request failed or the response could not be parsed.
                    showerrormessage(getString(R.string.Common_Try_Again));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up strControlText with getLabelText, while showerrormessage below uses
     * getErrorMessageText; both return "" after showing the dialog.
     */
    public String showerrormessageByControlText(String strControlText) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
            builder.setMessage("" + DBNew.getLabelText(strControlText, languageCode))
                    .setCancelable(false)
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String showerrormessage(String strerrorcode) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
            builder.setMessage("" + DBNew.getErrorMessageText(strerrorcode, languageCode))
                    .setCancelable(false)
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Looks up the status of the account number stored in shared preferences and turns it into a 0
     * or 1 flag. Any failure leaves the flag at 1.
     */
    private class getCustomerType extends AsyncTask<Void, Void, Integer> {

        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(Void... params) {
            String objResponse = null;
            int isCashOnly = 1;// 0 when the customer status is NORM, otherwise 1
            try {
                objResponse = WebServicesPost.getCashOnlyCustomer(SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
                if (objResponse != null && !TextUtils.isEmpty(objResponse)) {
                    JSONObject jsonObject = new JSONObject(objResponse);
                    // The result field holds a JSON array encoded as a string, so it is parsed a
                    // second time below.
                    objResponse = jsonObject.optString("GetCustomerStatusMobResult");
                    if (objResponse != null && !TextUtils.isEmpty(objResponse)) {
                        JSONArray jsonArray = new JSONArray(objResponse);
                        // Only the first array element counts; for an empty array optJSONObject
                        // returns null, getString throws, and the catch leaves the value at 1.
                        JSONObject innerObject = jsonArray.optJSONObject(0);
                        if (innerObject.getString("EStatus").equalsIgnoreCase("NORM")) {
                            isCashOnly = 0;
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isCashOnly;
        }

        @Override
        protected void onPostExecute(Integer flag) {
            super.onPostExecute(flag);
            try {
                // The flag is static, so its value outlives this fragment.
                if (flag == 0) {
                    Constant.CASHCUSTOMER_FLAG = 0; //Customer is not cash only
                } else {
                    Constant.CASHCUSTOMER_FLAG = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
