/*
 * Runs the pre-login energy efficiency section as a chain of fragments swapped into one container,
 * li_fragmentlayout, through FragmentManagerSCM. It opens on PreloginEnergyFragment. That
 * fragment's selection callback replaces it with a list fragment for the chosen tag, and a list
 * item click replaces the list with a detail fragment that carries the item. Back leaves the
 * activity while the top-level fragment is showing and otherwise defers to the default handling.
 * Voice results are matched by keyword to the top-level fragment's cards, and the title text comes
 * from DBHelper in the stored language.
 */
package com.solsavo.scm_mobile.activity.EnergyEfficiency;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.dataset.Savingtipsdataset;
import com.solsavo.scm_mobile.fragments.EnergyEfficiency.PreEnergyEfficiencyDetailFragment;
import com.solsavo.scm_mobile.fragments.EnergyEfficiency.PreLoginEnergyEfficiencyListFragment;
import com.solsavo.scm_mobile.fragments.EnergyEfficiency.PreloginEnergyFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.FragmentManagerSCM;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

public class PreEnergyEfficiencyActivity extends BaseActivity implements PreloginEnergyFragment.PreloginEnergyEfficiencyFragmentCallback,  PreLoginEnergyEfficiencyListFragment.PreLoginEnergyEfficiencyListItemClick, PreEnergyEfficiencyDetailFragment.PreLogin_EnergyEfficiency_details_Fragment_Listener{


    GlobalAccess globalvariables;
    FragmentManagerSCM fragmentManagerSCM;

    RelativeLayout rel_topbar,rel_bottombar;
    TextView tv_modulename;
    TextView tv_back,tv_editmode;

    /**
     * Holds the most recently created list fragment; each selection builds a new instance rather
     * than reusing this one.
     */
    private PreLoginEnergyEfficiencyListFragment preLoginEnergyEfficiencyListFragment=null;
    PreEnergyEfficiencyDetailFragment preloginenergyEfficiency_details_Fragment;
    SharedprefStorage sharedpref;


DBHelper DBNew = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prelogin_comman);


        try {

            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(PreEnergyEfficiencyActivity.this);

            //create object for Database
            DBNew = DBHelper.getInstance(this);
            // The stored language code is passed to every getLabelText call below, so the title
            // follows the saved language choice.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            setMicroPhone();


        } catch (Exception e) {
            e.printStackTrace();
        }


        // Runs even if the try block above failed. If DBNew was left null, the label lookup in
        // initalize throws, and since replaceFragment sits after it in the same try, no fragment
        // is placed.
        initalize();

    }



    private void  initalize() {
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_back = (TextView) findViewById(R.id.tv_back);
        fragmentManagerSCM = new FragmentManagerSCM(PreEnergyEfficiencyActivity.this, R.id.li_fragmentlayout);

        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);

        tv_back.setOnClickListener(backClick);


        try {

            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Prelogin_Module_EnergyEff),languageCode));
            // The tag "PreloginEnergyFragment" given here is the one onActivityResult uses to find
            // this fragment for voice commands, so both strings must change together.
            fragmentManagerSCM.replaceFragment(new PreloginEnergyFragment(),null, "PreloginEnergyFragment","PreloginEnergyFragment");
            rel_topbar.setVisibility(View.VISIBLE);
            rel_bottombar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();


        }
    };
    @Override
    public void onBackPressed() {
        try {
            // findFragmentById returns the fragment now in the container. At the top-level
            // fragment the activity finishes outright, while any other fragment is left to the
            // default back handling.
            if ((getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout)) instanceof PreloginEnergyFragment) {
                finish();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void on_Prelogin_Efficiency_Register_Clicked(String topic, String subject, String description) {
        try {
            // Only the title and the bar visibility change here; the title switches to the
            // contact-us label in the current language.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Prelogin_Module_ContactUs),languageCode));
            Bundle bundle = new Bundle();
            bundle.putString("topic", topic);
            bundle.putString("Subject", subject);
            bundle.putString("Description", description);
            rel_topbar.setVisibility(View.VISIBLE);
            rel_bottombar.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Handles the result of a voice command
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQ_CODE_SPEECH_INPUT ){
            if (resultCode == RESULT_OK && null != data) {

                try {

                    // Looked up by the tag set in initalize; when no fragment has that tag the
                    // result is null and no command runs.
                    PreloginEnergyFragment preloginEnergyFragment = (PreloginEnergyFragment) fragmentManagerSCM.getSCM_FragmentManager().findFragmentByTag("PreloginEnergyFragment");

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // Only the first-ranked result is used, lowercased with Locale.ENGLISH so the
                    // keyword checks do not depend on the device locale. An empty result list
                    // makes get(0) throw, which the empty catch absorbs.
                    String spokenText = result.get(0).toLowerCase(Locale.ENGLISH);

                    // Commands act only while this fragment reports itself visible; otherwise the
                    // result is dropped without a toast.
                    if ((preloginEnergyFragment != null && preloginEnergyFragment.isVisible())) {

                        // Checks run in this order and the first match wins. "go back to programs"
                        // contains "program", so it opens programs rather than going back, while
                        // "show rebates" fails this test and clicks cv_rebates.
                        if(spokenText.contains("program") || spokenText.contains("programs")){
                            preloginEnergyFragment.cv_programs.performClick();
                        }

                        else if(spokenText.contains("rebate") || spokenText.contains("rebates")){
                            preloginEnergyFragment.cv_rebates.performClick();

                        }

                        else if(spokenText.contains("saving tips") || spokenText.contains("saving tip")){
                            preloginEnergyFragment.cv_saving_tips.performClick();

                        }


                        else if(spokenText.contains("educational tips") || spokenText.contains("educational tip")){
                            preloginEnergyFragment.cv_educational_tips.performClick();

                        }



                        else if(spokenText.contains("back")){
                            onBackPressed();
                        }


                        else {
                            // Reached when no keyword matches; the toast appends the raw first
                            // result to NO_MATCHES_FOUND.
                            Toast.makeText(PreEnergyEfficiencyActivity.this,Constant.NO_MATCHES_FOUND +result.get(0), Toast.LENGTH_SHORT).show();
                        }

                    }




                } catch (Exception e) {

                }
            }
        }
    }


    @Override
    public void onPreLoginEfficiencySelected(int selectedTag) {
        try {


            Bundle bundle = new Bundle();
            // The chosen tag reaches the list fragment under the key "statedvalue".
            bundle.putInt("statedvalue", selectedTag);
            preLoginEnergyEfficiencyListFragment = new PreLoginEnergyEfficiencyListFragment();
            fragmentManagerSCM.replaceFragment(preLoginEnergyEfficiencyListFragment,bundle, "preLoginEnergyEfficiencyListFragment", "preLoginEnergyEfficiencyListFragment");



            rel_topbar.setVisibility(View.VISIBLE);
            rel_bottombar.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onListItemClick(int model_id, int selected_tag, Savingtipsdataset data) {
        try
        {

            Bundle bundle=new Bundle();
            // The detail fragment gets model_id as "position", the tag as "selectedTag" and the
            // item itself as "selectedEfficieincyData"; putSerializable compiles only because
            // Savingtipsdataset is Serializable.
            bundle.putInt("position",model_id);
            bundle.putInt("selectedTag",selected_tag);
            bundle.putSerializable("selectedEfficieincyData",data);

            preloginenergyEfficiency_details_Fragment=new PreEnergyEfficiencyDetailFragment();
            fragmentManagerSCM.replaceFragment(preloginenergyEfficiency_details_Fragment,bundle, "PreLogin_EnergyEfficiency_programdetails_Fragment", "PreLogin_EnergyEfficiency_programdetails_Fragment");

            rel_topbar.setVisibility(View.VISIBLE);
            rel_bottombar.setVisibility(View.GONE);

        }
        catch ( Exception e)
        {
            e.printStackTrace();
        }

    }
}
