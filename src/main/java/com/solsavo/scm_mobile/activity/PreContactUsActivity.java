/*
 * Shows the contact-us home screen shown before login and turns its menu choices into launches of
 * other screens. Customer support and water-waste reports open the Connect Me smart form, and
 * service requests open the Service form. Payment locations open a map activity once Google Play
 * services is found to be available, and if the services need an update the user is offered one.
 * The activity owns the shared top bar and one fragment container, and it also maps spoken
 * commands onto taps on the home screen's menu rows.
 */
package com.solsavo.scm_mobile.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.PaymentLocation.PaymentLocationActivity;
import com.solsavo.scm_mobile.fragments.Prelogin_ContactUs_Home;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.FragmentManagerSCM;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

public class PreContactUsActivity extends BaseActivity implements Prelogin_ContactUs_Home.Prelogin_ContactUs_Home_Listener {

    // Classes
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    RelativeLayout rel_topbar, rel_bottombar;
    TextView tv_modulename, tv_back, tv_editmode;
    //Fragments
    FragmentManagerSCM fragmentManagerSCM;
    // Variables
    String languageCode;
    /**
     * Links the top-bar back label to the same back rule as the hardware key.
     */
    private View.OnClickListener backClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prelogin_comman);
        // initalize sits inside the same try as the lookups. If any lookup throws, the home screen
        // is never added and the layout stays empty.
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(this);
            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
            setMicroPhone();
            initalize();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sets the module title from the label table in the saved language and places the contact-us
     * home screen in the container.
     */
    private void initalize() {
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_back = (TextView) findViewById(R.id.tv_back);
        fragmentManagerSCM = new FragmentManagerSCM(this, R.id.li_fragmentlayout);
        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);
        tv_back.setOnClickListener(backClick);
        tv_modulename.setText(DBNew.getLabelText("ML_CONNECTMEMaster_Anchor_ContactUs", languageCode));
        fragmentManagerSCM.replaceFragment(new Prelogin_ContactUs_Home(), null, "Prelogin_ContactUs_Home", "Prelogin_ContactUs_Home");
        rel_topbar.setVisibility(View.VISIBLE);
        rel_bottombar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        try {
            // The activity closes only when the home screen is the one in the container. Otherwise
            // back follows the default handling.
            if (getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) instanceof Prelogin_ContactUs_Home) {
                finish();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPrelogin_contactUs_customerSupport_selected(int position, String menuName) {
        Bundle bundle = null;
        try {
            if (menuName.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_ReportOutage), languageCode))) {
                bundle = new Bundle();
                bundle.putString("Subject", DBNew.getLabelText(getString(R.string.Outage_Report_Outage), languageCode));
                bundle.putString("topic", DBNew.getLabelText(getString(R.string.ConnectMe_OutageNotification), languageCode));
            }
            SmartFormActivity.startSmartFormActivity(this, SmartFormFragment.Module.CONNECT_ME, bundle, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrelogin_contactUs_servicesRequest_selected(int position) {
        try {
            SmartFormActivity.startSmartFormActivity(this, SmartFormFragment.Module.SERVICE, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrelogin_contactUs_paymentLocation_selected(int position) {

        try {
            int playServicesStatus = GooglePlayServicesUtil
                    .isGooglePlayServicesAvailable(this);

            // Any status other than SUCCESS or SERVICE_VERSION_UPDATE_REQUIRED matches neither
            // branch, and nothing visible happens.
            if (playServicesStatus == ConnectionResult.SUCCESS) {
                // The shared payment-location list is emptied before the map activity starts. The
                // size check only skips clearing a list that is already empty.
                if (globalvariables.arraypaylocation.size() > 0) {
                    globalvariables.arraypaylocation.clear();
                }
                Intent payloc = new Intent(
                        PreContactUsActivity.this,
                        PaymentLocationActivity.class);
                // The "prelogin" flag tells PaymentLocationActivity that it was opened from this
                // pre-login screen.
                payloc.putExtra("prelogin", true);
                startActivity(payloc);

            } else if (playServicesStatus == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {

                // The status is copied into a final local because the anonymous Update listener
                // below needs to capture it.
                final int status = playServicesStatus;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Update Google Play services");
                // The dialog cannot be dismissed by back or outside touch. The positive button is
                // labelled Cancel and only closes the dialog, while the negative one, labelled
                // Update, launches the update.
                builder.setMessage("LakesideApp won't run unless you update Google Play services.").setCancelable(false)
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("Update",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        try {
                                            // The PendingIntent supplied for this status is sent
                                            // with request code 0. If it has been cancelled, the
                                            // exception is only logged.
                                            GooglePlayServicesUtil
                                                    .getErrorPendingIntent(
                                                            status,
                                                            PreContactUsActivity.this,
                                                            0).send();
                                        } catch (PendingIntent.CanceledException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                android.app.AlertDialog alert = builder.create();
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPreLogin_Report_Water_Waste() {

        try {
            final Bundle data = new Bundle();
            // Opens the Connect Me form the same way as customer support, but with a "TopicType"
            // of "1" in place of a subject and topic.
            data.putString("TopicType", "1");
            SmartFormActivity.startSmartFormActivity(this, SmartFormFragment.Module.CONNECT_ME, data, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Responds only to the inherited speech request code with a successful result and non-null
        // data.
        if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == RESULT_OK && null != data) {
            try {

                Prelogin_ContactUs_Home prelogin_contactUs_home = (Prelogin_ContactUs_Home)
                        getSupportFragmentManager().findFragmentByTag("Prelogin_ContactUs_Home");
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Uses the top guess, lowercased with the English locale. An empty result list
                // throws and is ignored by the catch below.
                String spoken_text = result.get(0).toLowerCase(Locale.ENGLISH);
                if (prelogin_contactUs_home != null && prelogin_contactUs_home.isVisible()) {
                    // voice commands for the contact-us home screen
                    if (spoken_text.contains("customer support")) {
                        // performClick runs the row's own click handler, so a spoken command
                        // behaves exactly like tapping that row. Keywords are checked in order,
                        // and "back" is tested last.
                        prelogin_contactUs_home.ll_customer_support.performClick();
                    } else if (spoken_text.contains("service request")) {
                        prelogin_contactUs_home.ll_service_request.performClick();
                    } else if (spoken_text.contains("payment location")) {
                        prelogin_contactUs_home.ll_payment_location.performClick();
                    } else if (spoken_text.contains("back")) {
                        onBackPressed();
                    } else {
                        Toast.makeText(PreContactUsActivity.this, Constant.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (Exception e) {
                //Nothing to do here
            }
        }
    }
}
