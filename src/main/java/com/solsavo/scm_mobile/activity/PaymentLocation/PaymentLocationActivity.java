/*
 * Lists payment locations and routes the list fragment's callbacks to other screens. The fragment
 * either asks for the map view, which opens PaymentLocationMapActivity, or reports a tapped row,
 * which opens PaymentDetailActivity with that row's position. Both launches forward the prelogin
 * flag read in onCreate, so the whole chain keeps the bottom bar hidden for prelogin users. The
 * fragment is attached once by tag, so a restored instance is reused after recreation.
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
import com.solsavo.scm_mobile.fragments.PaymentLocation__List;

public class PaymentLocationActivity extends BaseActivity implements
		PaymentLocation__List.OnFragmentPaymentListInteractionListener {

	RelativeLayout rel_topbar, rel_bottombar;

	TextView tv_back, tv_modulename;

	FragmentTransaction transaction;
	FragmentManager manager = getSupportFragmentManager();
	PaymentLocation__List paymentLocationList;
	boolean prelogin;
	

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_efficiency_common);

		try {
			setComponent(PaymentLocationActivity.this);
			setMicroPhone();
				Intent intent = getIntent();
				// Defaults to false when the caller omits the extra, which keeps the bottom bar
				// visible.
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

		paymentLocationList = new PaymentLocation__List();

		tv_modulename.setText(DBNew.getLabelText("ML_PayLocation_PayLocation",languageCode));

		if (manager.findFragmentByTag("PaymentLocation__List") == null) {
		transaction = manager.beginTransaction();
		// Uses replace, unlike the add used by the detail and map screens, so anything already in
		// the container is removed first.
		transaction.replace(R.id.li_fragmentlayout, paymentLocationList,"PaymentLocation__List");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("PaymentLocation__List");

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
				// Routes through onBackPressed so the top-bar back button and the system back key
				// behave the same way.
				PaymentLocationActivity.this.onBackPressed();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// super pops the list fragment's back stack entry, and finish then closes the activity
		// regardless.
		super.onBackPressed();
		this.finish();
	}

	@Override
	public void paylocation_map_selected() {

		try {
			Intent fmIntent = new Intent(PaymentLocationActivity.this,
					PaymentLocationMapActivity.class);
			// Forwards the flag so the map screen also hides its bottom bar for prelogin users.
			fmIntent.putExtra("prelogin", prelogin);
			startActivity(fmIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void paymentlocation_listitem_selected(int position) {

		try {
			Intent fmIntent = new Intent(PaymentLocationActivity.this,
					PaymentDetailActivity.class);
			fmIntent.putExtra("prelogin", prelogin);
			// The detail screen reads this as its public position field, and a missing extra there
			// means 0.
			fmIntent.putExtra("position", position);
			startActivity(fmIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
