/*
 * Shows one settings-related screen picked by the integer "settingtab" extra. onCreate sets the
 * header title from a database label in the stored language and puts the matching fragment into
 * the container under a fixed tag; value 6 forwards to Myaccount_Screen instead. onBackPressed and
 * onActivityResult find fragments by those same tags and act on whichever one is visible. Speech
 * results are matched by keyword against that fragment's buttons, and any other text goes to
 * commonspeech.
 */
package com.solsavo.scm_mobile.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.PayLocation_dataset;
import com.solsavo.scm_mobile.fragments.MyAccount_Properties_details_Fragment;
import com.solsavo.scm_mobile.fragments.PaymentLocation__List;
import com.solsavo.scm_mobile.fragments.Prelogin_ContactUs_Paylocation_Map;
import com.solsavo.scm_mobile.fragments.Prelogin_ContactUs_Payment_ListDetails;
import com.solsavo.scm_mobile.fragments.SideDrawer_Change_Theme_Fragment;
import com.solsavo.scm_mobile.fragments.SideDrawer_Changepassword_Fragment;
import com.solsavo.scm_mobile.fragments.SideDrawer_Settings_Help_Fragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * Settings_Drawer_Activity contains all the fragments realted to from sliding
 * menu of settings Fragments are for
 * <ol>
 * <li>SideDrawer_Change_Theme_Fragment</li>
 * <li>SideDrawer_Changepassword_Fragment</li>
 * <li>SideDrawer_Settings_Help_Fragment</li>
 * <li>MyAccount_Properties_details_Fragment</li>
 * </ol>
 */
public class Settings_Drawer_Activity extends
        BaseActivity implements
        View.OnClickListener,
        MyAccount_Properties_details_Fragment.Properties_detail_fragment_Listener {

    /**
     * Static, so it is shared by every instance; each onCreate replaces it with a new empty list.
     */
    public static ArrayList<PayLocation_dataset> paylocationarray;
    /**
     * onActivityResult only treats results with this request code as speech input.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    GlobalAccess globalvariables;
    TextView tv_back, iv_setting;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    LinearLayout li_fragmentlayout;
    String languageCode;
    TextView tv_modulename;
    FragmentTransaction transaction;
    View bottombarinclude;

    /**
     * Taken once when the object is built and reused for the transaction in onCreate and the tag
     * lookups in onActivityResult.
     */
    FragmentManager manager = getSupportFragmentManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_postlogin);

        /**
         * tv_modulename = modulename textview tv_back = back button textview
         */
        try {

            tv_back = (TextView) findViewById(R.id.tv_back);
            iv_home = (TextView) findViewById(R.id.iv_home);
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            setMicroPhone();
            iv_setting = (TextView) findViewById(R.id.iv_setting);
            bottombarinclude = findViewById(R.id.bottombarinclude);

            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(
                    Settings_Drawer_Activity.this);

            DBNew = DBHelper.getInstance(Settings_Drawer_Activity.this);
            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);

            // A new list on every creation, so entries left by an earlier instance are dropped.
            paylocationarray = new ArrayList<PayLocation_dataset>();

            // The mask covers both flags but the value sets only
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so translucent status is cleared.
            // setStatusBarColor needs that state, and both calls need API 21 or higher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
            }

            /* set the fragment based on id */
            Bundle bundle = getIntent().getExtras();
            // With no extras, no transaction is started and the container stays empty.
            if (bundle != null) {
                // getInt returns 0 when the key is missing. Values other than 1, 2, 4, 5 and 6 add
                // no fragment, but the transaction below is still committed.
                int idvalue = bundle.getInt("settingtab");
                System.out.println("idvalue :" + idvalue);

                // One transaction is shared by every branch and committed once after the whole
                // if-chain.
                transaction = manager.beginTransaction();

                // Each branch body is a single try statement, so the else-if chain binds correctly
                // without braces.
                if (idvalue == 1)
                    try {
                        /*ChangeTheme*/
                        tv_modulename
                                .setText(DBNew.getLabelText("ML_SideMenu_Change_Theme", languageCode));
                        SideDrawer_Change_Theme_Fragment change_theme_screen = new SideDrawer_Change_Theme_Fragment();
                        // The tags given here are the keys that onBackPressed and onActivityResult
                        // later look up.
                        transaction.replace(
                                R.id.li_fragmentlayout,
                                change_theme_screen,
                                "changetheme_fragement");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                else if (idvalue == 2)
                    try {
                        /*Change Password*/
                        tv_modulename
                                .setText(DBNew
                                        .getLabelText(
                                                getString(R.string.Sliding_menu_Change_Password),
                                                languageCode));
                        SideDrawer_Changepassword_Fragment change_password_screen = new SideDrawer_Changepassword_Fragment();
                        // onActivityResult looks up this tag to send voice "submit" and "cancel"
                        // to the fragment's buttons.
                        transaction.replace(
                                R.id.li_fragmentlayout,
                                change_password_screen,
                                "changepassword_fragement");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                else if (idvalue == 4) {
                    // Stays null unless the screen is opened before login, in which case the help
                    // fragment gets no arguments.
                    Bundle faqBundle = null; // if prelogin then bundle with
                    // FROM_PAGE value will be passed

                    try {
                        /*FAQ*/
                        boolean isPreLogin = bundle.getBoolean("prelogin", false);
                        if (isPreLogin) {
                            // Before login the bottom bar is hidden.
                            bottombarinclude.setVisibility(View.GONE);
                            faqBundle = new Bundle();
                            // The caller's "FROM_PAGE" value is passed on to the fragment under
                            // the key "FROM".
                            faqBundle.putString("FROM",
                                                bundle.getString("FROM_PAGE"));
                        }

                        tv_modulename
                                .setText(DBNew.getLabelText("ML_Login_Lbl_Faq", languageCode));
                        SideDrawer_Settings_Help_Fragment help_screen = new SideDrawer_Settings_Help_Fragment();

                        if (faqBundle != null) {
                            help_screen.setArguments(faqBundle);
                        }

                        // onBackPressed looks up this tag to step back through the help web view's
                        // history before closing.
                        transaction.replace(R.id.li_fragmentlayout,
                                            help_screen,
                                            "help_fragement");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (idvalue == 5)
                    try {
                        /*MyAccount Module property fragment*/

                        tv_modulename.setText(DBNew
                                                      .getLabelText(
                                                              "ML_CONFIRM_BILL_Lbl_PropertyAddress",
                                                              languageCode));

                        MyAccount_Properties_details_Fragment fragment = new MyAccount_Properties_details_Fragment();
                        Bundle propertyArgs = new Bundle();
                        // Tells the shared properties fragment that it was opened from the My
                        // Account flow.
                        propertyArgs.putString("from", "myaccount_property");
                        fragment.setArguments(propertyArgs);

                        transaction.replace(
                                R.id.li_fragmentlayout,
                                fragment,
                                "property_detail_fragement");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                else if (idvalue == 6) {// my accounts
                    try {
                        /*Start my Account Activity*/
                        Intent intent = new Intent(this,
                                                   Myaccount_Screen.class);
                        // finish() removes this activity, so back from Myaccount_Screen does not
                        // return here. The empty transaction is still committed afterwards.
                        intent.putExtra("Setting_Fragment", 1);
                        startActivity(intent);
                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // No addToBackStack is called, so back presses never pop this fragment;
                // onBackPressed decides what happens instead.
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setComponent(Settings_Drawer_Activity.this);
    }

    /**
     * Method defined to handle backbutton action for fragments
     */
    @Override
    public void onBackPressed() {
        try {
            // Hides the soft keyboard before any navigation, so it does not stay open over the
            // next screen.
            Constant.keyboardhide(Settings_Drawer_Activity.this);

            SideDrawer_Settings_Help_Fragment faqFragment = (SideDrawer_Settings_Help_Fragment) getSupportFragmentManager()
                    .findFragmentByTag("help_fragement");

            PaymentLocation__List paymentLocationListFragment = (PaymentLocation__List) getSupportFragmentManager()
                    .findFragmentByTag("PaylocationList_Fragment");

            Prelogin_ContactUs_Paylocation_Map paymentLocationMapFragment = (Prelogin_ContactUs_Paylocation_Map) getSupportFragmentManager()
                    .findFragmentByTag("Paylocation_Fragment_Map");

            Prelogin_ContactUs_Payment_ListDetails paymentListDtl = (Prelogin_ContactUs_Payment_ListDetails) getSupportFragmentManager()
                    .findFragmentByTag("PaymentLocation_Detail");

            // Checks run in this order: the payment list closes the activity; the map and detail
            // screens pop the back stack; FAQ walks back through web history; anything else
            // finishes.
            if (paymentLocationListFragment != null && paymentLocationListFragment.isVisible()) {
                finish();
            } else if (paymentLocationMapFragment != null && paymentLocationMapFragment.isVisible()) {
                getSupportFragmentManager().popBackStack();
            } else if (paymentListDtl != null && paymentListDtl.isVisible()) {
                getSupportFragmentManager().popBackStack();
            } else if (faqFragment != null && faqFragment.isVisible()) {
                // Uses the fragment's static web view. For example, an index of 2 goes back to
                // page 1, and an index of 0 means there is no earlier page, so the activity
                // finishes.
                if (SideDrawer_Settings_Help_Fragment.viewhelpwebview
                        .copyBackForwardList().getCurrentIndex() > 0) {
                    SideDrawer_Settings_Help_Fragment.viewhelpwebview.goBack();
                } else {
                    finish();
                }
            } else {
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {

            // Only the back text view is handled; any other view that uses this listener is
            // ignored.
            if (view == tv_back) {

                onBackPressed();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Required by the properties fragment listener; adding an account has no effect on this
     * screen.
     */
    @Override
    public void onAddNewAccount() {

    }

    @Override
    public void onradiobutton_selected() {

        try {

            // finish() only marks the activity to close, so the Dashboard_Screen start that
            // follows still runs from this context.
            finish();
            Intent in = new Intent(Settings_Drawer_Activity.this,
                                   Dashboard_Screen.class);
            startActivity(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receiving activity result method will be called after speech input
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT:
                // Cancelled or empty recognizer results are ignored.
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        SideDrawer_Changepassword_Fragment changePasswordFragment = (SideDrawer_Changepassword_Fragment) manager
                                .findFragmentByTag("changepassword_fragement");

                        PaymentLocation__List paymentLocationListFragment = (PaymentLocation__List) manager
                                .findFragmentByTag("PaylocationList_Fragment");

                        Prelogin_ContactUs_Paylocation_Map paymentLocationMapFragment = (Prelogin_ContactUs_Paylocation_Map) manager
                                .findFragmentByTag("Paylocation_Fragment_Map");

                        ArrayList<String> result = data
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        // Uses only the top recognition result, lowercased so keyword checks
                        // ignore case. An empty result list throws, and the catch below handles
                        // it.
                        String text = result.get(0).toLowerCase();

                        // Keywords are tested with contains, in order. For example, "cancel and go
                        // back" matches "cancel" first, so it clicks cancel and never reaches
                        // "back".
                        if (changePasswordFragment != null && changePasswordFragment.isVisible()) {
                            if (text.contains("submit")) {
                                changePasswordFragment.btn_submit.performClick();
                            } else if (text.contains("cancel")) {
                                changePasswordFragment.btn_cancel.performClick();
                            } else if (text.contains("back")) {
                                onBackPressed();
                            } else {
                                // Text that matches no keyword for the visible fragment is handed
                                // to commonspeech.
                                commonspeech(text);
                            }

                        } else if (paymentLocationListFragment != null && paymentLocationListFragment.isVisible()) {
                            // On the payment list, "list" clicks the fragment's list/map toggle;
                            // the map fragment below uses "map" for its own toggle.
                            if (text.contains("list")) {
                                paymentLocationListFragment.iv_listview.performClick();
                            } else if (text.contains("back")) {
                                onBackPressed();
                            } else {
                                commonspeech(text);
                            }

                        } else if (paymentLocationMapFragment != null && paymentLocationMapFragment.isVisible()) {
                            if (text.contains("map")) {
                                paymentLocationMapFragment.iv_listview.performClick();
                            } else if (text.contains("back")) {
                                onBackPressed();
                            } else {
                                commonspeech(text);
                            }
                        } else {
                            // Used for any visible fragment not checked above, such as theme, FAQ
                            // or properties: only "back" is recognised here.
                            if (text.contains("back")) {
                                onBackPressed();
                            } else {
                                commonspeech(text);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }
}
