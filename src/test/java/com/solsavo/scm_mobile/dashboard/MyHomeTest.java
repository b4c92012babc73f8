/*
 * Checks About My Home after sign-in: opened from an intent marked as coming from My Account, the
 * screen asks GetCustomerPropertiesMob for the customer's home and fills the account number, home
 * type, residents and year built. Submit sends the edited details to SetHomeInfoMob and shows a
 * confirmation, while invalid input only brings an alert and sends nothing. The first test opens
 * the screen twice, so the second load proves the saved values come back from the server.
 */
package com.solsavo.scm_mobile.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Dashboard_Screen;
import com.solsavo.scm_mobile.activity.Myhome_Screen;
import com.solsavo.standin.StandInServer;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * About My Home loads the home's details and saves the edited ones. No screen of the app
 * starts Myhome_Screen (sign-in and My Account go to the smart form instead), so it is opened after
 * sign-in the way its own code expects, from My Account.
 */
@RunWith(RobolectricTestRunner.class)
public class MyHomeTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void loadsTheHomeAndSavesTheEditedDetails() {
		Dashboard_Screen dashboard = App.signIn();
		Activity home = open(dashboard);
		assertEquals("1001", StandInServer.lastReceived("UserLogin", "GetCustomerPropertiesMob").get("CustomerId"));
		// The account number is shown as returned by the server.
		assertEquals("201000200030", ((TextView) home.findViewById(R.id.tv_accountnumbervalue_myaccount)).getText().toString());
		assertEquals("Single Family", ((Spinner) home.findViewById(R.id.sp_hometpye)).getSelectedItem());
		assertEquals("3", text(home, R.id.et_noofresidence));
		assertEquals("1995", text(home, R.id.et_year_built));

		((EditText) home.findViewById(R.id.et_noofresidence)).setText("4");
		((Spinner) home.findViewById(R.id.sp_hometpye)).setSelection(2);
		App.click(home, "Submit");
		Map<String, String> sent = StandInServer.lastReceived("UserLogin", "SetHomeInfoMob");
		assertEquals("201000200030", sent.get("accountnumber"));
		assertEquals("4", sent.get("NoOfResidents"));
		assertEquals("3", sent.get("HomeType"));
		// Success is confirmed through an alert dialog's message, not a toast.
		assertEquals("Your home details have been saved.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// A fresh screen loads again from the server, so it must show the saved resident count and
		// home type.
		Activity again = open(dashboard);
		assertEquals("4", text(again, R.id.et_noofresidence));
		assertEquals("Townhouse", ((Spinner) again.findViewById(R.id.sp_hometpye)).getSelectedItem());
	}

	@Test
	public void refusesNoResidentsAndAYearBuiltOutOfRange() {
		Activity home = open(App.signIn());
		// Zero residents, a year of 1899 and a year of 2999 must each be refused.
		for (String[] r : new String[][] {{"0", "1995"}, {"3", "1899"}, {"3", "2999"}}) {
			// The alert from before the click is kept so assertNotSame can prove that a new alert
			// appeared for this case.
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) home.findViewById(R.id.et_noofresidence)).setText(r[0]);
			((EditText) home.findViewById(R.id.et_year_built)).setText(r[1]);
			App.click(home, "Submit");
			assertNotSame(r[0] + "/" + r[1], before, ShadowAlertDialog.getLatestAlertDialog());
		}
		// None of the three refused cases reached the server.
		assertTrue(StandInServer.received("UserLogin", "SetHomeInfoMob").isEmpty());
	}

	private static Activity open(Activity from) {
		// The fromMyAccount extra marks the launch as coming from My Account.
		return App.launch(new Intent(from, Myhome_Screen.class).putExtra("fromMyAccount", true));
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
