/*
 * Checks form rules in Robolectric at four levels: the checks on the pre-login contact form's
 * submit, the refusals of the service form's start-date picker, SmartFormAdapter's parsing of JSON
 * option lists, and SignImgView's undo and redo. The two UI tests drive screens through App and
 * Forms, then read what reached StandInServer or what a dialog says. The option and editor tests
 * call their classes directly and skip navigation. JUnit creates a new StandIn rule for each test.
 */
package com.solsavo.scm_mobile.forms;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.adapters.smartform.SmartFormAdapter;
import com.solsavo.scm_mobile.dataset.dynamicform.OptionsListingBO;
import com.solsavo.scm_mobile.activity.Login_Screen;
import com.solsavo.scm_mobile.imageedit.SignImgView;
import com.solsavo.standin.StandInServer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The rules under the forms: field checks, the calendar's days, the option lists, the editor's undo. */
@RunWith(RobolectricTestRunner.class)
public class FormRulesTest {

	/**
	 * JUnit builds a new test instance per method, so each test gets its own StandIn around it.
	 */
	@Rule
	public final StandIn standIn = new StandIn();

	/** Pre-login contact form: required fields, the account number's length and digits. */
	@Test
	public void requiredAndFormatChecks() {
		Login_Screen login = App.start();
		// The grid cell is matched by its English label text from DBHelper, so the test follows
		// whatever label the database holds.
		App.click(login.findViewById(R.id.gridView_prelogin),
				DBHelper.getInstance(login).getLabelText("ML_CONNECTMEMaster_Anchor_ContactUs", "EN"));
		Activity contact = App.next();
		App.click(contact, DBHelper.getInstance(login).getLabelText(contact.getString(R.string.ConnectMe_Dashbord_level), "EN"));
		Activity form = App.next();

		// With every field empty the submit must stop at the All Blank message before any format
		// check.
		App.click(form, "Submit"); // nothing typed
		assertTrue(App.dialogText(), App.dialogText().contains("All Blank"));
		Forms.type(form, "ML_Master_lbl_CustName", "Pat Visitor");
		Forms.type(form, "ML_CONNECTME_Txt_ReporterEmail", "pat@example.com");
		Forms.type(form, "ML_CONNECTME_txtbx_Subject", "Bill");
		Forms.type(form, "ML_CONNECTME_txtarea_Message", "Please call me");
		// Five digits fail the length rule, and the message names the 12-digit Service Account.
		Forms.type(form, "ML_CONNECTME_txtbx_ServiceAcct", "10002");
		App.click(form, "Submit");
		assertTrue(App.dialogText(), App.dialogText().contains("12-digit Service Account"));
		// Twelve digits pass the length rule, so this submit reaches the next check, whose message
		// is the ML_Account_Validate label.
		Forms.type(form, "ML_CONNECTME_txtbx_ServiceAcct", "000000000000"); // only zeros
		App.click(form, "Submit");
		assertTrue(App.dialogText(), App.dialogText().contains(DBHelper.getInstance(form).getLabelText("ML_Account_Validate", "EN")));
		// None of the three refused submits may have produced a SetConnectMeRequestMob request.
		assertEquals(0, StandInServer.received("TemplateCreator", "SetConnectMeRequestMob").size());

		// A valid twelve-digit number lets the submit through, and the request's Subject carries
		// the typed subject.
		Forms.type(form, "ML_CONNECTME_txtbx_ServiceAcct", "201000200030");
		App.click(form, "Submit");
		Map<String, String> sent = StandInServer.lastReceived("TemplateCreator", "SetConnectMeRequestMob");
		assertEquals("Bill", sent.get("Subject"));
	}

	/** The start date refuses a day past and a holiday of the stand-in's list. */
	@Test
	public void calendarRefusesPastDaysAndHolidays() throws Exception {
		Activity form = Forms.serviceForm();
		// A day before today must be refused, which leaves the date text empty.
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		Forms.pickDate(form, "ML_SrvcRqust_dt_StartDate", yesterday);
		assertEquals("", Forms.dateText(form, "ML_SrvcRqust_dt_StartDate"));

		Calendar holiday = Calendar.getInstance();
		String[] mdy = null;
		// Each entry is M/D/Y. The month is d[0] minus one because Calendar months start at zero,
		// the day is d[1] and the year is d[2]. The trailing comma from holidays() adds no empty
		// entry, since String.split drops trailing empty strings. The loop keeps the first holiday
		// that falls on a weekday and lies after now, so a refusal can only come from the holiday
		// list.
		for (String day : Forms.holidays().split(",")) { // a holiday from Monday to Friday
			String[] d = day.split("/");
			holiday.set(Integer.parseInt(d[2]), Integer.parseInt(d[0]) - 1, Integer.parseInt(d[1]));
			int dow = holiday.get(Calendar.DAY_OF_WEEK);
			if (dow != Calendar.SATURDAY && dow != Calendar.SUNDAY && holiday.after(Calendar.getInstance())) {
				mdy = d;
				break;
			}
		}
		// If no holiday is a future weekday, the failure message is the whole holiday list.
		assertTrue(Forms.holidays(), mdy != null);
		Forms.pickDate(form, "ML_SrvcRqust_dt_StartDate", holiday);
		assertEquals("", Forms.dateText(form, "ML_SrvcRqust_dt_StartDate"));
		// Besides leaving the date empty, a holiday refusal shows a dialog about a business
		// working day.
		assertTrue(App.dialogText(), App.dialogText().contains("business working day"));
	}

	/** Options sort by their order (none first), keep their child form; bad JSON gives what was read. */
	@Test
	public void optionLists() {
		// An entry without an order sorts ahead of orders 1 and 2, giving Maybe, Yes, No. Yes's
		// ChildFormID 11 becomes its templateId, and an entry without one gets 0.
		ArrayList<OptionsListingBO> options = SmartFormAdapter.getOptionsListFromJson(RuntimeEnvironment.getApplication(),
				"[{\"ML_KEY\":\"No\",\"order\":\"2\"},{\"ML_KEY\":\"Yes\",\"order\":\"1\",\"ChildFormID\":\"11\"},{\"ML_KEY\":\"Maybe\"}]");
		assertEquals(3, options.size());
		assertEquals("Maybe", options.get(0).getName());
		assertEquals("Yes", options.get(1).getValue());
		assertEquals(11, options.get(1).templateId);
		assertEquals(0, options.get(2).templateId);
		// An entry without ML_KEY is left out. Text that isn't JSON yields an empty list rather
		// than an exception.
		assertEquals(1, SmartFormAdapter.getOptionsListFromJson(RuntimeEnvironment.getApplication(),
				"[{\"ML_KEY\":\"Yes\"},{\"order\":\"1\"}]").size()); // the second has no key
		assertEquals(0, SmartFormAdapter.getOptionsListFromJson(RuntimeEnvironment.getApplication(), "not json").size());
	}

	/** Undo takes the last stroke away, redo brings it back, a new stroke ends redo. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void editorUndo() {
		// A bare Activity hosts the view. Measuring and laying it out at exactly 200 by 200
		// matches the bitmap that pixel() draws into.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SignImgView view = new SignImgView(host);
		view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 200, 200);
		// A horizontal stroke at y 50 from x 10 to 150 crosses the checked point (80, 50).
		AttachPhotoTest.stroke(view, 10, 50, 150, 50);
		assertEquals(Color.RED, pixel(view, 80, 50));
		view.undo();
		assertNotEquals(Color.RED, pixel(view, 80, 50));
		view.redo();
		assertEquals(Color.RED, pixel(view, 80, 50));
		view.undo();
		// After the undo, a new vertical stroke at x 50 clears the redo history, so the redo below
		// restores nothing.
		AttachPhotoTest.stroke(view, 50, 10, 50, 150);
		view.redo(); // nothing left to redo
		assertNotEquals(Color.RED, pixel(view, 80, 50));
		assertEquals(Color.RED, pixel(view, 50, 80));
		// The first undo removes the vertical stroke, and the second finds no stroke left to
		// remove.
		view.undo();
		view.undo(); // more undo than strokes does nothing
		assertNotEquals(Color.RED, pixel(view, 50, 80));
	}

	/**
	 * Draws the whole view into a fresh 200 by 200 ARGB bitmap on each call, so every check sees
	 * the current strokes. The NATIVE graphics mode on editorUndo is what makes draw() rasterize
	 * real pixels here.
	 */
	private static int pixel(View v, int x, int y) {
		Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b.getPixel(x, y);
	}
}
