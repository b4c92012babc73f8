/*
 * Tests the helpers that My Account's forms use, each on plain views built against one bare
 * activity. Card and phone helpers are checked through their callbacks and the text they leave in
 * the field. The routing lookup is checked through StandInServer's record of the call. Amounts are
 * typed key by key with Account.type, so each filter sees every keystroke as a separate edit.
 */
package com.solsavo.scm_mobile.account;

import android.app.Activity;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.network.ValidateRoutingNumberAsyncTask;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.CreditCardNumberTextChangeListener;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.InputFilterMinMax;
import com.solsavo.scm_mobile.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.TwoDigitsAfterDecimalValueFilter;
import com.solsavo.standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules My Account's forms rest on: card number type and validity, routing lookup, phone and amount input. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

	@Rule
	public final StandIn standIn = new StandIn();

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void cardNumberGivesTypeAndValidity() {
		EditText number = new EditText(activity), cvv = new EditText(activity);
		TextView icon = new TextView(activity);
		// Index 0 holds the last card type and index 1 the last validity as text; an array lets
		// the anonymous listener write into a final local.
		final String[] seen = new String[2];
		new CreditCardNumberTextChangeListener(activity, number, icon, cvv) {
			@Override
			public void onValidCardChange(boolean isValid) {
				seen[1] = String.valueOf(isValid);
			}

			@Override
			public void onCardTypeChange(String cardType) {
				seen[0] = cardType;
			}
		}.startCardNumberTextChangeListener();

		// Each row holds input, expected type and expected validity. Spaces are accepted, and a
		// changed last digit fails the check. Visa-prefixed numbers of 13 and 19 digits are
		// invalid, and a 2221 prefix counts as MasterCard. An unknown prefix, hyphens or empty
		// text give no type.
		String[][] cases = {
				{ "4111111111111111", "Visa", "true" }, { "4111 1111 1111 1111", "Visa", "true" },
				{ "4111111111111112", "Visa", "false" }, { "4222222222222", "Visa", "false" },
				{ "4012888888881881000", "Visa", "false" }, { "378282246310005", "American Express", "true" },
				{ "5555555555554444", "MasterCard", "true" }, { "2221000000000009", "MasterCard", "true" },
				{ "6011111111111117", "Discover", "true" }, { "6011111111111118", "Discover", "false" },
				{ "1234567812345670", "", "false" }, { "4111-1111", "", "false" }, { "", "", "false" } };
		for (String[] c : cases) {
			number.setText(c[0]);
			assertEquals(c[0], c[1], seen[0]);
			assertEquals(c[0], c[2], seen[1]);
		}
		// Amex is expected to change the icon text and widen the CVV length filter to 4.
		// MasterCard sets it back to 3, so the filter follows the last type seen.
		number.setText("378282246310005");
		assertEquals(activity.getString(R.string.scm_cc_amex), icon.getText().toString());
		assertEquals(4, ((InputFilter.LengthFilter) cvv.getFilters()[0]).getMax());
		number.setText("5555555555554444");
		assertEquals(activity.getString(R.string.scm_cc_mastercard), icon.getText().toString());
		assertEquals(3, ((InputFilter.LengthFilter) cvv.getFilters()[0]).getMax());
	}

	@Test
	public void routingNumberLooksUpTheBank() {
		// The result is unused; the call only creates the preferences store with this activity
		// before the lookup task is built.
		SharedprefStorage.getInstance(activity);
		EditText bank = new EditText(activity);
		LinearLayout row = new LinearLayout(activity);
		// Starting hidden means the VISIBLE check below shows that the task revealed the bank row.
		row.setVisibility(View.GONE);
		new ValidateRoutingNumberAsyncTask(activity, "021000021", bank, row);
		StandIn.settle(500, 30000);
		assertEquals("Sample Savings Bank", bank.getText().toString());
		assertEquals(View.VISIBLE, row.getVisibility());
		assertNull(Account.dialog());

		// For a number with no bank, the field is expected to be cleared, the row hidden again and
		// an error dialog shown.
		new ValidateRoutingNumberAsyncTask(activity, "111111118", bank, row);
		StandIn.settle(500, 30000);
		assertEquals("111111118", StandInServer.lastReceived("UserBilling", "GetBankRoutingMob").get("RoutingNumber"));
		assertEquals("", bank.getText().toString());
		assertEquals(View.GONE, row.getVisibility());
		assertNotNull(Account.dialog());
	}

	@Test
	public void phoneNumbersGetHyphens() {
		EditText phone = new EditText(activity);
		phone.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, phone, activity));
		Account.type(phone, "20155");
		assertEquals("201-55", phone.getText().toString());
		Account.type(phone, "2015550124");
		assertEquals("201-555-0124", phone.getText().toString());
		// deleting the last digit regroups; deleting the hyphen after "201" takes the digit before it
		phone.getText().delete(11, 12);
		assertEquals("201-555-012", phone.getText().toString());
		phone.getText().delete(3, 4);
		assertEquals("205-550-12", phone.getText().toString());

		// utilityFormatPhoneNumber is expected to leave an already formatted number as it is and
		// to turn the text null into an empty string.
		GlobalAccess app = (GlobalAccess) activity.getApplicationContext();
		assertEquals("201-555-0124", app.utilityFormatPhoneNumber("2015550124"));
		assertEquals("201-555-0124", app.utilityFormatPhoneNumber("201-555-0124"));
		assertEquals("", app.utilityFormatPhoneNumber("null"));
	}

	@Test
	public void phoneNumbersWithBracketsAreInvalid() {
		assertTrue(Constant.IsMobileValid("201-555-0124"));
		assertFalse(Constant.IsMobileValid("(201)555-0124"));
	}

	@Test
	public void amountsKeepTwoDecimalsWithinTheirRange() {
		EditText amount = new EditText(activity);
		amount.setFilters(new InputFilter[] { new TwoDigitsAfterDecimalValueFilter(2), new InputFilterMinMax("0.0", "500.00") });
		// Typed key by key, the third decimal digit is refused and a second point is dropped. The
		// final 0 of 5000 is also refused, because 5000 exceeds 500.
		Account.type(amount, "12.345");
		assertEquals("12.34", amount.getText().toString());
		Account.type(amount, "12..5");
		assertEquals("12.5", amount.getText().toString());
		Account.type(amount, "5000");
		assertEquals("500", amount.getText().toString());
		// With the bounds passed high first, 1 and 15 are expected to be kept and the 0 that would
		// make 150 refused.
		amount.setFilters(new InputFilter[] { new InputFilterMinMax("100.00", "0.1") });
		Account.type(amount, "150");
		assertEquals("15", amount.getText().toString());
	}
}
