package com.solsavo.scm_mobile.activity.EnergyEfficiency;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.fragments.EnergyEfficiency.EnergyEfficiency_Fragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

/**
 * The energy efficiency hub, opened from the side menu and the dashboard banner. It shows the
 * entry cards of EnergyEfficiency_Fragment and opens the screen of the card tapped.
 */
public class EnergyEfficiency_Screen extends BaseActivity implements EnergyEfficiency_Fragment.Energyefficiency_fragment_Listener {

    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    RelativeLayout rel_topbar, rel_bottombar;
    TextView tv_modulename;
    TextView tv_back;
    String languageCode;
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction;
    DBHelper DBNew = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efficiency_common);
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(EnergyEfficiency_Screen.this);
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

        // The hub is the only fragment here and goes on no back stack entry; the cards open
        // their own activities.
        if (manager.findFragmentByTag("EnergyEfficiency_Fragment") == null) {
        transaction = manager.beginTransaction();
        transaction.add(R.id.li_fragmentlayout, new EnergyEfficiency_Fragment(), "EnergyEfficiency_Fragment");
        transaction.commit();
        }
    }

    private View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onEnergyefficiencyrebates_program_selected(int position) {
        startActivity(new Intent(EnergyEfficiency_Screen.this, ProgramsActivity.class));
    }

    @Override
    public void onEnergyefficiencyprogram_rebates_selected(int position) {
        startActivity(new Intent(EnergyEfficiency_Screen.this, RebateActivity.class));
    }

    @Override
    public void onEnergyefficiencyprogram_tips_selected(int position) {
        startActivity(new Intent(EnergyEfficiency_Screen.this, SavingTipsActivity.class));
    }

    @Override
    public void onEnergyefficiencysavingtips_edutips_selected(int position) {
        startActivity(new Intent(EnergyEfficiency_Screen.this, EducationTipsActivity.class));
    }

    /**
     * The app has no energy assistance screen to open, so the card does nothing here.
     */
    @Override
    public void onEnergyefficiencyprogram_lowincome_selected() {
    }

    @Override
    public void onMyAppplicationSelected() {
        startActivity(new Intent(EnergyEfficiency_Screen.this, MyApplicationActivity.class));
    }

    /**
     * The app has no goal and rank screen under energy efficiency, so the card does nothing here.
     */
    @Override
    public void onGoal_Rank_selected(int position) {
    }
}
