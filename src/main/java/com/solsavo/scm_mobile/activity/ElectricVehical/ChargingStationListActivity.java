/*
 * Shows the charging station list as its own screen by putting the list fragment into the shared
 * container. onCreate sets the layout, runs the base setup calls, then initalize wires the back
 * label to finish and adds the fragment once under its tag. The same tag is used by
 * Electricvehicle_Screen, so lookups on either screen find this fragment type by that name.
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
import com.solsavo.scm_mobile.fragments.ElectricVehicle.ChargingStation_detail_Fragment;

public class ChargingStationListActivity extends BaseActivity 
{
	TextView tv_modulename,tv_back;
	RelativeLayout rel_topbar,rel_bottombar;
	FragmentManager manager=getSupportFragmentManager();
	FragmentTransaction transaction;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_efficiency_common);
		setComponent(ChargingStationListActivity.this);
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
		
		// Skipping the add when the tagged fragment is already present stops a recreated activity
		// from showing two stacked lists.
		if (manager.findFragmentByTag("ChargingStation_detail_Fragment") == null) {
		transaction = manager.beginTransaction();
		transaction.add(R.id.li_fragmentlayout,new ChargingStation_detail_Fragment(), "ChargingStation_detail_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The single fragment is on the back stack, so back alone would empty the container;
		// onBackPressed therefore finishes too.
		transaction.addToBackStack("ChargingStation_detail_Fragment");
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
		// After super pops the list fragment, finish() closes the screen in the same press.
		super.onBackPressed();
		finish();
	}
	
	
	
}
