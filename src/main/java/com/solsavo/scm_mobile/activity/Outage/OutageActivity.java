/*
 * Runs the outage map screen by putting one OutageMainFagment in its container and driving it
 * through the public views that fragment exposes: the search panel, the current, planned and
 * report tabs, refresh and map type. The list icon opens OutageListActivity for a result and
 * passes the tab now selected as its map type. The returned choice is applied by clicking the
 * matching tab. Voice results arrive through the same onActivityResult and are matched by keyword
 * to those views. A pre-login launch disables the sliding menu, hides the bottom bar and forwards
 * the flag to the list screen.
 */
package com.solsavo.scm_mobile.activity.Outage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.fragments.Outage.OutageMainFagment;
import com.solsavo.scm_mobile.utilities.Constant;

import java.util.ArrayList;

public class OutageActivity extends BaseActivity {

    OutageMainFagment outageCurrentDetailFragment;
    RelativeLayout rel_topbar;
    RelativeLayout bottombarinclude;
    FragmentTransaction transaction;
    public TextView iv_searchicon;
    public TextView tv_back;
    public TextView tv_modulename;
    public TextView iv_listview;
    /**
     * Separates list screen results from speech results in onActivityResult, so it must differ
     * from REQ_CODE_SPEECH_INPUT.
     */
    private final int LIST_SCREEN_REQUEST_CODE = 1001;
    FragmentManager manager = getSupportFragmentManager();
    boolean isSearchOpen;
    public boolean isprelogin;
    public int status;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outage);
        try {

            // Defaults to false, so a normal launch keeps the sliding menu and the bottom bar.
            isprelogin = getIntent().getBooleanExtra("isPrelogin", false);

            setComponent(this);
            setMicroPhone();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Outside the try, so the screen is built even if the microphone or component setup
        // throws.
        initalize();

    }

    private void initalize() {

        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_modulename.setText(DBNew.getLabelText(
                getString(R.string.Outage_Label), languageCode));
        iv_searchicon = (TextView) findViewById(R.id.iv_searchicon);
        tv_back = (TextView) findViewById(R.id.tv_back);
        iv_listview = (TextView) findViewById(R.id.iv_listview);
        iv_listview.setText(getResources().getString(R.string.scm_T_icon_dark));
        iv_listview.setVisibility(View.VISIBLE);
        // Reuses the fragment that the manager restored on recreation. Only a fresh start creates
        // and commits a new one.
        outageCurrentDetailFragment = (OutageMainFagment) manager.findFragmentByTag("OutageMainFagment");
        if (outageCurrentDetailFragment == null) {
        outageCurrentDetailFragment = new OutageMainFagment();

        Bundle bundle = new Bundle();

        outageCurrentDetailFragment.setArguments(bundle);
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, outageCurrentDetailFragment,
                "OutageMainFagment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // onBackPressed finishes right after popping this entry, so it never leaves an empty
        // container on screen.
        transaction.addToBackStack("OutageMainFagment");
        transaction.commit();
        }
        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        bottombarinclude = (RelativeLayout) findViewById(R.id.bottombarinclude);
        // Before login, the sliding menu and the bottom bar are not available.
        if (isprelogin) {
            slidingMenuSlidingDisabled();
            bottombarinclude.setVisibility(View.GONE);
        }

        tv_back.setOnClickListener(backClick);
        rel_topbar.setVisibility(View.VISIBLE);
        iv_listview.setOnClickListener(listClick);
        iv_searchicon.setOnClickListener(searchClick);
    }

    /**
     * isSearchOpen follows taps on this icon and the voice search command, so each tap flips the
     * search panel between shown and hidden.
     */
    private View.OnClickListener searchClick = new View.OnClickListener() {
        public void onClick(View v) {
            if (isSearchOpen) {
                isSearchOpen = false;
                outageCurrentDetailFragment.laySearch.setVisibility(View.GONE);
            } else {
                isSearchOpen = true;
                outageCurrentDetailFragment.laySearch.setVisibility(View.VISIBLE);
            }

        }
    };

    private View.OnClickListener backClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The top bar's back arrow closes the screen directly, without popping the fragment's
            // back stack entry.
            finish();
        }
    };

    /**
     * Looks up the Maps package. NameNotFoundException means it is not installed, so this returns
     * false.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            getPackageManager().getApplicationInfo(
                    "com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private View.OnClickListener listClick = new View.OnClickListener() {
        public void onClick(View v) {
            Constant.keyboardhide(OutageActivity.this);
            Intent listIntent = new Intent(OutageActivity.this,
                    OutageListActivity.class);
            listIntent.putExtra("isPrelogin", isprelogin);
            // The mapType extra is sent only for the CURRENT or PLANNED selection; any other state
            // sends no mapType.
            if (outageCurrentDetailFragment.outageSelected == OutageMainFagment.OutageSelected.CURRENT) {
                listIntent.putExtra("mapType", "current");
            } else if (outageCurrentDetailFragment.outageSelected == OutageMainFagment.OutageSelected.PLANNED) {
                listIntent.putExtra("mapType", "planned");
            }
            // The list screen's answer is handled under LIST_SCREEN_REQUEST_CODE in
            // onActivityResult.
            startActivityForResult(listIntent, LIST_SCREEN_REQUEST_CODE);
        }
    };

    @Override
    public void onBackPressed() {
        // super pops the fragment's entry or closes the activity. The finish that follows makes a
        // single back press always leave this screen.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT:
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String speechText = result.get(0).toLowerCase();

                    // The first matching keyword wins, and several commands need their feature
                    // flag too. For example, "refresh current outages" selects the current tab
                    // when Outages.Current is on, and only reaches refresh when it is off.
                    if (speechText.contains("current") && DBNew.getFeatureShowStatus("Outages.Current")) {
                        outageCurrentDetailFragment.tv_current.performClick();
                    } else if (speechText.contains("planned") && DBNew.getFeatureShowStatus("Outages.Planed")) {
                        outageCurrentDetailFragment.tv_planned.performClick();
                    } else if (speechText.contains("report") && DBNew.getFeatureShowStatus("Outages.ReportOutages")) {
                        outageCurrentDetailFragment.tv_report.performClick();
                    } else if (speechText.contains("map type")) {
                        outageCurrentDetailFragment.iv_map_type.performClick();
                    } else if (speechText.contains("refresh")) {
                        outageCurrentDetailFragment.iv_refresh.performClick();
                    } else if (speechText.contains("listview")) {
                        iv_listview.performClick();
                    } else if (speechText.contains("search") && DBNew.getFeatureShowStatus("Outages.Search")) {
                        // Keeps isSearchOpen in step so the next tap on the search icon hides the
                        // panel.
                        isSearchOpen = true;
                        outageCurrentDetailFragment.laySearch.setVisibility(View.VISIBLE);
                    } else if (speechText.contains("back")) {
                        onBackPressed();
                    } else {
                        commonspeech(speechText);
                    }

                }
                break;
            case LIST_SCREEN_REQUEST_CODE:
                try {
                    // Runs for any result code. A missing extra defaults to true and selects the
                    // current tab, and a null data intent ends in the catch below.
                    Boolean isCurrentSelected = data.getBooleanExtra("currentSelected", true);
                    if (isCurrentSelected) {
                        outageCurrentDetailFragment.tv_current.performClick();
                    } else {
                        outageCurrentDetailFragment.tv_planned.performClick();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

}
