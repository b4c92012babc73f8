/*
 * Shows one charging station's detail map as its own screen. It reads the station index from the
 * launching intent and passes it to the fragment as an argument. onCreate must store position
 * before initalize runs, because initalize copies it into the fragment's Bundle. The fragment is
 * only created when the container is empty, so a recreated activity keeps the restored fragment.
 */
package com.solsavo.scm_mobile.activity.ElectricVehical;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.fragments.ElectricVehicle.Chargingstation_listdetail_googlemapFragment;

public class ChargingStationDetailActivity extends BaseActivity 
{

	TextView tv_modulename,tv_back;
	RelativeLayout rel_topbar,rel_bottombar;
	FragmentManager manager=getSupportFragmentManager();
	FragmentTransaction transaction;
	/**
	 * Index of the selected station, taken from the intent extra "position"; it stays 0 when the
	 * extra is absent.
	 */
	int	position=0;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_efficiency_common);
		// For example, an intent carrying position 3 gives the fragment the argument position=3;
		// an intent without the extra gives position=0.
		position=getIntent().getIntExtra("position",0);
		setComponent(ChargingStationDetailActivity.this);
		setMicroPhone();
		initalize();
	}
	
	private void initalize()
	{
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_back = (TextView) findViewById(R.id.tv_back);
		rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
		rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);
		tv_back.setOnClickListener(backClick);
		rel_topbar.setVisibility(View.VISIBLE);
		
		// This checks the container by id rather than by tag, because the replace below gives the
		// fragment no tag to search for.
		if (manager.findFragmentById(R.id.li_fragmentlayout) == null) {
		transaction = manager.beginTransaction();
		Bundle bundel = new Bundle();
		bundel.putInt("position", position);
		Chargingstation_listdetail_googlemapFragment f = new Chargingstation_listdetail_googlemapFragment();
		f.setArguments(bundel);
		// The argument key "position" is the contract with the fragment, which must read the same
		// key.
		transaction.replace(R.id.li_fragmentlayout,f );
		transaction.addToBackStack("ChargingStation_listDetail_googlemapfragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
		}
	}

	
	private View.OnClickListener backClick = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			finish();	
		}
	};
	
 
	@Override
	public void onBackPressed() {
		// super pops the only back-stack entry; finish() then closes the activity so an empty
		// container is never left on screen.
		super.onBackPressed();
		finish();
	}
	
	
	
}
