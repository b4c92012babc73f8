/*
 * Runs the my-applications screen. On creation, the list fragment goes into
 * R.id.li_fragmentlayout. A tap on an application stacks its detail above the list, and the
 * detail's view-status button stacks the status stages above the detail. The activity listens to
 * both the list and the detail, so taps, shares and status requests arrive here. The title comes
 * from the label table in the saved language. Back removes one level at a time and closes the
 * activity once the list is on top.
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
import com.solsavo.scm_mobile.fragments.EnergyEfficiency.EnergyMyAppicationDetailFragment;
import com.solsavo.scm_mobile.fragments.EnergyEfficiency.EnergyMyAppicationFragment;
import com.solsavo.scm_mobile.fragments.EnergyEfficiency.EnergyMyAppicationViewStatusFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * Hosts the user's applications list, an application's detail and its status stages in
 * R.id.li_fragmentlayout. The list and the detail read the shown applications from tempList.
 */
public class MyApplicationActivity extends BaseActivity implements
        EnergyMyAppicationFragment.MyApplicationCallback,
        EnergyMyAppicationDetailFragment.EnergyMyAppDetailListener {

    GlobalAccess globalvariables;
    EnergyMyAppicationFragment energyMyAppicationFragment;
    SharedprefStorage sharedpref;
    RelativeLayout rel_topbar, rel_bottombar;
    TextView tv_modulename;
    TextView tv_back;
    String languageCode;
    /**
     * The single manager used for every transaction here, so the tag lookup and each add work on
     * the same stack.
     */
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction;
    /**
     * The applications the list shows; the detail fragment reads the tapped position from it.
     */
    public static ArrayList<Savingtipsdataset> tempList = new ArrayList<>();
    DBHelper DBNew = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efficiency_common);
        // Setup failures are only logged, so initalize still runs. DBNew or languageCode can stay
        // null in that case.
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(MyApplicationActivity.this);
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
        try {
            // Looks up the title by the text of the string resource, in the saved language. If
            // setup failed and DBNew is null, the call throws and the catch leaves the title
            // unset.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_enrollment_status), languageCode));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After the activity is recreated, the manager restores the list under this tag. The
        // restored list is reused instead of adding a duplicate.
        energyMyAppicationFragment = (EnergyMyAppicationFragment) manager.findFragmentByTag("EnergyMyAppicationFragment");
        if (energyMyAppicationFragment != null) {
            return;
        }
        energyMyAppicationFragment = new EnergyMyAppicationFragment();
        transaction = manager.beginTransaction();
        // The list is the root on the back stack; onBackPressed finishes instead of popping it.
        transaction.add(R.id.li_fragmentlayout, energyMyAppicationFragment, "EnergyMyAppicationFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("EnergyMyAppicationFragment");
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
            // the top of the stack.
            Fragment currentFragObj = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
            // With the stack list, detail, status: the first back pops status, the second pops
            // detail, and only the third, with the list on top, finishes the activity.
            if (currentFragObj instanceof EnergyMyAppicationFragment) {
                finish();
            } else {
                // Pops the top entry, either the status stages or the detail.
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void MyApplicationItemSelected(int position) {
        try {
            // Hides the list's search icon while the detail covers the list.
            energyMyAppicationFragment.iv_searchicon.setVisibility(View.GONE);
            transaction = manager.beginTransaction();
            Bundle bundle = new Bundle();
            // Carries the tapped index. For example, a tap on the first application sends 0, its
            // index in tempList.
            bundle.putInt("position", position);
            EnergyMyAppicationDetailFragment detailFragment = new EnergyMyAppicationDetailFragment();
            detailFragment.setArguments(bundle);
            // Added over the list, so back pops to the list as it was.
            transaction.add(R.id.li_fragmentlayout, detailFragment, "EnergyMyAppicationDetailFragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("EnergyMyAppicationDetailFragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnergyefficiency_sharebutton_selected(int position, String strtitle, String strdescription, String strimagepath, String strtabname) {
        // Hands sharing to Constant.shareButtonSelected with the application's title, description,
        // image path and tab name.
        Constant.shareButtonSelected(MyApplicationActivity.this, strtitle, strdescription, strimagepath, strtabname);
    }

    @Override
    public void viewStatusClicked() {
        try {
            // The status fragment gets no arguments. It is stacked on whatever is on top, which is
            // the detail when the detail's button calls this.
            transaction = manager.beginTransaction();
            // The status stages go over the detail, so back returns to it.
            transaction.add(R.id.li_fragmentlayout, new EnergyMyAppicationViewStatusFragment(), "EnergyMyAppicationViewStatusFragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("EnergyMyAppicationViewStatusFragment");
            transaction.commit();
        } catch (Exception e) {
            // The error is only logged, so a failed add leaves the detail showing.
            e.printStackTrace();
        }
    }
}
