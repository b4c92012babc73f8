/*
 * Runs each billing feature end to end. billing() signs in through App and opens "Pay Bill" from
 * the side menu, or, for the pre-login tests, App.start and the sign-in screen's "Pay Bill" are
 * used. The tests tap views, answer alerts and read text, comparing them with the sample data and
 * with the parameters StandInServer recorded. tap, answer, pick, days and expiry each end with
 * StandIn.settle so that queued work runs before the next assertion. Expected dates are computed
 * from today by day, weekend and pick. Some tests change a server answer with onCall or update
 * before billing() makes its calls. Lists have to be measured and laid out by shown before rowText
 * can read rows by position.
 */
package com.solsavo.scm_mobile.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Billing_Screen;
import com.solsavo.standin.StandInServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The billing jobs, each from the app's start: sign in, side menu "Pay Bill", then as a user. */
@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {

	@Rule
	public final StandIn standIn = new StandIn();

	/** Signs in and opens billing from the side menu. */
	static Billing_Screen billing() {
		// If the menu lands on another screen, the assertion message names that activity instead
		// of failing on the cast.
		Activity screen = App.openMenuRow(App.signIn(), "Pay Bill");
		assertTrue("billing opened: " + screen, screen instanceof Billing_Screen);
		return (Billing_Screen) screen;
	}

	static void tap(Activity screen, int id) {
		View v = screen.findViewById(id);
		// A missing view is reported by its resource entry name rather than its integer id.
		assertNotNull("no view " + screen.getResources().getResourceEntryName(id), v);
		v.performClick();
		// Settling after the click lets any request and screen change finish before the caller
		// reads views.
		StandIn.settle(1000, 60000);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The message of the alert on top, then presses its button (BUTTON_POSITIVE, ...). */
	static String answer(int button) {
		// The message is read before the button is clicked because the click closes the alert;
		// reset then clears the latest alert, so a later call cannot return this same one.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no alert shown", alert);
		assertTrue("alert shown", alert.isShowing());
		String message = String.valueOf(shadowOf(alert).getMessage());
		alert.getButton(button).performClick();
		ShadowAlertDialog.reset();
		StandIn.settle(1000, 60000);
		return message;
	}

	/** The last call of Controller/Method that carried this parameter. */
	static Map<String, String> sent(String controller, String method, String parameter) {
		// The loop keeps the last call that carries the parameter and skips calls without it. For
		// example, a GetSetBillScheduleMob load without IsPaymentCancel does not count as a
		// cancel.
		Map<String, String> found = null;
		for (Map<String, String> call : StandInServer.received(controller, method))
			if (call.containsKey(parameter))
				found = call;
		assertNotNull(controller + "/" + method + " with " + parameter, found);
		return found;
	}

	/** Today plus days as MM/dd/yyyy. */
	static String day(int days) {
		// Calendar.add carries over month and year ends, so day(12) near the end of a month lands
		// in the next one.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		// Locale.US keeps the digits and separators the same whatever locale the test machine
		// uses.
		return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(c.getTime());
	}

	@Test
	public void billShowsDueDateBalanceChargesRatesAndCancelsAScheduledPayment() {
		Billing_Screen bills = billing();
		Calendar due = Calendar.getInstance();
		due.add(Calendar.DATE, 12);
		// The due date is checked only as a "MMM d" prefix of the field, 12 days from today.
		assertTrue(text(bills, R.id.tv_due_date_value), text(bills, R.id.tv_due_date_value)
				.startsWith(new SimpleDateFormat("MMM d", Locale.US).format(due.getTime())));
		tap(bills, R.id.cv_utility);
		assertEquals(day(12), text(bills, R.id.tv_duedate_detail));
		assertEquals("$125.40", text(bills, R.id.tv_total_amount));
		assertEquals("$125.40", text(bills, R.id.tv_currentCharges_detail));
		// Payments are shown as a credit, with " CR" after the amount.
		assertEquals("$118.20 CR", text(bills, R.id.tv_payments_charges));

		// the power tab lists the power charges; the total's icon opens the rate pop-up
		tap(bills, R.id.li_power_tab);
		RecyclerView rows = bills.findViewById(R.id.lv_powerbill);
		assertEquals(3, rows.getAdapter().getItemCount());
		// Without measure and layout, findViewByPosition would return null; position 2 is the
		// third row, which is the total.
		rows.measure(0, 0);
		rows.layout(0, 0, 1000, 1000);
		View total = rows.getLayoutManager().findViewByPosition(2);
		assertEquals("Total Power Charges", ((TextView) total.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("$78.60", ((TextView) total.findViewById(R.id.tv_value)).getText().toString());
		total.findViewById(R.id.iv_totalchargesicon).performClick();
		StandIn.settle(500, 10000);
		Dialog popup = ShadowDialog.getLatestDialog();
		RecyclerView rates = popup.findViewById(R.id.lv_ratelist);
		// The rate pop-up lists three rates; the cross icon closes it before the next tab is
		// opened.
		assertEquals(3, rates.getAdapter().getItemCount());
		popup.findViewById(R.id.iv_crossicon).performClick();

		// the scheduled payment is cancelled
		tap(bills, R.id.li_all_tab);
		RecyclerView scheduled = bills.findViewById(R.id.rcy_sechedule_payment);
		// Two scheduled payments are listed, and the action of the second one (position 1) is
		// used.
		assertEquals(2, scheduled.getAdapter().getItemCount());
		scheduled.measure(0, 0);
		scheduled.layout(0, 0, 1000, 1000);
		scheduled.getLayoutManager().findViewByPosition(1).findViewById(R.id.textActionDetail).performClick();
		// The first alert asks for confirmation; the second reports the result, which is checked.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Payment Cancel Successfully", answer(DialogInterface.BUTTON_POSITIVE));
		// sent picks the call carrying IsPaymentCancel, which is the one whose PaymentId was
		// SP3001.
		assertEquals("SP3001", sent("Userbilling", "GetSetBillScheduleMob", "IsPaymentCancel").get("PaymentId"));
		// After a successful cancel the whole scheduled-payment section is hidden.
		assertEquals(View.GONE, bills.findViewById(R.id.ll_sechedule_payment_view).getVisibility());
	}

	@Test
	public void aScheduledPaymentTheServerWillNotCancelShowsItsMessage() {
		// The answer is registered before billing(), so it is in place for the cancel. It returns
		// a failure JSON only when IsPaymentCancel is "1"; for every other call the lambda returns
		// null instead of that JSON.
		StandInServer.onCall("Userbilling", "GetSetBillScheduleMob", p -> "1".equals(p.get("IsPaymentCancel"))
				? "{\"GetSetBillScheduleMobResult\": [{\"Status\": \"0\", \"Message\": \"This payment can no longer be cancelled.\"}]}" : null);
		Billing_Screen bills = billing();
		tap(bills, R.id.cv_utility);
		tap(bills, R.id.li_all_tab);
		// shown checks the two rows and lays them out before the second row's action is tapped.
		shown(bills, R.id.rcy_sechedule_payment, 2).getLayoutManager().findViewByPosition(1).findViewById(R.id.textActionDetail).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("This payment can no longer be cancelled.", answer(DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void billOpensAsPdf() {
		Billing_Screen bills = billing();
		tap(bills, R.id.cv_utility);
		tap(bills, R.id.rel_pdfview);
		// Opening the PDF fetches bill.pdf, which has two pages.
		assertNotNull(StandInServer.lastReceived("files", "bill.pdf"));
		assertEquals("1 / 2", text(bills, R.id.tv_pagenumber));
		assertNotNull(((android.widget.ImageView) bills.findViewById(R.id.iv_pdfpage)).getDrawable());
		tap(bills, R.id.btn_next);
		assertEquals("2 / 2", text(bills, R.id.tv_pagenumber));
		// On the last page, next is disabled and previous is enabled.
		assertTrue(!bills.findViewById(R.id.btn_next).isEnabled() && bills.findViewById(R.id.btn_previous).isEnabled());
	}

	@Test
	public void payBillWithinTheLimitsAndGetAReceipt() {
		Billing_Screen bills = billing();
		tap(bills, R.id.cv_utility);
		// The screen's public fields hold the loaded configuration as text.
		assertEquals("1.50", bills.processingFee); // the stand-in's billing configuration
		assertEquals("1000.00", bills.maximumPaymentAmount);
		tap(bills, R.id.bt_paybill);
		assertEquals("$125.40", text(bills, R.id.tv_CurrentOutStanding));
		assertEquals("Visa", text(bills, R.id.tv_cardandbankname_details));
		assertEquals("************1111", text(bills, R.id.tv_cardandbanknumber_details));

		// a card payment over the screen's $500.00 limit is refused
		tap(bills, R.id.radio_OtherAmount);
		type(bills, R.id.et_OtherAmount, "600");
		tap(bills, R.id.btn_next);
		// The limit in the message is the screen's own 500.00, not the configured 1000.00, and no
		// payment call is recorded.
		assertEquals("Max Pay Amount $ 500.00", answer(DialogInterface.BUTTON_POSITIVE));
		assertTrue(StandInServer.received("PaymentGateway", "SetPaymentMob").isEmpty());

		type(bills, R.id.et_OtherAmount, "50");
		tap(bills, R.id.btn_next);
		// Pressing the positive button answers Yes, which moves on to the review page.
		assertEquals("Is $ 50 the correct amount?", answer(DialogInterface.BUTTON_POSITIVE)); // Yes
		assertEquals("50", text(bills, R.id.tv_amount_authorized_value));
		assertEquals("A transaction fee of $1.50 applies; the maximum payment is $1000.00.", text(bills, R.id.tv_note));
		assertEquals(day(0), text(bills, R.id.tv_payment_schedule_date_value));
		tap(bills, R.id.btn_next);
		Dialog receipt = ShadowDialog.getLatestDialog();
		assertEquals("ID: PMT4180001", ((TextView) receipt.findViewById(R.id.tv_transaction_id_value)).getText().toString());
		assertEquals("$50.00", ((TextView) receipt.findViewById(R.id.tv_amount_value)).getText().toString());
		Map<String, String> paid = StandInServer.lastReceived("PaymentGateway", "SetPaymentMob");
		// TotalPayment goes out as a decimal number's text, so 50 becomes "50.0".
		assertEquals("50.0", paid.get("TotalPayment"));
		assertEquals("1", paid.get("PaymentTypeId"));
		assertEquals("UP9001", paid.get("userprofileid"));
		// The saved card's expiry month is sent as two digits.
		assertEquals("08", paid.get("expmon"));
		receipt.findViewById(R.id.btn_ok).performClick();
		StandIn.settle(1000, 60000);
		// After paying 50.00, the total drops from 125.40 to 75.40.
		assertEquals("$75.40", text(bills, R.id.tv_total_amount));

		// the rest of the bill, now with a payment on file today: the stand-in's warning first
		tap(bills, R.id.bt_paybill);
		tap(bills, R.id.btn_next);
		answer(DialogInterface.BUTTON_POSITIVE);
		tap(bills, R.id.btn_next);
		assertEquals("Real Time Warning", answer(DialogInterface.BUTTON_POSITIVE));
		receipt = ShadowDialog.getLatestDialog();
		assertEquals("ID: PMT4180002", ((TextView) receipt.findViewById(R.id.tv_transaction_id_value)).getText().toString());
		// Sent as "75.4", without a trailing zero.
		assertEquals("75.4", StandInServer.lastReceived("PaymentGateway", "SetPaymentMob").get("TotalPayment"));

		// by the saved bank account: the configured $1000.00 limit holds, so 1234.56 is refused; 20 scheduled
		// with it goes through and its row shows that account's last digits
		receipt.findViewById(R.id.btn_ok).performClick();
		StandIn.settle(1000, 60000);
		tap(bills, R.id.bt_paybill);
		tap(bills, R.id.ll_payment);
		// Row 1 of the payment-method list is the saved bank account; row 0 is the card.
		shown(bills, R.id.lv_payment_detail, 2).getLayoutManager().findViewByPosition(1).findViewById(R.id.ll_payment_row).performClick();
		StandIn.settle(1000, 60000);
		assertEquals("Sample Savings Bank", text(bills, R.id.tv_cardandbankname_details));
		tap(bills, R.id.radio_OtherAmount);
		type(bills, R.id.et_OtherAmount, "1234.56");
		tap(bills, R.id.btn_next);
		// 1234.56 exceeds 1000.00 and is refused with "Enter Payment"; the payment count stays at
		// two.
		assertEquals("Enter Payment", answer(DialogInterface.BUTTON_POSITIVE));
		assertEquals(2, StandInServer.received("PaymentGateway", "SetPaymentMob").size());
		type(bills, R.id.et_OtherAmount, "20");
		tap(bills, R.id.btn_next);
		answer(DialogInterface.BUTTON_POSITIVE);
		// The bank schedule date is set 5 days ahead, which makes this a scheduled payment rather
		// than one made today.
		pick(bills, R.id.iv_schedule_date_bank, 5);
		tap(bills, R.id.btn_next);
		answer(DialogInterface.BUTTON_POSITIVE); // the payment intimation
		assertEquals("Your bill payment scheduled successfully.", answer(DialogInterface.BUTTON_POSITIVE));
		paid = StandInServer.lastReceived("PaymentGateway", "SetPaymentMob");
		// A bank payment sends PaymentTypeId 2, where a card sends 1.
		assertEquals("2", paid.get("PaymentTypeId"));
		assertEquals("20.0", paid.get("TotalPayment"));
		tap(bills, R.id.li_all_tab);
		// The scheduled list grows from two rows to three, and the new row 2 shows the bank
		// account's masked number.
		assertEquals("************6789", rowText(shown(bills, R.id.rcy_sechedule_payment, 3), 2, R.id.textBankOrCardDetail));
	}

	@Test
	public void paymentsAndCreditsOfTheBill() {
		Billing_Screen bills = billing();
		tap(bills, R.id.cv_utility);
		// The count shows two payments, matching the two rows listed below.
		assertEquals("2", text(bills, R.id.tv_paymentscount));
		tap(bills, R.id.rel_payments);
		RecyclerView list = shown(bills, R.id.lv_payments_credit_detail, 2);
		// Rows run oldest first: 41 and then 26 days ago. A credit amount keeps its minus sign
		// after the dollar sign.
		assertEquals(day(-41), rowText(list, 0, R.id.tv_payments_date));
		assertEquals("$-100.00", rowText(list, 0, R.id.tv_payments_value));
		assertEquals(day(-26), rowText(list, 1, R.id.tv_payments_date));
	}

	@Test
	public void billingHistoryAllFilteredByYearsOrDatesAndDunningLetters() {
		Billing_Screen bills = billing();
		tap(bills, R.id.cv_payment);
		// The bills of three years are shown before any filter is applied.
		RecyclerView list = shown(bills, R.id.lv_histroiesResult, 6); // the bills of three years
		assertEquals("$125.40", rowText(list, 0, R.id.tv_billamount_value));

		// The two-year filter leaves 5 bills and the one-year filter leaves 4.
		filter(bills, R.id.layTwoYear);
		list = shown(bills, R.id.lv_histroiesResult, 5);
		filter(bills, R.id.layOneYear);
		list = shown(bills, R.id.lv_histroiesResult, 4);
		tap(bills, R.id.ll_payment);
		// Switching tabs reloads the list, so the payments tab starts unfiltered and is then
		// filtered down to 3.
		list = shown(bills, R.id.lv_histroiesResult, 4); // payments: a tab of its own, not filtered
		filter(bills, R.id.layOneYear);
		list = shown(bills, R.id.lv_histroiesResult, 3);
		assertEquals("$18.20", rowText(list, 0, R.id.tv_billamount_value));

		// from (the later day) back to (the earlier day)
		tap(bills, R.id.iv_filter);
		tap(bills, R.id.layFromToYear);
		// From is the later day (30 days ago) and to is the earlier day (90 days ago); the range
		// still selects the two bills between them.
		pick(bills, R.id.tv_fromdate, -30);
		pick(bills, R.id.tv_todate, -90);
		tap(bills, R.id.bt_done);
		list = shown(bills, R.id.lv_histroiesResult, 2);
		assertEquals("$100.00", rowText(list, 0, R.id.tv_billamount_value));
		assertEquals("$96.75", rowText(list, 1, R.id.tv_billamount_value));

		// the same days picked, then a year option, then the range again: Done takes that range
		tap(bills, R.id.iv_filter);
		tap(bills, R.id.layFromToYear);
		pick(bills, R.id.tv_fromdate, -30);
		pick(bills, R.id.tv_todate, -90);
		// Choosing one year and then the range again must keep the days already picked, which the
		// two rows below show.
		tap(bills, R.id.layOneYear);
		tap(bills, R.id.layFromToYear);
		tap(bills, R.id.bt_done);
		// After Done the filter panel is gone, so bt_done is no longer found.
		assertEquals(null, bills.findViewById(R.id.bt_done));
		list = shown(bills, R.id.lv_histroiesResult, 2);
		assertEquals("$100.00", rowText(list, 0, R.id.tv_billamount_value));

		// The dunning letters tab lists its own two rows.
		tap(bills, R.id.ll_dunning_letters);
		list = shown(bills, R.id.lv_histroiesResult, 2);
		assertEquals("$88.10", rowText(list, 0, R.id.tv_billamount_value));
	}

	@Test
	public void paymentExtensionToAnAllowedDay() {
		Billing_Screen bills = billing();
		tap(bills, R.id.cv_utility);
		tap(bills, R.id.cv_requestquery);
		// Opening the extension request fetches the service request list once.
		assertEquals(1, StandInServer.received("TemplateCreator", "GetServiceRequestListMob").size());
		tap(bills, R.id.tv_calendar);
		android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		SimpleDateFormat us = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		// The earliest day allowed is 13 days ahead, one day after the due date of day 12.
		assertEquals(day(13), us.format(new java.util.Date(picker.getDatePicker().getMinDate())));
		// The latest day starts at 33 and moves forward past a weekend: if day 33 falls on a
		// Saturday, it becomes 35, a Monday.
		int last = 33; // 20 days on, then to a working day
		while (weekend(last))
			last++;
		assertEquals(day(last), us.format(new java.util.Date(picker.getDatePicker().getMaxDate())));
		picker.dismiss();
		// The first weekend day on or after day 13 is found, so the working-day check fires
		// whatever today is.
		int saturday = 13;
		while (!weekend(saturday))
			saturday++;
		pick(bills, R.id.tv_calendar, saturday);
		assertEquals("Working Day Validation", answer(DialogInterface.BUTTON_POSITIVE));

		// Day 14 is the utility's holiday and is refused with the same message as a weekend.
		pick(bills, R.id.tv_calendar, 14); // the utility's holiday
		assertEquals("Working Day Validation", answer(DialogInterface.BUTTON_POSITIVE));
		// A refused date leaves the date text empty.
		assertEquals("", text(bills, R.id.tv_datetext));
		// two requests, each for its own allowed day, send that day (as MMdd), the name and the e-mail
		for (int allowed = 13, asked = 0; asked < 2; allowed++) {
			if (allowed == 14 || allowed == 18 || weekend(allowed))
				continue;
			// asked++ > 0 is false for the first request only, so the form is reopened from the
			// second request on.
			if (asked++ > 0)
				tap(bills, R.id.cv_requestquery);
			pick(bills, R.id.tv_calendar, allowed);
			assertEquals(day(allowed), text(bills, R.id.tv_datetext));
			((android.widget.CheckBox) bills.findViewById(R.id.cb_check)).setChecked(true);
			tap(bills, R.id.bt_submit);
			assertEquals("Date Extend", answer(DialogInterface.BUTTON_POSITIVE));
			Map<String, String> sent = StandInServer.lastReceived("UserBilling", "SetPaymentExtensionMob");
			// The due date is sent as MMdd: "MM/dd/yyyy" is cut to "MM/dd" and then the slash is
			// removed.
			assertEquals(day(allowed).substring(0, 5).replace("/", ""), sent.get("DueDate"));
			assertEquals("125.40", sent.get("Amount"));
			assertEquals("Alex Sample", sent.get("Full Name"));
			assertEquals("demo.user@example.com", sent.get("EmailId"));
		}
		assertEquals(2, StandInServer.received("UserBilling", "SetPaymentExtensionMob").size());
	}

	@Test
	public void levelPaymentPlanShowsTheAverageBillAndEnrols() {
		Billing_Screen bills = billing();
		tap(bills, R.id.cv_level_payment);
		// The level payment amount is the average bill, 112.50, and enrolling is still possible.
		assertEquals("112.50", text(bills, R.id.et_level_pay_amount));
		assertTrue(bills.findViewById(R.id.bt_enroll).isEnabled());
		tap(bills, R.id.bt_enroll);
		// Without the terms checkbox, enrolling only shows the terms message.
		assertEquals("Accept Terms Cond", answer(DialogInterface.BUTTON_POSITIVE));
		tap(bills, R.id.cb_tearm_condiion);
		tap(bills, R.id.bt_enroll);
		// Spaces are removed before comparing, so the spacing of the success message does not
		// matter.
		assertEquals("Successfullyenrolled", answer(DialogInterface.BUTTON_POSITIVE).replace(" ", ""));
		assertEquals("112.50", StandInServer.lastReceived("UserBilling", "EnrollLevelPlanMob").get("amount"));
		// Once enrolled, the button is disabled.
		assertTrue(!bills.findViewById(R.id.bt_enroll).isEnabled());

		bills.onBackPressed();
		StandIn.settle(500, 10000);
		// Reopening the screen after going back reads the enrolled state again from the server.
		tap(bills, R.id.cv_level_payment); // the stand-in now answers enrolled
		assertTrue(!bills.findViewById(R.id.bt_enroll).isEnabled());
		assertEquals("Enrolled", text(bills, R.id.bt_enroll));
	}

	@Test
	public void rateAnalysisComparesPlansOnAChart() {
		Billing_Screen bills = billing();
		tap(bills, R.id.cv_rate_analysis);
		// The current plan is shown by name, and the two plans to compare are child views of
		// layCompareItems.
		assertEquals("Residential Standard", text(bills, R.id.txt_PowerPlan));
		android.view.ViewGroup plans = bills.findViewById(R.id.layCompareItems);
		assertEquals(2, plans.getChildCount());
		plans.getChildAt(0).performClick();
		StandIn.settle(1500, 30000);
		assertEquals("Residential Time of Use", text(bills, R.id.txtSelectedPlan));
		// Choosing the first plan sends its PlanId, P20, and redraws the chart.
		assertEquals("P20", StandInServer.lastReceived("UserBilling", "GetRateAnalysisMob").get("PlanId"));
		com.github.mikephil.latest.charts.CombinedChart chart = bills.findViewById(R.id.rate_analysis_mpchart);
		com.github.mikephil.latest.data.BarData bars = chart.getData().getBarData();
		assertEquals(2, bars.getDataSetCount());
		// The first bar of each data set holds the two plans' values, 98.40 and 92.10, and each
		// set has six months.
		assertEquals(98.40f, bars.getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);
		assertEquals(92.10f, bars.getDataSetByIndex(1).getEntryForIndex(0).getY(), 0.001f);
		assertEquals(6, bars.getDataSetByIndex(1).getEntryCount());
	}

	@Test
	public void budgetMyBillChartAndANewGoalSaved() {
		Billing_Screen bills = billing();
		tap(bills, R.id.cv_budget);
		// The saved goal is 120.00 and this month's usage is 62.10.
		assertEquals("120.00", text(bills, R.id.et_totalsavinggoalvalue));
		assertEquals("$62.10", text(bills, R.id.tv_usage_value));
		com.github.mikephil.latest.charts.CombinedChart chart = bills.findViewById(R.id.chart1);
		assertTrue(chart.getData().getBarData().getDataSetCount() > 0);
		assertEquals(6, chart.getData().getBarData().getDataSetByIndex(0).getEntryCount());
		ViewGroup legend = bills.findViewById(R.id.usagelegendlayout); // rows: usage, budget, ZIP average
		// Rows 0 and 1 compare usage and budget: each legend circle's GradientDrawable colour must
		// match the ColorDrawable behind its value box.
		for (int row = 0; row < 2; row++) // each legend circle has the colour of its value's box
			assertEquals(((ColorDrawable) bills.findViewById(row == 0 ? R.id.tv_usage_value : R.id.tv_budget_value).getBackground()).getColor(),
					((GradientDrawable) ((ViewGroup) legend.getChildAt(row)).getChildAt(0).getBackground()).getColor().getDefaultColor());

		// Appending a fourth digit turns 150 into 1500, over the 1000 limit; the alert follows,
		// and the saved Amount of 150 shows the extra digit did not stay.
		type(bills, R.id.et_totalsavinggoalvalue, "150");
		((EditText) bills.findViewById(R.id.et_totalsavinggoalvalue)).append("0"); // a fourth digit: over the limit
		assertEquals("Your monthly budget cannot be more than $1000.", answer(DialogInterface.BUTTON_POSITIVE));
		tap(bills, R.id.bt_submit);
		assertEquals("Your monthly budget has been saved.", answer(DialogInterface.BUTTON_POSITIVE));
		assertEquals("150", StandInServer.lastReceived("UserBilling", "SetMyBudgetBillMob").get("Amount"));
		// After saving, the goal is shown with two decimals and the budget box with a dollar sign.
		assertEquals("150.00", text(bills, R.id.et_totalsavinggoalvalue));
		assertEquals("$150.00", text(bills, R.id.tv_budget_value));
	}

	@Test
	public void budgetOfACommercialCustomerUpToTheCommercialLimitSaved() {
		// The sign-in answer is rewritten before billing() signs in, so the customer is commercial
		// (CustomerType 2) and the limit becomes 5000.
		StandInServer.update("UserLogin", "ValidateUserLoginMob", r -> r.replace("\"CustomerType\": \"1\"", "\"CustomerType\": \"2\""));
		Billing_Screen bills = billing();
		tap(bills, R.id.cv_budget);
		type(bills, R.id.et_totalsavinggoalvalue, "1500");
		((EditText) bills.findViewById(R.id.et_totalsavinggoalvalue)).append("0"); // over the commercial limit
		// 15000 exceeds 5000, and the saved Amount of 1500 shows the field kept only four digits.
		assertEquals("Your monthly budget cannot be more than $5000.", answer(DialogInterface.BUTTON_POSITIVE));
		tap(bills, R.id.bt_submit);
		assertEquals("Your monthly budget has been saved.", answer(DialogInterface.BUTTON_POSITIVE));
		assertEquals("1500", StandInServer.lastReceived("UserBilling", "SetMyBudgetBillMob").get("Amount"));
	}

	@Test
	public void budgetChartWithoutThisMonthsBudget() {
		// The regex blanks the "120.00" that follows "62.10" and Monthlybudget, keeping that
		// prefix through $1, and 131.60 is raised to 310.00.
		StandInServer.update("UserBilling", "GetMyBudgetBillMob", r -> r.replaceFirst("(\"62.10\",\\s*\"Monthlybudget\": )\"120.00\"", "$1\"\"")
				.replace("\"131.60\"", "\"310.00\"")); // August's usage over its budget and the ZIP average
		Billing_Screen bills = billing();
		tap(bills, R.id.cv_budget);
		// A blank budget is shown as $0.00.
		assertEquals("$0.00", text(bills, R.id.tv_budget_value));
		assertEquals("$108.00", text(bills, R.id.tv_zip_average_value));
		assertEquals(6, ((com.github.mikephil.latest.charts.CombinedChart) bills.findViewById(R.id.chart1)).getData().getBarData().getDataSetByIndex(0).getEntryCount());
		// The left axis must reach at least 310 so the raised value fits on the chart.
		assertTrue(((com.github.mikephil.latest.charts.CombinedChart) bills.findViewById(R.id.chart1)).getAxisLeft().getAxisMaximum() >= 310f);
	}

	@Test
	public void autoPayEnrolWithACardEditAndCancel() {
		Billing_Screen bills = billing();
		tap(bills, R.id.cv_recurring_bill);
		// Auto pay is set to pay 3 days before the due date.
		days(bills, 3);
		tap(bills, R.id.li_selectcardbank);
		RecyclerView cards = shown(bills, R.id.lv_payment_detail, 1);
		// Row 0 is the only card listed, and choosing its radio button selects it.
		cards.getLayoutManager().findViewByPosition(0).findViewById(R.id.rb_payment).performClick();
		StandIn.settle(1000, 30000);
		assertEquals("************1111", text(bills, R.id.tv_selectedcardbank));
		tap(bills, R.id.rb_authorize);
		tap(bills, R.id.bt_saveall);
		assertEquals("You have been enrolled in Auto Pay.", answer(DialogInterface.BUTTON_POSITIVE));
		Map<String, String> enrol = StandInServer.lastReceived("UserAccount", "SetAccountRecurringPaymentMob");
		assertEquals("1", enrol.get("PayTypeId"));
		assertEquals("UP9001", enrol.get("UserProfileId"));
		// The chosen number of days is sent as RecPaymentDate, and the summary then starts with "3
		// ".
		assertEquals("3", enrol.get("RecPaymentDate"));
		assertEquals("Visa", text(bills, R.id.tv_card_type));
		assertEquals("************1111", text(bills, R.id.tv_card_number));
		assertTrue(text(bills, R.id.tv_payment_date).startsWith("3 "));

		// edit: another day
		tap(bills, R.id.bt_saveall);
		answer(DialogInterface.BUTTON_POSITIVE);
		days(bills, 5);
		tap(bills, R.id.rb_authorize);
		tap(bills, R.id.bt_saveall);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("5", StandInServer.lastReceived("UserAccount", "SetAccountRecurringPaymentMob").get("RecPaymentDate"));
		assertTrue(text(bills, R.id.tv_payment_date).startsWith("5 "));

		// cancel
		tap(bills, R.id.bt_saveall);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("You have been unenrolled from Auto Pay.", answer(DialogInterface.BUTTON_POSITIVE));
		// A cancel is sent on the same call, with IsDeleted set to 1, and card or bank selection
		// is offered again.
		assertEquals("1", StandInServer.lastReceived("UserAccount", "SetAccountRecurringPaymentMob").get("IsDeleted"));
		assertTrue(bills.findViewById(R.id.li_selectcardbank).isShown());
	}

	@Test
	public void billingQueryWithAnAttachment() throws Exception {
		Billing_Screen bills = billing();
		tap(bills, R.id.cv_billing_quaries);
		tap(bills, R.id.butSubmit);
		// Submitting with an empty subject and comment is refused.
		assertEquals("Please enter all mandatory information.", answer(DialogInterface.BUTTON_POSITIVE));
		type(bills, R.id.edtSubject, "Higher bill");
		type(bills, R.id.edtComment, "Why is my November bill higher than October's?");

		tap(bills, R.id.iv_attachment);
		// The neutral button of the attachment alert picks the gallery, which starts
		// CameraOperationActivity for a result.
		answer(DialogInterface.BUTTON_NEUTRAL); // an image from the gallery
		org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(bills).getNextStartedActivityForResult();
		assertEquals("com.solsavo.scm_mobile.imageedit.CameraOperationActivity", gallery.intent.getComponent().getClassName());
		// The sample image is copied into the cache, and its path and name are returned as the
		// gallery screen's result.
		java.io.File photo = new java.io.File(bills.getCacheDir(), "meter.png");
		byte[] bytes = java.nio.file.Files.readAllBytes(new java.io.File(StandInServer.dir(), "files/sample.png").toPath());
		java.nio.file.Files.write(photo.toPath(), bytes);
		shadowOf(bills).receiveResult(gallery.intent, Activity.RESULT_OK, new android.content.Intent()
				.putExtra("filePath", photo.getPath()).putExtra("filename", "meter.png"));
		StandIn.settle(500, 10000);
		assertEquals("meter.png", text(bills, R.id.tv_detailattachment_details));

		tap(bills, R.id.butSubmit);
		assertTrue(answer(DialogInterface.BUTTON_POSITIVE).startsWith("Thank you. Your billing query has been sent"));
		// One upload is recorded, its stored bytes equal the image, and the query names it by that
		// stored name.
		assertEquals(1, StandInServer.uploads().size());
		String stored = StandInServer.uploads().get(0);
		assertTrue(java.util.Arrays.equals(bytes, StandInServer.upload(stored)));
		Map<String, String> query = StandInServer.lastReceived("TemplateCreator", "SetConnectMeRequestMob");
		assertEquals("Higher bill", query.get("Subject"));
		assertEquals("1", query.get("IsBillingQuery"));
		assertEquals(stored, query.get("AttachmentName"));
	}

	@Test
	public void billingQueryPhotoFromTheCamera() {
		// The camera permission is granted before the screen opens.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
		Billing_Screen bills = billing();
		tap(bills, R.id.cv_billing_quaries);
		tap(bills, R.id.iv_photoicon);
		answer(DialogInterface.BUTTON_NEUTRAL); // a photo
		org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(bills).getNextStartedActivityForResult();
		assertNotNull("the camera screen started", camera);
		// The camera path starts the same activity, with the action extra set to "camera".
		assertEquals("camera", camera.intent.getStringExtra("action"));
	}

	@Test
	public void preLoginPayBillByCard() {
		com.solsavo.scm_mobile.activity.Login_Screen login = App.start();
		App.click(login, "Pay Bill");
		Activity pay = App.next();
		assertTrue(pay instanceof com.solsavo.scm_mobile.activity.PreBillingActivity);

		// the app takes account numbers starting 2, 3 or 4 only; the stand-in checks account and ZIP
		type(pay, R.id.et_account_number, "123456789012");
		type(pay, R.id.et_phone_number, "90001");
		tap(pay, R.id.cb_agreement);
		tap(pay, R.id.bt_submit);
		assertEquals("Valid Account Number", answer(DialogInterface.BUTTON_POSITIVE));
		type(pay, R.id.et_account_number, "303000400050");
		type(pay, R.id.et_phone_number, "90002");
		tap(pay, R.id.bt_submit);
		// A valid account with a ZIP of 90002 does not match, and the server's message is shown.
		assertEquals("The account number and ZIP code you entered do not match our records.", answer(DialogInterface.BUTTON_POSITIVE));
		type(pay, R.id.et_phone_number, "90001");
		tap(pay, R.id.bt_submit);

		assertEquals("Jordan", text(pay, R.id.et_firstname));
		// The balance is shown with a space after the dollar sign.
		assertEquals("$ 64.75", text(pay, R.id.et_currentaccount_balance));
		assertEquals("jordan.sample@example.com", text(pay, R.id.et_email_address));
		tap(pay, R.id.btn_make_payment);

		EditText amount = pay.findViewById(R.id.et_Total_Amount);
		// Each append edits the field's Editable, so its text watchers see the amount typed one
		// character at a time.
		for (char c : "64.75".toCharArray())
			amount.getText().append(String.valueOf(c));
		System.out.println("AMOUNT " + amount.getText());
		type(pay, R.id.et_name_on_card, "Jordan Sample");
		type(pay, R.id.et_cardnumber, "4111111111111111");
		tap(pay, R.id.rel_card_exdate);
		// The expiry picker is set to August 2029, which is shown as 08/29 and later sent as
		// expmon 08 and expyear 2029.
		expiry(2029, Calendar.AUGUST);
		assertEquals("08/29", text(pay, R.id.tv_card_expiry_date));
		type(pay, R.id.et_cvv_code, "123");
		// Pay becomes enabled only after the name, number, expiry and CVV are all filled.
		assertTrue("pay enabled", pay.findViewById(R.id.rel_ButtonPay).isEnabled());
		tap(pay, R.id.rel_ButtonPay);
		answer(DialogInterface.BUTTON_POSITIVE); // "is $64.75 correct?" Yes
		Dialog receipt = ShadowDialog.getLatestDialog();
		assertEquals("ID: PMT4180001", ((TextView) receipt.findViewById(R.id.tv_transaction_id_value)).getText().toString());
		assertEquals("$64.75", ((TextView) receipt.findViewById(R.id.tv_amount_value)).getText().toString());
		Map<String, String> paid = StandInServer.lastReceived("PaymentGateway", "SetPaymentMob");
		assertEquals("303000400050", paid.get("AccountNumber"));
		assertEquals("64.75", paid.get("TotalPayment"));
		assertEquals("1", paid.get("PaymentTypeId"));
		assertEquals("4111111111111111", paid.get("ccnumber"));
		assertEquals("08", paid.get("expmon"));
		assertEquals("2029", paid.get("expyear"));
	}

	@Test
	public void preLoginPayBillByBank() {
		// The whole number 30 is sent as "30.0".
		Activity pay = preLoginPayByNewBank("30");
		View page = bankPage(pay);
		// The bank name is filled in once the routing number has been validated.
		assertEquals("Sample Savings Bank", ((TextView) page.findViewById(R.id.et_bankname)).getText().toString());
		((EditText) page.findViewById(R.id.et_bankactnumber)).setText("000987654321");
		assertTrue("pay enabled", pay.findViewById(R.id.rel_ButtonPay).isEnabled());
		tap(pay, R.id.rel_ButtonPay);
		answer(DialogInterface.BUTTON_POSITIVE); // "is $30 correct?" Yes
		Dialog receipt = ShadowDialog.getLatestDialog();
		assertEquals("ID: PMT4180001", ((TextView) receipt.findViewById(R.id.tv_transaction_id_value)).getText().toString());
		Map<String, String> paid = StandInServer.lastReceived("PaymentGateway", "SetPaymentMob");
		assertEquals("2", paid.get("PaymentTypeId"));
		// The routing and account numbers are sent as typed, leading zeros included.
		assertEquals("021000021", paid.get("BankRouting"));
		assertEquals("000987654321", paid.get("BankAccount"));
		assertEquals("30.0", paid.get("TotalPayment"));
	}

	@Test
	public void preLoginPayBillByBankSendsTheCentsOfALargeAmount() {
		// A six-figure amount must keep its cents when it is sent.
		Activity pay = preLoginPayByNewBank("654321.87");
		((EditText) bankPage(pay).findViewById(R.id.et_bankactnumber)).setText("000987654321");
		tap(pay, R.id.rel_ButtonPay);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("654321.87", StandInServer.lastReceived("PaymentGateway", "SetPaymentMob").get("TotalPayment"));
	}

	@Test
	public void payBillByBankSendsTheCentsOfALargeAmount() {
		// The configured maximum is raised from 1000.00 to 999999.99, so 654321.87 passes the
		// limit check.
		StandInServer.update("AdminBilling", "MobConfigureBilling", r -> r.replace("\"1000.00\"", "\"999999.99\""));
		Billing_Screen bills = billing();
		tap(bills, R.id.cv_utility);
		tap(bills, R.id.bt_paybill);
		tap(bills, R.id.ll_payment);
		shown(bills, R.id.lv_payment_detail, 2).getLayoutManager().findViewByPosition(1).findViewById(R.id.ll_payment_row).performClick();
		StandIn.settle(1000, 60000);
		tap(bills, R.id.radio_OtherAmount);
		type(bills, R.id.et_OtherAmount, "654321.87");
		tap(bills, R.id.btn_next);
		answer(DialogInterface.BUTTON_POSITIVE);
		tap(bills, R.id.btn_next);
		assertEquals("654321.87", StandInServer.lastReceived("PaymentGateway", "SetPaymentMob").get("TotalPayment"));
	}

	/**
	 * Opens the pre-login pay bill of the sample account from the sign-in screen, types total as
	 * the other amount and a new bank account's holder and routing number, and validates them.
	 */
	static Activity preLoginPayByNewBank(String total) {
		// The account and ZIP must be validated (bt_submit) before make payment can be used.
		App.click(App.start(), "Pay Bill");
		Activity pay = App.next();
		type(pay, R.id.et_account_number, "303000400050");
		type(pay, R.id.et_phone_number, "90001");
		tap(pay, R.id.cb_agreement);
		tap(pay, R.id.bt_submit);
		tap(pay, R.id.btn_make_payment);
		// ll_other chooses the other amount, which is then typed one character at a time like a
		// user would.
		tap(pay, R.id.ll_other);
		EditText amount = pay.findViewById(R.id.et_Total_Amount);
		for (char c : total.toCharArray())
			amount.getText().append(String.valueOf(c));
		View page = bankPage(pay);
		((EditText) page.findViewById(R.id.et_actholdername)).setText("Jordan Sample");
		((EditText) page.findViewById(R.id.et_routingnumber)).setText("021000021");
		// The routing number is validated before returning, so callers only need to add the
		// account number.
		page.findViewById(R.id.iv_validate).performClick();
		StandIn.settle(1000, 30000);
		return pay;
	}

	/** The bank account page of the payment screen. */
	static View bankPage(Activity pay) {
		// The bank page is the view of the first BankAccountFragment among the support fragments,
		// or null if there is none.
		for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) pay).getSupportFragmentManager().getFragments())
			if (f instanceof com.solsavo.scm_mobile.fragments.BankAccountFragment)
				return f.getView();
		return null;
	}

	/** Sets the month/year expiry picker on top and presses OK. */
	static void expiry(int year, int month) {
		// The picker's NumberPickers are collected depth-first in layout order: index 0 is the
		// month and index 1 is the year.
		Dialog picker = ShadowDialog.getLatestDialog();
		java.util.List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
		wheels(picker.getWindow().getDecorView(), wheels);
		wheels.get(1).setValue(year);
		wheels.get(0).setValue(month);
		((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.settle(300, 10000);
	}

	private static void wheels(View v, java.util.List<android.widget.NumberPicker> found) {
		// Each NumberPicker is collected; any other ViewGroup is searched through its children.
		if (v instanceof android.widget.NumberPicker)
			found.add((android.widget.NumberPicker) v);
		else if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				wheels(((android.view.ViewGroup) v).getChildAt(i), found);
	}

	/** Picks how many days before the due date auto pay pays. */
	static void days(Activity screen, int days) {
		// The days picker sets np_recurring_days and confirms with bt_setdate.
		tap(screen, R.id.iv_selectdate);
		Dialog picker = ShadowDialog.getLatestDialog();
		((android.widget.NumberPicker) picker.findViewById(R.id.np_recurring_days)).setValue(days);
		picker.findViewById(R.id.bt_setdate).performClick();
		StandIn.settle(300, 10000);
	}

	/**
	 * Checks whether today plus days falls on a Saturday or a Sunday.
	 */
	static boolean weekend(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
	}

	/**
	 * Opens the filter panel, picks the option, then confirms with Done.
	 */
	static void filter(Activity screen, int option) {
		tap(screen, R.id.iv_filter);
		tap(screen, option);
		tap(screen, R.id.bt_done);
	}

	/** Taps a date field and sets its picker to today plus days. */
	static void pick(Activity screen, int field, int days) {
		// Calendar.MONTH is zero-based, the same as updateDate expects, so the fields are passed
		// through unchanged.
		tap(screen, field);
		android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.settle(300, 10000);
	}

	/** The list, laid out, after checking it holds rows rows. */
	static RecyclerView shown(Activity screen, int id, int rows) {
		// The row count is checked first. The list is then given an exact width of 1000 and up to
		// 4000 of height, so enough rows are bound for findViewByPosition.
		RecyclerView list = screen.findViewById(id);
		assertEquals("rows of " + screen.getResources().getResourceEntryName(id), rows, list.getAdapter().getItemCount());
		list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 1000, 4000);
		return list;
	}

	static String rowText(RecyclerView list, int row, int id) {
		// findViewByPosition returns null for a row that was not laid out, so lists are passed
		// through shown first.
		return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(id)).getText().toString();
	}
}
