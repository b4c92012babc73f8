/*
 * Runs the energy saving tips screens in one fragment container. A list fragment is added once
 * when the activity starts, and a detail fragment is stacked above it when a list row is picked.
 * Both fragments call back into the activity through their listener interfaces, which pass in the
 * chosen position, the previousSavedTips value and the share texts. Voice results come back
 * through onActivityResult and are routed by which fragment is showing: to the list's search
 * panel, or to the detail's like, share and register buttons. Anything unmatched goes to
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
import com.solsavo.scm_mobile.fragments.EnergyEfficiency.EnergySavingFragment;
import com.solsavo.scm_mobile.fragments.EnergyEfficiency.Energyefficiency_SavingTips_detail_Fragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;

public class SavingTipsActivity extends BaseActivity implements
        EnergySavingFragment.EnergySavingtipsListener,
        Energyefficiency_SavingTips_detail_Fragment.Energyefficiency_savingtipsdetailsfragment_Listener {
    RelativeLayout rel_topbar;
    RelativeLayout rel_bottombar;
    TextView tv_modulename;
    TextView tv_back;
    DBHelper DBNew = null;
    /**
     * One manager serves every transaction in this activity, both the list added in initalize and
     * each detail added on selection.
     */
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction;
    public ArrayList<Savingtipsdataset> tempListList = new ArrayList<Savingtipsdataset>();
    String languageCode;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    private android.view.View.OnClickListener backClick = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efficiency_common);
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            setComponent(this);
            setMicroPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called outside the try, so the views and the list fragment are still set up if the setup
        // above throws.
        initalize();
    }

    @Override
    public void onBackPressed() {
        try {
            // Both fragments are added to this same container, so this lookup gives the one
            // currently shown there.
            Fragment myFragment = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
            if (myFragment instanceof EnergySavingFragment) {
                // The list's own add transaction sits on the back stack. Popping it would leave an
                // empty container, so the activity is finished instead.
                finish();
            } else if (myFragment instanceof Energyefficiency_SavingTips_detail_Fragment) {
                // Pops the detail's add transaction, which removes the detail and shows the list
                // beneath again.
                super.onBackPressed();

            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    EnergySavingFragment energySavingFragment;

    private void initalize() {
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_back = (TextView) findViewById(R.id.tv_back);
        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);

        tv_back.setOnClickListener(backClick);
        rel_topbar.setVisibility(View.VISIBLE);
        // After recreation the fragment manager restores the tagged list fragment. Returning here
        // avoids stacking a second list on top, and the field still points at the restored one for
        // the selection callback.
        energySavingFragment = (EnergySavingFragment) manager.findFragmentByTag("EnergySavingTipsFragment");
        if (energySavingFragment != null) {
            return;
        }
        energySavingFragment = new EnergySavingFragment();
        transaction = manager.beginTransaction();
        transaction.add(R.id.li_fragmentlayout, energySavingFragment,
                "EnergySavingTipsFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // This back stack entry is why onBackPressed finishes the activity rather than popping
        // when the list is on top.
        transaction.addToBackStack("EnergySavingTipsFragment");
        transaction.commit();
    }

    @Override
    public void onEnergySavingtipsListviewSelected(int pos,int previousSavedTips) {
        try {
            // Hides the list's search icon while the detail covers the list.
            energySavingFragment.iv_searchicon.setVisibility(View.GONE);
            transaction = manager.beginTransaction();
            Bundle bundle = new Bundle();
            // Passed as fragment arguments, which survive the detail fragment being recreated.
            bundle.putInt("position",pos);
            bundle.putInt("previoussavedtips",previousSavedTips);
            Fragment detailFragment = new Energyefficiency_SavingTips_detail_Fragment();
            detailFragment.setArguments(bundle);
            // add rather than replace keeps the list fragment and its state alive underneath, so
            // back returns straight to it.
            transaction.add(R.id.li_fragmentlayout, detailFragment,
                    "Energyefficiency_SavingTips_detail_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction
                    .addToBackStack("Energyefficiency_SavingTips_detail_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnergyefficiency_sharebutton_selected(int position, String social_share_facebook, String social_share_twitter, String social_share_google_plus, String tips) {
        // Hands the share texts and the tip to Constant.shareButtonSelected, with this activity as
        // the context.
        Constant.shareButtonSelected(SavingTipsActivity.this,
                social_share_facebook, social_share_twitter, social_share_google_plus, tips);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful speech results are handled; other request codes just reach the
        // superclass.
        if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == RESULT_OK && null != data) {
            try {

                // Both are looked up by tag on each result, because the detail fragment is not
                // kept in a field.
                EnergySavingFragment energySaving = (EnergySavingFragment) getSupportFragmentManager().findFragmentByTag("EnergySavingTipsFragment");
                Energyefficiency_SavingTips_detail_Fragment detailFragment = (Energyefficiency_SavingTips_detail_Fragment) getSupportFragmentManager().findFragmentByTag("Energyefficiency_SavingTips_detail_Fragment");

                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the top recognizer result is used, lowercased so the keyword checks ignore
                // case. For example, "Search Tips" becomes "search tips" and matches "search".
                String speechText = result.get(0).toLowerCase();

                // The detail is added over the list without hiding it, so both can report visible.
                // The list branch therefore also needs the detail to be absent or hidden.
                if (energySaving != null && energySaving.isVisible()
                        && (detailFragment == null || !detailFragment.isVisible())) {
                    // Checks run in order, so a phrase containing both "search" and "back" opens
                    // the search panel.
                    if (speechText.contains("search")) {
                        energySaving.laySearch.setVisibility(View.VISIBLE);
                    } else if (speechText.contains("back")) {
                        onBackPressed();
                    } else {
                        commonspeech(speechText);
                    }

                } else if (detailFragment != null && detailFragment.isVisible()) {
                    // Like and share are gated by feature flags from the database. With a flag
                    // off, the phrase falls through to the later checks, for example "like" alone
                    // then ends in commonspeech.
                    if (speechText.contains("like") && (DBNew.getFeatureShowStatus("Efficiency.Like"))) {
                        detailFragment.iv_likeicon.performClick();
                    } else if (speechText.contains("share") && DBNew.getFeatureShowStatus("Efficiency.Register")) {
                        detailFragment.iv_shareicon.performClick();
                    } else if (speechText.contains("register")) {
                        // If the register button is hidden, the command does nothing. A disabled
                        // button is reported to the user as already registered.
                        if (detailFragment.bt_addtips.getVisibility() == View.VISIBLE) {
                            if (detailFragment.bt_addtips.isEnabled()){
                                detailFragment.bt_addtips.performClick();
                            }else {
                                Toast.makeText(this,"Already registered",Toast.LENGTH_LONG).show();
                            }
                        }
                    } else if (speechText.contains("back")) {
                        onBackPressed();
                    } else {
                        commonspeech(speechText);
                    }
                }} catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
