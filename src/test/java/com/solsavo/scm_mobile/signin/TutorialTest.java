/*
 * Signs in from the login screen with App's user and password and expects the tutorial, not the
 * dashboard, to open next. The test then walks the tutorial's four pages. Each of the first three
 * pages must show an image and start nothing. A short drag on the last page must start the
 * dashboard exactly once and finish the tutorial.
 */
package com.solsavo.scm_mobile.signin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.scm_mobile.activity.Login_Screen;
import com.solsavo.scm_mobile.activity.TutorialActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tutorial pages after a first sign-in, then the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void swipingThroughTheFourPagesOpensTheDashboard() {
		Login_Screen login = App.start();
		((EditText) login.findViewById(R.id.et_userid)).setText(App.USER);
		((EditText) login.findViewById(R.id.et_userpassword)).setText(App.PASSWORD);
		login.findViewById(R.id.btn_login).performClick();
		// Lets the sign-in reply arrive and the app change screens before App.next() reads the
		// started activity.
		StandIn.settle(1500, 60000);
		Activity tutorial = App.next();
		assertTrue(tutorial instanceof TutorialActivity);

		ViewPager pager = (ViewPager) tutorial.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		for (int page = 0; page < 3; page++) {
			// Reads the pager's last child view and requires its image to be set; the drawable
			// being present is the only page check made.
			assertNotNull(((ImageView) pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.imgTutorial)).getDrawable());
			// A page before the last must not start any screen, so a null next activity here
			// proves the tutorial stays open.
			assertNull(App.next());
			pager.setCurrentItem(page + 1, false); // a swipe to the next page
			StandIn.settle(300, 10000);
		}

		// The last page is reached by setCurrentItem, but only this further drag, with no page
		// change, is what must start the dashboard.
		pager.beginFakeDrag(); // the finger moves on a little as the last page settles
		pager.fakeDragBy(-20);
		pager.endFakeDrag();
		StandIn.settle(300, 10000);
		Intent dashboard = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The first getNextStartedActivity call consumed the dashboard intent, so any second
		// intent would mean the same drag launched the dashboard twice.
		assertNull("started once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// App.launch turns the recorded intent into a running screen so its class can be checked.
		assertTrue(App.launch(dashboard) instanceof Dashboard_Screen);
		assertTrue(tutorial.isFinishing());
	}
}
