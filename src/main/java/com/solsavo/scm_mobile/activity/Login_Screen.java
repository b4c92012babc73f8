/*
 * Shows either the sign-in form with the pre-login module grid or, when started with the
 * "loginhelp" extra, the login help pages, and both modes share fl_login_fragments for their
 * fragments. onCreate first copies saved preferences into GlobalAccess and then builds only the
 * views of the chosen mode. The static views et_userpassword and cb_rememberme follow whichever
 * form instance is on screen: they are set in onCreate and onResume and cleared in onDestroy.
 * signIn checks the fields, fills the static credentials and swaps in a fresh headless
 * LoginAysnc_Fragment, while the grid callbacks open other screens or bring the form into view.
 */
package com.solsavo.scm_mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.PreEnergyEfficiencyActivity;
import com.solsavo.scm_mobile.activity.Outage.OutageActivity;
import com.solsavo.scm_mobile.fragments.LoginAysnc_Fragment;
import com.solsavo.scm_mobile.fragments.LoginHelp_Forgot_Password_Fragment;
import com.solsavo.scm_mobile.fragments.LoginHelp_Login_Support_Fragment;
import com.solsavo.scm_mobile.fragments.LoginHelp_Other_LoginProblem_Fragment;
import com.solsavo.scm_mobile.fragments.LoginHelp_forgot_userid_Fragment;
import com.solsavo.scm_mobile.fragments.Prelogin_Fragment_withgridview;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

/**
 * Sign-in screen with the pre-login module grid below the form. The sign-in request itself runs in
 * the retained LoginAysnc_Fragment, which reads the statics below.
 * Started with the extra "loginhelp" the same class shows the login help pages instead: their
 * Cancel and their success dialog finish the host activity, which then returns to the sign-in form.
 */
public class Login_Screen extends FragmentActivity implements View.OnClickListener,
        LoginHelp_Login_Support_Fragment.Login_support_Fragment_Listener,
        Prelogin_Fragment_withgridview.Prelogin_Fragment_withgridview_Listener {

    /**
     * Read by LoginAysnc_Fragment while it signs in.
     */
    public static String UserId = "", UserPass = "", regId = "";
    /**
     * These point at the views of the sign-in form now on screen, and a help-mode instance never
     * sets them.
     */
    public static CheckBox cb_rememberme;
    public static EditText et_userpassword;

    /**
     * This tag is used with the platform FragmentManager in signIn, not with the support manager
     * below.
     */
    private static final String TAG_LOGIN_TASK = "LoginAysnc_Fragment";

    EditText et_userid, et_password;
    CheckBox cb_remember;
    Button btn_login;
    TextView tv_modulename, tv_back, tv_loginhelp, tv_register;
    RelativeLayout rel_topbar;
    ScrollView sv_loginform;
    /**
     * This is the application object cast to GlobalAccess, so the fields set on it here are seen
     * app-wide.
     */
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    /**
     * This selects the language of every label fetched through DBNew.getLabelText.
     */
    String languageCode;
    /**
     * The support fragment manager only holds the grid and help pages, and the sign-in fragment
     * lives in getFragmentManager instead.
     */
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction;
    /**
     * In help mode et_userid, et_password, cb_remember and btn_login are never looked up and stay
     * null, which onClick, onResume and onDestroy rely on.
     */
    boolean isLoginHelp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because the window feature cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_screen);
        // A failure while loading preferences is only logged, and the view setup below still runs.
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(Login_Screen.this);
            DBNew = DBHelper.getInstance(Login_Screen.this);
            // This is read once, so a language changed while this screen lives does not relabel
            // it.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            // A timed-out session ends here; the next sign-in starts a fresh one.
            globalvariables.Sessiontimecomplete = false;
            regId = sharedpref.loadPreferences(Constant.REG_ID);
            // LoginAysnc_Fragment writes these back to the preferences before it signs in, so they
            // start from what was saved.
            globalvariables.IsRememberMe = sharedpref.loadPreferencesBoolean(Constant.ISREMEMBERME);
            globalvariables.LASTLOGINID = sharedpref.loadPreferences(Constant.LOGINID);
            globalvariables.LASTPASSWORD = sharedpref.loadPreferences("password");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_back = (TextView) findViewById(R.id.tv_back);
            sv_loginform = (ScrollView) findViewById(R.id.sv_loginform);
            tv_back.setOnClickListener(this);

            // onClick starts this same class with the extra set to true, so the help pages sit on
            // top of the form instance.
            isLoginHelp = getIntent().getBooleanExtra("loginhelp", false);
            if (isLoginHelp) {
                sv_loginform.setVisibility(View.GONE);
                rel_topbar.setVisibility(View.VISIBLE);
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.Login_Help), languageCode));
                // After a recreation the fragment manager restores the fragment already in
                // fl_login_fragments, so committing a new one would add a duplicate.
                if (savedInstanceState == null) {
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.fl_login_fragments, new LoginHelp_Login_Support_Fragment(), "LoginHelp_Login_Support_Fragment");
                    transaction.commit();
                }
            } else {
                et_userid = (EditText) findViewById(R.id.et_userid);
                et_password = (EditText) findViewById(R.id.et_userpassword);
                cb_remember = (CheckBox) findViewById(R.id.cb_rememberme);
                btn_login = (Button) findViewById(R.id.btn_login);
                tv_loginhelp = (TextView) findViewById(R.id.tv_loginhelp);
                tv_register = (TextView) findViewById(R.id.tv_register);
                // This instance takes over the statics as soon as its form exists.
                et_userpassword = et_password;
                cb_rememberme = cb_remember;

                btn_login.setOnClickListener(this);
                tv_loginhelp.setOnClickListener(this);
                tv_register.setOnClickListener(this);

                et_userid.setHint(DBNew.getLabelText(getString(R.string.Login_UserId), languageCode));
                et_password.setHint(DBNew.getLabelText(getString(R.string.Login_Password), languageCode));
                cb_remember.setText(DBNew.getLabelText(getString(R.string.Login_RememberMe), languageCode));
                btn_login.setText(DBNew.getLabelText(getString(R.string.Login_Btn_SignIn), languageCode));
                tv_loginhelp.setText(DBNew.getLabelText(getString(R.string.Login_Help), languageCode));
                tv_register.setText(DBNew.getLabelText(getString(R.string.Reg_Register), languageCode));

                // Remember me refills only the user id.
                if (sharedpref.loadPreferencesBoolean(Constant.ISREMEMBERME)) {
                    et_userid.setText(sharedpref.loadPreferences(Constant.LOGINID));
                    cb_remember.setChecked(true);
                }

                if (savedInstanceState == null) {
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.fl_login_fragments, new Prelogin_Fragment_withgridview(), "Prelogin_Fragment_withgridview");
                    transaction.commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after either branch and over the whole content view, including fragments
        // already committed.
        globalvariables.findAlltexts((ViewGroup) findViewById(android.R.id.content));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The statics follow the sign-in form on screen, e.g. after a second Login_Screen closed.
        if (!isLoginHelp) {
            et_userpassword = et_password;
            cb_rememberme = cb_remember;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The statics let go of this screen's views once it is gone.
        if (cb_rememberme == cb_remember) {
            cb_rememberme = null;
        }
        if (et_userpassword == et_password) {
            et_userpassword = null;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // In help mode the form fields are null, so only tv_back can match here.
            if (v == tv_back) {
                onBackPressed();
            } else if (v == btn_login) {
                signIn();
            } else if (v == tv_loginhelp) {
                // The new instance opens over this one and leaves this form intact, so closing
                // help comes back to it.
                Intent intent = new Intent(Login_Screen.this, Login_Screen.class);
                intent.putExtra("loginhelp", true);
                startActivity(intent);
            } else if (v == tv_register) {
                startActivity(new Intent(Login_Screen.this, Registration_Screen.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks for empty fields, then hands the user id and password to a new LoginAysnc_Fragment,
     * which starts the request when it is created.
     */
    private void signIn() {
        // The keyboard is closed before any of the outcomes below, including the early return.
        Constant.keyboardhide(Login_Screen.this);
        // A sign-in already running is not started twice.
        if (globalvariables.loginScreenloginButtonclick) {
            return;
        }
        // The user id is trimmed but the password is sent exactly as typed, and only its trimmed
        // copy is tested for blankness, so " ab " goes out with its spaces.
        String userid = et_userid.getText().toString().trim();
        String password = et_password.getText().toString();
        // Both blank is tested first: with both fields empty the all-blank alert is shown, not the
        // user-id alert, and focus goes to the user id.
        if (userid.equalsIgnoreCase("") && password.trim().equalsIgnoreCase("")) {
            et_userid.requestFocus();
            Constant.showAlert(Login_Screen.this, DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));
        } else if (userid.equalsIgnoreCase("")) {
            et_userid.requestFocus();
            Constant.showAlert(Login_Screen.this, DBNew.getLabelText(getString(R.string.Login_BlankUserId), languageCode));
        } else if (password.trim().equalsIgnoreCase("")) {
            et_password.requestFocus();
            Constant.showAlert(Login_Screen.this, DBNew.getLabelText(getString(R.string.Login_BlankPassword), languageCode));
        } else if (GlobalAccess.haveNetworkConnection(Login_Screen.this)) {
            UserId = userid;
            UserPass = password;
            // The first dashboard load after a sign-in takes the tile order from the server.
            Dashboard_Screen.firsttime = true;
            android.app.FragmentManager fm = getFragmentManager();
            android.app.FragmentTransaction ft = fm.beginTransaction();
            // The fragment of an earlier attempt stays attached after its task ends, so it is
            // replaced by a new one, whose onCreate starts the request.
            LoginAysnc_Fragment loginTask = (LoginAysnc_Fragment) fm.findFragmentByTag(TAG_LOGIN_TASK);
            if (loginTask != null) {
                ft.remove(loginTask);
            }
            loginTask = new LoginAysnc_Fragment();
            // Any extras this screen was started with go to the sign-in fragment as its arguments,
            // in a copied Bundle.
            if (getIntent().getExtras() != null) {
                loginTask.setArguments(new Bundle(getIntent().getExtras()));
            }
            // The fragment is added without a container, so it has no view and works only as a
            // holder for the request.
            ft.add(loginTask, TAG_LOGIN_TASK);
            ft.commit();
        } else {
            GlobalAccess.Networkalertmessage(Login_Screen.this);
        }
    }

    @Override
    public void LoginSupport_Typeselected(int supporttype) {
        try {
            Fragment fragment;
            String tag;
            // Type 0 opens forgot password and 1 opens forgot user id, while any other value opens
            // the other-problem page.
            if (supporttype == 0) {
                fragment = new LoginHelp_Forgot_Password_Fragment();
                tag = "LoginHelp_Forgot_Password_Fragment";
            } else if (supporttype == 1) {
                fragment = new LoginHelp_forgot_userid_Fragment();
                tag = "LoginHelp_forgot_userid_Fragment";
            } else {
                fragment = new LoginHelp_Other_LoginProblem_Fragment();
                tag = "LoginHelp_Other_LoginProblem_Fragment";
            }
            transaction = manager.beginTransaction();
            transaction.replace(R.id.fl_login_fragments, fragment, tag);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The back-stack entry makes back return to the support chooser rather than close the
            // help screen.
            transaction.addToBackStack(tag);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreLogin_Outage() {
        Intent intent = new Intent(Login_Screen.this, OutageActivity.class);
        intent.putExtra("isPrelogin", true);
        startActivity(intent);
    }

    @Override
    public void onPreLogin_ContactUs() {
        startActivity(new Intent(Login_Screen.this, PreContactUsActivity.class));
    }

    @Override
    public void onPreLogin_Report_Water_Waste() {
        startActivity(new Intent(Login_Screen.this, Report_Water_Waste_Screen.class));
    }

    @Override
    public void onPreLoginHelp() {
        // The FAQ page, as Registration_Screen opens it before sign-in.
        Intent intent = new Intent(Login_Screen.this, Settings_Drawer_Activity.class);
        intent.putExtra("settingtab", 4);
        intent.putExtra("prelogin", true);
        intent.putExtra("FROM_PAGE", "LOGIN");
        startActivity(intent);
    }

    @Override
    public void onPreLoginSaving() {
        startActivity(new Intent(Login_Screen.this, PreEnergyEfficiencyActivity.class));
    }

    @Override
    public void onPreLoginMyAccount() {
        // My account needs a sign-in: the form above the grid takes the focus.
        sv_loginform.setVisibility(View.VISIBLE);
        // Scrolling to the top brings the user id field into view before it takes focus.
        sv_loginform.scrollTo(0, 0);
        et_userid.requestFocus();
    }

    @Override
    public void onPreLogin_PayBill() {
        startActivity(new Intent(Login_Screen.this, PreBillingActivity.class));
    }
}
