/*
 * Checks the billing rules under Robolectric: typing into a field with the pay screen's amount
 * filter stack, the amount and date cleanup helpers, what SetBillingPayment sends and returns, how
 * the bill, history and schedule parsers read server replies, and the expiry picker. The payment
 * test sends a request first and only then reads StandInServer.lastReceived for
 * PaymentGateway/SetPaymentMob, which holds the parameters of that latest call. The parsers are
 * fed reply strings directly through setParserObjIntoObj and read back with fetchJobsList, so no
 * screen is involved there.
 */
package com.solsavo.scm_mobile.billing;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import com.solsavo.creditcardexpirypicker.DateDisplayUtils;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialog;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.Handler.BillingHistoryData_Handler;
import com.solsavo.scm_mobile.Handler.Billingparser;
import com.solsavo.scm_mobile.Handler.Sechedule_Payment_parser;
import com.solsavo.scm_mobile.dataset.BillHistoryAll_Dataset;
import com.solsavo.scm_mobile.dataset.Billing_dataset;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.InputFilterMinMax;
import com.solsavo.scm_mobile.utilities.TwoDigitsAfterDecimalValueFilter;
import com.solsavo.scm_mobile.webservices.WebServicesPost;
import com.solsavo.standin.StandInServer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the billing jobs rest on: amounts, payment requests, dates of replies, the expiry picker. */
@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {

	/**
	 * JUnit builds a new test instance per test method, so each test gets its own rule instance.
	 */
	@Rule
	public final StandIn standIn = new StandIn();

	/** Types text one key at a time into a field with the pay screen's amount filters. */
	private static String typed(String keys) {
		// A fresh activity and field on every call, so each typed string starts in an empty field.
		EditText amount = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
		// The filters run in array order on each change: the two-decimal filter first, then the 0
		// to 999999.99 range, then a nine-character cap.
		amount.setFilters(new InputFilter[] { new TwoDigitsAfterDecimalValueFilter(2), new InputFilterMinMax("0.0", "999999.99"),
				new InputFilter.LengthFilter(9) });
		// Appending one character at a time makes the filters judge every keystroke as typing
		// would; for "12.345", "12.34" is accepted and the final 5 is refused as a third decimal.
		for (char c : keys.toCharArray())
			amount.getText().append(String.valueOf(c));
		return amount.getText().toString();
	}

	@Test
	public void payAmountTakesTwoDecimalsUpToTheScreensLimit() {
		// A value with exactly two decimals passes every filter unchanged.
		assertEquals("125.40", typed("125.40"));
		assertEquals("12.34", typed("12.345"));
		// "123456" is in range, but the seventh digit would make 1234567, which is above
		// 999999.99, so the range filter refuses it.
		assertEquals("123456", typed("1234567")); // over 999999.99
		// "12345.678" is nine characters and still under the cap, so the final 8 is refused by the
		// two-decimal filter, not by the length filter.
		assertEquals("12345.67", typed("12345.678"));
		// The second dot is refused, so the keys after it continue the first number.
		assertEquals("1.5", typed("1..5"));
		// amounts as the extension request sends them
		assertEquals("125.40", GlobalAccess.getValidAmount("$125.40"));
		// The dollar sign and a trailing " CR" are both stripped, leaving only the number.
		assertEquals("12.50", GlobalAccess.getValidAmount("$12.50 CR"));
		// getValidDate drops the slashes and the year, keeping month then day: 12/28/2026 gives
		// "1228".
		assertEquals("1228", GlobalAccess.getValidDate("12/28/2026"));
		// A one-digit month is not padded, so 1/28/2026 gives "128".
		assertEquals("128", GlobalAccess.getValidDate("1/28/2026"));
	}

	@Test
	public void paymentRequestCarriesLastFourDigitsPaddedExpiryAndPayType() throws Exception {
		String reply = WebServicesPost.SetBillingPayment("77001", "201000200030", "UP9001", "PAY_BY_CRADIT_CARD", "LT-1001", "S1", 12.5f,
				"12/16/2026", "1", "201000200030", "BP1001", "12/16/2026", "UP9001", "4111111111111111", "Alex Sample",
				"demo.user@example.com", "Visa", "7/27", "");
		// Only the last four digits of the card number leave the app, and the expiry "7/27" is
		// split into a zero-padded month "07" and year "27".
		Map<String, String> card = StandInServer.lastReceived("PaymentGateway", "SetPaymentMob");
		assertEquals("1111", card.get("ccnumber"));
		assertEquals("07", card.get("expmon"));
		assertEquals("27", card.get("expyear"));
		// The float 12.5f is sent in its Java string form "12.5".
		assertEquals("12.5", card.get("TotalPayment"));
		assertEquals("1", card.get("PaymentTypeId"));
		assertEquals("0", card.get("paymentMode"));
		// The reply is read as a JSON array whose first object carries the transaction id.
		assertEquals("PMT4180001", new JSONArray(reply).getJSONObject(0).getString("transactionid"));

		WebServicesPost.SetBillingPayment("77001", "201000200030", "BA601", "PAY_BY_BANK", "LT-1001", "S1", 20f, "12/16/2026", "1",
				"201000200030", "BP1001", "12/16/2026", "UP9002", "BA601", "Alex Sample", "demo.user@example.com", "", "", "");
		Map<String, String> bank = StandInServer.lastReceived("PaymentGateway", "SetPaymentMob");
		// The bank type gives PaymentTypeId 2 in place of the card type's 1, and the bank account
		// id is sent as PayID.
		assertEquals("2", bank.get("PaymentTypeId"));
		assertEquals("BA601", bank.get("PayID"));
		// 20f is sent as "20.0", not "20", because the float's string form is used.
		assertEquals("20.0", bank.get("TotalPayment"));
		// A bank payment sends no expiry month.
		assertTrue(!bank.containsKey("expmon"));

		// a refused payment, and no reply at all
		StandInServer.put("PaymentGateway", "SetPaymentMob", "{\"SetPaymentMobResult\": [{\"status\": \"9\", \"message\": \"Duplicate\"}]}");
		StandInServer.onCall("PaymentGateway", "SetPaymentMob", p -> null);
		// A refused payment does not throw: the reply comes back as is, and callers must read its
		// status field, here "9".
		assertEquals("9", new JSONArray(WebServicesPost.SetBillingPayment("77001", "201000200030", "UP9001", "PAY_BY_CRADIT_CARD", "LT-1001",
				"S1", 12.5f, "12/16/2026", "1", "201000200030", "BP1001", "12/16/2026", "UP9001", "4111", "A", "a@b.c", "Visa", "12/27", ""))
				.getJSONObject(0).getString("status"));
		StandInServer.put("PaymentGateway", "SetPaymentMob", "{\"error\": \"none\"}");
		// A reply without the SetPaymentMobResult key yields an empty string rather than an
		// exception.
		assertEquals("", WebServicesPost.SetBillingPayment("77001", "201000200030", "UP9001", "PAY_BY_BANK", "LT-1001", "S1", 1f, "", "1",
				"201000200030", "BP1001", "", "", "BA601", "A", "a@b.c", "", "", ""));
	}

	@Test
	public void billRepliesAreReadWithTheirDatesAndChargeRows() {
		Billingparser bill = new Billingparser();
		// GetBillMobResult holds a JSON string that itself contains an array, which is why the
		// inner quotes are escaped and the reply is parsed twice.
		bill.setParserObjIntoObj("{\"GetBillMobResult\": \"[{\\\"BillDate\\\": \\\"20261128\\\", \\\"DueDate\\\": \\\"2026041\\\","
				+ " \\\"CurrAccountBal\\\": \\\"-12.50\\\", \\\"TotalTransations\\\": \\\"3\\\", \\\"Billingid\\\": \\\"77001\\\","
				+ " \\\"WaterDescription\\\": [{\\\"Key\\\": \\\"Total Water Charges\\\", \\\"Value\\\": \\\"31.80\\\"}]}]\"}");
		Billing_dataset read = bill.fetchJobsList().get(0);
		// An eight-digit yyyyMMdd date is rewritten as MM/dd/yyyy.
		assertEquals("11/28/2026", read.getBillingPeriod());
		// The seven-digit due date is read as year 2026, month 04, day 1 and printed with the day
		// padded to "01".
		assertEquals("04/01/2026", read.getBillDueDate()); // a one-digit day
		// A negative balance is kept with its sign and two decimals.
		assertEquals("-12.50", read.getTotalPayable());
		assertEquals("3", read.getTotalTransations());
		assertEquals("77001", read.getBillingId());
		assertEquals("31.80", read.getWaterList().get(0).getValue());
		// With no power description in the reply the power list is empty, not null.
		assertTrue(read.getPowerList().isEmpty());
		Billingparser none = new Billingparser();
		none.setParserObjIntoObj("{\"GetBillMobResult\": \"[]\"}");
		// An empty array and a reply without the expected key both add no row and throw nothing.
		none.setParserObjIntoObj("{\"error\": \"no reply\"}");
		assertTrue(none.fetchJobsList().isEmpty());

		BillingHistoryData_Handler history = new BillingHistoryData_Handler();
		// GetHistoryMobResult is a JSON string holding an object whose Table1 array lists the
		// transactions.
		history.setParserObjIntoObj("{\"GetHistoryMobResult\": \"{\\\"Table1\\\": [{\\\"TransactionDate\\\": \\\"2026-11-28\\\","
				+ " \\\"TransactionAmount\\\": \\\"125.40\\\", \\\"BillPay\\\": \\\"BIL\\\"}, {\\\"TransactionDate\\\": \\\"2026-11-20\\\","
				+ " \\\"TransactionAmount\\\": \\\"18.20\\\", \\\"BillPay\\\": \\\"PAY\\\"}, {\\\"TransactionDate\\\": \\\"2026-11-19\\\","
				+ " \\\"TransactionAmount\\\": \\\"1.00\\\", \\\"BillPay\\\": \\\"ADJ\\\"}]}\"}");
		BillHistoryAll_Dataset all = history.fetchJobsList();
		// Rows are sorted by BillPay: BIL goes to bill transactions and PAY to payments, while ADJ
		// lands in neither list, so three rows give counts of 1 and 1.
		assertEquals(1, all.getBillTransaction_Dataset().size());
		// The history's yyyy-MM-dd date is shown as MM/dd/yyyy.
		assertEquals("11/28/2026", all.getBillTransaction_Dataset().get(0).getTransactionDate());
		assertEquals(1, all.getPaymentTransaction_Dataset().size());
		assertEquals("18.20", all.getPaymentTransaction_Dataset().get(0).getTransactionAmount());

		Sechedule_Payment_parser scheduled = new Sechedule_Payment_parser();
		scheduled.setParserObjIntoObj("{\"GetSetBillScheduleMobResult\": \"[{\\\"PaymentDateTime\\\": \\\"12/19/2026 09:00:00\\\","
				+ " \\\"PaymentId\\\": \\\"SP3001\\\", \\\"IsApproved\\\": \\\"0\\\"}, {\\\"PaymentDateTime\\\": \\\"12/20/2026\\\"}]\"}");
		// A row carrying only PaymentDateTime still makes an entry, and repeated fetchJobsList
		// calls return the same rows.
		assertEquals(2, scheduled.fetchJobsList().size()); // a date without a time is kept whole
		// The time after the space is cut off, leaving only the date.
		assertEquals("12/19/2026", scheduled.fetchJobsList().get(0).getPaymentDateTime());
		assertEquals("12/20/2026", scheduled.fetchJobsList().get(1).getPaymentDateTime());
	}

	@Test
	public void expiryPickerGivesYearAndMonthAsMmYy() {
		// The month is zero-based as in Calendar, so 4 gives "05" and the year keeps its last two
		// digits.
		assertEquals("05/27", DateDisplayUtils.formatMonthYear(2027, 4));
		assertEquals("12/30", DateDisplayUtils.formatMonthYear(2030, 11));
		// Month 12 is past December in zero-based terms and gives an empty string.
		assertEquals("", DateDisplayUtils.formatMonthYear(2027, 12));
		assertEquals("05/17/2023", DateDisplayUtils.convertIntoSpecificDateFormat("2023-05-17", "yyyy-mm-dd", "mm/dd/yyyy"));
		// Input that does not match the source pattern is returned unchanged rather than throwing.
		assertEquals("2023/05/17", DateDisplayUtils.convertIntoSpecificDateFormat("2023/05/17", "yyyy-mm-dd", "mm/dd/yyyy"));

		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Integer> picked = new ArrayList<>();
		Calendar now = Calendar.getInstance();
		Calendar nineYears = Calendar.getInstance();
		nineYears.add(Calendar.YEAR, 9);
		// The picker opens at January of last year, with the earliest allowed date set to now and
		// the latest nine years ahead.
		SimpleDatePickerDialog picker = new SimpleDatePickerDialog(screen, new SimpleDatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(int year, int monthOfYear) {
				picked.add(year);
				picked.add(monthOfYear);
			}
		}, now.get(Calendar.YEAR) - 1, Calendar.JANUARY, now.getTimeInMillis(), nineYears.getTimeInMillis());
		picker.show();
		// Clicking the positive button without changing anything reports whatever month the picker
		// is showing.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The listener runs through the main looper, so it must be idled before the list is read.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		// opened before the earliest allowed month, the picker offers the current month instead
		assertEquals(now.get(Calendar.YEAR), (int) picked.get(0));
		assertEquals(now.get(Calendar.MONTH), (int) picked.get(1));
	}
}
