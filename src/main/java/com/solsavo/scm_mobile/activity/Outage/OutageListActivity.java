/*
 * Shows the outage list screen by hosting one outage fragment and acting as its listener. onCreate
 * reads the prelogin flag and map type from the launching intent, and initalize passes both to the
 * fragment as arguments. When the user picks a row, the fragment calls back, and the activity
 * opens OutageDetailActivity with a map type that depends on which tab the fragment has selected.
 * The back path returns that same selection to the caller as a result. Spoken commands from the
 * base class's speech request are matched against keywords and turned into clicks on the
 * fragment's views.
 */
package com.solsavo.scm_mobile.activity.Outage;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.fragments.Outage.Outage_current_detail_fragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;

public class OutageListActivity extends BaseActivity implements
		Outage_current_detail_fragment.OutageCurrent_detail_fragment_Listener {

	RelativeLayout rel_topbar, rel_bottombar;

	TextView  tv_back, tv_modulename;
	public TextView iv_searchicon;
	public TextView iv_listview;

	GlobalAccess globalvariables;

	String languageCode;

	FragmentTransaction transaction;
	FragmentManager manager = getSupportFragmentManager();
	public Outage_current_detail_fragment outageCurrentDetailFragment;
	boolean isPreLogin;
	String mapType;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;;

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outage_common);
		try {
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(OutageListActivity.this);
			DBNew = DBHelper.getInstance(OutageListActivity.this);// for
																	// storing
																	// value
																	// in local
																	// database
			languageCode = sharedpref
					.loadPreferences(Constant.LANGUAGE_CODE);
			setComponent(OutageListActivity.this);
			setMicroPhone();
			Intent mIntent = getIntent();
			// The extra is read only when present, so a caller that omits it leaves isPreLogin at
			// its default of false.
			if (mIntent.hasExtra("isPrelogin")) {
				isPreLogin = mIntent.getBooleanExtra("isPrelogin", false);
			}
			
			// May be null when the caller sent no map type, and it is passed to the fragment
			// unchanged.
			mapType = mIntent.getStringExtra("mapType");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		initalize();
	}

	// Initializing Values
	private void initalize() {
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_back = (TextView) findViewById(R.id.tv_back);

		rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
		rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);

		rel_topbar.setVisibility(View.VISIBLE);
		tv_modulename.setText(DBNew.getLabelText(
				getString(R.string.Outage_List_Label), languageCode));
		if (isPreLogin) {
			slidingMenuSlidingDisabled();
			rel_bottombar.setVisibility(View.GONE);

		}


		tv_back.setOnClickListener(backClick);

		// After recreation the system restores the fragment under this tag, so reuse it and return
		// early to avoid stacking a second copy. The field then points at the live instance that
		// later callbacks read.
		outageCurrentDetailFragment = (Outage_current_detail_fragment) manager.findFragmentByTag("Outage_current_detail_fragment");
		if (outageCurrentDetailFragment != null) {
			return;
		}
		outageCurrentDetailFragment = new Outage_current_detail_fragment();

		Bundle bundle = new Bundle();
		bundle.putBoolean("isPrelogin", isPreLogin);
		bundle.putString("mapType", mapType);
		outageCurrentDetailFragment.setArguments(bundle);
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				outageCurrentDetailFragment,
				"Outage_current_detail_fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// Because onBackPressed below never calls super, the back key finishes the activity
		// instead of popping this entry.
		transaction.addToBackStack("Outage_current_detail_fragment");
		transaction.commit();

	}

	// OnClickListener for Back Button in Top Bar
	private View.OnClickListener backClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			OutageListActivity.this.onBackPressed();
		}
	};

	@Override
	public void onBackPressed() {
		// If the fragment field is null, the exception is caught and the activity still finishes
		// without setting a result.
		try {
			Intent fmIntent = new Intent();
			fmIntent.putExtra("currentSelected",
					outageCurrentDetailFragment.isCurrentSelected);
			setResult(RESULT_OK, fmIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.finish();

	}

	// Interface Method for passing value when selected an item from list
	@Override
	public void onPaybill_outage_current_detail_reportinfo_selected(
			int position) {

		Intent fmIntent = new Intent(OutageListActivity.this,
				OutageDetailActivity.class);
		fmIntent.putExtra("isPrelogin", isPreLogin);
		fmIntent.putExtra("position", position);
		// Derives the detail screen's map type from the fragment's tab state: true gives "current"
		// and false gives "planned". Whatever mapType this activity received is not reused here.
		if (outageCurrentDetailFragment.isCurrentSelected) {
			fmIntent.putExtra("mapType", "current");
		} else {
			fmIntent.putExtra("mapType", "planned");
		}
		fmIntent.putExtra("fromMap", false);
		startActivity(fmIntent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CODE_SPEECH_INPUT) {
			if (resultCode == RESULT_OK && null != data) {
				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// Only the top recognition result is used, lowercased so the contains checks
				// ignore case.
				String spokenText = result.get(0).toLowerCase();
				// Order matters because the first matching keyword wins. "report current outage"
				// contains "current", so it opens the current tab, not the report screen. A
				// keyword whose feature flag is off falls through to the later checks and finally
				// to commonspeech.
				if (spokenText.contains("current")
						&& DBNew.getFeatureShowStatus("Outages.Current")) {
					outageCurrentDetailFragment.tv_currentoutage.performClick();
				} else if (spokenText.contains("planned")
						&& DBNew.getFeatureShowStatus("Outages.Planed")) {
					outageCurrentDetailFragment.tv_planned_outage
							.performClick();
				} else if (spokenText.contains("report")
						&& DBNew.getFeatureShowStatus("Outages.ReportOutages")) {
					outageCurrentDetailFragment.tv_reportoutage.performClick();
				} else if (spokenText.contains("search")
						&& DBNew.getFeatureShowStatus("Outages.Search")) {
					// Unlike the other commands, search only reveals the fragment's search layout
					// and performs no click.
					outageCurrentDetailFragment.laySearch
							.setVisibility(View.VISIBLE);
				} else if (spokenText.contains("back")) {
					onBackPressed();
				} else {
					commonspeech(spokenText);
				}

			}
		}
	}
}
