/*
 * Drives the app through App's helpers to check which smart form My Account opens and how a failed
 * save is reported. The first two tests reach the form from the hub after signing in. The third
 * launches the business-details screen directly and has StandInServer answer its save with an
 * error.
 */
package com.solsavo.scm_mobile.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Myaccount_Screen;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.fragments.MyAccount_AboutMyBusiness;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My Account's about-my-home row opens the smart form of a home, or of a business for a business customer. */
@RunWith(RobolectricTestRunner.class)
public class AboutMyBusinessTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void aBusinessCustomerGetsTheBusinessForm() {
		// Registers a customer whose login record has CustomerType "2". The test expects this
		// user's hub to offer About My Business and to open the business module.
		StandInServer.addUser("{\"userid\": \"bizuser1\", \"password\": \"Biz@12345\", \"email\": \"owner@example.com\","
				+ " \"accountNumber\": \"201000200030\", \"zipCode\": \"90001\", \"login\": {\"Customerid\": \"1001\","
				+ " \"Name\": \"Sample Bakery\", \"AccountNumber\": \"201000200030\", \"UtilityAccountNumber\": \"201000200030\","
				+ " \"Addressid\": \"501\", \"Address\": \"12 Sample Street, Springfield, CA 90001\", \"CustomerType\": \"2\","
				+ " \"LoginToken\": \"LT-1001\", \"TokenValue\": \"TK-1001\", \"BPNumber\": \"BP1001\"}}");
		Activity screen = App.openTile(App.signIn(App.start(), "bizuser1", "Biz@12345"), "My Account");
		assertTrue(screen instanceof Myaccount_Screen);
		App.click(screen, "About My Business");
		Activity form = App.next();
		assertTrue(form instanceof SmartFormActivity);
		assertEquals(SmartFormFragment.Module.ABOUT_MY_BUSINESS, ((SmartFormActivity) form).getModule());
	}

	@Test
	public void aHomeCustomerGetsTheHomeForm() {
		// The default user that Account.open signs in sees About My Home instead.
		App.click(Account.open(), "About My Home");
		Activity form = App.next();
		assertEquals(SmartFormFragment.Module.ABOUT_MY_HOME, ((SmartFormActivity) form).getModule());
	}

	@Test
	public void aBusinessDetailsSaveThatFailsSaysSo() {
		// Only calls sent with Mode "1" are answered with the error text; the lambda gives null
		// for any other mode.
		StandInServer.onCall("UserLogin", "GetSetWorkplaceDetailMob", p -> "1".equals(p.get("Mode")) ? "Service Unavailable" : null);
		Activity form = App.launch(new Intent(App.signIn(), MyAccount_AboutMyBusiness.class).putExtra("fromMyAccount", true));
		((EditText) form.findViewById(R.id.et_emp_no)).setText("12");
		form.findViewById(R.id.bt_submit).performClick();
		StandIn.settle(1000, 30000);
		// Checks first that the typed count reached the server as NoOfEmployees, then that the
		// dialog repeats the server's error text.
		assertEquals("12", StandInServer.lastReceived("UserLogin", "GetSetWorkplaceDetailMob").get("NoOfEmployees"));
		assertTrue(App.dialogText(), App.dialogText().contains("Service Unavailable"));
	}
}
