/*
 * Drives the Green Button export through Robolectric against the StandIn rule's server. The power
 * screen's link opens the export screen. Each date pick and export click is checked against the
 * dialog it raises and against the calls StandInServer records for files/greenbutton.xml. The mail
 * chooser started by the offer dialog is then unpacked to read the saved file. A second test hosts
 * Usage_Green_Button_Fragment in a bare activity and recreates it mid-flow. The helpers day and
 * pick build dates relative to today, so the expected text is formatted from the same Calendar
 * that was picked.
 */
package com.solsavo.scm_mobile.usage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.fragments.Usage_Green_Button_Fragment;
import com.solsavo.standin.StandInServer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Green Button from the power screen: pick the dates, the file is fetched and offered for e-mail. */
@RunWith(RobolectricTestRunner.class)
public class GreenButtonTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void fetchesTheFileForTheDatesAndOffersItForMail() throws Exception {
		// Screens.usage signs in and opens the Power card from the Usage hub; tapping
		// tv_greenButton then starts the export screen, which App.next returns.
		Activity power = Screens.usage("Power");
		Screens.click(power, R.id.tv_greenButton);
		Activity green = App.next();

		// both dates are required, and the first may not come after the second
		Screens.click(green, R.id.bt_export);
		assertEquals("All Blank Message", Screens.dialogMessage());
		// day(-10) and day(-3) give a seven-day window ending three days ago; they go into the
		// opposite fields first to raise the reversed-order message.
		Calendar from = day(-10), to = day(-3);
		pick(green, R.id.cal_fromdate, to);
		pick(green, R.id.ca1_to_date, from);
		Screens.click(green, R.id.bt_export);
		assertEquals("Green Button To Date Less", Screens.dialogMessage());
		// received lists every call to files/greenbutton.xml so far, and it is still empty after
		// both refused exports.
		assertTrue(StandInServer.received("files", "greenbutton.xml").isEmpty());

		pick(green, R.id.cal_fromdate, from);
		pick(green, R.id.ca1_to_date, to);
		Screens.click(green, R.id.bt_export);
		// The request must carry dates as MM/dd/yyyy, so the same pattern formats the expected
		// values from the picked Calendars.
		SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy");
		Map<String, String> asked = StandInServer.lastReceived("files", "greenbutton.xml");
		// Joining the four parameters into one string checks them all in a single assertion, and a
		// failure shows every value at once.
		assertEquals("201000200030 " + f.format(from.getTime()) + " " + f.format(to.getTime()) + " E1000201",
				asked.get("accNo") + " " + asked.get("fromDate") + " " + asked.get("toDate") + " " + asked.get("meterNo"));

		// After the download, the latest dialog is the offer to mail the file; its positive button
		// starts a chooser.
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.settle(300, 10000);
		Intent chooser = shadowOf(green).getNextStartedActivity();
		// The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, so that intent is unpacked
		// before its action is checked.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// EXTRA_STREAM holds the file's Uri; its path is read directly, and the content must
		// include the account line from the server's reply.
		File file = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8").contains("account 201000200030"));
	}

	/** The screen's fragment form, added to an activity as a host adds it, lives through a rotation. */
	@Test
	public void theFragmentFormLivesThroughARotation() {
		// The fragment is hosted outside the usual screen flow. The sign-in is therefore done
		// directly, and the meter number is put in its arguments by hand.
		App.signIn();
		ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
		Usage_Green_Button_Fragment green = new Usage_Green_Button_Fragment();
		Bundle args = new Bundle();
		args.putString("selectedMeterNumber", "E1000201");
		green.setArguments(args);
		// commitNow adds the fragment synchronously, so its views exist under android.R.id.content
		// before the clicks below.
		host.get().getFragmentManager().beginTransaction().add(android.R.id.content, green).commitNow();

		// turned while the date picker shows, the picker comes back and fills the new screen's field
		Screens.click(host.get(), R.id.ca1_to_date);
		// recreate destroys and rebuilds the activity as a rotation does; the picker opened before
		// it must still write into the new tv_to_date.
		host.recreate();
		Calendar to = day(-3);
		// Screens.pickDate takes months 1-12, while Calendar.MONTH is zero-based: a June date has
		// MONTH 5 and is passed as 6.
		Screens.pickDate(to.get(Calendar.YEAR), to.get(Calendar.MONTH) + 1, to.get(Calendar.DAY_OF_MONTH));
		assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(to.getTime()), Screens.text(host.get(), R.id.tv_to_date));

		// turned while the download runs, the task of the screen that went ends without touching it
		pick(host.get(), R.id.cal_fromdate, day(-10));
		// performClick is used instead of Screens.click, so the activity is recreated before the
		// download has settled.
		host.get().findViewById(R.id.bt_export).performClick();
		host.recreate();
		// Settling after the recreate lets the old screen's task run out; the test only needs it
		// to end without error and the request to have been sent.
		StandIn.settle(1000, 60000);
		assertTrue(StandInServer.received("files", "greenbutton.xml").size() > 0);
	}

	/**
	 * Calendar.add rolls over month and year boundaries, so day(-10) on the 5th lands in the
	 * previous month.
	 */
	private static Calendar day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return c;
	}

	/**
	 * Which field is filled depends only on the icon id passed in.
	 */
	private static void pick(Activity a, int calendarIcon, Calendar c) {
		Screens.click(a, calendarIcon);
		Screens.pickDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}
}
