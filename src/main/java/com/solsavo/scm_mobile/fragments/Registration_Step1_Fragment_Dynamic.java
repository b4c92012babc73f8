/*
 * Runs the first registration step as a form defined by the server and split into pages, each page
 * a list of ControlType_dataset rows shown through a DynamicFormAdapter.
 * GetDynamicRegistrationTask loads the pages and control list, fills the global help-link values
 * and shows the page for currentpageindex. The Next button copies the adapter's values back into
 * pageElementMap and validates them. It then either moves one page on or, on the last page,
 * flattens every page into sendingparams for Registration_Step1_verification_task, which on status
 * "1" chains Registration_Step2_verification_task. BackPress moves one page back or leaves through
 * the hosting Registration_Screen, and the saved control positions let the tasks' failure dialogs
 * clear sensitive fields on the page on screen.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.RegistrationStep1Dynamic_Parser;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Registration_Screen;
import com.solsavo.scm_mobile.adapters.DynamicFormAdapter;
import com.solsavo.scm_mobile.dataset.ControlType_dataset;
import com.solsavo.scm_mobile.dataset.Securityquestion_dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PasswordValidatorDynamic;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * Registration step 1 fragment with a dynamic, paged form.
 *
 */
public class Registration_Step1_Fragment_Dynamic extends Fragment implements View.OnClickListener {

    /**
     * Shows the controls of the page on screen; its adapter is replaced on every page change.
     */
    private RecyclerView mRecyclerView;

    TextView tv_back;
    public Button bt_next, btn_cancel;
    /**
     * Built and shown by showCustomerTypeDialog and kept as a field so its click listeners can
     * dismiss it.
     */
    Dialog CustomerTypeDialog;

    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;

    /**
     * Adapter for the page on screen; a new one is made on every page change, and the verification
     * failure handlers clear fields through whichever one is current.
     */
    DynamicFormAdapter adapter;
    /**
     * Snapshot of the adapter's values taken on each Next tap; its keys are the controls'
     * positions on the current page written as decimal strings.
     */
    HashMap<String, Object> controlValueMap2;

    /**
     * Set during the form load when control 95 carries the email-as-user-id flag; the submit then
     * sends the email value under that control's parameter name.
     */
    Boolean userId = false;
    String userIdparamterName = "";

    /**
     * Last status read from a verification reply, written by both verification tasks.
     */
    String status = "";
    /**
     * Source of every localized label and error text, looked up with languageCode.
     */
    DBHelper DBNew = null;
    String languageCode = "";
    /**
     * Created fresh on each submit from the pages' values, then extended with fixed keys by the
     * verification tasks before each post.
     */
    Hashtable<String, String> sendingparams;
    PasswordValidatorDynamic passwordValidatorDynamic = null;
    /**
     * Flat list of every control from the last load; it starts empty, so it is null only if the
     * parser returns null.
     */
    ArrayList<ControlType_dataset> resultset = new ArrayList();
    /**
     * Static, so every instance of this fragment shares the question list replaced by each load.
     */
    public static ArrayList<Securityquestion_dataset> questionset = new ArrayList();

    /**
     * Positions, in the current page's adapter map, of the password, confirm password, security
     * answer and terms checkbox controls; recorded during validation and used to clear those
     * fields after a failed verification.
     */
    int passwordposition = 0, confirmpasswordposition = 0;
    int securityAnswer1 = 0, securityAnswer2 = 0;
    int checkboxposition = 0;

    /**
     * Help button from the activity layout, shown only when the load found a bill sample, video or
     * FAQ entry.
     */
    TextView btn_Plus;

    /*for the paging*/
    HashMap<String, ArrayList<ControlType_dataset>> pageElementMap = null;
    /**
     * Index of the page on screen; pageElementMap keys pages by this number as a decimal string,
     * starting at "0".
     */
    int currentpageindex = 0;
    /**
     * Filled from the first verification reply and sent again by the second call.
     */
    String firstName, middleName, lastName, mobilePhone, homePhone;

    String customertype = "0";/*1=Residential,2=Commercial*/


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the layout, reads the app-wide helpers and language code, wires the buttons and
     * starts the form load. The two try blocks are separate, so a failure while reading
     * preferences still lets the views be set up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_registration_step1_dynamic, container, false);
        try {
            /**
             * Pan the window so the focused field stays visible above the keyboard
             * */
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            // The application object is cast to GlobalAccess for network checks and alert helpers
            // used later.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();

            sharedpref = SharedprefStorage.getInstance(getActivity());

            DBNew = DBHelper.getInstance(getActivity());

            // Used by every label lookup and sent to the server; it stays "" if this block throws
            // first.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mRecyclerView = (RecyclerView) rootView.findViewById(R.id.registration_recycler_view);
            // A vertical list holds one row per control of the page on screen.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


            bt_next = (Button) rootView.findViewById(R.id.bt_next);
            // btn_Plus and tv_back are looked up in the hosting activity's layout, not in
            // rootView.
            btn_Plus = (TextView) getActivity().findViewById(R.id.btn_Plus);
            tv_back = (TextView) getActivity().findViewById(R.id.tv_back);

            bt_next.setOnClickListener(this);

            // Loads the form with customer type "0". The adapter is created only in the task's
            // onPostExecute, so a Next tap before then throws inside onClick and its catch absorbs
            // it.
            new GetDynamicRegistrationTask().execute("0");

            tv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BackPress();
                }
            });

            globalvariables.findAlltexts((ViewGroup) rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Steps one page back, or leaves through the activity when the form never loaded or page 0 is
     * on screen. The previous page is shown from pageElementMap, so it displays the values the
     * Next button copied there.
     */
    public void BackPress() {
        try {
            if (pageElementMap != null && !pageElementMap.isEmpty()) {
                // Page 0 has no earlier page, so back leaves the registration screen.
                if (currentpageindex == 0) {
                    ((Registration_Screen) getActivity()).ActivityBack();
                } else {

                    try {
                        // Walks the map's entries in iterator order and acts only on the entry
                        // yielded second. For each position j of that entry, it clears the edit
                        // text, security question value and question text of the current page's
                        // control at j. Example: if that entry holds 3 controls, positions 0 to 2
                        // of the current page are cleared. A position past the current page's end
                        // throws, the inner catch absorbs it, and the step back still happens.
                        Iterator it = pageElementMap.entrySet().iterator();
                        int i = 0, j = 0;
                        while (it.hasNext()) {
                            Map.Entry<String, ArrayList<ControlType_dataset>> entry = (Map.Entry<String, ArrayList<ControlType_dataset>>) it.next();
                            Iterator it1 = entry.getValue().iterator();
                            j = 0;
                            while (it1.hasNext()) {
                                it1.next();
                                if (i == 1) {
                                    pageElementMap.get(Integer.toString(currentpageindex)).get(Integer.parseInt("" + j)).setEditTextValue("");
                                    pageElementMap.get(Integer.toString(currentpageindex)).get(Integer.parseInt("" + j)).setSecurityQuestionValue("");
                                    pageElementMap.get(Integer.toString(currentpageindex)).get(Integer.parseInt("" + j)).setSecurityQuestionText("");
                                }
                                j++;
                            }

                            i++;
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Pre-decrement: the index moves back before it is used as the key, so from
                    // page "2" this shows page "1".
                    adapter = new DynamicFormAdapter(getActivity(), pageElementMap.get(Integer.toString(--currentpageindex)));
                    mRecyclerView.setAdapter(adapter);
                    // A page before the current one is never the last, so the label returns to
                    // Next, which also tells onClick not to submit on the next tap.
                    bt_next.setText(DBNew.getLabelText(getString(R.string.Common_Next), languageCode));
                }
            } else {
                ((Registration_Screen) getActivity()).ActivityBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only the Next/Register button. It copies the adapter's values into the current page,
     * checks every control, and shows at most one alert picked by a fixed order. When nothing
     * fails, it advances a page or submits all pages.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.bt_next:

                    try {
                        // pwdvalid starts true and is only ever cleared; ischecked starts true and
                        // takes the state of the last type 17 control seen.
                        Boolean termsUnchecked = false, isValidationExists = false, pwdError = false, pwdvalid = true, ischecked = true;
                        controlValueMap2 = null;
                        // Each key is a control's position on the current page, which is why it is
                        // parsed back to an int to index the page list.
                        controlValueMap2 = adapter.getControlValueMap();
                        Iterator it = controlValueMap2.entrySet().iterator();
                        String invalidMessage = "", pwdValue = "", confirmPwdValue = "", passwordLevel = "", checkboxvalue = "";
                        int blankCount = 0;
                        EditText focusEditText = null;
                        String controlName = "";
                        // Each failing check overwrites invalidMessage and focusEditText, so the
                        // alert and the focus belong to the last failing control in the map's
                        // iteration order.
                        while (it.hasNext()) {
                            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) it.next();

                            // Writing these four values back into pageElementMap keeps them when
                            // the user returns to this page and makes them visible to the final
                            // submit, which reads the pages rather than the adapter.
                            pageElementMap.get(Integer.toString(currentpageindex)).get(Integer.parseInt("" + entry.getKey())).setEditTextValue(((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getEditTextValue());
                            pageElementMap.get(Integer.toString(currentpageindex)).get(Integer.parseInt("" + entry.getKey())).setSecurityQuestionValue(((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getSecurityQuestionValue());
                            pageElementMap.get(Integer.toString(currentpageindex)).get(Integer.parseInt("" + entry.getKey())).setSecurityQuestionText(((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getSecurityQuestionText());
                            pageElementMap.get(Integer.toString(currentpageindex)).get(Integer.parseInt("" + entry.getKey())).setCheckBoxisChecked(((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).isCheckBoxisChecked());


                            /*
                            Check the mandetory fildes is blank or not
                            (control ids 84 and 88 are the security questions)
                             */
                            if (((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).isControlIsMandatory()) {
                                if (((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getEditTextValue().equalsIgnoreCase("")) {
                                    blankCount++;
                                    if (((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getControlId() == 84 ||
                                            ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getControlId() == 88) {
                                        // For a security question, the answer label text serves as
                                        // the message key instead of the multilingual key; either
                                        // key is translated later by getErrorMessageText.
                                        invalidMessage = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getSecurity_AnswerText();
                                        focusEditText = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getFocusEditText();
                                    } else {
                                        invalidMessage = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getControlMultiLingualKey();
                                        focusEditText = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getFocusEditText();
                                    }

                                }
                                // A mandatory security question counts once for a blank answer and
                                // again for no chosen question. Example: a mandatory control 84
                                // with neither gives blankCount 2, so the generic all-blank alert
                                // appears instead of a specific one.
                                if (((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getControlId() == 84 ||
                                        ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getControlId() == 88) {
                                    if (((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getSecurityQuestionValue().equalsIgnoreCase("")) {
                                        blankCount++;
                                        invalidMessage = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getSecurity_AnswerText();
                                        focusEditText = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getFocusEditText();
                                    }
                                }
                            }
                            // Length check that skips empty values, which the mandatory check
                            // handles. Example: with a minimum of 5, "abc" (length 3) fails, while
                            // "" passes here.
                            if (((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getEditTextValue().length() < ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getControlMinValidation() && !((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getEditTextValue().equalsIgnoreCase("")) {
                                invalidMessage = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getInvalidErrorMessage();
                                isValidationExists = true;
                                focusEditText = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getFocusEditText();
                            }
                            try {
                                // Non-empty values that Constant.isAllZero reports as all zeros
                                // are rejected with the control's invalid message, except on the
                                // security answer controls 84 and 88.
                                if (!((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getEditTextValue().equalsIgnoreCase("") && Constant.isAllZero(((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getEditTextValue()) && (((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getControlId() != 84 && ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getControlId() != 88)) {
                                    invalidMessage = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getInvalidErrorMessage();
                                    isValidationExists = true;
                                    focusEditText = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getFocusEditText();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // account number
                                if (((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getControlId() == 4) {
                                    // An empty account number passes here; any other value must
                                    // satisfy GlobalAccess.validateAccountNumber.
                                    if (!(GlobalAccess.validateAccountNumber(((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getEditTextValue()) || ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getEditTextValue().equalsIgnoreCase(""))) {
                                        invalidMessage = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getInvalidErrorMessage();
                                        isValidationExists = true;
                                        focusEditText = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getFocusEditText();
                                    }
                                }
                                // primary e-mail
                                if (((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getControlId() == 16) {

                                    // The page copy, which is what gets sent, is the trimmed value that is checked.
                                    pageElementMap.get(Integer.toString(currentpageindex)).get(Integer.parseInt("" + entry.getKey())).setEditTextValue(((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getEditTextValue().trim());
                                    // The pattern runs on the trimmed value, so leading or
                                    // trailing spaces do not make an address fail; an empty value
                                    // is left to the mandatory check.
                                    if ((!validateEmail(((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getEditTextValue().trim())) && !((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getEditTextValue().equalsIgnoreCase("")) {
                                        invalidMessage = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getInvalidErrorMessage();
                                        isValidationExists = true;
                                        focusEditText = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getFocusEditText();
                                    }
                                }


                                // phone number
                                if (((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getControlId() == 38) {
                                    // Phone numbers go through Constant.IsMobileValid unless
                                    // empty; on submit their hyphens are removed.
                                    if (!(Constant.IsMobileValid(((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getEditTextValue())) && !((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getEditTextValue().equalsIgnoreCase("")) {
                                        invalidMessage = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getInvalidErrorMessage();
                                        isValidationExists = true;
                                        focusEditText = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getFocusEditText();
                                    }
                                }
                                // new password
                                if (((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getControlId() == 18) {
                                    // The validator is built from this control's own five password
                                    // flags, so each password control carries its own rule set.
                                    passwordValidatorDynamic = new PasswordValidatorDynamic(((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).isPasswordminmax(), ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).isPasswordCharacter(), ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).isPasswordNumber(), ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).isPasswordSP_Character(), ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).isPasswordUppercase());
                                    if (!passwordValidatorDynamic.validate(((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getEditTextValue())) {

                                        if (((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).isPasswordSP_Character() && passwordValidatorDynamic.isUnknownSpecialCharExists(((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getEditTextValue())) {
                                            isValidationExists = true;
                                            focusEditText = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getFocusEditText();
                                        } else {
                                            isValidationExists = true;
                                            focusEditText = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getFocusEditText();
                                        }

                                        // controlName and passwordLevel select the password-specific
                                        // alert below. Security level 0 maps to the high rule
                                        // text, 1 to medium, and anything else to low.
                                        controlName = "Password";
                                        if (((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getSecurity_Level() == 0) {
                                            passwordLevel = "high";
                                        } else if (((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getSecurity_Level() == 1) {
                                            passwordLevel = "medium";
                                        } else {
                                            passwordLevel = "low";
                                        }
                                    }
                                    // Value and position are recorded whether or not the password
                                    // passed, so the confirm comparison and the reset after a
                                    // failed verification can use them.
                                    pwdValue = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getEditTextValue();
                                    passwordposition = Integer.parseInt("" + entry.getKey());
                                }
                                // confirm password
                                if (((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getControlId() == 115) {
                                    confirmPwdValue = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getEditTextValue();
                                    confirmpasswordposition = Integer.parseInt("" + entry.getKey());
                                }
                                if (((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getControlId() == 84) {
                                    ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getSecurity_AnswerText();
                                    // The positions of the two security answers are kept so both
                                    // answers can be cleared after a failed verification.
                                    securityAnswer1 = Integer.parseInt("" + entry.getKey());
                                }

                                if (((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getControlId() == 88) {
                                    ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getSecurity_AnswerText();
                                    securityAnswer2 = Integer.parseInt("" + entry.getKey());
                                }
                                // pwdValue and confirmPwdValue persist across iterations, so a
                                // mismatch is caught on whichever iteration has seen both. The
                                // comparison is case-sensitive, so "Secret1" and "secret1"
                                // differ.
                                if ((!pwdValue.equalsIgnoreCase("")) && (!confirmPwdValue.equalsIgnoreCase(""))) {
                                    if (!pwdValue.equals(confirmPwdValue)) {
                                        pwdError = true;
                                    }
                                }
                                // An ampersand in either password clears pwdvalid even when both
                                // match; this leads to the password-rule alert unless an earlier
                                // alert in the chain wins.
                                if (pwdValue.contains("&") || confirmPwdValue.contains("&")) {
                                    pwdvalid = false;
                                }
                                // control type 13: terms and conditions checkbox
                                if ((!((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).isCheckBoxisChecked()) &&
                                        ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).isControlIsMandatory() && ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getControlType() == 13) {
                                    termsUnchecked = true;
                                    checkboxvalue = DBNew.getLabelText(getString(R.string.Common_AcceptTermCond), languageCode);
                                    System.out.println("control name: " + ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getControlName());
                                    System.out.println("term condition: " + checkboxvalue);
                                }
                                // Any type 13 control's position is stored, mandatory or not, so
                                // with several such controls the last one seen is the one reset
                                // after a failed verification.
                                if (((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getControlType() == 13) {
                                    checkboxposition = Integer.parseInt("" + entry.getKey());
                                }
                                // State of a type 17 control on this page; on submit it is
                                // recomputed from all pages before being sent for control 133.
                                if (((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).getControlType() == 17) {
                                    ischecked = ((ControlType_dataset) controlValueMap2.get("" + entry.getKey())).isCheckBoxisChecked();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // An exception in any of these checks ends the click with no alert
                                // and no page change; values already copied into pageElementMap
                                // stay there.
                                return;
                            }
                        }

                        // Only one alert is shown, picked in this order: several blanks, one
                        // blank, a failed format or rule check, mismatched passwords, an ampersand
                        // in a password, an unchecked mandatory terms box. Only when none applies
                        // does the form move on.
                        if (blankCount > 1) {
                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));
                        } else if (blankCount == 1) {
                            // With exactly one blank, invalidMessage holds a key that
                            // getErrorMessageText translates, and the blank field then receives
                            // focus.
                            Constant.showAlert(getActivity(), DBNew.getErrorMessageText(invalidMessage, languageCode));
                            if (focusEditText != null) {
                                adapter.requestFocus(focusEditText);
                            }
                        } else if (isValidationExists) {
                            // controlName is "Password" whenever the password rule check failed,
                            // so the password alert wins even if another control also failed.
                            if (controlName.equalsIgnoreCase("Password")) {
                                String invalidMsg = DBNew.getLabelText("ML_Err_PwdValidation", languageCode);
                                if (passwordLevel.equalsIgnoreCase("high")) {
                                    // Line breaks in the stored rule text become <br /> tags so
                                    // they match the separator placed after the error text.
                                    String ruleText = DBNew.getLabelText("ML_Security_High", languageCode).replaceAll("(\r\n|\n)", "<br />");
                                    Constant.showAlert(getActivity(), invalidMsg + " <br /> " + ruleText);
                                } else if (passwordLevel.equalsIgnoreCase("medium")) {
                                    String ruleText = DBNew.getLabelText("ML_Security_Medium", languageCode).replaceAll("(\r\n|\n)", "<br />");
                                    Constant.showAlert(getActivity(), invalidMsg + " <br /> " + ruleText);
                                } else {
                                    String ruleText = DBNew.getLabelText("ML_Security_Low", languageCode).replaceAll("(\r\n|\n)", "<br />");
                                    Constant.showAlert(getActivity(), invalidMsg + " <br /> " + ruleText);
                                }
                                if (focusEditText != null) {
                                    adapter.requestFocus(focusEditText);
                                }
                            } else {
                                if (focusEditText != null) {
                                    adapter.requestFocus(focusEditText);
                                }
                                // Here invalidMessage is the control's invalid error message as
                                // stored, shown without a language lookup.
                                Constant.showAlert(getActivity(), invalidMessage);
                            }
                        } else if (pwdError) {

                            // Reached only when every field passed its own checks but the two
                            // passwords differ.
                            Constant.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_PasswordMismatch), languageCode));
                        } else if (!pwdvalid) {
                            String invalidMsg = DBNew.getLabelText("ML_Err_PwdValidation", languageCode);
                            // The rule level here comes from DBNew.getpasswordsecuritylevel rather
                            // than from the control: "0" picks high, "1" medium, anything else
                            // low.
                            if (DBNew.getpasswordsecuritylevel("Password").equalsIgnoreCase("0")) {
                                String ruleText = DBNew.getLabelText("ML_Security_High", languageCode);
                                // Html.fromHtml returns styled text, and concatenating it with a
                                // String calls toString, so the <br/> reaches the alert as a plain
                                // line break followed by the rule text.
                                Constant.showAlert(getActivity(), Html.fromHtml(invalidMsg + " <br/>") + " " + ruleText);
                            } else if (DBNew.getpasswordsecuritylevel("password").equalsIgnoreCase("1")) {
                                String ruleText = DBNew.getLabelText("ML_Security_Medium", languageCode);
                                Constant.showAlert(getActivity(), Html.fromHtml(invalidMsg + " <br/>") + " " + ruleText);
                            } else {
                                String ruleText = DBNew.getLabelText("ML_Security_Low", languageCode);
                                Constant.showAlert(getActivity(), Html.fromHtml(invalidMsg + " <br/>") + " " + ruleText);
                            }
                        } else if (termsUnchecked) {
                            // checkboxvalue holds the localized accept-terms label, set when a
                            // mandatory type 13 box was unchecked.
                            Constant.showAlert(getActivity(), checkboxvalue);
                        } else {
                            // A fresh table on each click that passes validation, so parameters
                            // from an earlier submit attempt are dropped before the pages are
                            // flattened.
                            sendingparams = new Hashtable<String, String>();
                            // The keyboard is hidden before the page changes or the request
                            // starts.
                            Constant.keyboardhide(getActivity());


                            // The button label marks the last page: it reads Register only after a
                            // load found a single page or after advancing onto the last one.
                            // Example with pages "0", "1", "2": from page 0 the index becomes 1
                            // and size minus 1 is 2, so the label stays Next; the next tap moves
                            // to 2 and sets Register; the tap after that submits.
                            if (!bt_next.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Reg_Register), languageCode))) {
                                // Pre-increment: the index moves forward before it is used as the
                                // key.
                                adapter = new DynamicFormAdapter(getActivity(), pageElementMap.get(Integer.toString(++currentpageindex)));
                                mRecyclerView.setAdapter(adapter);
                                if ((pageElementMap.size() - 1) == currentpageindex) {
                                    bt_next.setText(DBNew.getLabelText(getString(R.string.Reg_Register), languageCode));
                                } else {
                                    bt_next.setText(DBNew.getLabelText(getString(R.string.Common_Next), languageCode));
                                }
                            } else {
                                try {
                                    // Recomputes ischecked across every page; the last type 17
                                    // control in iteration order decides the "1" or "0" sent for
                                    // control 133.
                                    for (ArrayList<ControlType_dataset> pageControls : pageElementMap.values()) {
                                        for (ControlType_dataset pageControl : pageControls) {
                                            if (pageControl.getControlType() == 17) {
                                                ischecked = pageControl.isCheckBoxisChecked();
                                            }
                                        }
                                    }
                                    // Flattens every page into sendingparams. Controls with an
                                    // empty parameter name or not flagged for mobile are left out,
                                    // and a later control with the same parameter name overwrites
                                    // an earlier one.
                                    Iterator it2 = pageElementMap.entrySet().iterator();
                                    while (it2.hasNext()) {
                                        Map.Entry<String, ArrayList<ControlType_dataset>> entry = (Map.Entry<String, ArrayList<ControlType_dataset>>) it2.next();
                                        Iterator it1 = entry.getValue().iterator();

                                        while (it1.hasNext()) {
                                            ControlType_dataset controlType_dataset = (ControlType_dataset) it1.next();
                                            if (!(controlType_dataset.getParameterName().equalsIgnoreCase(""))) {
                                                if (controlType_dataset.isControlShowMobile()) {
                                                    // A security question sends two parameters: the
                                                    // answer under its answer name and the chosen
                                                    // question's value under its own parameter name.
                                                    if (controlType_dataset.getControlId() == 84 ||
                                                            controlType_dataset.getControlId() == 88) {
                                                        // Appending "" turns a null value into the text
                                                        // "null", so the value put into the Hashtable, which
                                                        // rejects nulls, is never null.
                                                        sendingparams.put(controlType_dataset.getAnsName(), controlType_dataset.getEditTextValue() + "");
                                                        sendingparams.put(controlType_dataset.getParameterName(), controlType_dataset.getSecurityQuestionValue() + "");
                                                    } else if (userId && controlType_dataset.getControlId() == 16) {
                                                        // With email used as user id, the email value goes
                                                        // under both the user id parameter and its own;
                                                        // control 95 is skipped below so its own value
                                                        // cannot replace it.
                                                        sendingparams.put(userIdparamterName, controlType_dataset.getEditTextValue() + "");
                                                        sendingparams.put(controlType_dataset.getParameterName(), controlType_dataset.getEditTextValue() + "");
                                                    } else if (controlType_dataset.getControlId() == 18) {
                                                        String encryptPass = "";
                                                        // Only the value from
                                                        // GlobalAccess.encryptPassword_AES is sent for the
                                                        // password; the confirm password control adds
                                                        // nothing.
                                                        encryptPass = GlobalAccess.encryptPassword_AES(controlType_dataset.getEditTextValue());
                                                        sendingparams.put(controlType_dataset.getParameterName(), encryptPass + "");
                                                    } else if (controlType_dataset.getControlId() == 38) {
                                                        // Hyphens are removed, so "555-123-4567" is sent as
                                                        // "5551234567".
                                                        sendingparams.put(controlType_dataset.getParameterName(), controlType_dataset.getEditTextValue().replaceAll("-", "") + "");
                                                    } else if (controlType_dataset.getControlId() == 133) {
                                                        // Control 133 sends the recomputed checkbox state as
                                                        // "1" or "0" instead of a text value.
                                                        sendingparams.put(controlType_dataset.getParameterName(), ischecked ? "1" : "0");
                                                    } else if(controlType_dataset.getControlId() == 115){
                                                        // confirm password is not sent
                                                    }else if (userId && controlType_dataset.getControlId() == 95) {
                                                        // user id field is sent with the e-mail value
                                                    } else {
                                                        sendingparams.put(controlType_dataset.getParameterName(), controlType_dataset.getEditTextValue() + "");
                                                    }
                                                }
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    // A failure while flattening is only logged; the verification
                                    // request below still runs with whatever was collected.
                                    e.printStackTrace();
                                }
                                // Starts the two-call verification chain with the flattened
                                // parameters.
                                new Registration_Step1_verification_task().execute();
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows the message in a non-cancelable dialog titled with the localized Message label and
     * closed only by its OK button; a null message appears as "null" through the string
     * concatenation.
     */
    public void alertmessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
        builder.setMessage("" + message).setCancelable(false).setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public boolean validateEmail(String email) {
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
        return pattern.matcher(email).matches();
    }

    /**
     * Returns the SHA-256 digest of the password's bytes in the platform default charset as 64
     * lowercase hex characters, or "" if hashing throws.
     */
    private String encryptPassword(String password) {
        String sha1 = "";
        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA-256");
            crypt.update(password.getBytes());
            sha1 = byteToHex(crypt.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sha1;
    }

    /**
     * Each byte becomes exactly two lowercase hex digits; Formatter treats a negative byte as its
     * unsigned value, so -1 gives "ff" and the bytes 0x0A, -1 give "0aff".
     */
    private static String byteToHex(final byte[] hash) {
        Formatter formatter = new Formatter();
        for (byte b : hash) {
            formatter.format("%02x", b);
        }
        String result = formatter.toString();
        formatter.close();
        return result;
    }


    /**
     * First verification call, sending the flattened form with IsVerification "1". Status "1"
     * stores the returned customer details and chains the second call; "0" shows the server
     * message and then clears sensitive fields on the page on screen. Any other status, or an
     * empty reply, shows the service-unavailable alert.
     */
    private class Registration_Step1_verification_task extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        String result = "";
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                // This progress dialog is cancelled at the start of onPostExecute.
                progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // These keys are added to the same table onClick filled, so they overwrite any
                // form parameter with the same name.
                sendingparams.put("IPAddress", Constant.getLocalIpAddress());
                sendingparams.put("IsVerification", "1");
                sendingparams.put("LanguageCode", languageCode);
                sendingparams.put("CustomerType", customertype);

                // Any exception leaves result as "", which onPostExecute treats as the service
                // being unavailable.
                result = WebServicesPost.VerifyCustomerRegistrationStep1(sendingparams);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                String message = "";

                // The reply is read as a JSON array whose first object carries Status, Message
                // and, on success, the customer fields; a parse failure is only logged, after the
                // dialog has been cancelled.
                if (!(result.equalsIgnoreCase(""))) {
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    status = jsonObject.optString("Status");
                    message = jsonObject.optString("Message");
                    if (status.equalsIgnoreCase("1")) {

                        // CUSTOMER_ID is a static field of Constant. optString gives "" for a
                        // missing key, so the name and phone fields are not null when the second
                        // call puts them into the Hashtable.
                        Constant.CUSTOMER_ID = jsonObject.optString("CustomerId");
                        firstName = jsonObject.optString("FirstName");
                        middleName = jsonObject.optString("MiddleName");
                        lastName = jsonObject.optString("LastName");
                        mobilePhone = jsonObject.optString("Mobile");
                        homePhone = jsonObject.optString("Telephone");

                        // The second call starts only here, after the first was accepted, and
                        // reuses sendingparams as built so far.
                        new Registration_Step2_verification_task().execute();

                    } else if (status.equalsIgnoreCase("0")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(message).setCancelable(false).setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The stored positions index the adapter's map for the page on
                                // screen. A null lookup, or a control of another kind, is skipped,
                                // so a position without the expected control changes nothing.
                                ControlType_dataset passwordControl = (ControlType_dataset) adapter.getControlValueMap().get("" + passwordposition);
                                if (passwordControl != null && passwordControl.getControlId() == 18) {
                                    passwordControl.setEditTextValue("");
                                    adapter.getControlValueMap().put("" + passwordposition, passwordControl);
                                }
                                ControlType_dataset confirmPwd = (ControlType_dataset) adapter.getControlValueMap().get("" + confirmpasswordposition);
                                if (confirmPwd != null && confirmPwd.getControlId() == 115) {
                                    confirmPwd.setEditTextValue("");
                                    adapter.getControlValueMap().put("" + confirmpasswordposition, confirmPwd);
                                }
                                ControlType_dataset firstAnswer = (ControlType_dataset) adapter.getControlValueMap().get("" + securityAnswer1);
                                if (firstAnswer != null && firstAnswer.getControlId() == 84) {
                                    firstAnswer.setEditTextValue("");
                                    adapter.getControlValueMap().put("" + securityAnswer1, firstAnswer);
                                }
                                ControlType_dataset secondAnswer = (ControlType_dataset) adapter.getControlValueMap().get("" + securityAnswer2);
                                if (secondAnswer != null && secondAnswer.getControlId() == 88) {
                                    secondAnswer.setEditTextValue("");
                                    adapter.getControlValueMap().put("" + securityAnswer2, secondAnswer);
                                }
                                // The checkbox has no control id check: whatever control sits at
                                // checkboxposition is unticked.
                                ControlType_dataset checkbox = (ControlType_dataset) adapter.getControlValueMap().get("" + checkboxposition);
                                if (checkbox != null) {
                                    checkbox.setCheckBoxisChecked(false);
                                    adapter.getControlValueMap().put("" + checkboxposition, checkbox);

                                    // The adapter's original list is unticked at the same position
                                    // as well, which the second call's failure handler does not
                                    // do.
                                    ControlType_dataset originalCheckbox = adapter.getOriginaldata().get(checkboxposition);
                                    originalCheckbox.setCheckBoxisChecked(false);
                                    adapter.getOriginaldata().set(checkboxposition, originalCheckbox);
                                }
                                // Rebinds the rows so the cleared fields and the unticked box show
                                // on screen.
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        // A status other than "1" or "0" is handled like a failed call.
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                    }

                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Second call to the same service method, now with IsVerification "0" plus the customer id and
     * the details from the first reply. Status "1" finishes the activity once the user confirms
     * the message; "0" clears the same fields as the first call's failure handler and also the two
     * answers' Security_AnswerText.
     */
    private class Registration_Step2_verification_task extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        String result = "";
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The table still holds every form parameter and the first call's extra keys;
                // those with the same names are overwritten here.
                sendingparams.put("IPAddress", Constant.getLocalIpAddress());
                sendingparams.put("CustomerId", Constant.CUSTOMER_ID);
                sendingparams.put("IsVerification", "0");
                sendingparams.put("LanguageCode", languageCode);
                sendingparams.put("CustomerType", customertype);

                // The names and phones sent here come from the first call's reply, not from the
                // form.
                sendingparams.put("FirstName", firstName);
                sendingparams.put("MiddleName", middleName);
                sendingparams.put("LastName", lastName);
                sendingparams.put("MobilePhone", mobilePhone);
                sendingparams.put("HomePhone", homePhone);


                result = WebServicesPost.VerifyCustomerRegistrationStep1(sendingparams);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                String message = "";

                if (!(result.equalsIgnoreCase(""))) {
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    // This reply's status key is "STATUS" in upper case; JSON keys are
                    // case-sensitive, so a reply using "Status" would read as "" and fall to the
                    // unavailable alert.
                    status = jsonObject.optString("STATUS");
                    message = jsonObject.optString("Message");
                    if (status.equalsIgnoreCase("1")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(message).setCancelable(false).setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Finishing the activity ends registration once the success
                                // message is acknowledged.
                                getActivity().finish();
                            }
                        });
                        builder.create().show();

                    } else if (status.equalsIgnoreCase("0")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(message).setCancelable(false).setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ControlType_dataset passwordControl = (ControlType_dataset) adapter.getControlValueMap().get("" + passwordposition);
                                if (passwordControl != null && passwordControl.getControlId() == 18) {
                                    passwordControl.setEditTextValue("");
                                    adapter.getControlValueMap().put("" + passwordposition, passwordControl);
                                }
                                ControlType_dataset confirmPwd = (ControlType_dataset) adapter.getControlValueMap().get("" + confirmpasswordposition);
                                if (confirmPwd != null && confirmPwd.getControlId() == 115) {
                                    confirmPwd.setEditTextValue("");
                                    adapter.getControlValueMap().put("" + confirmpasswordposition, confirmPwd);
                                }
                                ControlType_dataset firstAnswer = (ControlType_dataset) adapter.getControlValueMap().get("" + securityAnswer1);
                                if (firstAnswer != null && firstAnswer.getControlId() == 84) {
                                    // Security_AnswerText, which the blank check uses as the
                                    // message key for these controls, is cleared along with the
                                    // typed answer.
                                    firstAnswer.setSecurity_AnswerText("");
                                    firstAnswer.setEditTextValue("");
                                    adapter.getControlValueMap().put("" + securityAnswer1, firstAnswer);
                                }
                                ControlType_dataset secondAnswer = (ControlType_dataset) adapter.getControlValueMap().get("" + securityAnswer2);
                                if (secondAnswer != null && secondAnswer.getControlId() == 88) {
                                    secondAnswer.setSecurity_AnswerText("");
                                    secondAnswer.setEditTextValue("");
                                    adapter.getControlValueMap().put("" + securityAnswer2, secondAnswer);
                                }
                                // The checkbox is unticked only in the adapter's control map here.
                                ControlType_dataset checkbox = (ControlType_dataset) adapter.getControlValueMap().get("" + checkboxposition);
                                if (checkbox != null) {
                                    checkbox.setCheckBoxisChecked(false);
                                    adapter.getControlValueMap().put("" + checkboxposition, checkbox);

                                }
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        // Any status other than "1" or "0" shows the service-unavailable alert.
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                    }

                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the form for the customer type in params[0] and parses it into pageElementMap,
     * resultset and questionset in the background. Then, on the main thread, it fills the
     * help-link globals, sets the button label from the page count and shows the current page.
     */
    private class GetDynamicRegistrationTask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        String result = "";
        /**
         * This field hides the fragment's customertype inside the task; the fragment's own value,
         * which the verification calls send, changes only in the customer type dialog.
         */
        String customertype = "";
        RegistrationStep1Dynamic_Parser jobsParser = new RegistrationStep1Dynamic_Parser();

        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                customertype = params[0];
                result = WebServicesPost.GetDynamicRegistrationdynamic(languageCode, customertype);
                // The parser is fed the raw reply first; the three getters below then read from
                // it.
                jobsParser.setParserObjIntoObj(result);

                // These fields are assigned on the background thread and read by onPostExecute
                // after doInBackground returns; a failure leaves whatever values they already had.
                pageElementMap = jobsParser.pagingList();
                resultset = jobsParser.fetchControlList();
                questionset = jobsParser.fetchQuesList();
                System.out.println("result set: " + resultset.size());
                System.out.println("question set: " + questionset.size());

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is not used; onPostExecute works from the fields set above.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                if (resultset != null) {
                    // The help-link globals are cleared before the scan so links from an earlier
                    // load do not survive a reload.
                    Constant.BILL_SAMPLE_URL = "";
                    Constant.BILL_SAMPLE_TAG = "";
                    Constant.VIDEO_TUTORIAL_URL = "";
                    Constant.VIDEO_TUTORIAL_TAG = "";
                    Constant.Registration_FAQ_URL = "";
                    Constant.Registration_FAQ_TAG = "";
                    for (int i = 0; i < resultset.size(); i++) {
                        // Only control 95 with the email-as-user-id flag turns on userId and
                        // records the parameter name the email will also be sent under.
                        if ((resultset.get(i).getControlId() == 95) && resultset.get(i).isUse_Email_ID_as_User_ID()) {
                            userId = true;
                            userIdparamterName = resultset.get(i).getParameterName().toString();
                        }
                        // bill sample
                        if (resultset.get(i).getControlId() == 61) {
                            try {
                                if (!(resultset.get(i).getBill_Sample_Choose()).equalsIgnoreCase("")) {
                                    // With a chosen image name, the link is the download URL with
                                    // imagename and Path=Registration as query parameters;
                                    // otherwise the control's URL_Link is used as it is.
                                    Constant.BILL_SAMPLE_IMAGE_PATH = Constant.Image_download_URL + "?imagename=" + resultset.get(i).getBill_Sample_Choose() + "&Path=" + "Registration";
                                    Constant.BILL_SAMPLE_URL = Constant.Image_download_URL + "?imagename=" + resultset.get(i).getBill_Sample_Choose() + "&Path=" + "Registration";

                                } else {
                                    Constant.BILL_SAMPLE_URL = resultset.get(i).getURL_Link();
                                    Constant.BILL_SAMPLE_IMAGE_PATH = resultset.get(i).getURL_Link();
                                }
                                Constant.BILL_SAMPLE_TAG = resultset.get(i).getControlName();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // video tutorial
                        if (resultset.get(i).getControlId() == 60) {
                            try {
                                if (!(resultset.get(i).getBill_Sample_Choose()).equalsIgnoreCase("")) {
                                    // Control 60 uses the same choice between a built download URL
                                    // and URL_Link, without setting an image path.
                                    Constant.VIDEO_TUTORIAL_URL = Constant.Image_download_URL + "?imagename=" + resultset.get(i).getBill_Sample_Choose() + "&Path=" + "Registration";

                                } else {
                                    Constant.VIDEO_TUTORIAL_URL = resultset.get(i).getURL_Link();
                                }
                                Constant.VIDEO_TUTORIAL_TAG = resultset.get(i).getControlName();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // FAQ
                        if (resultset.get(i).getControlId() == 123) {
                            // The FAQ link is taken straight from URL_Link.
                            Constant.Registration_FAQ_URL = resultset.get(i).getURL_Link();
                            Constant.Registration_FAQ_TAG = resultset.get(i).getControlName();
                        }
                        try {
                            // btn_Plus is shown when any of the three tags is non-empty. The
                            // decision is redone on every pass, so the one made on the last pass
                            // reflects the final tags; with an empty resultset the visibility is
                            // left unchanged.
                            if (Constant.BILL_SAMPLE_TAG.isEmpty() && Constant.VIDEO_TUTORIAL_TAG.isEmpty() && Constant.Registration_FAQ_TAG.isEmpty()) {
                                btn_Plus.setVisibility(View.GONE);
                            } else {
                                btn_Plus.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // More than one page starts the button as Next; a single page starts it as
                    // Register, so the first tap submits.
                    if ((pageElementMap.size() > 1)) {
                        bt_next.setText(DBNew.getLabelText(getString(R.string.Common_Next), languageCode));
                    } else {
                        bt_next.setText(DBNew.getLabelText(getString(R.string.Reg_Register), languageCode));
                    }
                    // Shows the page keyed by the current index as a decimal string.
                    if (pageElementMap != null && !pageElementMap.isEmpty()) {
                        adapter = new DynamicFormAdapter(getActivity(), pageElementMap.get(Integer.toString(currentpageindex)));
                        mRecyclerView.setAdapter(adapter);
                    }

                } else {
                    Constant.showAlert(getActivity(), (DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode)));
                }

            } catch (Exception e) {

                e.printStackTrace();
            } finally {
                // The finally block cancels the progress dialog even when a step above threw.
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
            }

        }


    }

    /**
     * Asks for residential or commercial before reloading the form. The dialog cannot be
     * cancelled; the cross closes it and finishes the activity, and submit needs one of the two
     * radio buttons checked.
     */
    private void showCustomerTypeDialog() {
        try {
            // Create custom dialog object
            CustomerTypeDialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
            CustomerTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            CustomerTypeDialog.setContentView(R.layout.dialog_customer_type);
            CustomerTypeDialog.setCancelable(false);

            Button bt_submit = null;
            TextAwesome iv_cross = null;
            TextView tv_customer_text = null, tv_dialog_title = null;


            bt_submit = (Button) CustomerTypeDialog.findViewById(R.id.bt_submit);
            iv_cross = (TextAwesome) CustomerTypeDialog.findViewById(R.id.iv_cross);
            final RadioButton rb_residential = (RadioButton) CustomerTypeDialog.findViewById(R.id.rb_residential);
            final RadioButton rb_commercial = (RadioButton) CustomerTypeDialog.findViewById(R.id.rb_commercial);

            tv_customer_text = (TextView) CustomerTypeDialog.findViewById(R.id.tv_customer_text);
            tv_dialog_title = (TextView) CustomerTypeDialog.findViewById(R.id.tv_dialog_title);

            bt_submit.setText(DBNew.getLabelText(getString(R.string.Common_Next), languageCode));
            rb_residential.setText(DBNew.getLabelText(getString(R.string.Reg_CustomerType_Residential), languageCode));
            rb_commercial.setText(DBNew.getLabelText(getString(R.string.Reg_CustomerType_Commercial), languageCode));
            tv_customer_text.setText(DBNew.getLabelText(getString(R.string.Reg_CustomerTypeText), languageCode));
            tv_dialog_title.setText(DBNew.getLabelText(getString(R.string.Reg_CustomerType), languageCode));

            iv_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        CustomerTypeDialog.dismiss();
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            bt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Without a choice the dialog stays open and a fixed prompt, not looked up
                        // by language, is shown.
                        if (rb_residential.isChecked() || rb_commercial.isChecked()) {
                            CustomerTypeDialog.dismiss();

                            // The dialog is already dismissed here; without a network connection
                            // only the network alert shows and neither customertype nor the form
                            // changes.
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                if (rb_residential.isChecked()) {
                                    // "1" and "2" are written to the fragment's customertype,
                                    // which the verification calls send, and are also passed to
                                    // the load task.
                                    customertype = "1";
                                } else if (rb_commercial.isChecked()) {
                                    customertype = "2";
                                }
                                new GetDynamicRegistrationTask().execute(customertype);
                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        } else {
                            Constant.showAlert(getActivity(), "Please Select Customer Type");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            CustomerTypeDialog.show();
            // After show, the dialog window's attributes are copied and widened to the full width,
            // with the height fitted to the content.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window dialogWindow = CustomerTypeDialog.getWindow();
            layoutParams.copyFrom(dialogWindow.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
