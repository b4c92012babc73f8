/*
 * Drives each energy efficiency screen end to end under Robolectric, starting from sign-in or from
 * the login screen, and checks both what the screens show and which requests reach StandInServer.
 * open walks from sign-in through the dashboard pager, the banner and a hub card, and returns the
 * screen the card started. tap, text, titles, pick and row are shared helpers that
 * EfficiencyRulesTest also imports statically. Request parameters recorded by
 * StandInServer.lastReceived are checked against the category and account, and row reads the
 * server's current list reply to confirm that a like or an add changed the stored data.
 */
package com.solsavo.scm_mobile.efficiency;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.share.widget.ShareDialog;
import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.EducationTipsActivity;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.EnergyEfficiency_Screen;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.MyApplicationActivity;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.PreEnergyEfficiencyActivity;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.ProgramsActivity;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.RebateActivity;
import com.solsavo.scm_mobile.activity.EnergyEfficiency.SavingTipsActivity;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.standin.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The energy efficiency jobs, each from the app's start: sign in, the dashboard banner, a card of the hub. */
@RunWith(RobolectricTestRunner.class)
public class EfficiencyJobsTest {

	/**
	 * StandInServer records calls by service and method name; all four signed-in lists use the
	 * same LIST method and differ only in CategoryId: 1 for saving tips, 2 for educational tips, 3
	 * for rebates and 4 for programs and my applications.
	 */
	static final String C = "EnergyEfficiency", LIST = "GetEnergyEfficiencymob";

	@Rule
	public final StandIn standIn = new StandIn();

	/** Signs in, swipes the dashboard to its banner (it names the hub, page 11), taps it, then the hub's card with this id. */
	static Activity open(int card) {
		Dashboard_Screen dashboard = App.signIn();
		View banner = dashboard.findViewById(R.id.imgBanner);
		ViewPager pages = dashboard.findViewById(R.id.vpPager);
		// The banner can be on any pager page, so the pager steps forward from page 0 until the
		// banner is shown or the pages run out; the click below happens either way.
		for (int i = 0; !banner.isShown() && i < pages.getAdapter().getCount(); i++)
			pages.setCurrentItem(i);
		// The click listener can sit on an ancestor of imgBanner rather than on the image itself,
		// so the loop climbs parents until it reaches the view that handles the tap.
		while (!banner.hasOnClickListeners())
			banner = (View) banner.getParent();
		banner.performClick();
		StandIn.settle(500, 10000);
		Activity hub = App.next();
		// The message includes the activity actually started, so a failure names the wrong screen
		// instead of only reporting false.
		assertTrue("hub opened: " + hub, hub instanceof EnergyEfficiency_Screen);
		tap(hub, card);
		// Returns whichever screen the card started; each test then checks its type with
		// instanceof.
		return App.next();
	}

	static void tap(Activity screen, int id) {
		// A missing id fails with the resource entry name rather than a later
		// NullPointerException; tap settles longer than the banner tap in open.
		View v = screen.findViewById(id);
		assertNotNull("no view " + screen.getResources().getResourceEntryName(id), v);
		v.performClick();
		StandIn.settle(1000, 60000);
	}

	static String text(Activity screen, int id) {
		// Works only when the id is a TextView or a subclass of it; any other view type throws
		// ClassCastException.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The titles of the list's rows, laid out. */
	static String titles(Activity screen) {
		RecyclerView rows = screen.findViewById(R.id.recyMyApplication);
		// A RecyclerView that is never attached has no children until it is measured and laid out;
		// the 1000 by 2000 box limits how many rows bind, so only the rows that fit are reported.
		rows.measure(0, 0);
		rows.layout(0, 0, 1000, 2000);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++)
			s.append(i == 0 ? "" : "|").append(((TextView) rows.getChildAt(i).findViewById(R.id.tv_rebates_details)).getText());
		return s.toString();
	}

	/** Taps the list's row with this title. */
	static void pick(Activity screen, String title) {
		// Laying the list out first creates the row views, so App.click can find the title.
		titles(screen);
		App.click(screen, title);
	}

	/** The row of the stand-in's list reply for this promotion. */
	static JSONObject row(String promotionId) throws Exception {
		// Reads StandInServer's current reply for the list, not what the app holds, so after a
		// like or an add it shows the server-side result.
		JSONArray rows = new JSONObject(StandInServer.reply(C, LIST)).getJSONArray("GetEnergyEfficiencyMobResult");
		for (int i = 0; i < rows.length(); i++)
			if (rows.getJSONObject(i).getString("PromotionId").equals(promotionId))
				return rows.getJSONObject(i);
		// An unknown id fails the test and names the id, rather than returning null.
		throw new AssertionError("no row " + promotionId);
	}

	/** The service form the app started last, with its extras. */
	static Bundle serviceForm() {
		// getNextStartedActivity takes the intent off Robolectric's queue, so a second call
		// returns the next screen that was started.
		Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("a screen was started", form);
		assertEquals(SmartFormActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("CONNECT_ME", form.getStringExtra("module"));
		// The form's parameters travel in a Bundle nested under the "extras" key, not as top-level
		// extras.
		return form.getBundleExtra("extras");
	}

	@Test
	public void programsListDetailAndApply() {
		Activity programs = open(R.id.cv_programs);
		assertTrue(programs instanceof ProgramsActivity);
		// The programs card asks for CategoryId 4 with the signed-in account; the two titles come
		// back in reply order.
		assertEquals("4", StandInServer.lastReceived(C, LIST).get("CategoryId"));
		assertEquals("201000200030", StandInServer.lastReceived(C, LIST).get("AccountNumber"));
		assertEquals("Home Energy Audit|Peak Time Savings", titles(programs));

		pick(programs, "Home Energy Audit");
		assertEquals("Home Energy Audit", text(programs, R.id.tv_program_details));
		assertEquals("A free visit that finds where your home loses energy.", text(programs, R.id.tv_description_details).trim());
		// Opening a program's detail also sends ViewSavingTipMob with its PromotionId, 401, just
		// as a saving tip does.
		assertEquals("401", StandInServer.lastReceived(C, "ViewSavingTipMob").get("PromotionId"));
		assertEquals("89", text(programs, R.id.tv_viewed_details));

		tap(programs, R.id.bt_register);
		Bundle form = serviceForm();
		// Registering a program sends TopicType 3, where a rebate sends 4; promotionId and subject
		// come from the open detail.
		assertEquals("3", form.getString("TopicType"));
		assertEquals("401", form.getString("promotionId"));
		assertEquals("Home Energy Audit", form.getString("subject"));
		// After starting the form, register finishes the programs screen.
		assertTrue(programs.isFinishing());
	}

	@Test
	public void rebatesListDetailAndApply() {
		Activity rebates = open(R.id.cv_rebates);
		assertTrue(rebates instanceof RebateActivity);
		assertEquals("3", StandInServer.lastReceived(C, LIST).get("CategoryId"));
		assertEquals("Smart Thermostat Rebate|Heat Pump Water Heater Rebate", titles(rebates));

		pick(rebates, "Smart Thermostat Rebate");
		assertEquals("$50", text(rebates, R.id.tv_incentiverate_details));
		assertEquals("64", text(rebates, R.id.tv_viewed_details));
		tap(rebates, R.id.iv_microphone); // the user says "share"
		// The microphone tap starts speech recognition for a result; returning "Share" as the
		// recognized text through receiveResult stands for the user's speech and makes the share
		// row visible.
		shadowOf(rebates).receiveResult(shadowOf(rebates).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Share"))));
		assertEquals(View.VISIBLE, rebates.findViewById(R.id.ll_share).getVisibility());
		tap(rebates, R.id.bt_register);
		Bundle form = serviceForm();
		assertEquals("4", form.getString("TopicType"));
		assertEquals("301", form.getString("promotionId"));
		assertEquals("Smart Thermostat Rebate", form.getString("subject"));
	}

	@Test
	public void savingTipsListDetailLikeAndShare() throws Exception {
		Activity tips = open(R.id.cv_saving_tips);
		assertTrue(tips instanceof SavingTipsActivity);
		assertEquals("1", StandInServer.lastReceived(C, LIST).get("CategoryId"));
		assertEquals("Seal Air Leaks|Switch to LED Lighting|Wash Clothes in Cold Water", titles(tips));

		pick(tips, "Seal Air Leaks");
		assertEquals("Seal Air Leaks", text(tips, R.id.tv_program_details));
		assertEquals("31", text(tips, R.id.tv_viewed_details));
		// The like text has a label before the count, so only the ending " 4" is checked.
		assertTrue(text(tips, R.id.txtLikeDetail).endsWith(" 4"));

		// The tip is not yet liked, so this tap sends IsLike 1 with the account; the shown count
		// goes from 4 to 5, and the server's stored row now has LikeCount 5 as well.
		tap(tips, R.id.iv_likeicon);
		Map<String, String> like = StandInServer.lastReceived(C, "LikeSavingTipMob");
		assertEquals("101", like.get("PromotionId"));
		assertEquals("1", like.get("IsLike"));
		assertEquals("201000200030", like.get("AccountNumber"));
		assertTrue(text(tips, R.id.txtLikeDetail), text(tips, R.id.txtLikeDetail).endsWith(" 5"));
		assertEquals("5", row("101").getString("LikeCount"));

		// The share icon opens the share options and the next icon shares; the last shared content
		// carries the tip's title and an image URL that names efficiency_tip.png.
		tap(tips, R.id.iv_shareicon);
		tap(tips, R.id.iv_facebookicon);
		assertEquals("Seal Air Leaks", ShareDialog.getLastShared().getContentTitle());
		assertTrue(ShareDialog.getLastShared().getImageUrl().toString().contains("imagename=efficiency_tip.png"));
	}

	@Test
	public void savingTipAddedToMyList() throws Exception {
		Activity tips = open(R.id.cv_saving_tips);
		RecyclerView rows = tips.findViewById(R.id.recyMyApplication);
		titles(tips);
		// A long press on the third row, index 2, turns on selection, and the rows then show their
		// checkboxes.
		rows.getChildAt(2).performLongClick();
		StandIn.settle(500, 10000);
		// The rows are laid out again so that the selected row rebinds with its checkbox visible.
		titles(tips);
		CheckBox check = rows.getChildAt(2).findViewById(R.id.chk_saving_tips);
		assertEquals(View.VISIBLE, check.getVisibility());
		check.performClick();
		tap(tips, R.id.bt_addtips);

		// Selected ids are sent comma-joined with a trailing comma and URL-encoded, so one tip
		// arrives as "103%2C" and reads "103," after decoding.
		assertEquals("103,", StandInServer.lastReceived(C, "AddSavingTipsMob").get("PromotionId").replace("%2C", ","));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("The saving tips were added to your list.", String.valueOf(shadowOf(done).getMessage()));
		// Confirming the dialog reloads the list, which makes the second LIST call; row 103 now
		// carries the account, and the add button is hidden again.
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.settle(1000, 60000);
		assertEquals(2, StandInServer.received(C, LIST).size());
		assertEquals("201000200030", row("103").getString("AccountNumber"));
		assertEquals(View.GONE, tips.findViewById(R.id.bt_addtips).getVisibility());
	}

	@Test
	public void educationTipsListAndDetail() {
		Activity edu = open(R.id.cv_educational_tips);
		assertTrue(edu instanceof EducationTipsActivity);
		// Educational tips use CategoryId 2; picking the second row shows that pick matches by
		// title, not by position.
		assertEquals("2", StandInServer.lastReceived(C, LIST).get("CategoryId"));
		assertEquals("Understanding Your Bill|How Heat Pumps Work", titles(edu));

		pick(edu, "How Heat Pumps Work");
		assertEquals("A heat pump moves heat instead of making it.", text(edu, R.id.tv_description_details).trim());
		assertEquals("23", text(edu, R.id.tv_viewed_details));
		// See more starts a view intent whose data is help.html under the server's base URL.
		tap(edu, R.id.txtSeeMore);
		Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(StandInServer.baseUrl() + "files/help.html", link.getDataString());
	}

	@Test
	public void myApplicationsListDetailAndStatus() {
		// My applications is a separate card, lay_my_app; it uses CategoryId 4 like programs but
		// adds Mode 1, and the reply holds only one program.
		Activity apps = open(R.id.lay_my_app);
		assertTrue(apps instanceof MyApplicationActivity);
		Map<String, String> sent = StandInServer.lastReceived(C, LIST);
		assertEquals("4", sent.get("CategoryId"));
		assertEquals("1", sent.get("Mode"));
		assertEquals("Peak Time Savings", titles(apps));

		pick(apps, "Peak Time Savings");
		assertEquals("Peak Time Savings", text(apps, R.id.tv_program_details));
		tap(apps, R.id.bt_register);
		// Register here does not open a form: the applied text appears somewhere in the window and
		// the approve label becomes visible.
		assertNotNull(App.withText(apps.getWindow().getDecorView(), text(apps, R.id.txtApplied)));
		assertEquals(View.VISIBLE, apps.findViewById(R.id.txtApprove).getVisibility());
	}

	@Test
	public void preLoginListsWithoutSigningIn() {
		// The login screen's Energy Efficiency entry opens the pre-login hub, so nothing is signed
		// in.
		Activity login = App.start();
		App.click(login, "Energy Efficiency");
		Activity pre = App.next();
		assertTrue(pre instanceof PreEnergyEfficiencyActivity);
		tap(pre, R.id.cv_saving_tips);
		// The pre-login list has its own method, GetEnergyEfficiencyPreloginMob, and sends no
		// AccountNumber.
		Map<String, String> sent = StandInServer.lastReceived(C, "GetEnergyEfficiencyPreloginMob");
		assertEquals("1", sent.get("CategoryId"));
		assertEquals(null, sent.get("AccountNumber"));
		assertEquals("Seal Air Leaks|Switch to LED Lighting|Wash Clothes in Cold Water", titles(pre));

		pick(pre, "Switch to LED Lighting");
		assertEquals("Switch to LED Lighting", text(pre, R.id.tv_program_details));
		// The pre-login detail shows the like count in its own view, txtPreLikeCount, instead of
		// the like line.
		assertEquals("9", text(pre, R.id.txtPreLikeCount));
		assertEquals("$75", text(pre, R.id.tv_incentiverate_details));
		assertEquals("55", text(pre, R.id.tv_viewed_details));
		// No login validation call was made during the whole flow.
		assertTrue(StandInServer.received("UserLogin", "ValidateUserLoginMob").isEmpty());
	}

	@Test
	public void preLoginProgramOffersRegistration() {
		Activity login = App.start();
		App.click(login, "Energy Efficiency");
		Activity pre = App.next();
		tap(pre, R.id.cv_programs);
		pick(pre, "Home Energy Audit");
		assertEquals("Home Energy Audit", text(pre, R.id.tv_program_details));
		// Before sign-in, a program's detail still offers the register button.
		assertEquals(View.VISIBLE, pre.findViewById(R.id.bt_register).getVisibility());
	}
}
