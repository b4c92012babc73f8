/*
 * Runs the education tips screen. On creation, the list fragment goes into R.id.li_fragmentlayout.
 * Each tap on a tip stacks a detail fragment above the list and passes it the tapped position. The
 * activity is the listener for both fragments, so taps and share buttons arrive here. Back,
 * whether from the key or the back text, pops the detail and closes the activity once the list is
 * on top, so the container is never left empty.
 */
package com.solsavo.scm_mobile.activity.EnergyEfficiency;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.dataset.Savingtipsdataset;
import com.solsavo.scm_mobile.fragments.EnergyEfficiency.EnergyEduTipsDetailFragment;
import com.solsavo.scm_mobile.fragments.EnergyEfficiency.EnergyEduTipsFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * Hosts the education tips list and stacks the tip detail over it in R.id.li_fragmentlayout. Both
 * fragments read the shown tips from tempList.
 */
public class EducationTipsActivity extends BaseActivity implements
        EnergyEduTipsFragment.EnergyEduTipsFragmentListener,
        EnergyEduTipsDetailFragment.Energyefficiency_educationtipsdetailsfragment_Listener {

    GlobalAccess globalvariables;
    EnergyEduTipsFragment energyEduTipsFragment;
    SharedprefStorage sharedpref;
    RelativeLayout rel_topbar, rel_bottombar;
    TextView tv_modulename;
    TextView tv_back;
    String languageCode;
    /**
     * The single manager used for every transaction here, so findFragmentByTag and the adds all
     * work on the same stack.
     */
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction;
    /**
     * The tips the list shows; the detail fragment reads the tapped position from it.
     */
    public static ArrayList<Savingtipsdataset> tempList = new ArrayList<>();
    DBHelper DBNew = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efficiency_common);
        // Setup failures are only logged, so initalize still runs and the list still appears.
        // Fields after the failing step stay null.
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(EducationTipsActivity.this);
            DBNew = DBHelper.getInstance(this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            setComponent(this);
            setMicroPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initalize();
    }

    private void initalize() {
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_back = (TextView) findViewById(R.id.tv_back);
        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);
        tv_back.setOnClickListener(backClick);
        rel_topbar.setVisibility(View.VISIBLE);

        // When the activity is recreated, the manager restores the list under this tag. The
        // restored list is reused instead of stacking a second copy.
        energyEduTipsFragment = (EnergyEduTipsFragment) manager.findFragmentByTag("EnergyEduTipsFragment");
        if (energyEduTipsFragment != null) {
            return;
        }
        energyEduTipsFragment = new EnergyEduTipsFragment();
        transaction = manager.beginTransaction();
        // The list is the root on the back stack; onBackPressed finishes instead of popping it.
        transaction.add(R.id.li_fragmentlayout, energyEduTipsFragment, "EnergyEduTipsFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("EnergyEduTipsFragment");
        transaction.commit();
    }

    private View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends the back text through the same logic as the device back key.
            onBackPressed();
        }
    };

    @Override
    public void onBackPressed() {
        try {
            // findFragmentById returns the fragment most recently added to the container, which is
            // the top of this stack.
            Fragment currentFragObj = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
            if (currentFragObj instanceof EnergyEduTipsFragment) {
                // Popping the list would leave the container empty, so the activity closes
                // instead.
                finish();
            } else {
                // Pops the detail entry, which brings the list back as it was.
                super.onBackPressed();
            }
        } catch (Exception e) {
            // Errors are only logged, so a failure here leaves the screen as it is.
            e.printStackTrace();
        }
    }

    @Override
    public void onEnergyefficiencyedutips_listview_details_selected(int position) {
        try {
            // Hides the list's search icon while the detail covers the list.
            energyEduTipsFragment.iv_searchicon.setVisibility(View.GONE);
            transaction = manager.beginTransaction();
            Bundle bundle = new Bundle();
            // Carries the tapped index. For example, a tap on the third tip sends 2, the index of
            // that tip in tempList.
            bundle.putInt("position", position);
            EnergyEduTipsDetailFragment detailFragment = new EnergyEduTipsDetailFragment();
            detailFragment.setArguments(bundle);
            // Added over the list, so back pops to the list as it was.
            transaction.add(R.id.li_fragmentlayout, detailFragment, "EnergyEduTipsDetailFragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("EnergyEduTipsDetailFragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnergyefficiency_sharebutton_selected(int imgvalue, String title, String description, String siteimage, String sharetype) {
        // Hands sharing to Constant.shareButtonSelected with the tip's title, description, image
        // path and share type.
        Constant.shareButtonSelected(EducationTipsActivity.this, title, description, siteimage, sharetype);
    }
}
