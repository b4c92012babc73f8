/*
 * Exercises the service-address list and the mailing-address editor of My Account. The tests find
 * rows by their address text, act on them by click or by a synthetic swipe, and then check the
 * adapter's row count together with the parameters StandInServer recorded. swipeLeft sends one
 * ACTION_DOWN, ten ACTION_MOVE and one ACTION_UP event to a SwipeLayout, then calls StandIn.settle
 * so pending work finishes before the test checks whether the delete action is visible. field
 * reads the EditText inside a row of the dynamic registration form, and text reads any TextView.
 */
package com.solsavo.scm_mobile.account;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Myaccount_Screen;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.standin.StandInServer;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solsavo.scm_mobile.account.Account.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** My Account, service and mailing addresses: list, delete by swipe, set the default, add an account, edit the mailing address. */
@RunWith(RobolectricTestRunner.class)
public class PropertiesTest {

	/**
	 * These are the two service addresses in the sample data. HOME is the default, which the swipe
	 * test relies on.
	 */
	private static final String HOME = "12 Sample Street, Springfield, CA 90001", CABIN = "35 Lake Road, Springfield, CA 90001";

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void swipingARowUncoversDelete() {
		Myaccount_Screen screen = open("Service Address");
		RecyclerView list = (RecyclerView) screen.findViewById(R.id.my_recycler_view);
		// Both sample addresses are listed before anything is deleted.
		assertEquals(2, list.getAdapter().getItemCount());

		// the default address can't be deleted
		View home = row(list, HOME);
		// Swiping and tapping delete on the default row only brings up an OK alert, and the later
		// checks show HOME is still listed.
		swipeLeft((SwipeLayout) home.findViewById(R.id.swipe));
		click(home.findViewById(R.id.tvDelete));
		press("OK");

		View cabin = row(list, CABIN);
		// The delete action stays hidden until the row has been swiped open.
		assertFalse(cabin.findViewById(R.id.tvDelete).isShown());
		swipeLeft((SwipeLayout) cabin.findViewById(R.id.swipe));
		assertTrue(cabin.findViewById(R.id.tvDelete).isShown());
		click(cabin.findViewById(R.id.tvDelete));
		assertTrue(says("Delete Address Info"));
		press("Yes");
		// The delete call carries the account number of the CABIN row.
		assertEquals("201000200035", StandInServer.lastReceived("UserAccount", "DeleteAccountAddressMob").get("AccountNumber"));
		assertTrue(says("The service address has been removed from your profile."));
		press("OK");
		// After the success alert the list drops from two rows to one.
		assertEquals(1, list.getAdapter().getItemCount());
		assertNotNull(row(list, HOME));
	}

	@Test
	public void choosingADefaultSavesItAndLeaves() {
		Myaccount_Screen screen = open("Service Address");
		View cabin = row((RecyclerView) screen.findViewById(R.id.my_recycler_view), CABIN);
		// A tap on the row's radio button is enough: the test makes no further clicks before
		// checking the call, the stored default and that the screen is finishing.
		click(cabin.findViewById(R.id.rb_properties));

		Map<String, String> sent = StandInServer.lastReceived("UserAccount", "SetMyAccountProfileMob");
		assertEquals("1", sent.get("PropertyChange"));
		assertEquals("201000200035", sent.get("AccountNumber"));
		// The chosen account number is also written to shared preferences under
		// Constant.DEFAULTACCOUNTNUMBER.
		assertEquals("201000200035", SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void addsAnAccountThroughTheForm() {
		Myaccount_Screen screen = open("Service Address");
		// The plus button opens a registration form whose two rows are the account number and the
		// ZIP code, filled in that order below.
		click(screen.findViewById(R.id.btn_Plus));
		RecyclerView form = (RecyclerView) screen.findViewById(R.id.registration_recycler_view);
		assertEquals(2, form.getAdapter().getItemCount());
		type(field(form, 0), "201000200040");
		type(field(form, 1), "90002");
		click(screen.findViewById(R.id.bt_next));

		Map<String, String> sent = StandInServer.lastReceived("UserAccount", "SaveAccountAddressMob");
		assertEquals("201000200040", sent.get("UtilityAccountNumber"));
		// CustomerId was not typed into the form, so it comes from the signed-in customer.
		assertEquals("1001", sent.get("CustomerId"));
		assertTrue(says("The account has been added to your profile."));
		press("OK");
		RecyclerView list = (RecyclerView) screen.findViewById(R.id.my_recycler_view);
		// The list grows to three rows, and the new row shows an address the form never contained,
		// so it comes from the server's answer.
		assertEquals(3, list.getAdapter().getItemCount());
		assertNotNull(row(list, "40 Example Avenue, Springfield, CA 90002"));
	}

	@Test
	public void editsTheMailingAddress() {
		Myaccount_Screen screen = open("Profile");
		click(screen.findViewById(R.id.cv_mailing_address));
		// Opening the card shows the current mailing address as the sample data holds it.
		assertEquals("PO Box 120, Springfield, CA 90001", text(screen.findViewById(R.id.tv_mailing_address)));
		click(screen.findViewById(R.id.iv_searchicon));

		Dialog edit = dialog();
		// The PO box field is prefilled with the number taken from "PO Box 120".
		assertEquals("120", text(edit.findViewById(R.id.et_po_box)));
		// Choosing the standard address type reveals the street lines that a PO box address hides.
		click(edit.findViewById(R.id.rb_standard));
		assertTrue(edit.findViewById(R.id.et_address_line_1).isShown());
		((EditText) edit.findViewById(R.id.et_address_line_1)).setText("45");
		((EditText) edit.findViewById(R.id.et_address_line_2)).setText("Elm Street");
		((EditText) edit.findViewById(R.id.et_state_detail)).setText("");
		// The state field is cleared first; tapping it opens a list, which says("Nevada") confirms
		// is showing before California is chosen.
		click(edit.findViewById(R.id.et_state_detail));
		assertTrue(says("Nevada"));
		choose("California");
		press("Done");
		assertEquals("California", text(edit.findViewById(R.id.et_state_detail)));

		click(edit.findViewById(R.id.bt_validate));
		// The validate button sends IsValidate set to 1.
		assertEquals("1", StandInServer.lastReceived("UserAccount", "ValidateAddressMob").get("IsValidate"));
		click(edit.findViewById(R.id.btn_update1));
		Map<String, String> sent = StandInServer.lastReceived("UserAccount", "SetCommunicationAddressMob");
		// IsPOBox is 0 because the standard type was chosen, and the state goes out both as a
		// number (5) and as a code (CA).
		assertEquals("0", sent.get("IsPOBox"));
		assertEquals("5", sent.get("State"));
		assertEquals("CA", sent.get("StateCode"));
		assertEquals("1234", sent.get("ZipPlus4"));
		assertTrue(says("Your mailing address has been updated."));
		press("OK");
		assertEquals("45 Elm Street, Springfield, CA 90001", text(screen.findViewById(R.id.tv_mailing_address)));
	}

	private static EditText field(RecyclerView form, int position) {
		// findViewHolderForAdapterPosition only returns a holder for a row that has been laid out,
		// so this works only while both form rows are bound.
		return (EditText) form.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.et_edittext_dynamic);
	}

	/** A finger drag from the right end of the row to its left end. */
	private static void swipeLeft(SwipeLayout row) {
		// Every event shares the down time t, and event times step 20 ms apart, so the whole
		// gesture takes 400 ms.
		long t = SystemClock.uptimeMillis();
		// x stays 5 px inside each edge, and y is the vertical middle of the row.
		float y = row.getHeight() / 2f, right = row.getWidth() - 5, left = 5;
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
		for (int i = 1; i <= 10; i++)
			row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, right - (right - left) * i / 10, y, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, left, y, 0));
		// Settling lets the swipe finish before the caller checks whether tvDelete is shown.
		StandIn.settle(300, 10000);
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}
}
