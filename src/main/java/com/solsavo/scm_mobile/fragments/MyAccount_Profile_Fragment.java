/*
 * Shows and edits the signed-in customer's account profile. It loads the account record from a web
 * service in a background task and fills in the name, phones, email addresses, service and mailing
 * addresses, two masked security answers with their questions, and a masked default card or bank
 * account. The host activity must implement Myaccount_profilefragment_Listener, which the
 * property, mailing and payment rows call to move to other screens. The load task's onPostExecute
 * fills the static Arrayaccount list, QuestionMap and the question ids, and the security question
 * dialog and both save tasks read those afterwards. Submitting the form runs sendprofiletask,
 * which reloads the profile after success. Changing the email runs updateemailtask, which sends
 * only the new address and signs the user out once the success message is acknowledged.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.MyAccountHandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.activity.Myaccount_Screen;
import com.solsavo.scm_mobile.dataset.MyAccountdataset;
import com.solsavo.scm_mobile.dataset.Securityquestion_dataset;
import com.solsavo.scm_mobile.utilities.BidirectionalMap;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Only the profile load fills the state that the security question dialog, the email dialog and
 * both save tasks read, so those features depend on loadmyaccounttask having finished successfully
 * at least once.
 */
public class MyAccount_Profile_Fragment extends Fragment {
    LinearLayout ll_properties, ll_payment, paymentlayout;
    Button bt_submit;
    EditText et_email, et_new_email, et_alternativephone, et_primary_phone, et_security_ans1,
            et_security_ans2, et_alternate_email;
    TextView tv_properties, iv_arrow_prop, iv_paymentinfoarrow, iv_propertiesarrow,
            iv_securityarrow, iv_securityarrow2, iv_searchicon, tv_security_question_1,
            tv_security_question_2, iv_edit, iv_mail_icon, iv_email_info, tv_properties_details,
            tv_cardandbankname_details, tv_cardandbanknumber_details, tv_actno_details,
            tv_custname, tv_customernumber_detail, tv_communication_properties_details,
            tv_disclaimer, tv_communication_properties, tv_cardexpiraydate_details,
            tv_cardandbanknumber_details_label, tv_cardexpiraydate_details_label;
    RelativeLayout rel_security_question_1, rel_security_question_2, cv_paymentinfo,
            cv_mailing_address, cv_propert_address;
    SharedprefStorage sharedpref;
    public TextView tv_editmode;
    /**
     * Static, so it is shared by every instance of this fragment and outlives the view. The load
     * task replaces the whole list, the matching record fills the screen, and the save tasks take
     * the full name from index 0.
     */
    public static ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<MyAccountdataset>();
    /**
     * Set in onAttach from the host context. Every row click handler calls it without a null
     * check.
     */
    Myaccount_profilefragment_Listener mCallback;
    public static boolean IsPaymentInfo = true;
    /**
     * Handed unchanged to onMyaccount_payment_selected. Both start true, and no code in this class
     * changes them.
     */
    Boolean card = true, bank = true;
    /**
     * Rebuilt each time a security question dialog opens. Each holds the question texts offered
     * for one row, leaving out the question chosen in the other row.
     */
    String[] securityquestion1_items, securityquestion2_items;
    GlobalAccess globalvariables;
    DBHelper DBNew = null;
    String languageCode;
    TextView tv_modulename, btn_Plus;
    String accountnumber = "";
    Boolean changeQuestion1 = false, changeQuestion2 = false;
    /**
     * Maps question id to question text. It is filled by the load task from
     * MyAccountHandler.securityarray, and getKey turns the text shown in a question row back into
     * the id that is sent on save.
     */
    BidirectionalMap<String, String> QuestionMap = new BidirectionalMap<>();
    ArrayList<Securityquestion_dataset> securityquestion_datasets = new ArrayList<Securityquestion_dataset>();
    /**
     * existingEmailAddress stays null until a load succeeds, and the email dialog refuses to
     * submit while it is null. QuestionId and QuestionId2 are the ids sent by sendprofiletask:
     * they start from the loaded record and change when a new question is confirmed.
     * selectedSecurityQuestion holds the tapped list item until OK is pressed.
     */
    String existingEmailAddress, QuestionId = "", QuestionId2 = "", selectedSecurityQuestion = "",
            Default_Payment_Type = "", Default_Pay_Id = "";
    StringBuilder sb = new StringBuilder();

    int contactkeyDel = 0;
    /**
     * Shared by all three background tasks. A task only opens a new one when none is showing, so
     * overlapping tasks share the visible dialog, and the first of them to finish cancels it.
     */
    private ProgressDialog progressdialog;
    /**
     * Set to "Profile_Fragment" just before the payment callback, so the receiver learns which
     * screen started the payment flow.
     */
    String backstackEntry = "";

    /**
     * One flag serves both question rows, so only one security question dialog can be open at a
     * time. It is set on a row click and cleared by OK, by Cancel, by any dismiss, and by an
     * exception while the dialog is built.
     */
    boolean alertDisplayFlag = false;

    /**
     * MyAccount Callback Listener Interface
     */
    public interface Myaccount_profilefragment_Listener {
        /**
         * On My Account Properties Selected
         *
         * @param accountnumber Account Number
         * @param properties    Properties
         */
        public void onMyaccount_properties_selected(String accountnumber, String properties);

        /**
         * On Payment Selected
         *
         * @param Default_Pay_Id       Default Pay ID
         * @param Default_Payment_Type Default Payment Type
         * @param bank                 Bank
         * @param card                 Card
         * @param backstackEntry       Back Stack Entry
         */
        public void onMyaccount_payment_selected(String Default_Pay_Id, String Default_Payment_Type, Boolean bank, Boolean card, String backstackEntry);

        /**
         * My Accounts Marketing Preference Selected
         */
        public void onMyaccount_marketingpref_selected();
    }

    /**
     * Removes the character at the given index; when length is not greater than
     * the index, everything from the index on is dropped.
     *
     * @param str    String
     * @param ind    Index
     * @param length Length
     * @return String Data
     */
    public static String removeCharAt(String str, int ind, int length) {
        // Worked examples: removeCharAt("abcd", 1, 4) gives "a" + "cd" = "acd", and
        // removeCharAt("abcd", 1, 1) gives "a". An index past the string's end throws
        // StringIndexOutOfBoundsException, which is caught, and the input is returned unchanged.
        try {
            String remainder = "";
            if (length > ind) {
                remainder= str.substring(ind + 1);
            }
            return str.substring(0, ind) + remainder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails fast when the host doesn't implement the listener. The row click handlers
            // later call mCallback directly, so a host without it would otherwise fail only on the
            // first tap.
            mCallback = (Myaccount_profilefragment_Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Myaccount_profilefragment_Listener");
        }
    }

    /**
     * Inflates the profile layout and wires up its views
     *
     * @param inflater           Inflater
     * @param container          Root View
     * @param savedInstanceState Saved Instance State
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // The whole setup is inside one try. Any exception is printed, the remaining wiring is
        // skipped, and the partly set-up root view is still returned so the fragment can display.
        try {
            // The application object must be a GlobalAccess. It supplies the network checks, the
            // user property list, the payment ids and the phone formatting used across this
            // fragment.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            tv_custname = (TextView) rootView.findViewById(R.id.tv_custname);
            tv_customernumber_detail = (TextView) rootView.findViewById(R.id.tv_customernumber_detail);
            tv_properties_details = (TextView) rootView.findViewById(R.id.tv_properties_details);
            iv_mail_icon = (TextView) rootView.findViewById(R.id.iv_mail_icon);
            iv_arrow_prop = (TextView) rootView.findViewById(R.id.iv_arrow_prop);
            iv_edit = (TextView) rootView.findViewById(R.id.iv_edit);
            iv_email_info = (TextView) rootView.findViewById(R.id.iv_email_info);
            tv_communication_properties_details = (TextView) rootView.findViewById(R.id.tv_communication_properties_details);
            tv_cardandbankname_details = (TextView) rootView.findViewById(R.id.tv_cardandbankname_details);
            tv_cardandbanknumber_details = (TextView) rootView.findViewById(R.id.tv_cardandbanknumber_details);
            tv_cardexpiraydate_details = (TextView) rootView.findViewById(R.id.tv_cardexpiraydate_details);
            tv_actno_details = (TextView) rootView.findViewById(R.id.tv_actno_details);
            tv_security_question_1 = (TextView) rootView.findViewById(R.id.tv_security_question_1);
            tv_security_question_2 = (TextView) rootView.findViewById(R.id.tv_security_question_2);
            tv_properties = (TextView) rootView.findViewById(R.id.tv_properties);
            tv_disclaimer = (TextView) rootView.findViewById(R.id.tv_disclaimer);
            TextView tv_read_more = (TextView) rootView.findViewById(R.id.tv_read_more);

            // A feature switch stored in the local database decides whether the disclaimer
            // appears. The cast below requires the host to be Myaccount_Screen, which sets the
            // text and manages the "read more" view.
            if (DBNew.getFeatureShowStatus("MyAccount.Profile.Disclaimer")) {
                tv_disclaimer.setVisibility(View.VISIBLE);
                ((Myaccount_Screen) getActivity()).checkTextviewEllipsized(tv_disclaimer, tv_read_more, DBNew.getLabelText("ML_MyAccount_Profile_Disclaimer", languageCode));
            }
            // These views belong to the activity, not to this layout. The save text, plus button
            // and search icon are hidden while the profile is shown.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);
            btn_Plus = (TextView) getActivity().findViewById(R.id.btn_Plus);
            btn_Plus.setVisibility(View.GONE);
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_searchicon.setVisibility(View.GONE);
            tv_cardandbanknumber_details_label = (TextView) rootView.findViewById(R.id.tv_cardandbanknumber_details_label);
            tv_cardexpiraydate_details_label = (TextView) rootView.findViewById(R.id.tv_cardexpiraydate_details_label);
            et_alternativephone = (EditText) rootView.findViewById(R.id.et_alternativephone);
            et_email = (EditText) rootView.findViewById(R.id.et_email);
            et_alternate_email = (EditText) rootView.findViewById(R.id.et_alternate_email);
            et_primary_phone = (EditText) rootView.findViewById(R.id.et_primary_phone);
            et_security_ans1 = (EditText) rootView.findViewById(R.id.et_security_ans1);
            et_security_ans2 = (EditText) rootView.findViewById(R.id.et_security_ans2);
            rel_security_question_1 = (RelativeLayout) rootView.findViewById(R.id.rel_security_question_1);
            rel_security_question_2 = (RelativeLayout) rootView.findViewById(R.id.rel_security_question_2);
            cv_paymentinfo = (RelativeLayout) rootView.findViewById(R.id.cv_paymentinfo);
            cv_mailing_address = (RelativeLayout) rootView.findViewById(R.id.cv_mailing_address);
            cv_propert_address = (RelativeLayout) rootView.findViewById(R.id.cv_propert_address);
            sharedpref = SharedprefStorage.getInstance(getActivity());
            // The default account number is used to pick the matching record from the load result,
            // is passed to both property callbacks, and is sent with both saves.
            accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            iv_propertiesarrow = (TextView) rootView.findViewById(R.id.iv_propertiesarrow);
            iv_paymentinfoarrow = (TextView) rootView.findViewById(R.id.iv_paymentinfoarrow);
            iv_securityarrow2 = (TextView) rootView.findViewById(R.id.iv_securityarrow2);
            iv_securityarrow = (TextView) rootView.findViewById(R.id.iv_securityarrow);
            ll_properties = (LinearLayout) rootView.findViewById(R.id.ll_properties);
            ll_payment = (LinearLayout) rootView.findViewById(R.id.ll_payment);
            paymentlayout = (LinearLayout) rootView.findViewById(R.id.paymentlayout);
            bt_submit = (Button) rootView.findViewById(R.id.bt_submit);
            tv_editmode.setVisibility(View.GONE);
            tv_editmode.setText(DBNew.getLabelText("ML_MyAccount_btn_Save", languageCode));

            {
                // When the user has more than one property, the service address heading gets the
                // localized "Default" label appended in parentheses, marking the shown address as
                // the default one. With one property or none, only the plain heading is shown.
                if (globalvariables.arrayuserproperty.size() > 1)
                    tv_properties.setText(DBNew.getLabelText(getString(R.string.Common_ServiceAddress), languageCode) + "(" + DBNew.getLabelText("ML_MyAccount_span_Default", languageCode) + ")");
                else
                    tv_properties.setText(DBNew.getLabelText(getString(R.string.Common_ServiceAddress), languageCode));
            }
            // The service address card is hidden only when the global collective status is exactly
            // "1" (case ignored). Any other value shows it.
            if (Constant.IS_COLLECTIVE_STATUS.equalsIgnoreCase("1"))
                cv_propert_address.setVisibility(View.GONE);
            else
                cv_propert_address.setVisibility(View.VISIBLE);

            tv_modulename.setText(DBNew.getLabelText(getString(R.string.DashBoard_MyAccount), languageCode));

            //Setting Security Answers Field
            et_security_ans1.setTypeface(Typeface.DEFAULT);
            // The answers are masked like passwords, and the typeface is set to the default on
            // each answer field just before the masking is applied.
            et_security_ans1.setTransformationMethod(new PasswordTransformationMethod());
            et_security_ans2.setTypeface(Typeface.DEFAULT);
            et_security_ans2.setTransformationMethod(new PasswordTransformationMethod());

            //Enable and Disable updating of email
            if (Boolean.parseBoolean(DBNew.getUSERIDASEMAILID("UserID"))) {
                iv_edit.setVisibility(View.VISIBLE);
                et_email.setEnabled(false);
            }
             /*Validating Maxlength of Edittext */
            try {
                // The maximum length comes from the local database. A missing or non-numeric value
                // makes parseInt throw NumberFormatException, and the catch applies 50 characters
                // with input type code 2 instead.
                Constant.setMaxLength(et_email, Integer.parseInt(DBNew.getMaxLength("Email")), 2, "Email");

            } catch (NumberFormatException e) {
                e.printStackTrace();
                Constant.setMaxLength(et_email, 50, 2, "Email");

            }
            try {
                Constant.setMaxLength(et_alternate_email, Integer.parseInt(DBNew.getMaxLength("Email")), 2, "Email");

            } catch (NumberFormatException e) {
                e.printStackTrace();
                Constant.setMaxLength(et_alternate_email, 50, 2, "Email");

            }

            try {
                // Both the length and the input type come from the database entry for "Question".
                // If either fails to parse, the fallback is 10 characters with input type code 2.
                Constant.setMaxLength(et_security_ans2, Integer.parseInt(DBNew.getMaxLength("Question")), Integer.parseInt(DBNew.getInputType("Question")), "SecurityQuestionId");

            } catch (NumberFormatException e) {
                e.printStackTrace();
                Constant.setMaxLength(et_security_ans2, 10, 2, "SecurityQuestionId");

            }
            try {
                Constant.setMaxLength(et_security_ans1, Integer.parseInt(DBNew.getMaxLength("Question")), Integer.parseInt(DBNew.getInputType("Question")), "SecurityQuestionId");

            } catch (NumberFormatException e) {
                e.printStackTrace();
                Constant.setMaxLength(et_security_ans1, 10, 2, "SecurityQuestionId");

            }
            // The property row and the mailing address card both use the same callback with the
            // same account number. Only the second argument differs: "properties" here and
            // "mailing" for the mailing card.
            ll_properties.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    mCallback.onMyaccount_properties_selected(accountnumber, "properties");

                }
            });
            rel_security_question_2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Guards against opening a second question dialog on a quick repeat tap. The
                    // flag is cleared again when the dialog is dismissed or cannot be shown.
                    if (!alertDisplayFlag) {
                        alertDisplayFlag = true;
                        SecurityQuesdialog(v);
                    }
                }
            });
            iv_email_info.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MyAccount_email_info), languageCode));
                }
            });

            iv_mail_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MyAccount_mailing_info), languageCode));
                }
            });

            // Same guard as the second question row. Because the flag is shared, a tap on either
            // row is ignored while any question dialog is open.
            rel_security_question_1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!alertDisplayFlag) {
                        alertDisplayFlag = true;
                        SecurityQuesdialog(v);
                    }
                }
            });
            // Submit and sendprofiletask remove every "-" from both phone fields before checking
            // or sending them, so the service receives digits only.
            et_primary_phone.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_primary_phone, getActivity()));

            et_alternativephone.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_alternativephone, getActivity()));

            // This icon is visible only when the email field is locked by the flag above. It opens
            // the separate change-email dialog.
            iv_edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    EmailDilogue();
                }
            });

            bt_submit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Hyphens are removed first, so the length rule below counts digits. For
                        // example, "201-555-1234" becomes "2015551234", which has 10 characters.
                        String contact_alternatephone = et_alternativephone.getText().toString();
                        String contact_primaryphone = et_primary_phone.getText().toString();
                        if (contact_alternatephone.contains("-")) {
                            contact_alternatephone = contact_alternatephone.replace("-", "");
                        }
                        if (contact_primaryphone.contains("-")) {
                            contact_primaryphone = contact_primaryphone.replace("-", "");
                        }
                        // The main email format is checked here but reported only after the phone
                        // and security answer checks have passed. The checks below stop at the
                        // first failure, so the user sees one message per tap.
                        Boolean email = validateEmail(et_email.getText().toString().trim());
                        // Counts empty entries among the email, both answers and both question
                        // texts. Two or more blanks give a single general "all blank" message. For
                        // example, an empty email plus an empty first answer gives 2, so the
                        // field-specific messages are skipped. With exactly one blank, the checks
                        // below name that field.
                        int blankCount = 0;
                        if (et_email.getText().toString().trim().equalsIgnoreCase("")) {
                            blankCount = blankCount + 1;
                        }
                        if (et_security_ans1.getText().toString().trim().equalsIgnoreCase(""))
                            blankCount = blankCount + 1;
                        if (et_security_ans2.getText().toString().trim().equalsIgnoreCase(""))
                            blankCount = blankCount + 1;
                        if (tv_security_question_1.getText().toString().trim().equalsIgnoreCase(""))
                            blankCount = blankCount + 1;
                        if (tv_security_question_2.getText().toString().trim().equalsIgnoreCase(""))
                            blankCount = blankCount + 1;
                        if (blankCount > 1)
                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));
                        else {
                            // altemail stays null when the alternate email is empty. Every later
                            // use first tests that the field is non-empty, and && short-circuits,
                            // so the null is never unboxed.
                            Boolean altemail = null;
                            if (!et_alternate_email.getText().toString().equalsIgnoreCase(""))
                                altemail = validateEmail(et_alternate_email.getText().toString().trim());
                            if (!contact_primaryphone.equalsIgnoreCase("")) {
                                // A primary phone that is entered must have exactly 10 characters,
                                // and its first three must parse to a number above 100. For
                                // example, "1005551234" gives 100 and is rejected, while
                                // "2015551234" gives 201 and passes. A non-numeric prefix makes
                                // parseInt throw, and the outer catch ends the click without a
                                // message.
                                if (contact_primaryphone.length() != 10 || Integer.parseInt(contact_primaryphone.substring(0, 3)) <= 100) {
                                    Constant.showAlert(getActivity(), DBNew.getErrorMessageText("ML_MYACCOUNT_txt_Outage_Mob", languageCode));
                                    return;
                                }
                            }
                            if (et_email.getText().toString().trim().equalsIgnoreCase(""))
                                Constant.showAlert(getActivity(), DBNew.getErrorMessageText(DBNew.getMultiLingualKey("Email"), languageCode));
                            else {

                                // The order of checks is: email, first answer, first question,
                                // second answer, second question, answer lengths, primary digits,
                                // alternate phone, then both email formats. The question texts are
                                // trimmed before the emptiness test, but the answers are not.
                                if (et_security_ans1.getText().toString().equalsIgnoreCase(""))
                                    Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSecAns), languageCode));
                                else if (tv_security_question_1.getText().toString().trim().equalsIgnoreCase(""))
                                    Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSecQues), languageCode));
                                else {
                                    if (et_security_ans2.getText().toString().equalsIgnoreCase(""))
                                        Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSecAns), languageCode));
                                    else if (tv_security_question_2.getText().toString().trim().equalsIgnoreCase(""))
                                        Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSecQues), languageCode));
                                    else {
                                        // Each answer needs at least three characters, counted
                                        // without trimming, and the second answer is checked
                                        // before the first. Answers loaded from the server pass
                                        // this check as long as they meet the same minimum.
                                        if (et_security_ans2.getText().toString().length() < 3) {
                                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.ML_SECURITY_ANSWERR_INVALID), languageCode));
                                        } else if (et_security_ans1.getText().toString().length() < 3) {
                                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.ML_SECURITY_ANSWERR_INVALID), languageCode));
                                        } else {
                                            if (!Constant.isdigit(contact_primaryphone)) {
                                                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Reg_BlankMobNo), languageCode));
                                            } else {
                                                // The alternate phone is optional and follows the
                                                // same 10-digit, prefix-above-100 rule as the
                                                // primary phone. Both branches end in the same email
                                                // checks and the same save path. The alternate phone
                                                // check only adds one extra rule first.
                                                if (!contact_alternatephone.equalsIgnoreCase("")) {
                                                    if (contact_alternatephone.length() != 10 || Integer.parseInt(contact_alternatephone.substring(0, 3)) <= 100) {
                                                        Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.ConnectMe_Alt_MobNum), languageCode));
                                                    } else if (!email)
                                                        Constant.showAlert(getActivity(), DBNew.getErrorMessage("Email", languageCode));
                                                    else if (!et_alternate_email.getText().toString().equalsIgnoreCase("") && !altemail)
                                                        Constant.showAlert(getActivity(), DBNew.getErrorMessage("Email", languageCode));
                                                    else {
                                                        // The keyboard is hidden before the save starts.
                                                        // sendprofiletask reads the field values itself in
                                                        // onPreExecute, so nothing is passed to it. Without
                                                        // a network, only the network alert appears.
                                                        Constant.keyboardhide(getActivity());
                                                        if (globalvariables.haveNetworkConnection(getActivity())) {
                                                            sendprofiletask task = new sendprofiletask();
                                                            task.applicationContext = getActivity();
                                                            task.execute();

                                                        } else
                                                            globalvariables.Networkalertmessage(getActivity());
                                                    }
                                                } else if (!email)
                                                    Constant.showAlert(getActivity(), DBNew.getErrorMessage("Email", languageCode));
                                                else if (!et_alternate_email.getText().toString().equalsIgnoreCase("") && !altemail)
                                                    Constant.showAlert(getActivity(), DBNew.getErrorMessage("Email", languageCode));
                                                else {
                                                    // Same save path as above, used when no alternate
                                                    // phone was entered.
                                                    Constant.keyboardhide(getActivity());
                                                    if (globalvariables.haveNetworkConnection(getActivity())) {
                                                        sendprofiletask task = new sendprofiletask();
                                                        task.applicationContext = getActivity();
                                                        task.execute();

                                                    } else
                                                        globalvariables.Networkalertmessage(getActivity());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The profile reloads every time the view is created. Without a network, the fields
            // stay empty and existingEmailAddress stays null, so the email dialog will report the
            // service as unavailable.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadmyaccounttask task = new loadmyaccounttask();
                task.applicationContext = getActivity();
                task.execute();
            } else
                globalvariables.Networkalertmessage(getActivity());
            cv_mailing_address.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mCallback.onMyaccount_properties_selected(accountnumber, "mailing");

                }
            });

            // The payment callback receives the pay id and payment type held on GlobalAccess, the
            // bank and card flags, and the back-stack tag set just before the call.
            ll_payment.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    backstackEntry = "Profile_Fragment";
                    mCallback.onMyaccount_payment_selected(globalvariables.DEFAULT_PAY_ID, globalvariables.DEFAULT_PAYMENT_ID, bank, card, backstackEntry);

                }
            });

            globalvariables.findAlltexts((ViewGroup) rootView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Shows a dialog for updating the email address
     */
    public void EmailDilogue() {

        // A new dialog view is inflated on each call, and et_new_email is reassigned to it.
        // updateemailtask reads et_new_email, so it always sees the field from the most recently
        // opened dialog.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dailog_emailupdate, null);
        et_new_email = (EditText) layout.findViewById(R.id.et_new_email);
        TextView tv_dialog_title = (TextView) layout.findViewById(R.id.tv_dialog_title);

        TextView tv_note = (TextView) layout.findViewById(R.id.tv_note);
        TextView tv_new_email = (TextView) layout.findViewById(R.id.tv_new_email);

        TextView iv_cross = (TextView) layout.findViewById(R.id.iv_cross);

        final Button bt_submit = (Button) layout.findViewById(R.id.bt_submit);
        final Dialog emailbuilder = new Dialog(getActivity());
        emailbuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        emailbuilder.setContentView(layout);
        // The dialog cannot be cancelled by back or an outside touch. It closes only through the
        // cross icon or after a submit that passes every check.
        emailbuilder.setCancelable(false);
        tv_dialog_title.setText(DBNew.getLabelText(getString(R.string.MyAccount_Change_EmailID), languageCode));
        tv_note.setText(DBNew.getLabelText(getString(R.string.MyAccount_Change_EmailID_UserID), languageCode));
        tv_note.setTypeface(null, Typeface.BOLD);
        tv_new_email.setText(DBNew.getLabelText(getString(R.string.Setting_New_Email_Add), languageCode));
        // The new-address field starts with the current value of the profile's email field, so
        // submitting without edits hits the same-address check below.
        et_new_email.setText(et_email.getText().toString());
        bt_submit.setText(DBNew.getLabelText(getString(R.string.Common_Submit), languageCode));
        try {

            // Unlike the main email fields, this one also takes its input type from the database.
            // If either value fails to parse, the fallback is 50 characters with input type code
            // 2.
            Constant.setMaxLength(et_new_email, Integer.parseInt(DBNew.getMaxLength("Email")), Integer.parseInt(DBNew.getInputType("Email")), "Email");

        } catch (NumberFormatException e) {
            e.printStackTrace();
            Constant.setMaxLength(et_new_email, 50, 2, "Email");

        }

        iv_cross.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    emailbuilder.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        bt_submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Constant.keyboardhide(getActivity());
                    if (et_new_email.getText().toString().equalsIgnoreCase(""))
                        Constant.showAlert(getActivity(), DBNew.getErrorMessageText(DBNew.getMultiLingualKey("Email"), languageCode));
                    else if (!validateEmail(et_new_email.getText().toString().trim()))
                        Constant.showAlert(getActivity(), DBNew.getErrorMessage("Email", languageCode));
                    else if (existingEmailAddress == null)
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                    else if (existingEmailAddress.equalsIgnoreCase(et_new_email.getText().toString().trim()))
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_SameEmail), languageCode));
                    else {
                        // Once the checks pass, the dialog is dismissed whether the task started
                        // or the network alert was shown instead. The user must reopen it to
                        // retry.
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            updateemailtask task = new updateemailtask();

                            task.applicationContext = getActivity();
                            task.execute();

                        } else
                            globalvariables.Networkalertmessage(getActivity());
                        emailbuilder.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        emailbuilder.show();
        // Copies the shown window's current attributes and changes only the size: full screen
        // width and content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = emailbuilder.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    /**
     * Shows a single choice dialog of security questions, leaving out the one
     * chosen for the other field
     *
     * @param v The clicked security question row
     */
    public void SecurityQuesdialog(View v) {
        // Each row click builds a new dialog. The chosen text is stored in
        // selectedSecurityQuestion by a tap and applied to the row only when OK is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode) + " " + DBNew.getLabelText("ML_Register_Lbl_SecurtyQustn", languageCode));
        try {
            // Kept so the OK handler knows which row opened the dialog, since the same method
            // serves both rows.
            final View clickedRow = v;
            if (v == rel_security_question_1) {
                // The array has one slot fewer than the full question list, because the question
                // chosen in the other row is left out. For example, with 5 questions and the other
                // row showing the question with id "3", the 4 slots get every question except id
                // "3".
                securityquestion1_items = new String[securityquestion_datasets.size() - 1];
                String selectedQues = "";
                int ind = 0;

                // The other row's displayed text is turned back into its id through the map. If
                // the text is not in the map, getKey gives null, and the id stored for this row on
                // the first loaded record is the one left out instead.
                String otherQuestionId = QuestionMap.getKey(tv_security_question_2.getText().toString());
                if (otherQuestionId != null)
                    selectedQues = otherQuestionId;
                else
                    selectedQues = Arrayaccount.get(0).getSecurityQuestionId();
                for (int j = 0; j != securityquestion_datasets.size(); j++) {
                    if (!securityquestion_datasets.get(j).getQuestionId().equalsIgnoreCase(selectedQues)) {
                        securityquestion1_items[ind] = securityquestion_datasets.get(j).getQuestion();
                        ind = ind + 1;
                    }

                }
                // Pre-selects the item whose text matches this row's current question, ignoring
                // case. -1 tells the dialog to start with nothing checked.
                int checkedIndex = -1;
                for (int j = 0; j < securityquestion1_items.length; j++) {
                    if (securityquestion1_items[j].equalsIgnoreCase(tv_security_question_1.getText().toString())) {
                        checkedIndex = j;
                        break;
                    }
                }
                // A tap only records the text. The row and its answer change only when OK is
                // pressed, so Cancel leaves both as they were.
                builder.setSingleChoiceItems(securityquestion1_items, checkedIndex, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (securityquestion1_items[which] != null) {
                            selectedSecurityQuestion = securityquestion1_items[which];
                        }
                    }
                });

            } else if (v == rel_security_question_2) {
                securityquestion2_items = new String[securityquestion_datasets.size() - 1];
                String selectedQues = "";
                int ind = 0;
                // Mirror of the first row: the first row's current question is left out, with the
                // second stored question id as the fallback.
                String otherQuestionId = QuestionMap.getKey(tv_security_question_1.getText().toString());
                if (otherQuestionId != null)
                    selectedQues = otherQuestionId;
                else
                    selectedQues = Arrayaccount.get(0).getSecurityQuestionId2();

                for (int j = 0; j != securityquestion_datasets.size(); j++) {
                    if (!securityquestion_datasets.get(j).getQuestionId().equalsIgnoreCase(selectedQues)) {
                        securityquestion2_items[ind] = securityquestion_datasets.get(j).getQuestion();
                        ind = ind + 1;
                    }
                }
                int checkedIndex = -1;
                for (int j = 0; j < securityquestion2_items.length; j++) {
                    if (securityquestion2_items[j].equalsIgnoreCase(tv_security_question_2.getText().toString())) {
                        checkedIndex = j;
                        break;
                    }
                }
                builder.setSingleChoiceItems(securityquestion2_items, checkedIndex, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (securityquestion2_items[which] != null) {
                            selectedSecurityQuestion = securityquestion2_items[which];
                        }
                    }
                });
            }
            builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    try {
                        // When a question was tapped, this row shows it, its answer is cleared
                        // because the old answer belonged to the previous question, the pending
                        // choice is reset, and the id is looked up from the text. Pressing OK
                        // without a tap still clears the answer but keeps the question.
                        if (clickedRow == rel_security_question_1) {
                            if (!selectedSecurityQuestion.equalsIgnoreCase("") && !selectedSecurityQuestion.equalsIgnoreCase("")) {
                                tv_security_question_1.setText(selectedSecurityQuestion);
                                et_security_ans1.setText("");
                                selectedSecurityQuestion = "";
                                // The id comes from the map by text, so it is null if the text is
                                // not a mapped question. This is the value sendprofiletask sends
                                // for this row.
                                QuestionId = QuestionMap.getKey(tv_security_question_1.getText().toString());

                            } else if (selectedSecurityQuestion.equalsIgnoreCase("")) {
                                et_security_ans1.setText("");

                            } else {
                                tv_security_question_1.setText("");
                                et_security_ans1.setText("");
                                selectedSecurityQuestion = "";
                            }

                        } else if (clickedRow == rel_security_question_2) {
                            if (!selectedSecurityQuestion.equalsIgnoreCase("") && !selectedSecurityQuestion.equalsIgnoreCase("")) {
                                tv_security_question_2.setText(selectedSecurityQuestion);
                                et_security_ans2.setText("");
                                selectedSecurityQuestion = "";
                                QuestionId2 = QuestionMap.getKey(tv_security_question_2.getText().toString());
                            } else if (selectedSecurityQuestion.equalsIgnoreCase("")) {
                                et_security_ans2.setText("");

                            } else {
                                tv_security_question_2.setText("");
                                et_security_ans2.setText("");
                                selectedSecurityQuestion = "";
                            }
                        }

                        // Clears the guard so either row can open a dialog again. The dismiss
                        // listener below clears it too.
                        alertDisplayFlag = false;
                        dialog.dismiss();
                        Constant.keyboardhide(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    alertDisplayFlag = false;
                    dialog.dismiss();

                }
            });

            AlertDialog dialog = builder.create();
            // Catches the dismissals that bypass both buttons, such as the back key or an outside
            // touch. Without it, the flag would stay set and both rows would stop responding.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface d) {
                    alertDisplayFlag = false;
                }
            });

            if (dialog == null || !dialog.isShowing()) {
                dialog.show();

            } else
                dialog.dismiss();

        } catch (Exception e1) {
            alertDisplayFlag = false;
            e1.printStackTrace();
        }

    }

    /**
     * Validates the email address format.
     *
     * @param emailValue Email value
     */
    public boolean validateEmail(String emailValue) {
        final String EMAIL_PATTERN = "^[_A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(\\.[_A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        Matcher matcher;
        try {
            Pattern pattern;
            pattern = Pattern.compile(EMAIL_PATTERN);
            matcher = pattern.matcher(emailValue);
        } catch (Exception e) {
            e.printStackTrace();
            matcher = null;
        }
        // matches() tests the whole string, so leading or trailing spaces fail. The callers trim
        // the value before calling.
        return matcher.matches();
    }

    /**
     * Hides the keyboard whenever the fragment starts
     */
    @Override
    public void onStart() {
        super.onStart();
        Constant.keyboardhide(getActivity());


    }

    /**
     * Loads My Account as a Background Task
     */
    public class loadmyaccounttask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;

        /**
         * Shows the shared progress dialog unless one is already visible. The dialog is cancelled
         * in onPostExecute.
         */
        protected void onPreExecute() {
            try {
                if (progressdialog != null) {

                    if (!progressdialog.isShowing())
                        progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

                } else
                    progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected Integer doInBackground(Void... params) {
            try {
                // The shared list is emptied before the call. If the service call throws, it stays
                // empty, and onPostExecute shows the service-unavailable alert. The return value
                // is always 1 and is not used.
                if (!Arrayaccount.isEmpty())
                    Arrayaccount.clear();
                Arrayaccount = WebServicesPost.loadmyaccount(accountnumber, sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"), sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;

        }

        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                // Each record whose account number equals the default account, ignoring case,
                // fills the screen. If several match, the last one's values remain. The email and
                // both phones are also saved to preferences for use elsewhere.
                if (Arrayaccount.size() > 0) {
                    for (int i = 0; i < Arrayaccount.size(); i++) {
                        if (Arrayaccount.get(i).getAccountNumber().equalsIgnoreCase(accountnumber)) {
                            sharedpref.savePreferences(Constant.CUSTOMER_EMAIL_ID, Arrayaccount.get(i).getEmailID());
                            tv_custname.setText(Arrayaccount.get(i).getFullName());
                            tv_customernumber_detail.setText(Arrayaccount.get(i).getUtilityAccountNumber());
                            // The phones arrive unformatted and are formatted for display. The
                            // hyphens are removed again before any save.
                            et_primary_phone.setText(globalvariables.utilityFormatPhoneNumber(Arrayaccount.get(i).getMobilePhone()));
                            et_alternativephone.setText(globalvariables.utilityFormatPhoneNumber(Arrayaccount.get(i).getHomePhone()));
                            sharedpref.savePreferences(Constant.HOMEPHONE, Arrayaccount.get(i).getHomePhone());
                            sharedpref.savePreferences(Constant.MOBILEPHONE, Arrayaccount.get(i).getMobilePhone());
                            existingEmailAddress = Arrayaccount.get(i).getEmailID();
                            et_email.setText(Arrayaccount.get(i).getEmailID());
                            et_alternate_email.setText(Arrayaccount.get(i).getAlternateEmailID());
                            tv_properties_details.setText(Arrayaccount.get(i).getProperties());
                            tv_communication_properties_details.setText(Arrayaccount.get(i).getCommunicationAddress());
                            tv_actno_details.setText(DBNew.getLabelText(getString(R.string.MyAccount_Profile_ServiceAccount), languageCode) + " # " + accountnumber);
                            // The stored answers go into the masked fields, so a later save sends
                            // them back unchanged unless the user edits them.
                            et_security_ans1.setText(Arrayaccount.get(i).getHintsAns());
                            et_security_ans2.setText(Arrayaccount.get(i).getHintsAns2());
                            tv_security_question_1.setText(Arrayaccount.get(i).getSecurityQuestion());
                            tv_security_question_2.setText(Arrayaccount.get(i).getSecurityQuestion2());
                            QuestionId = Arrayaccount.get(i).getSecurityQuestionId();
                            QuestionId2 = Arrayaccount.get(i).getSecurityQuestionId2();
                            // The question list is taken from MyAccountHandler's static list. The
                            // map is filled only when that list is non-empty, so an empty list
                            // leaves the earlier entries in place.
                            if (MyAccountHandler.securityarray.size() > 0) {
                                securityquestion_datasets = MyAccountHandler.securityarray;
                                securityquestion1_items = new String[MyAccountHandler.securityarray.size()];

                                for (int m = 0; m < MyAccountHandler.securityarray.size(); m++) {
                                    QuestionMap.put(MyAccountHandler.securityarray.get(m).getQuestionId(), MyAccountHandler.securityarray.get(m).getQuestion());
                                }
                            }
                            // Pay type "1" shows the card, "2" shows the bank account, and
                            // anything else shows the no-default-account label. For a card, both
                            // the id and the number must be present to show details.
                            if (Arrayaccount.get(i).getDefaultPayType().equalsIgnoreCase("1")) {
                                if (!Arrayaccount.get(i).getCreditCardId().equalsIgnoreCase(null) && !Arrayaccount.get(i).getCreditCardId().equalsIgnoreCase("")) {
                                    tv_cardandbankname_details.setText(Arrayaccount.get(i).getCardType());
                                    tv_cardexpiraydate_details.setText(" " + Arrayaccount.get(i).getExpiryDate());
                                    tv_cardandbanknumber_details_label.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_CardNum), languageCode) + " ");
                                    tv_cardexpiraydate_details_label.setText(DBNew.getLabelText("ML_MyAccount_Lbl_ExpDt", languageCode));
                                    // Keeps up to the last four digits and left-pads with zeros to
                                    // four, always after 12 stars. For example, "4111111111111111"
                                    // becomes "************1111", and "42" becomes
                                    // "************0042".
                                    String lastFour = Arrayaccount.get(i).getCardnumber().substring(Math.max(0, Arrayaccount.get(i).getCardnumber().length() - 4));
                                    if (lastFour.length() == 4) {
                                        tv_cardandbanknumber_details.setText("************" + lastFour);
                                    } else {
                                        String paddedLastFour = "";
                                        for (int j = lastFour.length(); j < 4; j++) {
                                            paddedLastFour += "0";
                                        }
                                        paddedLastFour += lastFour;
                                        tv_cardandbanknumber_details.setText("************" + paddedLastFour);
                                    }
                                } else {
                                    tv_cardandbankname_details.setText(DBNew.getLabelText("ML_MYACCOUNT_lbl_No_Default_Account", languageCode));
                                    tv_cardandbanknumber_details.setText("");
                                }
                            } else if (Arrayaccount.get(i).getDefaultPayType().equalsIgnoreCase("2")) {
                                // For a bank account, the routing number is shown in the slot used
                                // for a card's expiry date, and both labels are swapped to bank
                                // account and routing.
                                if (!Arrayaccount.get(i).getBankRoutingNumber().equalsIgnoreCase(null) && !Arrayaccount.get(i).getBankRoutingNumber().equalsIgnoreCase("")) {
                                    tv_cardandbankname_details.setText(Arrayaccount.get(i).getBankName());
                                    tv_cardexpiraydate_details.setText(" " + Arrayaccount.get(i).getBankRoutingNumber());
                                    tv_cardandbanknumber_details_label.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_BAnkAccount", languageCode));
                                    tv_cardexpiraydate_details_label.setText(DBNew.getLabelText("ML_ACCOUNT_lbl_Routing", languageCode));

                                    if (!Arrayaccount.get(i).getBankAccount().trim().equalsIgnoreCase("")) {
                                        // One star is added for every digit beyond the last four,
                                        // and the tail is padded to four as for cards. For
                                        // example, "123456789" gives " *****6789", and "12" gives
                                        // " 0012" with no stars.
                                        int accountLength = Arrayaccount.get(i).getBankAccount().length();
                                        String stars = "";
                                        int k = 0;
                                        while (k < accountLength - 4) {
                                            stars = stars + "*";
                                            k++;
                                        }
                                        String lastFour = Arrayaccount.get(i).getBankAccount().substring(Math.max(0, Arrayaccount.get(i).getBankAccount().length() - 4));
                                        if (lastFour.length() == 4) {
                                            tv_cardandbanknumber_details.setText(" " + stars + lastFour);
                                        } else {
                                            String paddedLastFour = "";
                                            for (int j = lastFour.length(); j < 4; j++) {
                                                paddedLastFour += "0";
                                            }
                                            paddedLastFour += lastFour;
                                            tv_cardandbanknumber_details.setText(" " + stars + paddedLastFour);
                                        }
                                    }
                                } else {
                                    tv_cardandbankname_details.setText(DBNew.getLabelText("ML_MYACCOUNT_lbl_No_Default_Account", languageCode));
                                    tv_cardandbanknumber_details.setText("");
                                }
                            } else {
                                tv_cardandbankname_details.setText(DBNew.getLabelText("ML_MYACCOUNT_lbl_No_Default_Account", languageCode));
                                tv_cardandbanknumber_details.setText("");
                            }

                        }
                    }
                } else {
                    // An empty result, whether from the service or because the call threw, shows
                    // the service-unavailable message and leaves the fields as they were.
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the edited profile details
     */
    private class sendprofiletask extends AsyncTask<Void, Void, String> {

        protected Context applicationContext;
        String email = "", result, alternate_email = "", primary_phone = "", alternativephone = "", security_ans1 = "", security_ans2 = "",
                name = "", UtilityAccountNumber = "";

        /**
         * All values are read from the views here on the UI thread, so doInBackground works only
         * on these copies. The name comes from the first record of the shared list. If the list is
         * empty, the exception is caught and the name stays "".
         */
        protected void onPreExecute() {
            try {
                if (progressdialog != null) {

                    if (!progressdialog.isShowing())
                        progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

                } else
                    progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

                // The same utility account number preference is used by the profile load and by
                // both saves.
                UtilityAccountNumber = sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
                email = et_email.getText().toString().trim();
                alternate_email = et_alternate_email.getText().toString().trim();
                primary_phone = et_primary_phone.getText().toString().replace("-", "");
                alternativephone = et_alternativephone.getText().toString().replace("-", "");
                security_ans1 = et_security_ans1.getText().toString();
                security_ans2 = et_security_ans2.getText().toString();
                name = Arrayaccount.get(0).getFullName();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Uses the same service call as updateemailtask, but with every profile field and
                // the current question ids, and "0" in the argument where the email update passes
                // "1". If the call throws, result stays null.
                result = WebServicesPost.saveprofile(UtilityAccountNumber, accountnumber,
                        sharedpref.loadPreferences(Constant.CUSTID), email, alternate_email,
                        primary_phone, alternativephone, sharedpref.loadPreferences("logintoken"),
                        sharedpref.loadPreferences("sessioncode"), name, security_ans1,
                        security_ans2, QuestionId, QuestionId2, "0", sharedpref.loadPreferences(Constant.BPNumber));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A null or malformed reply throws here, and the catch closes the progress
                // dialog and shows the service-unavailable alert.
                JSONArray json = new JSONArray(result);
                // The service replies with a JSON array whose first object carries Status and
                // Message. Status "1" shows the message and reloads the profile after OK, so the
                // fields show what the server saved. Status "0" shows the message only.
                String Status = json.optJSONObject(0).optString("Status");
                String message = json.optJSONObject(0).optString("Message");
                if (Status.equalsIgnoreCase("1")) {
                    progressdialog.cancel();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder.setMessage(message).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.dismiss();
                            // Reloading refreshes the shared list, the question ids and
                            // existingEmailAddress from the server after a successful save.
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                loadmyaccounttask task = new loadmyaccounttask();
                                task.applicationContext = getActivity();
                                task.execute();
                            } else
                                globalvariables.Networkalertmessage(getActivity());
                        }
                    });
                    builder.create().show();
                } else if (Status.equalsIgnoreCase("0")) {
                    progressdialog.cancel();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder.setMessage(message).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            } catch (Exception e) {

                progressdialog.cancel();
                if (getActivity() != null)
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
            }
        }
    }

    /**
     * Updates the email address and signs the user out on success
     */
    private class updateemailtask extends AsyncTask<Void, Void, String> {

        protected Context applicationContext;
        String email = "", result, name = "", UtilityAccountNumber = "";

        protected void onPreExecute() {
            try {
                if (progressdialog != null) {

                    if (!progressdialog.isShowing())
                        progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

                } else
                    progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

                UtilityAccountNumber = sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
                // Reads the new address from the email dialog's field, which keeps its text after
                // the dialog is dismissed.
                email = et_new_email.getText().toString().trim();
                name = Arrayaccount.get(0).getFullName();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Sends only the new email. Every other profile value is blank, and the argument
                // is "1" where the full profile save passes "0".
                result = WebServicesPost.saveprofile(UtilityAccountNumber, accountnumber,
                        sharedpref.loadPreferences(Constant.CUSTID), email, "",
                        "", "", sharedpref.loadPreferences("logintoken"),
                        sharedpref.loadPreferences("sessioncode"), name, "",
                        "", "", "", "1", sharedpref.loadPreferences(Constant.BPNumber));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Parsing is the same as for the profile save. A null or malformed reply lands in
                // the catch, which closes the progress dialog and shows the service-unavailable
                // alert.
                JSONArray json = new JSONArray(result);
                String Status = json.optJSONObject(0).optString("Status");
                String message = json.optJSONObject(0).optString("Message");
                if (Status.equalsIgnoreCase("1")) {
                    progressdialog.cancel();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder.setMessage(message).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.dismiss();

                            // Before signing out, the remembered sign-in state is cleared both in
                            // memory on GlobalAccess and in preferences, so none of the saved
                            // sign-in values outlive the email change.
                            globalvariables.IsRememberMe=false;
                            globalvariables. LASTLOGINID="";
                            globalvariables.LASTPASSWORD="";
                            sharedpref.removePrefrence("isrememberme");
                            sharedpref.removePrefrence("loginid");
                            sharedpref.removePrefrence("password");
                            ((BaseActivity) getActivity()).signOut();
                        }
                    });
                    builder.create().show();
                } else if (Status.equalsIgnoreCase("0")) {
                    progressdialog.cancel();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                    builder.setMessage(message).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            } catch (Exception e) {

                progressdialog.cancel();
                if (getActivity() != null)
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
            }
        }
    }

}
