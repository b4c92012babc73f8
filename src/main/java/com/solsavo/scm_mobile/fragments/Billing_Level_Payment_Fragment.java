/*
 * Shows a level (budget) billing enrollment form. On creation it fills in the account number and a
 * localized HTML description. When online, it starts a background task that fetches the average
 * bill amount, eligibility and enrollment state, and reshapes the form from the JSON reply. The
 * enroll button requires the terms checkbox to be ticked, then posts an enrollment request through
 * another background task whose reply locks or resets the checkbox and button. The tasks share the
 * fragment's progressdialog, avgbilling and isaveragebilling fields, and every label comes from
 * DBHelper.getLabelText keyed by the language code loaded from preferences.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.TermsAndCondition_Screen;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import org.json.JSONArray;
import org.json.JSONObject;

public class Billing_Level_Payment_Fragment extends BaseFragment {

    /**
     * Application object cast from the activity's application context; used for network checks,
     * network alerts and findAlltexts.
     */
    GlobalAccess globalvariables;

    /**
     * Shared by all three task classes: each onPreExecute shows a new dialog only when none is
     * showing, and each onPostExecute dismisses whichever dialog the field currently holds.
     */
    private ProgressDialog progressdialog;
    SharedprefStorage sharedpref;
    String languageCode;
    EditText et_level_pay_amount, et_service_account_number;
    CheckBox cb_tearm_condiion;
    LinearLayout ll_termscondition;
    Button bt_enroll;
    TextView tv_term_condition,tv_disclaimer;
    WebView tv_level_discription;
    DBHelper DBNew = null;
    /**
     * Sent as the fourth parameter of the enrollment call; starts empty and is set to "1" or "0"
     * only by the reply handlers of enrolllevelplan and enrollunenroll.
     */
    String isaveragebilling = "";
    /**
     * BudgetBillValue from the getavgbill reply; stays null until that reply is parsed, and is
     * sent as the last enrollment parameter.
     */
    String avgbilling;
    /**
     * Set to true only by getavgbill when the account is eligible and not already enrolled.
     */
    boolean IsEnrolled = false;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_levelpayment, container, false);
        // Setup failures are only printed, so the code below runs with whichever of these fields
        // were assigned.
        try {
            globalvariables = ((GlobalAccess) getActivity().getApplicationContext());
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_level_discription = (WebView) view.findViewById(R.id.tv_level_discription);
            tv_disclaimer = (TextView) view.findViewById(R.id.tv_disclaimer);
            et_service_account_number = (EditText) view.findViewById(R.id.et_service_account_number);
            et_level_pay_amount = (EditText) view.findViewById(R.id.et_level_pay_amount);
            bt_enroll = (Button) view.findViewById(R.id.bt_enroll);
            cb_tearm_condiion = (CheckBox) view.findViewById(R.id.cb_tearm_condiion);
            tv_term_condition = (TextView) view.findViewById(R.id.tv_term_condition);

            // The same UTILITY_ACCOUNT_NUMBER preference is also sent as the third parameter of
            // getavgbill and the fifth of enrollunenroll.
            et_service_account_number.setText(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
            tv_level_discription.getSettings().setJavaScriptEnabled(true);
            // The label text is loaded as page content with no base URL and UTF-8 encoding.
            tv_level_discription.loadDataWithBaseURL(null, DBNew.getLabelText("ML_Billing_BudgetBill",languageCode), "text/html; charset=utf-8", "UTF-8", null);

            ll_termscondition = (LinearLayout) view.findViewById(R.id.ll_termscondition);

            // The disclaimer text is prepared here but hidden; getavgbill shows it only for an
            // ineligible account.
            tv_disclaimer.setText(DBNew.getLabelText(getString(R.string.Billing_LevelPay_NotEligible),languageCode));
            tv_disclaimer.setVisibility(View.GONE);
            cb_tearm_condiion.setText(DBNew.getLabelText(getString(R.string.agree_termsandcondition),languageCode));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The average bill request runs only when a connection exists; otherwise only the network
        // alert is shown.
        if (globalvariables.haveNetworkConnection(getActivity())) {
            getavgbill avgBillTask = new getavgbill();
            avgBillTask.applicationContext = getActivity();
            // Order matters: default account number, session code and utility account number
            // become params[0], params[1] and params[2] in doInBackground.
            avgBillTask.execute(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), sharedpref.loadPreferences("sessioncode"), sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }

        bt_enroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Enrollment is sent only with the terms box ticked; otherwise a localized
                    // alert asks the user to accept the terms.
                    if (cb_tearm_condiion.isChecked()) {
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            enrollunenroll enrollTask = new enrollunenroll();
                            enrollTask.applicationContext = getActivity();
                            // Six values in the order enrollunenroll expects: account, session,
                            // the literal "1", isaveragebilling, utility account and avgbilling,
                            // which is still null if getavgbill has not finished.
                            enrollTask.execute(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), sharedpref.loadPreferences("sessioncode"), "1", isaveragebilling, sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER),avgbilling);
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    } else {
                        Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Common_AcceptTermsCond),languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_term_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The terms screen opens only when the terms content string is non-empty; that
                    // string is passed as the WEBURL extra and a localized title as TITLE.
                    if (!Constant.TEARMS_AND_CONDITION_HTML.equalsIgnoreCase("") && !Constant.TEARMS_AND_CONDITION_HTML.equalsIgnoreCase(null) ) {
                        Intent intentWeb = new Intent(getActivity(), TermsAndCondition_Screen.class);
                        intentWeb.putExtra("WEBURL", Constant.TEARMS_AND_CONDITION_HTML);
                        intentWeb.putExtra("TITLE", DBNew.getLabelText(getString(R.string.ConnectMe_Term_Condition),languageCode));
                        getActivity().startActivity(intentWeb);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        globalvariables.findAlltexts(view);
        // IsEnrolled is set in getavgbill's onPostExecute, which runs on the main thread only
        // after this method returns, so on first creation the button starts disabled and the task
        // enables it later.
        if(IsEnrolled){
            bt_enroll.setEnabled(true);
        }else{
            bt_enroll.setEnabled(false);
        }
        return view;
    }

    /**
     * Shows the terms HTML in a title-less, full-screen dialog sized to the display, with a close
     * text view that dismisses it.
     */
    private void actionFaqWebView( ) {
        try {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            int screenWidth, screenHeight;
            // Either branch yields the display width and height in pixels, and both are used as
            // the dialog window size below.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                screenWidth = wm.getDefaultDisplay().getWidth();
                screenHeight = wm.getDefaultDisplay().getHeight();
            } else {
                Point size = new Point();
                wm.getDefaultDisplay().getSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            }

            final Dialog ratesdialog = new Dialog(getActivity());
            ratesdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ratesdialog.setContentView(R.layout.html_layout);
            String termsHtml =Constant.TEARMS_AND_CONDITION_HTML;
            Log.e("url_efficiency", "= " + termsHtml);
            HtmlTextView text_view_html = (HtmlTextView) ratesdialog.findViewById(R.id.text_view_html);
            text_view_html.setHtmlFromString(termsHtml, new HtmlTextView.LocalImageGetter());
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // The existing window attributes are copied first so only the width and height change.
            params.copyFrom(ratesdialog.getWindow().getAttributes());
            params.width = screenWidth;
            params.height = screenHeight;
            ratesdialog.getWindow().setAttributes(params);
            ratesdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            TextView closebutton = (TextView) ratesdialog.findViewById(R.id.closebutton);
            closebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratesdialog.dismiss();
                }
            });
            ratesdialog.setCancelable(true);
            ratesdialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the average bill amount, eligibility and enrollment state, then enables, locks or
     * hides the enroll controls.
     */
    private class getavgbill extends AsyncTask<String, Void, String> {
        String result;

        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                // A new dialog is created only when there is none or the current one is not
                // showing, so overlapping tasks do not stack dialogs.
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(applicationContext, null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // If the call throws, result stays null and onPostExecute only dismisses the
                // dialog.
                result = WebServicesPost.getavgbill(params[0], params[1], params[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            try {
                // The dialog is dismissed first so it closes even when parsing fails; any
                // exception below is swallowed without a trace.
                progressdialog.dismiss();
                if (result != null) {
                    final JSONArray jsonArray = new JSONArray(result);
                    // Only the first array element is read; for an empty array optJSONObject
                    // returns null, the next call throws, and the form is left unchanged.
                    JSONObject object = jsonArray.optJSONObject(0);
                    // optString returns an empty string for a missing key, so a reply without
                    // BudgetBillValue shows "N/A".
                    avgbilling = object.optString("BudgetBillValue");
                    String eligible = object.optString("BudgetBillEligible");

                    if (avgbilling.length() > 0) {
                        et_level_pay_amount.setText(avgbilling.toString());
                    }else{
                        et_level_pay_amount.setText("N/A");
                    }
                    // An IsEnrolled value of "x", in any case, means already enrolled: the
                    // checkbox is locked ticked and the button is disabled, relabeled and greyed
                    // with rgb(211,211,211).
                    if (object.optString("IsEnrolled").equalsIgnoreCase("x")) {

                        cb_tearm_condiion.setChecked(true);
                        cb_tearm_condiion.setEnabled(false);
                        bt_enroll.setEnabled(false);
                        bt_enroll.setText(DBNew.getLabelText(getString(R.string.Common_enrolled),languageCode));
                        bt_enroll.setBackgroundColor(Color.rgb(211,211,211));
                    } else {
                        // For example, a reply of
                        // {"BudgetBillValue":"120.50","BudgetBillEligible":"Yes","IsEnrolled":""}
                        // fills in 120.50, sets IsEnrolled, shows the terms row and enables the
                        // button.
                        if (eligible.equalsIgnoreCase("yes")) {
                            IsEnrolled=true;
                            ll_termscondition.setVisibility(View.VISIBLE);
                            bt_enroll.setEnabled(true);
                        } else {
                            // An ineligible account gets an alert; the terms row and button are
                            // hidden and the disclaimer prepared in onCreateView is shown.
                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText(getString(R.string.Billing_LevelPay_NotEligible),languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
                            ll_termscondition.setVisibility(View.GONE);
                            tv_disclaimer.setVisibility(View.VISIBLE);
                            bt_enroll.setVisibility(View.GONE);
                            bt_enroll.setEnabled(false);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Posts three parameters to enrolllevelplan and maps the IsAverageBilling value in the reply
     * onto the checkbox, button and isaveragebilling.
     */
    private class enrolllevelplan extends AsyncTask<String, Void, String> {
        String result;

        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(applicationContext, null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // If the call throws, result stays null and onPostExecute only dismisses the
                // dialog.
                result = WebServicesPost.enrolllevelplan(params[0], params[1], params[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            try {
               progressdialog.dismiss();
                if (result != null) {

                    final JSONArray jsonArray = new JSONArray(result);
                    String averageBillingEnrolled = jsonArray.optJSONObject(0).optString("IsAverageBilling");
                    // "0" is treated as false
                    if (averageBillingEnrolled.equalsIgnoreCase("0")) {
                        averageBillingEnrolled = "false";
                    }

                    // The theme colour is applied before branching; the enrolled branch then
                    // overwrites it with grey.
                    bt_enroll.setBackgroundResource(R.color.apptheme_secondary_color);

                    // For example, "0" is rewritten to "false" and leads here, setting
                    // isaveragebilling to "1" and offering enrollment; any other value such as "1"
                    // or "true" takes the enrolled branch and sets it to "0".
                    if (averageBillingEnrolled.equalsIgnoreCase("False")) {
                        isaveragebilling = "1";
                        cb_tearm_condiion.setChecked(false);
                        bt_enroll.setText(DBNew.getLabelText(getString(R.string.Billing_AutoPay_Enroll),languageCode));
                        cb_tearm_condiion.setClickable(true);
                    } else {
                        // already enrolled
                        cb_tearm_condiion.setChecked(true);
                        bt_enroll.setEnabled(false);
                        bt_enroll.setText(DBNew.getLabelText("ML_BILLDASHBOARD_Navigation_Enrolled",languageCode));
                        isaveragebilling = "0";
                        bt_enroll.setBackgroundColor(Color.rgb(211,211,211));
                        cb_tearm_condiion.setClickable(false);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the six enrollment parameters and reads Status and Message from the first element of
     * the JSON reply.
     */
    private class enrollunenroll extends AsyncTask<String, Void, String> {
        String result;

        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog.show(applicationContext, null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // params[0] to params[5] follow the order built in the enroll button's click
                // handler.
                result = WebServicesPost.enrollunenroll(params[0], params[1], params[2], params[3], params[4], params[5]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            try {
                progressdialog.dismiss();
                if (result != null) {
                    final JSONArray jsonArray = new JSONArray(result);
                    String Status = jsonArray.optJSONObject(0).optString("Status");
                    String Message = jsonArray.optJSONObject(0).optString("Message");
                    // The checkbox is reset to unchecked and clickable before the status is
                    // examined, so after a failed reply the user must tick it again to retry.
                    cb_tearm_condiion.setChecked(false);
                    cb_tearm_condiion.setClickable(true);
                    // "0" is treated as false
                    if (Status.equalsIgnoreCase("0")) {
                        Status = "false";
                    }
                    // For example, Status "1" shows the success alert, sets isaveragebilling to
                    // "0", locks the checkbox ticked and disables the relabeled button; Status "0"
                    // is rewritten to "false", skips this block and shows the server Message.
                    if (Status.equalsIgnoreCase("1")) {

                        bt_enroll.setBackgroundResource(R.color.apptheme_secondary_color);

                        if (Status.equalsIgnoreCase("False")) {
                            Constant.showAlert(getActivity(), Message);
                            isaveragebilling = "1";
                            bt_enroll.setText(DBNew.getLabelText(getString(R.string.Billing_AutoPay_Enroll),languageCode));
                        } else {
                            Constant.showAlert(getActivity(), DBNew.getLabelText("ML_LevelPlay_successfullyenrolled",languageCode));

                            // enrolled successfully
                            isaveragebilling = "0";
                            cb_tearm_condiion.setChecked(true);
                            cb_tearm_condiion.setClickable(false);
                            cb_tearm_condiion.setEnabled(false);
                            bt_enroll.setText(DBNew.getLabelText("ML_BILLDASHBOARD_Navigation_Enrolled",languageCode));
                            // The terms row is kept visible so the locked, ticked checkbox stays
                            // on screen after enrollment.
                            ll_termscondition.setVisibility(View.VISIBLE);
                            bt_enroll.setEnabled(false);
                        }

                    } else {
                        // Any status other than "1" shows the server's Message as is, and the
                        // controls stay in the state reset above.
                        Constant.showAlert(getActivity(), Message);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

}
