/*
 * Runs the pay-bill flow shown before login, in one container whose screens follow a set order:
 * step1_new, then step 2, then step 3, with an agreement screen reachable from a step-1 callback.
 * Each fragment reports through a listener method here, and that method packs the data into a
 * Bundle under "data" and swaps in the next screen. At creation a background task fetches payment
 * configuration and stores the maximum payment amount and processing fee in public fields. Spoken
 * results from the inherited microphone feature come back through onActivityResult and are matched
 * to actions on whichever flow screen is visible.
 */
package com.solsavo.scm_mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Dataset_prelogin_paybill_step1;
import com.solsavo.scm_mobile.dataset.PreloginPaybilldataset;
import com.solsavo.scm_mobile.fragments.Prelogin_Paybill_Step3;
import com.solsavo.scm_mobile.fragments.Prelogin_Paybill_agreement;
import com.solsavo.scm_mobile.fragments.Prelogin_Paybill_step2;
import com.solsavo.scm_mobile.fragments.Prelogin_paybill_step1;
import com.solsavo.scm_mobile.fragments.Prelogin_paybill_step1_new;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.FragmentManagerSCM;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreBillingActivity extends BaseActivity implements Prelogin_paybill_step1.Fragment_prelogin_step1_Listener, Prelogin_Paybill_agreement.Prelogin_Paybill_agreement_Listener, Prelogin_paybill_step1_new.Fragment_prelogin_step1_new_Listener, Prelogin_Paybill_step2.Prelogin_Paybill_step2_Fragment_Listener {

    //Fragments
    public Prelogin_Paybill_Step3 prelogin_paybill_step3;
    /**
     * Stays 0.0 until LoadHideShowServiceTask parses a "Maximum Payment Amount" entry. The task
     * runs off the main thread, so anything reading this right after onCreate may still see 0.0.
     */
    public Double maximumPaymentAmount = 0.0;
    /**
     * Filled the same way from a "Processing Fee" entry, with the same 0.0 default until the task
     * assigns it.
     */
    public Double processingFee = 0.0;
    GlobalAccess globalvariables;
    RelativeLayout rel_topbar, rel_bottombar;
    String languageCode;
    SharedprefStorage sharedpref;
    public FragmentManagerSCM fragmentManagerSCM;
    TextView tv_modulename, tv_back, tv_editmode;
    DBHelper DBNew = null;
    /**
     * Shared by the top-bar back label so that a tap follows the same rules as the hardware back
     * key.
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
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(this);
            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);

            setMicroPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The config fetch starts before initalize, so the first screen is on display while the
        // two amounts are still loading.
        LoadHideShowServiceTask loadhideshow = new LoadHideShowServiceTask();
        loadhideshow.applicationContext = this;
        loadhideshow.execute();
        initalize();
    }


    /**
     * Binds the shared top and bottom bars, sets the title from the label table in the saved
     * language, and shows step1_new as the first screen.
     */
    private void initalize() {
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_back = (TextView) findViewById(R.id.tv_back);
        fragmentManagerSCM = new FragmentManagerSCM(this, R.id.li_fragmentlayout);
        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);
        tv_back.setOnClickListener(backClick);
        tv_modulename.setText(DBNew.getLabelText("ML_BILLING_BTN_PayBill", languageCode));
        fragmentManagerSCM.replaceFragment(new Prelogin_paybill_step1_new(), null, "Prelogin_paybill_step1_new",
                "Prelogin_paybill_step1_new");
        rel_topbar.setVisibility(View.VISIBLE);
        rel_bottombar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        try {
            // Only the first screen closes the activity. Any deeper screen goes to default back
            // handling, which returns to the screen below it.
            if (getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) instanceof Prelogin_paybill_step1_new) {
                finish();

            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPreLogin_PayBillAgreement(Dataset_prelogin_paybill_step1 data) {

        try {
            Bundle agreement = new Bundle();
            agreement.putSerializable("data", data);
            fragmentManagerSCM.replaceFragment(new Prelogin_Paybill_agreement(), agreement,
                    "Prelogin_Paybill_agreement", "Prelogin_Paybill_agreement");
            rel_topbar.setVisibility(View.VISIBLE);
            rel_bottombar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onPreLogin_PayBillCancel() {
        this.onBackPressed();
    }

    @Override
    public void onPreLogin_PayBill2(Dataset_prelogin_paybill_step1 data) {

        try {
            // popUpBackStack runs before step 2 replaces the container. The step1_new path further
            // down skips this pop.
            fragmentManagerSCM.popUpBackStack();
            Bundle step2data = new Bundle();
            step2data.putSerializable("data", data);
            fragmentManagerSCM.replaceFragment(new Prelogin_Paybill_step2(), step2data,
                    "Prelogin_Paybill_step2", "Prelogin_Paybill_step2");
            rel_topbar.setVisibility(View.VISIBLE);
            rel_bottombar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches payment settings and keeps two of them in the activity fields. It returns no result,
     * and onPostExecute does nothing beyond the base call.
     */
    private class LoadHideShowServiceTask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;

        @Override
        protected String doInBackground(Void... params) {

            try {
                // The service reply is an array of arrays of objects. Each inner object may carry
                // a ConfigType and a ConfigValue.
                JSONArray loadhideshow = WebServicesPost.paymentloadhideshow("3");
                try {
                    if (loadhideshow.length() > 0) {
                        for (int i = 0; i < loadhideshow.length(); i++) {
                            JSONArray jsoncontactArray = loadhideshow.getJSONArray(i);
                            if (jsoncontactArray.length() > 0) {


                                for (int j = 0; j < jsoncontactArray.length(); j++) {
                                    JSONObject jsonobjectbr = jsoncontactArray.getJSONObject(j);
                                    if (jsonobjectbr.has("ConfigType")) {
                                        String ConfigType = jsonobjectbr.optString("ConfigType");
                                        // The match ignores case, so "maximum payment amount" also
                                        // counts. If several entries match, the last one parsed
                                        // wins.
                                        if (ConfigType.equalsIgnoreCase("Maximum Payment Amount")) {
                                            String ConfigValue = jsonobjectbr.optString("ConfigValue");
                                            jsonobjectbr.optString("IsActive");
                                            if (ConfigValue != null) {
                                                try {
                                                    // A non-numeric or empty ConfigValue throws
                                                    // NumberFormatException here and leaves the earlier
                                                    // value in place. For example, a ConfigValue of
                                                    // "abc" leaves 0.0, while "500" sets 500.0.
                                                    maximumPaymentAmount = Double.parseDouble(ConfigValue);
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            Log.e("maximumPaymentAmount", " =" + maximumPaymentAmount);
                                        }
                                        // This is a separate if, not an else, so one object is
                                        // tested against both types. An object can match at most
                                        // one, since the strings differ.
                                        if (ConfigType.equalsIgnoreCase("Processing Fee")) {
                                            String ConfigValue = jsonobjectbr.optString("ConfigValue");
                                            jsonobjectbr.optString("IsActive");
                                            if (ConfigValue != null) {
                                                try {
                                                    processingFee = Double.parseDouble(ConfigValue);
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            Log.e("processingFee", " =" + processingFee);
                                        }
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;

        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == RESULT_OK && null != data) {
            try {
                // The screens are looked up by the same tags used when they were added. Only one
                // of them should be visible, and the if/else chain below acts on the first visible
                // one.
                Prelogin_paybill_step1 prelogin_paybill_step1 = (Prelogin_paybill_step1) getSupportFragmentManager().findFragmentByTag("Prelogin_paybill_step1");
                Prelogin_Paybill_step2 prelogin_paybill_step2 = (Prelogin_Paybill_step2) getSupportFragmentManager().findFragmentByTag("Prelogin_Paybill_step2");
                Prelogin_Paybill_agreement prelogin_paybill_agreement = (Prelogin_Paybill_agreement) getSupportFragmentManager().findFragmentByTag("Prelogin_Paybill_agreement");
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the top recognition guess is used, lowercased with the English locale so
                // the keyword tests do not depend on case. An empty result list throws here and is
                // silently ignored by the catch.
                String spoken_text = result.get(0).toLowerCase(Locale.ENGLISH);
                if (prelogin_paybill_step1 != null && prelogin_paybill_step1.isVisible()) {
                    // Keywords are tested as substrings in a fixed order. For example, "cancel and
                    // go back" contains "cancel" before "back" is tested, so it cancels.
                    if (spoken_text.contains("submit")) {
                        prelogin_paybill_step1.actionSubmit();
                    } else if (spoken_text.contains("cancel")) {
                        prelogin_paybill_step1.actionCancel();
                    } else if (spoken_text.contains("back")) {
                        onBackPressed();
                    } else {
                        Toast.makeText(PreBillingActivity.this, Constant.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
                    }
                } else if (prelogin_paybill_step2 != null && prelogin_paybill_step2.isVisible()) {
                    if (spoken_text.contains("make payment")) {
                        prelogin_paybill_step2.actionMoveToPayBillScreenStep3();
                    } else if (spoken_text.contains("cancel")) {
                        prelogin_paybill_step2.actionCancel();
                    } else if (spoken_text.contains("back")) {
                        onBackPressed();
                    } else {
                        Toast.makeText(PreBillingActivity.this, Constant.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
                    }

                } else if (prelogin_paybill_agreement != null && prelogin_paybill_agreement.isVisible()) {
                    // "i agree" is tested first, but "i disagree" does not contain "i agree" as a
                    // substring. It falls through to the cancel branch through "disagree".
                    if (spoken_text.contains("i agree")) {
                        prelogin_paybill_agreement.actionMakePayment();
                    } else if (spoken_text.contains("cancel") || spoken_text.contains("disagree")) {
                        prelogin_paybill_agreement.actionCancel();
                    } else if (spoken_text.contains("back")) {
                        onBackPressed();
                    } else {
                        Toast.makeText(PreBillingActivity.this, Constant.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                //Nothing to do here
            }
        }
    }

    @Override
    public void onPreLogin_PayBill_step1_new(Dataset_prelogin_paybill_step1 data,String utilityaccountnumber) {
        try {
            Bundle step2data = new Bundle();
            step2data.putSerializable("data", data);
            step2data.putString("utilityaccountnumber",utilityaccountnumber);
            fragmentManagerSCM.replaceFragment(new Prelogin_Paybill_step2(), step2data,
                    "Prelogin_Paybill_step2", "Prelogin_Paybill_step2");
            rel_topbar.setVisibility(View.VISIBLE);
            rel_bottombar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPreLogin_PayBill_step2(ArrayList<PreloginPaybilldataset> dd,String email) {
        try {
            Bundle databundle = new Bundle();
            databundle.putSerializable("data", dd);
            databundle.putString("email",email);
            // The new step-3 instance is kept in a public field so that other code holding this
            // activity can reach the live screen.
            prelogin_paybill_step3 = new Prelogin_Paybill_Step3();
            fragmentManagerSCM.replaceFragment(prelogin_paybill_step3, databundle,
                    "Prelogin_Paybill_Step3", "Prelogin_Paybill_Step3");
            rel_topbar.setVisibility(View.VISIBLE);
            rel_bottombar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
