/*
 * Shows the detail view for one payment location by hosting a single details fragment. onCreate
 * reads the prelogin flag and an optional position from the intent and keeps the position in a
 * public field. initalize then adds the fragment once and hides the bottom bar for prelogin users.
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
import com.solsavo.scm_mobile.fragments.Prelogin_ContactUs_Payment_ListDetails;

public class PaymentDetailActivity extends BaseActivity {

	RelativeLayout rel_topbar, rel_bottombar;

	TextView tv_back, tv_modulename;

	FragmentTransaction transaction;
	FragmentManager manager = getSupportFragmentManager();
	Prelogin_ContactUs_Payment_ListDetails paymentLocationList;
	boolean prelogin;
	public int position;

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_efficiency_common);

		try {
			setComponent(PaymentDetailActivity.this);
			setMicroPhone();
			Intent intent = getIntent();
			prelogin = intent.getBooleanExtra("prelogin", false);

			if (getIntent().hasExtra("position")) {
				// If no position extra is sent, position keeps its default of 0.
				position = getIntent().getIntExtra("position", 0);
			}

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

		// A new instance is built on every call but is attached only when no fragment with this
		// tag exists yet.
		paymentLocationList = new Prelogin_ContactUs_Payment_ListDetails();

		tv_modulename.setText(DBNew.getLabelText("ML_PayLocation_PayLocation",
				languageCode));

		// On recreation the restored fragment is kept, and the fresh instance above is simply
		// discarded.
		if (manager.findFragmentByTag("Prelogin_ContactUs_Payment_ListDetails") == null) {
			transaction = manager.beginTransaction();
			transaction.add(R.id.li_fragmentlayout, paymentLocationList,
					"Prelogin_ContactUs_Payment_ListDetails");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Prelogin_ContactUs_Payment_ListDetails");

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

				// Finishes directly, bypassing onBackPressed and the fragment back stack.
				PaymentDetailActivity.this.finish();

			}
		});

	}

	@Override
	public void onBackPressed() {
		// super pops the fragment entry added by initalize, and finish then closes the activity,
		// so a single press always leaves the screen.
		super.onBackPressed();

		this.finish();

	}
}
