/*
 * Shows tutorial pages in a ViewPager and leaves once scrolling reaches the fourth page. The next
 * screen is a smart-form setup or the dashboard, chosen from values read from preferences at
 * creation.
 */
package com.solsavo.scm_mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.adapters.TutorialPagerAdapter;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

public class TutorialActivity extends BaseActivity {

	private ViewPager mPager;
	private TutorialPagerAdapter tutorialPagerAdapter;
	public String isHomeInfo;
	/**
	 * The default "0" is overwritten in onCreate by the stored preference.
	 */
	private String CustomerType = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial_new);
		mPager = (ViewPager) findViewById(R.id.pager);
		tutorialPagerAdapter = new TutorialPagerAdapter(TutorialActivity.this,getSupportFragmentManager());
		mPager.setAdapter(tutorialPagerAdapter);
		sharedpref = SharedprefStorage.getInstance(this);
		// Both values are read once here, so preference changes made while the tutorial is open
		// are not seen by the page listener.
		isHomeInfo = sharedpref.loadPreferences("isHomeInfo");
		CustomerType = sharedpref.loadPreferences("CustomerType");
		mPager.setOnPageChangeListener(pagerClick);
	}

	private ViewPager.OnPageChangeListener pagerClick = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {

		}
		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
			// Fires once scrolling reaches the fourth page (index 3) or beyond. finish() keeps the
			// tutorial from being returned to, and the later callbacks of the same scroll then
			// start nothing more.
			if (position>=3 && !isFinishing()) {
				// Only an isHomeInfo of "false" with collective status other than "1" goes to a
				// smart form; CustomerType "2" selects the business module and any other value
				// selects the home module. All other cases open the dashboard.
				if (isHomeInfo.equalsIgnoreCase("false") && !Constant.IS_COLLECTIVE_STATUS.equalsIgnoreCase("1")) {
					if(CustomerType.equals("2")){
						SmartFormActivity.startSmartFormActivity(TutorialActivity.this, SmartFormFragment.Module.ABOUT_MY_BUSINESS);
					}
					else {
						SmartFormActivity.startSmartFormActivity(TutorialActivity.this, SmartFormFragment.Module.ABOUT_MY_HOME);
					}
					finish();
				}else {
					Intent intent = new Intent(TutorialActivity.this,
							Dashboard_Screen.class);
					startActivity(intent);
					finish();
				}
			}
		}

		@Override
		public void onPageSelected(int position) {

		}
	};

}
