/*
 * Pages through three tutorial steps, building each page's fragment and title from the same step
 * label. The position is wrapped by the label count, so any index maps to one of the three steps.
 * The page count stays fixed at three.
 */
package com.solsavo.scm_mobile.utilities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solsavo.scm_mobile.fragments.FragmentTutorialNew;

public class TutorialPagerAdapterNew extends FragmentPagerAdapter {
    protected static final String[] PAGER_CONTENT = {"STEP1", "STEP2", "STEP3"};
    private int mCount = PAGER_CONTENT.length;

    public TutorialPagerAdapterNew(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo keeps the index in range, so position 4 maps to "STEP2".
        return FragmentTutorialNew.newInstance(PAGER_CONTENT[position % PAGER_CONTENT.length]);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return PAGER_CONTENT[position % PAGER_CONTENT.length];
    }
}
