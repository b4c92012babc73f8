/*
 * Signs in, opens the marketing preferences, flips two switches and saves, then reopens the row to
 * check what is shown. Switches are found by the text of their RecyclerView row through
 * Account.row, which scrolls each row into view.
 */
package com.solsavo.scm_mobile.account;

import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Myaccount_Screen;
import com.solsavo.standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solsavo.scm_mobile.account.Account.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My Account, marketing preferences: load, change, save, shown again. */
@RunWith(RobolectricTestRunner.class)
public class MarketingPrefTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void changesAreSavedAndShownAgain() {
		Myaccount_Screen screen = open("Marketing Pref");
		assertEquals("on off on", switches(screen));
		// From on off on, these two clicks give on on off, and the save request is expected to
		// list 1,2.
		click(sw(screen, "Rebates and Programs"));
		click(sw(screen, "Community Events"));
		click(screen.findViewById(R.id.bt_submit));
		assertEquals("1,2", StandInServer.lastReceived("UserAccount", "SetMarketingPreferenceMob").get("PreferenceIds"));
		assertTrue(says("Your marketing preferences have been saved."));
		press("OK");

		// The final check comes after leaving and reopening the row, so it reads the list as shown
		// again rather than the switches clicked above.
		screen.onBackPressed();
		StandIn.settle(500, 10000);
		App.click(screen, "Marketing Pref");
		assertEquals("on on off", switches(screen));
	}

	private static CompoundButton sw(Myaccount_Screen screen, String preference) {
		return (CompoundButton) row(list(screen), preference).findViewById(R.id.sw_marketing_list);
	}

	/**
	 * Reads the three switches in a fixed order as on or off, joined by single spaces.
	 */
	private static String switches(Myaccount_Screen screen) {
		StringBuilder s = new StringBuilder();
		for (String p : new String[] { "Energy Saving Tips", "Rebates and Programs", "Community Events" })
			s.append(s.length() > 0 ? " " : "").append(sw(screen, p).isChecked() ? "on" : "off");
		return s.toString();
	}

	private static RecyclerView list(Myaccount_Screen screen) {
		return (RecyclerView) screen.findViewById(R.id.lv_marketprefdetail);
	}
}
