/*
 * Lets a signed-in customer change their password: the fragment collects the current, new and
 * confirmation values, shows a live strength bar while the new one is typed, and checks all three
 * on submit. onCreate must run before onCreateView, because the view setup and every listener read
 * the global state, preference store, database helper and language code it loads. Every message is
 * a localized label fetched from DBNew for that language code. A passing submit starts
 * ChangePasswordtask, which AES-encrypts both passwords and posts them to the web service. On
 * success it clears the remembered credentials and returns to the dashboard.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.scm_mobile.activity.Login_Screen;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PasswordValidator;
import com.solsavo.scm_mobile.utilities.PasswordValidatorDynamic;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment used to display and interact with the side drawer change password screen.
 */
public class SideDrawer_Changepassword_Fragment extends Fragment {
    /**
     * The three password inputs, read both by the live strength watcher and by the submit handler.
     */
    EditText et_oldpassword, et_newpassword, et_confirmpassword;
    TextView tv_attachment_info, tv_password_indiactor_value;
    TextView tv_showPassword;
    ProgressBar pb_password_indiactor;
    /**
     * Rule set for the new password, built in onCreateView from database flags; both the strength
     * watcher and the submit checks use it.
     */
    private PasswordValidatorDynamic passwordValidatorDynamic;
    public Button btn_submit, btn_cancel;
    /**
     * Decides whether onPostExecute shows the account-lock dialog instead of parsing the response.
     * It starts false and nothing in this class sets it.
     */
    boolean IsLocked = false;
    /**
     * Incremented by onPostExecute each time the service answers with status "0".
     */
    int count = 0;
    private String accountnumber = "";
    /**
     * Shared database helper that supplies localized labels, help text and the password policy
     * flags.
     */
    private DBHelper DBNew = null;
    private GlobalAccess globalvariables;
    private SharedprefStorage sharedprefStorage;
    private String languageCode;
    /**
     * Tracks the eye-icon toggle on the new-password field, flipping on each tap of the right-hand
     * drawable.
     */
    private boolean isChecked = false;
    /**
     * Created with the fragment, but the submit path validates through passwordValidatorDynamic
     * instead.
     */
    private PasswordValidator passwordmatcher = new PasswordValidator();
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The cast requires the application object to be a GlobalAccess. Any exception here is
            // only logged, so later code may meet null fields.
            globalvariables = ((GlobalAccess) getActivity().getApplicationContext());
            sharedprefStorage=SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            // Every label lookup in this fragment passes this language code to DBNew.
            languageCode = sharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedview = inflater.inflate(R.layout.fragment_changepassword, container, false);
        // Lets the global helper walk the freshly inflated tree before individual views are looked
        // up.
        globalvariables.findAlltexts((ViewGroup) inflatedview);

        try {

            tv_attachment_info=(TextView)inflatedview.findViewById(R.id.tv_attachment_info);
            tv_attachment_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The help text is keyed by the fixed topic "Password" and shown in a
                        // simple alert.
                        String helpText=DBNew.getHelpText("Password",languageCode);
                        Constant.showAlert(getActivity(),helpText);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            tv_password_indiactor_value=(TextView)inflatedview.findViewById(R.id.tv_password_indiactor_value);
            et_oldpassword = (EditText) inflatedview.findViewById(R.id.et_oldpassword);
            et_newpassword = (EditText) inflatedview.findViewById(R.id.et_newpassword);
            et_confirmpassword = (EditText) inflatedview.findViewById(R.id.et_confirmpassword);
            pb_password_indiactor=(ProgressBar) inflatedview.findViewById(R.id.pb_password_indiactor);

             // Read here but not used again in this class.
             accountnumber = sharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
              tv_password_indiactor_value.setText("");

            et_oldpassword.setTypeface(Typeface.DEFAULT);
            // Each field gets a fresh masking transformation; the typeface is reset first so the
            // hidden dots render in the default font.
            et_oldpassword.setTransformationMethod(new PasswordTransformationMethod());
            et_newpassword.setTypeface(Typeface.DEFAULT);
            et_newpassword.setTransformationMethod(new PasswordTransformationMethod());
            et_confirmpassword.setTypeface(Typeface.DEFAULT);
            et_confirmpassword.setTransformationMethod(new PasswordTransformationMethod());
            // The bar starts white, matching the reset state the watcher applies when the field is
            // emptied.
            pb_password_indiactor.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            btn_submit = (Button) inflatedview.findViewById(R.id.btn_submit);
            btn_cancel = (Button) inflatedview.findViewById(R.id.btn_cancel);
            tv_showPassword=(TextView)inflatedview.findViewById(R.id.tv_showPassword);
            // Each policy flag is stored as a string in the database. Boolean.parseBoolean yields
            // true only for "true" in any case, so a missing or other value turns that rule off.
            passwordValidatorDynamic = new PasswordValidatorDynamic(Boolean.parseBoolean(DBNew.getpasswordminmax("Password")),Boolean.parseBoolean(DBNew.getpasswordalphabet("Password")),Boolean.parseBoolean(DBNew.getpasswordnumber("Password")),Boolean.parseBoolean(DBNew.getpasswordspclchar("Password")),Boolean.parseBoolean(DBNew.getpassworduppercase("Password")));

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Cancel closes the whole hosting activity, not just this fragment.
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Check for password score to evaluate strength from length
            et_newpassword.addTextChangedListener(new TextWatcher() {
                                                      @Override
                                                      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                      }

                                                      @Override
                                                      public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                          try {

                                                              // Strength is judged on every keystroke, first
                                                              // against the dynamic rules and then by length. For
                                                              // example, a valid 12-character entry lands in the
                                                              // 11–13 branch and shows a green bar at 90.
                                                              if(!passwordValidatorDynamic.validate(s.toString())) {

                                                                  // An empty field hides the bar and resets it to
                                                                  // white and 0, so the indicator disappears once the
                                                                  // text is deleted.
                                                                  if (s.length() <= 0) {
                                                                      // no password entered
                                                                      pb_password_indiactor.setVisibility(View.GONE);
                                                                      tv_password_indiactor_value.setText("");
                                                                      pb_password_indiactor.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                                                                      pb_password_indiactor.setProgress(0);
                                                                  } else {

                                                                      // Text that breaks the rules always shows orange at
                                                                      // 30 with the invalid-password label, whatever its
                                                                      // length.
                                                                      pb_password_indiactor.setVisibility(View.VISIBLE);
                                                                      tv_password_indiactor_value.setText(DBNew.getLabelText("ML_Msg_Invalid_Password",languageCode));
                                                                      pb_password_indiactor.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.Orange), PorterDuff.Mode.SRC_IN);
                                                                      pb_password_indiactor.setProgress(30);
                                                                  }
                                                              }else{
                                                                  pb_password_indiactor.setVisibility(View.VISIBLE);
                                                                  // Even when the rules pass, fewer than 8 characters
                                                                  // is still reported as invalid in orange.
                                                                  if (s.length()<8) {

                                                                      pb_password_indiactor.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.Orange), PorterDuff.Mode.SRC_IN);
                                                                      tv_password_indiactor_value.setText(DBNew.getLabelText("ML_Msg_Invalid_Password",languageCode));
                                                                      pb_password_indiactor.setProgress(30);

                                                                  } else if (s.length()>=8 && s.length() <=10) {

                                                                      pb_password_indiactor.getProgressDrawable().setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_IN);
                                                                      tv_password_indiactor_value.setText(DBNew.getLabelText("ML_Msg_PasswordCheck_Reasonable",languageCode));
                                                                      pb_password_indiactor.setProgress(60);

                                                                  } else if (s.length()>=11 && s.length() <= 13) {

                                                                      pb_password_indiactor.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                                                                      tv_password_indiactor_value.setText(DBNew.getLabelText("ML_Msg_PasswordCheck_Strong",languageCode));
                                                                      pb_password_indiactor.setProgress(90);

                                                                  } else if (s.length()>=14 && s.length() <= 15) {

                                                                      pb_password_indiactor.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.cyan), PorterDuff.Mode.SRC_IN);
                                                                      tv_password_indiactor_value.setText(DBNew.getLabelText("ML_Msg_PasswordCheck_VeryStrong",languageCode));
                                                                      pb_password_indiactor.setProgress(100);
                                                                  }
                                                              }
                                                          } catch (Resources.NotFoundException e) {
                                                              e.printStackTrace();
                                                          }
                                                      }

                                                      @Override
                                                      public void afterTextChanged(Editable s) {

                                                      }
                                                  }
            );


            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {


                        // The values are trimmed, so surrounding spaces are neither counted nor
                        // sent to the service.
                        String OldPassword = et_oldpassword.getText().toString().trim();
                        String NewPassword = et_newpassword.getText().toString().trim();
                        String ConfirmPassword = et_confirmpassword.getText().toString().trim();


                        // Counts blank fields so that two or three blanks give one combined
                        // message. With a single blank field the count is 1 and the field-specific
                        // branches below report it instead.
                        int EmptyCount = 0;
                        if (et_oldpassword.getText().toString().trim().equalsIgnoreCase(""))
                            EmptyCount++;
                        if (et_newpassword.getText().toString().trim().equalsIgnoreCase(""))
                            EmptyCount++;
                        if (et_confirmpassword.getText().toString().trim().equalsIgnoreCase(""))
                            EmptyCount++;

                        // The checks run in a fixed order, and the first failure shows one alert
                        // and stops, usually moving focus to the offending field.
                        if (EmptyCount > 1) {
                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText("ML_AddUpdatePayment_Span_Msg_EnterAllMandInfo",languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");

                        } else if (OldPassword.equalsIgnoreCase("")) {
                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getErrorMessageText("ML_CHANGEPWDPOPUP_EXPWD",languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
                            et_oldpassword.requestFocus();
                        } else if (NewPassword.equalsIgnoreCase("")) {
                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getErrorMessageText("ML_CHANGEPWDPOPUP_NEWPWD",languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
                            et_newpassword.requestFocus();
                        } else if(NewPassword.equalsIgnoreCase(OldPassword)){
                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText("ML_LoginSupport_lbl_CurrentNewNotMatch",languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
                            et_newpassword.requestFocus();
                        }else if (ConfirmPassword.equalsIgnoreCase("")) {
                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getErrorMessageText("ML_CustomerRegistration_Txt_ConfrmPwd",languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
                            et_confirmpassword.requestFocus();
                        } else  if (!passwordValidatorDynamic.validate(NewPassword)) {
                            String strErrorMsg = DBNew.getLabelText("ML_Err_PwdValidation", languageCode);
                            if (DBNew.getpasswordsecuritylevel("Password").equalsIgnoreCase("0")) {
                                Constant.showAlert(getActivity(), Html.fromHtml(strErrorMsg + " <br/>") + " " + DBNew.getLabelText("ML_Security_High", languageCode));
                            } else if (DBNew.getpasswordsecuritylevel("password").equalsIgnoreCase("1")) {
                                Constant.showAlert(getActivity(), Html.fromHtml(strErrorMsg + " <br/>") + " " + DBNew.getLabelText("ML_Security_Medium", languageCode));
                            } else {
                                Constant.showAlert(getActivity(), Html.fromHtml(strErrorMsg + " <br/>") + " " + DBNew.getLabelText("ML_Security_Low", languageCode));
                            }
                        }  else  if (passwordValidatorDynamic.isUnknownSpecialCharExists(NewPassword)) {
                            String strErrorMsg = DBNew.getLabelText("ML_Err_PwdValidation", languageCode);
                            if (DBNew.getpasswordsecuritylevel("Password").equalsIgnoreCase("0")) {
                                Constant.showAlert(getActivity(), Html.fromHtml(strErrorMsg + " <br/>") + " " + DBNew.getLabelText("ML_Security_High", languageCode));
                            } else if (DBNew.getpasswordsecuritylevel("password").equalsIgnoreCase("1")) {
                                Constant.showAlert(getActivity(), Html.fromHtml(strErrorMsg + " <br/>") + " " + DBNew.getLabelText("ML_Security_Medium", languageCode));
                            } else {
                                Constant.showAlert(getActivity(), Html.fromHtml(strErrorMsg + " <br/>") + " " + DBNew.getLabelText("ML_Security_Low", languageCode));
                            }
                        }else if (!NewPassword.equals(ConfirmPassword)) {
                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText("ML_LoginSupport_lbl_PwdDoNotMatch",languageCode), 1, Constant.OK, "");
                        }else {

                            // No task is started without a network connection; the global helper
                            // shows its network alert instead.
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                // Case-sensitive recheck of new against old. Earlier branches have
                                // already rejected equal values ignoring case, so this is a second
                                // guard before the request.
                                if (NewPassword.equals(OldPassword)) {
                                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Login_Password_NotSame),languageCode));
                                } else {
                                    ChangePasswordtask obj_task = new ChangePasswordtask();
                                    obj_task.applicationContext = getActivity();
                                    // Argument order matters: index 0 is the new password and
                                    // index 1 is the current one, as doInBackground reads them.
                                    obj_task.execute(NewPassword, OldPassword);
                                }
                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            et_newpassword.setOnTouchListener(new View.OnTouchListener() {

                // Index 2 of getCompoundDrawables is the right-hand drawable in the order left,
                // top, right, bottom.
                final int DRAWABLE_RIGHT = 2;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        // Touch released over the right-hand drawable toggles password visibility
                        if(event.getRawX() >= (et_newpassword.getRight() - et_newpassword.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                            // The first tap sets isChecked and applies masking. The next tap
                            // clears it and applies HideReturnsTransformationMethod, which shows
                            // the characters.
                            if(!isChecked) {
                                isChecked = true;
                                et_newpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            }else {
                                isChecked = false;
                                et_newpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            }
                            // Returning true consumes the release, so a tap on the icon does not
                            // also move the cursor.
                            return true;
                        }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflatedview;
    }

    /**
     * Runs the password change off the main thread. onPreExecute shows a progress dialog,
     * doInBackground encrypts and posts, and onPostExecute closes the dialog and interprets the
     * JSON reply. applicationContext must be set before execute, because the dialog is shown with
     * it.
     */
    private class ChangePasswordtask extends AsyncTask<String, Void, String> {

        private ProgressDialog progressdialog;
        protected Context applicationContext;
        /**
         * Stays "" if doInBackground throws, which onPostExecute reports as service unavailable.
         */
        String result = "";
        String newpassword = "";
        String currentpassword = "";

        @Override
        protected void onPreExecute() {
            try {

                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                // Both values go through the shared AES helper before the request. The customer
                // id, session code and login token from preferences, plus the device's local IP,
                // are sent with them.
                currentpassword = GlobalAccess.encryptPassword_AES(urls[1]);
                 newpassword = GlobalAccess.encryptPassword_AES(urls[0]);
                result = WebServicesPost.ChangePassword(sharedprefStorage.loadPreferences(Constant.CUSTID),newpassword,currentpassword,sharedprefStorage.loadPreferences("sessioncode"), sharedprefStorage.loadPreferences("logintoken"), Constant.getLocalIpAddress());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // The dialog is closed before any branch runs, so it disappears even when parsing
                // later throws.
                progressdialog.cancel();
                if (!response.equalsIgnoreCase("")) {
                    JSONArray jsonArray = null;
                    // When IsLocked is true the reply is not parsed: an account-lock message is
                    // shown, and OK opens the login screen with a "contactus" extra.
                    if (IsLocked) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode)).setMessage(DBNew.getLabelText(getString(R.string.Common_Account_Lock),languageCode));
                        // Add the buttons
                        builder.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                getActivity().finish();
                                Intent intent = new Intent(getActivity(), Login_Screen.class);
                                intent.putExtra("contactus", "true");
                                startActivity(intent);
                            }
                        });

                        builder.show();

                    } else {
                        // The reply must be a JSON array whose first object carries "Status" and
                        // "Message". optString returns "" for a missing key, so an absent status
                        // falls through to the service-unavailable branch.
                        jsonArray = new JSONArray(response);
                        JSONObject jobject = jsonArray.optJSONObject(0);
                        String Status = jobject.optString("Status").toString();
                        String Message = jobject.optString("Message").toString();
                        // Status "1" means the change succeeded. The fields are cleared and the
                        // remember-me flag, login id and password are wiped from both the global
                        // state and preferences, so the old credentials are no longer stored.
                        if (Status.equalsIgnoreCase("1")) {

                            globalvariables.LASTPASSWORD=et_newpassword.getText().toString();

                            et_oldpassword.setText("");
                            et_newpassword.setText("");
                            et_confirmpassword.setText("");

                            globalvariables.IsRememberMe=false;
                            globalvariables.LASTLOGINID="";
                            globalvariables.LASTPASSWORD="";

                            sharedprefStorage.removePrefrence("isrememberme");
                            sharedprefStorage.removePrefrence("loginid");
                            sharedprefStorage.removePrefrence("password");

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            String labelok=DBHelper.getInstance(getActivity()).getLabelText(getActivity().getString(R.string.Common_OK),languageCode);
                            // Fallbacks to "Ok" and "Message" keep the dialog readable when the
                            // label table has no entry for the language.
                            String ok=labelok.isEmpty()?"Ok":labelok;
                            String labelmessage=DBHelper.getInstance(getActivity()).getLabelText(getActivity().getString(R.string.Common_Message),languageCode);
                            // The server message may contain HTML, which Html.fromHtml renders.
                            builder.setTitle(labelmessage.isEmpty()?"Message":labelmessage)
                                    .setMessage(Html.fromHtml(Message))
                                    .setCancelable(true)
                                    .setPositiveButton(ok, new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            Intent i = new Intent(getActivity(), Dashboard_Screen.class);
                                            // CLEAR_TOP with the finish below returns to an
                                            // existing dashboard instead of stacking a new one on
                                            // this screen.
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                            getActivity().finish();
                                        }
                                    });


                            builder.create().show();

                        } else if (Status.equalsIgnoreCase("0")) {
                            count++;
                            Constant.showAlert(getActivity(), Message);
                        } else
                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
                    }
                } else {
                    // An empty reply, which includes any failure inside doInBackground, ends here.
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
    /**
     * Hashes the password with SHA-256 over its bytes in the platform default charset and returns
     * the digest as lowercase hex. The 32-byte digest gives 64 characters. Any failure is logged
     * and yields "".
     */
    private String encryptPassword(String password) {

        try {
            MessageDigest digester = null;

            digester = MessageDigest.getInstance("SHA-256");

            digester.update(password.getBytes());

            byte[] hash = digester.digest();


            return byteToHex(hash);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Formats each byte as two lowercase hex digits. Formatter treats a negative byte as unsigned,
     * so -1 becomes "ff" and 10 becomes "0a". An empty array gives "".
     */
    private static String byteToHex(final byte[] hash) {
        String result = "";
        @SuppressWarnings("resource")
        Formatter formatter = new Formatter();
        try {
            for (byte b : hash) {
                formatter.format("%02x", b);
            }
            result = formatter.toString();
            // The formatter is closed only on success; on an exception it is left open and "" is
            // returned.
            formatter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
