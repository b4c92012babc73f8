package com.solsavo.scm_mobile.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.TutorialPagerAdapterNew;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Full-screen tutorial pager that closes itself once the user has settled on the last page for the
 * second time.
 */
public class ActivityTutorialNew extends FragmentActivity {

    //indicator
    private CirclePageIndicator mIndicator;
    //view pager
    private ViewPager mPager;

    //adapters
    private TutorialPagerAdapterNew tutorialPagerAdapter;

    //counts how often the user has settled on the last page of the view pager
    private int scrollCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //show full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_tutorial_new);

        // Runs after setContentView so the window fills the whole screen.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        try {
            //initialize view pager
            mPager = (ViewPager) findViewById(R.id.pager);
            tutorialPagerAdapter = new TutorialPagerAdapterNew(getSupportFragmentManager());
            mPager.setAdapter(tutorialPagerAdapter);

            //initialize indicator after adding the tutorial view pager so as to avoid a null pointer exception
            mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
            mIndicator.setViewPager(mPager);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setViewPager makes the indicator the pager's change listener, so page callbacks are
        // attached here and the indicator passes them on.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //empty
            }

            @Override
            public void onPageSelected(int position) {
                //empty
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //When the view pager has come to rest
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    try {
                            //check if current item is the last item
                            if (mPager.getCurrentItem() == mPager.getAdapter().getCount() - 1) {
                                scrollCount++;
                            }

                            // The count never resets, so exactly two settles on the last page
                            // close the screen. Example: reaching it, then dragging again without
                            // moving (or leaving and coming back), makes the second settle.
                            if (scrollCount == 2) {
                                finish();
                            }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
