/*
 * Shows payment locations on a map by hosting a single map fragment and implementing its row
 * selection listener. onCreate reads the prelogin flag, and initalize adds the fragment once by
 * tag, sets the localized title and hides the bottom bar for prelogin users. A selection from the
 * map opens PaymentDetailActivity for the chosen position.
 */
package com.solsavo.scm_mobile.activity.PaymentLocation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.fragments.Prelogin_ContactUs_Paylocation_Map;

public class PaymentLocationMapActivity extends BaseActivity implements Prelogin_ContactUs_Paylocation_Map.PrePaylocationMapListener {

	RelativeLayout rel_topbar, rel_bottombar;

	TextView tv_back, tv_modulename;

	FragmentTransaction transaction;
	FragmentManager manager = getSupportFragmentManager();
	Prelogin_ContactUs_Paylocation_Map paymentLocationList;
	boolean prelogin;

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_efficiency_common);

		try {
			setComponent(PaymentLocationMapActivity.this);
			setMicroPhone();
			Intent intent = getIntent();
			// Absent extras give false here, matching the default used by the list screen.
			prelogin = intent.getBooleanExtra("prelogin", false);
			initalize();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initalize() {

		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_back = (TextView) findViewById(R.id.tv_back);

		rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
		rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);

		// Built on each initalize call but added only when the tag lookup below finds nothing, so
		// a restored fragment is kept.
		paymentLocationList = new Prelogin_ContactUs_Paylocation_Map();

		tv_modulename.setText(DBNew.getLabelText("ML_PayLocation_PayLocation",languageCode));

		if (manager.findFragmentByTag("Prelogin_ContactUs_Paylocation_Map") == null) {
			transaction = manager.beginTransaction();
			transaction.add(R.id.li_fragmentlayout, paymentLocationList,"Prelogin_ContactUs_Paylocation_Map");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Prelogin_ContactUs_Paylocation_Map");

			transaction.commit();
		}
		rel_topbar.setVisibility(View.VISIBLE);

		if (prelogin) {
			rel_bottombar.setVisibility(View.GONE);

		}
		// OnClickListener for Back Button in Top Bar
		tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes directly rather than popping the back stack entry added above.
				PaymentLocationMapActivity.this.finish();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// super pops the map fragment's entry, then finish closes the activity, so one press
		// exits.
		super.onBackPressed();
		this.finish();
	}

	@Override
	public void Map_Paymentlocation_listitem_selected(int position) {
		try {
			Intent fmIntent = new Intent(PaymentLocationMapActivity.this,
					PaymentDetailActivity.class);
			// Only the position is forwarded. PaymentDetailActivity reads a missing prelogin extra
			// as false and so keeps its bottom bar visible.
			fmIntent.putExtra("position", position);
			startActivity(fmIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
