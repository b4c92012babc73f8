/*
 * Supplies four tutorial pages to a ViewPager, each a FragmentTutorial created from a step key.
 */
package com.solsavo.scm_mobile.adapters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solsavo.scm_mobile.fragments.FragmentTutorial;

public class TutorialPagerAdapter extends FragmentPagerAdapter {

	protected static final String[] PAGER_CONTENT = new String[] { "STEP1", "STEP2", "STEP3", "STEP4" };

	private int mCount = PAGER_CONTENT.length;
	Activity activity;

	public TutorialPagerAdapter(Activity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// The modulo keeps any position inside the key array, e.g. position 5 maps to "STEP2".
		return FragmentTutorial.newInstance(PAGER_CONTENT[position % PAGER_CONTENT.length]);
	}

	@Override
	public int getCount() {
		return mCount;
	}

}
