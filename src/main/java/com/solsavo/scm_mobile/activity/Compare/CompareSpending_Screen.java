/*
 * Drives the Compare screen: on create it sets the post-login layout, loads preferences, the
 * screen label and feature flags, and puts one Compare_Fragment into the fragment container. The
 * fragment reports the chosen utility through the listener callbacks, and each callback opens
 * CompareSpendingActivity with a "TabSelected" extra that names that utility. Back navigation,
 * from the back label or the system key, checks whether the fragment is visible and how many
 * utilities were counted, then either finishes or pops the fragment back stack. Chart colors are
 * fetched asynchronously on create when the color handler's cached list fails validation.
 */
package com.solsavo.scm_mobile.activity.Compare;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.Handler.ColorHandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.fragments.Compare_Fragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.List;

public class CompareSpending_Screen extends BaseActivity implements View.OnClickListener, Compare_Fragment.Compare_Fragment_Listener {

    public static int tabselected = 0;
    /**
     * Number of utilities (water, power, gas) that are both enabled and not hidden, counted once
     * in initialize; back handling finishes at once when it is exactly 1.
     */
    int modulecount = 0;

    private TextView tv_modulename;

    private SharedprefStorage sharedpref;
    private String languageCode;
    private GlobalAccess globalvariables;

    TextView tv_back;

    FragmentManager manager = getFragmentManager();

    FragmentTransaction transaction;

    private DBHelper DBNew = null;

    List<String> meterTypeHideShow = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initialize, because initialize looks up views with
        // findViewById and those lookups need the content view in place.
        setUI();
        initialize();

        // Chart colors are requested only when the cached data set fails validation, so a valid
        // cache avoids a repeated fetch.
        ColorHandler colorHandler = ColorHandler.getInstance();
        if (!colorHandler.validateArrayList(colorHandler.getArrayChartColorDataSet()))
            colorHandler.getChartColorAsync(CompareSpending_Screen.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            this.setComponent(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUI() {
        try {
            setContentView(R.layout.activity_postlogin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initialize() {
        try {

            // The cast holds only while the application class is GlobalAccess.
            globalvariables = ((GlobalAccess) getApplicationContext());

            sharedpref = SharedprefStorage.getInstance(this);

            DBNew = DBHelper.getInstance(this);

            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);

            meterTypeHideShow = Constant.convertStringToArrayList(SharedprefStorage.loadPreferences("MeterType"));


        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) findViewById(R.id.tv_editmode);
            tv_back = (TextView) findViewById(R.id.tv_back);
            setMicroPhone();

            // The screen title comes from the label table, keyed by the English "Compare" string
            // and the stored language code.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Compare), languageCode));

            // A utility counts only when its feature flag is on and its meter code (W, E or G)
            // passes the hide/show list. For example, with water and gas enabled and power hidden,
            // modulecount ends at 2.
            if (DBNew.getFeatureShowStatus("Water") && Constant.getMeterTypeHideShow(meterTypeHideShow, "W")) {
                modulecount += 1;
            }

            if (DBNew.getFeatureShowStatus("Power") && Constant.getMeterTypeHideShow(meterTypeHideShow, "E")) {
                modulecount += 1;
            }

            if (DBNew.getFeatureShowStatus("Gas") && Constant.getMeterTypeHideShow(meterTypeHideShow, "G")) {
                modulecount += 1;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The fragment is added only when none with this tag exists, so a fragment the manager
            // restored on recreation is kept rather than replaced.
            if (manager.findFragmentByTag("Compare_Fragment") == null) {
            transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, new Compare_Fragment(), "Compare_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
            }
            // commit() only schedules the transaction, so the fragment's own views are not yet
            // attached when the content root is passed here.
            globalvariables.findAlltexts((ViewGroup) findViewById(android.R.id.content));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == tv_back) {
                Compare_Fragment compare_fragment = (Compare_Fragment) manager.findFragmentByTag("Compare_Fragment");
                // This is the same decision as onBackPressed. With the fragment visible the
                // activity finishes. Otherwise it also finishes with one module; with more modules
                // it pops a back-stack entry if there is one, or falls back to default back
                // handling.
                if (compare_fragment != null && compare_fragment.isVisible()) {
                    finish();
                } else {
                    if (modulecount == 1) {
                        finish();
                    } else {
                        if (getFragmentManager().getBackStackEntryCount() > 0) {
                            getFragmentManager().popBackStack();
                        } else {
                            super.onBackPressed();
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Compare_Fragment compare_fragment = (Compare_Fragment) manager.findFragmentByTag("Compare_Fragment");
            // Example: fragment hidden, modulecount 3, back-stack count 0, so the default back
            // behaviour runs.
            if (compare_fragment != null && compare_fragment.isVisible()) {
                finish();
            } else {
                if (modulecount == 1) {
                    finish();
                } else {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStack();
                    } else {
                        super.onBackPressed();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompare_Power() {
        try {
            // The three compare callbacks differ only in the "TabSelected" value: "Power", "Water"
            // or "Gas".
            Intent intent = new Intent(this, CompareSpendingActivity.class);
            intent.putExtra("TabSelected", "Power");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompare_Water() {
        try {
            Intent intent = new Intent(this, CompareSpendingActivity.class);
            intent.putExtra("TabSelected", "Water");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompare_Gas() {
        try {
            Intent intent = new Intent(this, CompareSpendingActivity.class);
            intent.putExtra("TabSelected", "Gas");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
