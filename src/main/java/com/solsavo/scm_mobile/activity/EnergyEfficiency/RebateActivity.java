/*
 * Shows the rebates list and the rebate detail screens, driving the support FragmentManager
 * directly. initalize adds EnergyRebatesFragment to li_fragmentlayout on the back stack unless one
 * was already restored under its tag. A rebate selection adds a detail fragment on top, with the
 * position as its argument. Back finishes the activity from the list and otherwise pops one entry.
 * Voice results are matched by keyword against whichever of three fragments is visible. Like and
 * share commands also need their feature flag from DBHelper, and unmatched phrases go to
 * commonspeech.
 */
package com.solsavo.scm_mobile.activity.EnergyEfficiency;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.dataset.Savingtipsdataset;
import com.solsavo.scm_mobile.fragments.EnergyEfficiency.EnergyRebateDetailsFragment;
import com.solsavo.scm_mobile.fragments.EnergyEfficiency.EnergyRebatesFragment;
import com.solsavo.scm_mobile.fragments.EnergyEfficiency.Energyefficiency_SavingTips_detail_Fragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;

public class RebateActivity extends BaseActivity implements EnergyRebatesFragment.Energyefficiency_Rebates_Listener {

    GlobalAccess globalvariables;
    EnergyRebatesFragment energyRebatesFragment;

    SharedprefStorage sharedpref;
    RelativeLayout rel_topbar,rel_bottombar;
    TextView tv_modulename;
    TextView tv_back;
    String languageCode;
    FragmentManager manager =  getSupportFragmentManager();
    FragmentTransaction transaction;
    public ArrayList<Savingtipsdataset> tempList = new ArrayList<>();;
    DBHelper DBNew = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efficiency_common);
        try {

            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref =  SharedprefStorage.getInstance(RebateActivity.this);

            //create object for Database
            DBNew = DBHelper.getInstance(this);

            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            setComponent(this);
            setMicroPhone();


        } catch (Exception e) {
            e.printStackTrace();
        }
        initalize();

    }


    private void  initalize() {
        tv_modulename = (TextView)findViewById(R.id.tv_modulename);
        tv_back = (TextView)findViewById(R.id.tv_back);
        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);
        tv_back.setOnClickListener(backClick);
        rel_topbar.setVisibility(View.VISIBLE);

        // The views and back listener are set before this check because a fragment restored under
        // this tag makes the method return early, so no second copy is added.
        energyRebatesFragment = (EnergyRebatesFragment) manager.findFragmentByTag("Energyefficiency_rebates_Fragment");
        if (energyRebatesFragment != null) {
            return;
        }
        energyRebatesFragment = new EnergyRebatesFragment();
        transaction = manager.beginTransaction();
        // The list goes on the back stack, so the default back action at the list would only
        // remove it. onBackPressed finishes the activity there instead.
        transaction.add(R.id.li_fragmentlayout, energyRebatesFragment, "Energyefficiency_rebates_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Energyefficiency_rebates_Fragment");
        transaction.commit();



    }

    private View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();


        }
    };
    @Override
    public void onBackPressed() {
        try
        {
            Fragment currentFragObj = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);

            // Example: opening one rebate puts its detail on top. Back pops the detail, and back
            // again sees the list and finishes.
            if ((currentFragObj instanceof EnergyRebatesFragment))
            {
                finish();
            }
            else if ((currentFragObj instanceof EnergyRebateDetailsFragment))
            {
                super.onBackPressed();


            }

            else
            {
                super.onBackPressed();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }









    @Override
    public void onEnergyefficiency_rebates_details_selected(int position) {
        try



        {

            // The list remains under the added detail, so its search icon is hidden first.
            // energyRebatesFragment is set by initalize on both the new and the restored path.
            energyRebatesFragment.iv_searchicon.setVisibility(View.GONE);
            transaction = manager.beginTransaction();
            Bundle bundle=new Bundle();
            bundle.putInt("position",position);


            EnergyRebateDetailsFragment energyRebateDetailsFragment = new EnergyRebateDetailsFragment();
            energyRebateDetailsFragment.setArguments(bundle);
            // Each selection adds another detail fragment and another back-stack entry on top.
            transaction.add(R.id.li_fragmentlayout, energyRebateDetailsFragment,
                    "EnergyRebateDetailsFragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("EnergyRebateDetailsFragment");
            transaction.commit();
        }



        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    // Dispatches a voice command to the visible fragment
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if(requestCode == REQ_CODE_SPEECH_INPUT ){
            if (resultCode == RESULT_OK && null != data) {

                try {


                    // Each fragment is found by its tag; a missing one is null, and its branch
                    // below is skipped.
                    EnergyRebateDetailsFragment energyrebatedetailsfragment = (EnergyRebateDetailsFragment) getSupportFragmentManager().findFragmentByTag("EnergyRebateDetailsFragment");

                    Energyefficiency_SavingTips_detail_Fragment energyefficiencysavingtipsdetailfragment = (Energyefficiency_SavingTips_detail_Fragment) getSupportFragmentManager().findFragmentByTag("Energyefficiency_SavingTips_detail_Fragment");

                    EnergyRebatesFragment energyrebatesfragment = (EnergyRebatesFragment) getSupportFragmentManager().findFragmentByTag("Energyefficiency_rebates_Fragment");

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // Only the first result is used, lowercased in the default locale. An empty
                    // result list makes get(0) throw, which the empty catch absorbs.
                    String spokenText = result.get(0).toLowerCase();


                    // Checked in order: rebate details, then saving tips details, then the rebate
                    // list. Only the first visible one handles the phrase, and if none is visible
                    // nothing happens.
                    if ((energyrebatedetailsfragment != null && energyrebatedetailsfragment.isVisible())) {
                        // Keywords are tested in order, and a keyword whose flag is off falls
                        // through. With Efficiency.Like off, "like" fails every test and reaches
                        // commonspeech. With the flag on, "like and share" clicks like, not share.
                        if(spokenText.contains("like") && DBNew.getFeatureShowStatus("Efficiency.Like")){
                            energyrebatedetailsfragment.iv_likeicon.performClick();

                        }

                        else if(spokenText.contains("share") && DBNew.getFeatureShowStatus("Efficiency.Register")){
                            energyrebatedetailsfragment.iv_shareicon.performClick();

                        }

                        else if(spokenText.contains("register") ){
                            // Register acts only when the button is visible. If it is enabled it
                            // is clicked, if disabled "Already registered" is shown, and if hidden
                            // nothing happens, not even commonspeech.
                            if(energyrebatedetailsfragment.bt_register.getVisibility()==View.VISIBLE)
                            {
                                if ( energyrebatedetailsfragment.bt_register.isEnabled())
                                    energyrebatedetailsfragment.bt_register.performClick();
                                else
                                    Toast.makeText(RebateActivity.this, "Already registered", Toast.LENGTH_LONG).show();

                            }


                        }
                        else if(spokenText.contains("back")){
                                onBackPressed();
                        }


                        else  {
                            commonspeech(spokenText);
                        }


                    }
                    else if ((energyefficiencysavingtipsdetailfragment != null && energyefficiencysavingtipsdetailfragment.isVisible())) {
                        // The saving tips detail uses the same sequence, with "register" mapped to
                        // its bt_addtips button.
                        if(spokenText.contains("like") && DBNew.getFeatureShowStatus("Efficiency.Like")){
                            energyefficiencysavingtipsdetailfragment.iv_likeicon.performClick();

                        }

                        else if(spokenText.contains("share") && DBNew.getFeatureShowStatus("Efficiency.Register")){
                            energyefficiencysavingtipsdetailfragment.iv_shareicon.performClick();

                        }

                        else if(spokenText.contains("register") ){
                            if(energyefficiencysavingtipsdetailfragment.bt_addtips.getVisibility()==View.VISIBLE)
                            {
                                if ( energyefficiencysavingtipsdetailfragment.bt_addtips.isEnabled())
                                    energyefficiencysavingtipsdetailfragment.bt_addtips.performClick();
                                else
                                    Toast.makeText(RebateActivity.this, "Already registered", Toast.LENGTH_LONG).show();

                            }


                        }
                        else if(spokenText.contains("back")){
                            onBackPressed();
                        }


                        else  {
                            commonspeech(spokenText);
                        }

                        }
                        else if ((energyrebatesfragment != null && energyrebatesfragment.isVisible()
                                && getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) == energyrebatesfragment)) {
                            // isVisible stays true for the list while another fragment is added
                            // over it. The findFragmentById check therefore requires the list to
                            // be the topmost fragment before a command applies.
                            if(spokenText.contains("search")  ){
                                // "search" only reveals laySearch; no search is run here.
                                energyrebatesfragment.laySearch.setVisibility(View.VISIBLE);

                            }

                            else if(spokenText.contains("back")){
                                onBackPressed();
                            }

                           else  {
                                commonspeech(spokenText);
                            }

                        }

                    }

                 catch (Exception e) {

                }
            }
        }
    }
}
