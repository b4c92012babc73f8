/*
 * Runs each payment-method flow from the My Account hub through the app's dialogs. Each test
 * checks both the list drawn and the fields StandInServer records for each call. Rows are found by
 * the masked numbers they show, and dialogs are answered with Account's says and press. Each click
 * or long press is followed by a wait before the next step. Two tests first append an expired card
 * to the server's list reply; the others use the default card and bank account.
 */
package com.solsavo.scm_mobile.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Myaccount_Screen;
import com.solsavo.scm_mobile.fragments.BankAccountFragment;
import com.solsavo.scm_mobile.fragments.CreditCardFragment;
import com.solsavo.standin.StandInServer;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static com.solsavo.scm_mobile.account.Account.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My Account, payment methods: list, default, edit, add (typed, scanned, bank), delete. card.io's
 * classes carry no stack map frames (the JVM refuses them as they are), so they are instrumented,
 * which writes the frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "io.card.payment")
public class PaymentMethodsTest {

	/**
	 * These are the numbers as the list masks them. EXPIRED matches the card addExpiredCard
	 * appends; the other two match the default card and bank account.
	 */
	private static final String VISA = "************1111", EXPIRED = "************4444", BANK = "************6789";

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void listsThemAndSetsTheDefault() {
		addExpiredCard();
		Myaccount_Screen screen = open("Payment Info");
		RecyclerView list = list(screen);
		// The two default methods plus the appended card make three. The Visa starts as the
		// default, and the expired card shows its mark.
		assertEquals(3, list.getAdapter().getItemCount());
		assertTrue(checked(row(list, VISA)));
		assertTrue(row(list, EXPIRED).findViewById(R.id.iv_Mark).isShown());
		assertTrue(text(row(list, BANK), R.id.tv_expdate_detail).endsWith("021000021"));

		// Clicking the expired card only shows a warning; the single update call counted below
		// shows that this click sent none.
		click(row(list, EXPIRED));
		assertTrue(says("Expired Card"));
		press("OK");
		click(row(list, BANK));
		Map<String, String> sent = StandInServer.lastReceived("UserAccount", "UpdatePaymentInfoMob");
		// Choosing the bank account sends pay type 2 with the account's id as the new default.
		assertEquals("2", sent.get("PayTypeId"));
		assertEquals("BA601", sent.get("DefaultPayId"));
		assertEquals(1, StandInServer.received("UserAccount", "UpdatePaymentInfoMob").size());
		assertTrue(says("Your default payment method has been changed."));
		press("OK");

		// After the row is reopened, the radio buttons are expected to mark the bank account and
		// no longer the Visa.
		com.solsavo.scm_mobile.App.click(screen, "Payment Info");
		list = list(screen);
		assertTrue(checked(row(list, BANK)));
		assertFalse(checked(row(list, VISA)));
	}

	@Test
	public void editsACardAndABankAccount() {
		Myaccount_Screen screen = open("Payment Info");
		longPress(row(list(screen), VISA));
		assertTrue(says("Choose Your Option"));
		// Update fills the card form with the saved name, masked number and expiry, and keeps the
		// bank fields hidden.
		press("Update");
		assertEquals("Alex Sample", text(screen.getWindow().getDecorView(), R.id.et_cardname));
		assertEquals(VISA, text(screen.getWindow().getDecorView(), R.id.et_cardnumber));
		assertEquals("08/29", text(screen.getWindow().getDecorView(), R.id.tv_expdatedetail));
		assertFalse(screen.findViewById(R.id.et_actholdername).isShown());
		((EditText) screen.findViewById(R.id.et_cardname)).setText("Alex Q Sample");
		click(screen.findViewById(R.id.rel_maindate));
		// Month index 5 is June, so the request below carries ExpiryMonth 06 and ExpiryYear 30.
		pickMonth(2030, 5);
		((EditText) screen.findViewById(R.id.et_securitycode)).setText("321");
		click(screen.findViewById(R.id.btn_add_card));
		Map<String, String> sent = StandInServer.lastReceived("UserBilling", "SetInsertBillPayModeMob");
		assertEquals("1", sent.get("Mode"));
		assertEquals("UP9001", sent.get("UserProfileId"));
		assertEquals("Alex Q Sample", sent.get("CardName"));
		assertEquals("06", sent.get("ExpiryMonth"));
		assertEquals("30", sent.get("ExpiryYear"));
		assertTrue(says("Your card has been updated."));
		press("OK");

		longPress(row(list(screen), BANK));
		press("Update");
		assertFalse(screen.findViewById(R.id.et_cardname).isShown());
		assertEquals("Sample Savings Bank", text(screen.getWindow().getDecorView(), R.id.et_bankname));
		((EditText) screen.findViewById(R.id.et_actholdername)).setText("Alex   Sample Jr");
		click(screen.findViewById(R.id.btn_add_bank));
		sent = StandInServer.lastReceived("UserBilling", "SetInsertBillPayModeMob");
		assertEquals("BA601", sent.get("BankAccountId"));
		assertEquals("Alex Sample Jr", sent.get("AccountHolderName"));
		assertEquals("000123456789", sent.get("BankAccount"));
		assertTrue(says("Your bank account has been updated."));
		press("OK");
		// Updates add nothing, so the list still holds the two default methods.
		assertEquals(2, list(screen).getAdapter().getItemCount());
	}

	@Test
	public void addsATypedCardAScannedCardAndABankAccount() {
		Myaccount_Screen screen = open("Payment Info");
		click(screen.findViewById(R.id.ll_paymentmethod));
		View card = page(screen, CreditCardFragment.class);
		type((EditText) card.findViewById(R.id.et_name_on_card), "Alex Sample");
		type((EditText) card.findViewById(R.id.et_cardnumber), "6011111111111117");
		// The Discover prefix is expected to change the card icon text before the other fields are
		// filled.
		assertEquals(screen.getString(R.string.scm_cc_discover), text(card, R.id.iv_cardname));
		click(card.findViewById(R.id.rel_card_exdate));
		pickMonth(2031, 0);
		assertEquals("01/31", text(card, R.id.tv_card_expiry_date));
		type((EditText) card.findViewById(R.id.et_cvv_code), "123");
		assertTrue(screen.findViewById(R.id.button_addCard).isEnabled());
		click(screen.findViewById(R.id.button_addCard));
		Map<String, String> sent = StandInServer.lastReceived("UserBilling", "SetInsertBillPayModeMob");
		// An added card is sent with Mode 3; the update above used 1, and the delete test expects
		// 2.
		assertEquals("3", sent.get("Mode"));
		assertEquals("Discover", sent.get("CardType"));
		assertEquals("6011111111111117", sent.get("CardNumber"));
		assertTrue(says("Your card has been added."));
		press("OK");
		assertEquals(3, list(screen).getAdapter().getItemCount());

		click(screen.findViewById(R.id.ll_paymentmethod));
		card = page(screen, CreditCardFragment.class);
		click(card.findViewById(R.id.iv_scancard));
		// The scan icon starts card.io for a result. Answering that intent with a CreditCard of
		// month 8, year 2031 and CVV 456 fills the form.
		ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(CardIOActivity.class.getName(), scan.intent.getComponent().getClassName());
		shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(
				CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("4012888888881881", 8, 2031, "456", null, null)));
		StandIn.settle(300, 10000);
		assertEquals("4012888888881881", text(card, R.id.et_cardnumber));
		type((EditText) card.findViewById(R.id.et_name_on_card), "Alex Sample");
		click(screen.findViewById(R.id.button_addCard));
		sent = StandInServer.lastReceived("UserBilling", "SetInsertBillPayModeMob");
		assertEquals("Visa", sent.get("CardType"));
		// The scanned month goes out unpadded as 8, unlike the 06 picked in the update test.
		assertEquals("8", sent.get("ExpiryMonth"));
		assertEquals("456", sent.get("SecurityCode"));
		press("OK");
		assertEquals(4, list(screen).getAdapter().getItemCount());

		click(screen.findViewById(R.id.ll_paymentmethod));
		// ll_other moves the pager to the bank page, where the card name field is hidden.
		click(screen.findViewById(R.id.ll_other));
		View bank = page(screen, BankAccountFragment.class);
		assertFalse(bank.findViewById(R.id.et_name_on_card).isShown());
		type((EditText) bank.findViewById(R.id.et_actholdername), "Alex Sample");
		type((EditText) bank.findViewById(R.id.et_routingnumber), "123456780");
		// The validate icon looks up the routing number and is expected to fill in the bank's
		// name.
		click(bank.findViewById(R.id.iv_validate));
		assertEquals("Springfield Community Bank", text(bank, R.id.et_bankname));
		type((EditText) bank.findViewById(R.id.et_bankactnumber), "000987654321");
		click(screen.findViewById(R.id.button_addCard));
		sent = StandInServer.lastReceived("UserBilling", "SetInsertBillPayModeMob");
		assertEquals("1", sent.get("IsBankAccount"));
		assertEquals("123456780", sent.get("BankRouting"));
		assertTrue(says("Your bank account has been added."));
		press("OK");
		// Each add grows the list by one: 3, 4 and then 5 rows.
		assertEquals(5, list(screen).getAdapter().getItemCount());
	}

	@Test
	public void deletesAnExpiredCard() {
		addExpiredCard();
		Myaccount_Screen screen = open("Payment Info");
		longPress(row(list(screen), EXPIRED));
		// The options for an expired card are expected to offer Delete but not Update.
		assertFalse(says("Update"));
		press("Delete");
		// Yes confirms the delete. The request is expected to carry Mode 2 and the profile id
		// given to the appended card.
		press("Yes");
		Map<String, String> sent = StandInServer.lastReceived("UserBilling", "SetInsertBillPayModeMob");
		assertEquals("2", sent.get("Mode"));
		assertEquals("UP9003", sent.get("UserProfileId"));
		assertTrue(says("Your card has been deleted."));
		press("OK");
		RecyclerView list = list(screen);
		assertEquals(2, list.getAdapter().getItemCount());
		// row throws when no row shows the text, so these two calls check that both remaining
		// methods are still listed.
		row(list, VISA);
		row(list, BANK);
	}

	/** Puts a MasterCard that expired in March 2021 among the saved cards. */
	private static void addExpiredCard() {
		// Rewrites the server's payment list reply: it parses the JSON, appends one card object to
		// CreditcardList and serialises it again. The ExpiryDate 3/21 is what marks this card as
		// expired.
		StandInServer.update("UserAccount", "GetMyPaymentInfoDetailsMob", reply -> {
			JsonObject o = JsonParser.parseString(reply).getAsJsonObject();
			JsonObject lists = o.getAsJsonObject("GetMyPaymentInfoDetailsMobResult");
			lists.getAsJsonArray("CreditcardList").add(JsonParser.parseString("{\"Cardnumber\": \"5555555555554444\", "
					+ "\"CardType\": \"MasterCard\", \"CreditCardId\": \"CC502\", \"ExpiryDate\": \"3/21\", \"IsVerified\": \"1\", "
					+ "\"PaymentTypeID\": \"1\", \"UserProfileId\": \"UP9003\", \"NameOnCard\": \"Alex Sample\"}"));
			return o.toString();
		});
	}

	private static RecyclerView list(Myaccount_Screen screen) {
		return (RecyclerView) screen.findViewById(R.id.lv_payment_detail);
	}

	private static boolean checked(View row) {
		return ((RadioButton) row.findViewById(R.id.rb_payment)).isChecked();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void longPress(View v) {
		// The wait lets the options dialog appear before it is answered.
		v.performLongClick();
		StandIn.settle(500, 10000);
	}

	/** The view of the add-payment pager's page of this type. */
	private static View page(Myaccount_Screen screen, Class<? extends Fragment> type) {
		// Skips null entries and matches the exact class, taking only a visible fragment so that
		// the pager page on screen is used.
		for (Fragment f : screen.getSupportFragmentManager().getFragments())
			if (f != null && f.getClass() == type && f.isVisible())
				return f.getView();
		throw new AssertionError("no page " + type.getSimpleName());
	}

	/** Sets the expiry picker on top to this year and month (0 = January) and presses OK. */
	private static void pickMonth(int year, int month) {
		// Finds the first NumberPicker in the dialog on top and uses its parent row, where child 1
		// takes the year and child 0 the month.
		Dialog picker = dialog();
		ViewGroup row = (ViewGroup) ((NumberPicker) find(picker.getWindow().getDecorView())).getParent();
		((NumberPicker) row.getChildAt(1)).setValue(year);
		((NumberPicker) row.getChildAt(0)).setValue(month);
		press("OK");
	}

	/**
	 * A depth-first search that returns the first NumberPicker under the view, or null when there
	 * is none.
	 */
	private static View find(View v) {
		if (v instanceof NumberPicker)
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}
}
