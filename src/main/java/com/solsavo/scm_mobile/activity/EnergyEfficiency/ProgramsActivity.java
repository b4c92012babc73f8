/*
 * Shows the energy programs list and its detail screens by driving the support FragmentManager
 * directly. initalize puts EnergyProgramFragment into li_fragmentlayout on the back stack, or
 * reuses the one already restored under its tag. Selecting a program adds a detail fragment over
 * the list, with the position as its argument. Back finishes the activity from the list and
 * otherwise pops the stack. Share requests are passed to Constant.shareButtonSelected, and a voice
 * result is read but triggers nothing.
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

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.dataset.Savingtipsdataset;
import com.solsavo.scm_mobile.fragments.EnergyEfficiency.EnergyProgramDetailsFragment;
import com.solsavo.scm_mobile.fragments.EnergyEfficiency.EnergyProgramFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;

public class ProgramsActivity extends BaseActivity implements EnergyProgramFragment.Efficiency_Program_Listener,EnergyProgramDetailsFragment.Energyefficiency_programdetailsfragment_Listener {

    GlobalAccess globalvariables;
    EnergyProgramFragment energyProgramFragment;
    SharedprefStorage sharedpref;
    RelativeLayout rel_topbar,rel_bottombar;
    TextView tv_modulename;
    TextView tv_back,tv_editmode;
    String languageCode;
    /**
     * Assigned when the instance is built, before onCreate. transaction always holds the
     * transaction begun last and is reassigned for each commit.
     */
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
            sharedpref =  SharedprefStorage.getInstance(ProgramsActivity.this);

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
        tv_editmode = (TextView) findViewById(R.id.tv_editmode);
        tv_back.setOnClickListener(backClick);
        rel_topbar.setVisibility(View.VISIBLE);

        // The view lookups and back listener above must come before this check. After recreation a
        // fragment restored under this tag makes the method return early, instead of adding a
        // second copy.
        energyProgramFragment = (EnergyProgramFragment) manager.findFragmentByTag("Energyefficiency_Program_Fragment");
        if (energyProgramFragment != null) {
            return;
        }
        energyProgramFragment = new EnergyProgramFragment();
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, energyProgramFragment, "Energyefficiency_Program_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Because the list itself is on the back stack, the default back action at the list would
        // only remove it. onBackPressed finishes the activity there instead.
        transaction.addToBackStack("Energyefficiency_Program_Fragment");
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

            // findFragmentById gives the fragment added last to the container, which is the detail
            // fragment while one is open. Both non-list branches pop the back stack, so from a
            // detail screen back returns to the list.
            if ((currentFragObj instanceof EnergyProgramFragment))
            {
                finish();
            }
            else if ((currentFragObj instanceof EnergyProgramDetailsFragment))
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
    public void onEnergyefficiency_program_details_selected(int position) {
        try



        {

            // The list stays in the container beneath the detail, so its search icon is hidden
            // first. energyProgramFragment is set by initalize on both the new and the restored
            // path.
            energyProgramFragment.iv_searchicon.setVisibility(View.GONE);
            transaction = manager.beginTransaction();
            Bundle bundle=new Bundle();
            bundle.putInt("position",position);


            EnergyProgramDetailsFragment energyProgramDetailsFragment = new EnergyProgramDetailsFragment();
            energyProgramDetailsFragment.setArguments(bundle);
            // add, not replace, keeps the list fragment under the detail; each selection adds
            // another detail fragment and another back-stack entry.
            transaction.add(R.id.li_fragmentlayout, energyProgramDetailsFragment,
                    "EnergyProgramDetailsFragment");
           transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("EnergyProgramDetailsFragment");
            transaction.commit();
        }



        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnergyefficiency_sharebutton_selected(int position,String header, String smsSpannedText, String mailSpannedText, String copyLinkText) {


        // Only the header and the three prepared texts are forwarded, with this activity as the
        // context; position is not passed on.
        Constant.shareButtonSelected(ProgramsActivity.this, header, smsSpannedText, mailSpannedText, copyLinkText);




    }

    // Reads the voice command result; no command is handled on this screen
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if(requestCode == REQ_CODE_SPEECH_INPUT ){
            if (resultCode == RESULT_OK && null != data) {

                try {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    String spokenText = result.get(0).toLowerCase();

                } catch (Exception e) {

                }
            }
        }
    }
}
