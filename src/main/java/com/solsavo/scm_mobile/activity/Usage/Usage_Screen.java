/*
 * Hosts the usage hub screen. On creation it reads language, graph-view and meter-type preferences
 * and shows a localized title. It counts which usage modules (water, power, solar, gas) are
 * enabled both by a database feature flag and by the account's meter types, and installs
 * Usage_Fragment into the layout. The fragment calls back through the onUsage_* listener methods,
 * each of which opens the matching detail activity and records the chosen module in
 * flagSelectedModule. Spoken commands come back through onActivityResult and are routed to those
 * same methods under the same enable checks.
 */
package com.solsavo.scm_mobile.activity.Usage;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.ColorHandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.fragments.Usage_Fragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;

public class Usage_Screen extends BaseActivity implements View.OnClickListener, Usage_Fragment.Usage_Fragment_Listener {
    private Context mContext;

    FragmentTransaction transaction;
    FragmentManager manager = getFragmentManager();
    TextView tv_modulename, tv_back;
    DBHelper DBNew = null;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    String languageCode, viewtype = "", selectedmetertype = "";
    /**
     * flagSelectedModule codes set by the onUsage_* methods: 0 power, 1 water, 2 gas, 3 solar.
     */
    int visiblemodulecount = 0, flagSelectedModule = 0;
    /**
     * Request code a speech result must carry for onActivityResult to act on it.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    public String selectedMeterNumber = "";
    public Boolean isSolarEnable = false, isGreenButtonEnable = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage);

        try {
            mContext = this;
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            viewtype = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
            // Every module availability check in this class reads this meter-type list, so it has
            // to be loaded before SetHideShow runs further down.
            meterTypeHideShow = Constant.convertStringToArrayList(sharedpref.loadPreferences("MeterType"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ColorHandler colorHandler = ColorHandler.getInstance();
        // Chart colors are fetched asynchronously, and only when the cached color list fails
        // validation, so onCreate does not wait for them.
        if (!colorHandler.validateArrayList(colorHandler.getArrayChartColorDataSet())) {
            colorHandler.getChartColorAsync(this);
        }
        try {
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_back = (TextView) findViewById(R.id.tv_back);
            setMicroPhone();
            // The title is looked up in the database by the label key together with the saved
            // language code.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Usage_USAGE), languageCode));
            SetHideShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            transaction = manager.beginTransaction();
            // Tagged "Usage_Fragment" so it can be found by tag later; replace removes whatever
            // fragment the container already holds.
            transaction.replace(R.id.li_fragmentlayout, new Usage_Fragment(), "Usage_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        View contentView = null;
        try {
            String account_number = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            // Scans every stored property. When several match the default account number
            // (case-insensitively), the last match's meter type wins. When none match,
            // selectedmetertype stays empty.
            if (globalvariables.arrayuserproperty.size() > 0) {
                for (int i = 0; i < globalvariables.arrayuserproperty.size(); i++) {
                    if (globalvariables.arrayuserproperty.get(i).getAccountNumber().equalsIgnoreCase(account_number)) {
                        selectedmetertype = globalvariables.arrayuserproperty.get(i).getMeterType();
                    }
                }
            }
            contentView = findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Receives the root content view; contentView is still null here if the lookup above
        // threw.
        globalvariables.findAlltexts((ViewGroup) contentView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setComponent(Usage_Screen.this);
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, so the back key, the back label and the spoken word
        // "back" all simply close this screen.
        finish();
    }

    @Override
    public void onClick(View view) {
        try {
            if (view == tv_back) {
                onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Function to get speech recognizer result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first recognition result is used, lowercased so keyword matching
                    // ignores case; for example, "Show Solar" becomes "show solar" and opens the
                    // solar screen if solar is enabled.
                    String speechtext = result.get(0).toLowerCase();

                    // Keywords are tried in the order water, gas, solar, power, back. So "water
                    // and gas" opens water when water is enabled. A keyword whose module is
                    // disabled falls through to the next test, and finally to commonspeech.
                    if (isWateriInSpeech(speechtext) && isModuleShowInDB("Water") && isModuleAvailableInMeterType("W")) {
                        onUsage_Water();
                    } else if (speechtext.contains("gas") && isModuleShowInDB("Gas")
                            && Constant.getMeterTypeHideShow(meterTypeHideShow, "G")) {
                        onUsage_Gas();
                    } else if (speechtext.contains("solar") && isModuleShowInDB("Solar") && isModuleAvailableInMeterType("PV")) {
                        onUsage_Solar();
                    } else if (speechtext.contains("power") && isModuleShowInDB("Power")
                            && Constant.getMeterTypeHideShow(meterTypeHideShow, "E")) {
                        onUsage_Power();
                    } else if (speechtext.contains("back")) {
                        onBackPressed();
                    } else {
                        commonspeech(speechtext);
                    }
                }
                break;
            }
        }

    }

    /**
     * True when the database feature flag stored under this module name is on.
     */
    private boolean isModuleShowInDB(String moduleName) {
        return DBNew.getFeatureShowStatus(moduleName);
    }

    private boolean isWateriInSpeech(String speechtext) {
        return (speechtext.contains("water"));
    }

    @Override
    public void onUsage_Power() {
        try {
            startActivity(new Intent(Usage_Screen.this, Usage_Power_Activity.class));
            // Set after startActivity, so a launch that throws leaves the previous selection in
            // place.
            flagSelectedModule = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUsage_Water() {
        try {
            // Set before the launch, so it changes even if startActivity throws.
            flagSelectedModule = 1;
            startActivity(new Intent(Usage_Screen.this, Usage_Water_Activity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUsage_Gas() {
        try {
            startActivity(new Intent(Usage_Screen.this, Usage_Gas_Activity.class));
            // Set after startActivity, so a launch that throws leaves the previous selection in
            // place.
            flagSelectedModule = 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUsage_Solar() {
        flagSelectedModule = 3;
        try {
            startActivity(new Intent(Usage_Screen.this, Usage_Generation_Activity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void SetHideShow() {
        try {
            // The counter is reset on each run, but the two boolean flags below are only ever set
            // to true here.
            visiblemodulecount = 0;
            if (isModuleShowInDB("Water")) {
                // A module counts only when both its database flag and its meter type are present;
                // for example, Water and Solar flags on with meter types W and PV give a count of
                // 2 and set isSolarEnable.
                if (isModuleAvailableInMeterType("W")) {
                    visiblemodulecount++;
                }
            }
            if (isModuleShowInDB("Power")) {
                if (isModuleAvailableInMeterType("E")) {
                    visiblemodulecount++;
                }
            }
            if (isModuleShowInDB("Solar")) {
                if (isModuleAvailableInMeterType("PV")) {
                    visiblemodulecount++;
                    isSolarEnable = true;
                }
            }
            if (isModuleShowInDB("Gas")) {
                if (isModuleAvailableInMeterType("G")) {
                    visiblemodulecount++;
                }
            }
            // The green button depends only on its database flag, not on any meter type.
            if (isModuleShowInDB("Usage.IsGreenButton")) {
                isGreenButtonEnable = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private Boolean isModuleAvailableInMeterType(String meterType) {
        // Same check that the speech routing applies directly for the gas and power meter types.
        return Constant.getMeterTypeHideShow(meterTypeHideShow, meterType);
    }

    /**
     * Returns false for "" and for the text "null" in any case, such as "NULL". str itself must
     * not be null, because equalsIgnoreCase is called on it.
     */
    public boolean nullCheckString(String str) {
        return !str.equalsIgnoreCase("") && !str.equalsIgnoreCase("null");
    }

}
