/*
 * Checks the rules beneath the energy efficiency jobs: the two tips parsers on good and bad
 * replies, like toggling and refused likes, view counting and offline behaviour, and the no-data
 * label and alert. It reaches the screens through EfficiencyJobsTest's helpers and constants,
 * imported statically, so each screen is opened the same way as in the job tests. A replaced
 * server reply, set through onCall or put, drives the refused-like and empty-list cases.
 */
package com.solsavo.scm_mobile.efficiency;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.Handler.PreLoginSavingTipshandler;
import com.solsavo.scm_mobile.Handler.SavingTipshandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.dataset.Savingtipsdataset;
import com.solsavo.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.solsavo.scm_mobile.efficiency.EfficiencyJobsTest.C;
import static com.solsavo.scm_mobile.efficiency.EfficiencyJobsTest.LIST;
import static com.solsavo.scm_mobile.efficiency.EfficiencyJobsTest.open;
import static com.solsavo.scm_mobile.efficiency.EfficiencyJobsTest.pick;
import static com.solsavo.scm_mobile.efficiency.EfficiencyJobsTest.row;
import static com.solsavo.scm_mobile.efficiency.EfficiencyJobsTest.tap;
import static com.solsavo.scm_mobile.efficiency.EfficiencyJobsTest.text;
import static com.solsavo.scm_mobile.efficiency.EfficiencyJobsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the energy efficiency jobs rest on: the tips parsers, the like and view counters, the no-data state. */
@RunWith(RobolectricTestRunner.class)
public class EfficiencyRulesTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void tipsParsersReadRowsInOrderAndLeaveNothingOnABadResult() {
		// Two rows: the first is complete with IsExternal "True"; the second has only an id and
		// IsExternal "true" in lower case.
		String rows = "[{\"PromotionId\":\"7\",\"Title\":\"Fans\",\"LikeCount\":\"3\",\"IsExternal\":\"True\",\"ExternalLink\":\"https://x/y\"},"
				+ "{\"PromotionId\":\"8\",\"IsExternal\":\"true\"}]";
		SavingTipshandler signedIn = new SavingTipshandler();
		// The result value is a JSON string that holds the array, which is the form the parser
		// reads.
		signedIn.setParserObjIntoObj("{\"GetEnergyEfficiencyMobResult\":" + org.json.JSONObject.quote(rows) + "}");
		List<Savingtipsdataset> tips = new ArrayList<>(signedIn.fetchJobsList());
		assertEquals(2, tips.size());
		assertEquals("Fans", tips.get(0).getTitle());
		// Serial numbers count from 1 in reply order, so the rows get 1 and 2.
		assertEquals(1, tips.get(0).getSerialnumber());
		assertEquals(2, tips.get(1).getSerialnumber());
		assertTrue(tips.get(0).isExternal());
		// IsExternal is matched case-sensitively against "True", and a missing Title reads as an
		// empty string rather than null.
		assertFalse("only \"True\" is external", tips.get(1).isExternal());
		assertEquals("", tips.get(1).getTitle());

		PreLoginSavingTipshandler preLogin = new PreLoginSavingTipshandler();
		preLogin.setParserObjIntoObj("{\"GetEnergyEfficiencyMobResult\":" + org.json.JSONObject.quote(rows) + "}");
		// The pre-login parser reads only GetEnergyEfficiencyPreloginMobResult; given the
		// signed-in key it yields no rows and throws nothing.
		assertEquals("the pre-login parser reads its own key", 0, preLogin.fetchJobsList().size());
		preLogin.setParserObjIntoObj("{\"GetEnergyEfficiencyPreloginMobResult\":" + org.json.JSONObject.quote(rows) + "}");
		assertEquals("8", preLogin.fetchJobsList().get(1).getPromotionId());

		// A null result, a string holding an object instead of an array, and text that is not JSON
		// each leave the list empty instead of throwing.
		for (String bad : new String[] { "{\"GetEnergyEfficiencyMobResult\":null}", "{\"GetEnergyEfficiencyMobResult\":\"{}\"}", "not json" }) {
			SavingTipshandler h = new SavingTipshandler();
			h.setParserObjIntoObj(bad);
			assertEquals(bad, 0, h.fetchJobsList().size());
		}
	}

	@Test
	public void likeTogglesFromTheTipsStateViewsCountEachOpeningAndFailuresChangeNothing() throws Exception {
		Activity tips = open(R.id.cv_saving_tips);
		pick(tips, "Switch to LED Lighting");
		assertEquals("55", text(tips, R.id.tv_viewed_details));

		// already liked by the account: the first tap takes the like back, the next gives it again
		tap(tips, R.id.iv_likeicon);
		// Tip 102 is already liked by the account in the server's data, so the first tap sends
		// IsLike 0 and the count drops from 9 to 8, both on screen and in the stored row.
		assertEquals("0", StandInServer.lastReceived(C, "LikeSavingTipMob").get("IsLike"));
		assertTrue(text(tips, R.id.txtLikeDetail).endsWith(" 8"));
		assertEquals("8", row("102").getString("LikeCount"));
		tap(tips, R.id.iv_likeicon);
		assertEquals("1", StandInServer.lastReceived(C, "LikeSavingTipMob").get("IsLike"));
		assertTrue(text(tips, R.id.txtLikeDetail).endsWith(" 9"));

		// a refused like leaves the count, and the next tap asks the same again
		StandInServer.onCall(C, "LikeSavingTipMob", p -> "{\"LikeSavingTipMobResult\":[{\"updatedstatus\":\"[{\\\"Status\\\":\\\"0\\\"}]\",\"updatedcount\":\"[{\\\"Count\\\":\\\"0\\\"}]\"}]}");
		tap(tips, R.id.iv_likeicon);
		tap(tips, R.id.iv_likeicon);
		// The state did not flip after the refused call, so both taps sent IsLike 0; received
		// index 2 is the third like call overall, the first refused one.
		assertEquals("0", StandInServer.lastReceived(C, "LikeSavingTipMob").get("IsLike"));
		assertEquals("0", StandInServer.received(C, "LikeSavingTipMob").get(2).get("IsLike"));
		assertTrue(text(tips, R.id.txtLikeDetail).endsWith(" 9"));

		// each opening of the detail counts a view; offline none is sent and the network alert shows
		tap(tips, R.id.tv_back);
		pick(tips, "Switch to LED Lighting");
		// Going back and reopening the same tip sends a second view, and the count shown rises
		// from 55 to 56.
		assertEquals("56", text(tips, R.id.tv_viewed_details));
		tap(tips, R.id.tv_back);
		StandIn.online(false);
		pick(tips, "Switch to LED Lighting");
		// Offline, the third opening sends no ViewSavingTipMob, so the count of view calls stays
		// at 2 and the network alert shows.
		assertEquals(2, StandInServer.received(C, "ViewSavingTipMob").size());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
	}

	@Test
	public void noDataShowsTheLabelOnAnEmptySearchAndTheAlertOnAnEmptyList() {
		Activity pre = App.start();
		App.click(pre, "Energy Efficiency");
		pre = App.next();
		tap(pre, R.id.cv_educational_tips);
		assertEquals("Understanding Your Bill|How Heat Pumps Work", titles(pre));
		tap(pre, R.id.iv_searchicon);
		((EditText) pre.findViewById(R.id.edtSearch)).setText("HEAT");
		assertEquals("How Heat Pumps Work", titles(pre));
		((EditText) pre.findViewById(R.id.edtSearch)).setText("solar");
		// No match gives an empty list and shows the no-data label; Done clears the search,
		// restores both rows and hides the label again.
		assertEquals("", titles(pre));
		assertEquals(View.VISIBLE, pre.findViewById(R.id.txtNoDataAvailable).getVisibility());
		assertEquals("No Data Display", text(pre, R.id.txtNoDataAvailable));
		tap(pre, R.id.txtSearchDone);
		assertEquals("Understanding Your Bill|How Heat Pumps Work", titles(pre));
		assertEquals(View.GONE, pre.findViewById(R.id.txtNoDataAvailable).getVisibility());

		// The list reply is replaced with an empty array, so opening programs binds no rows and
		// shows the "No program" alert rather than the label.
		StandInServer.put(C, LIST, "{\"GetEnergyEfficiencyMobResult\": []}");
		tap(pre, R.id.tv_back);
		tap(pre, R.id.cv_programs);
		assertEquals("", titles(pre));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No program", String.valueOf(shadowOf(alert).getMessage()));
	}
}
