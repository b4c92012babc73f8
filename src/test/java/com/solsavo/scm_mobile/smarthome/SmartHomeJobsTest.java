/*
 * Runs whole smart home jobs through the app against StandInServer. Each test signs in, reaches
 * the linked-thermostat list, and drives the Ecobee, Wink or Nest screens. It checks both what
 * those screens show and the parameters the server last received. The helpers are shared: rows
 * lays a RecyclerView out so its rows exist before they are read or tapped, and tap and ok settle
 * after their clicks. linked replaces the server's CheckUserThermostatInDBMob reply, so it must
 * run before thermostats() signs in. The set-point tests trace how taps move and clamp the values
 * from the server's replies and how those values come back in the save requests.
 */
package com.solsavo.scm_mobile.smarthome;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.SmartHome.AddThermosatetActivity;
import com.solsavo.scm_mobile.activity.SmartHome.EcoBeeActivity;
import com.solsavo.scm_mobile.activity.SmartHome.FindSubProductsActivity;
import com.solsavo.scm_mobile.activity.SmartHome.ProductWinkDetailActivity;
import com.solsavo.scm_mobile.activity.SmartHome.ThermostateActivity;
import com.solsavo.scm_mobile.activity.SmartHome.WinkLoginActivity;
import com.solsavo.scm_mobile.activity.SmartHome.WinkThermoActivity;
import com.solsavo.standin.StandInServer;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The smart home jobs, each from the app's start: sign in, the Smart Home tile (or side-menu row), a thermostat. */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeJobsTest {

	/**
	 * These are the service and method names under which StandInServer keeps replies and received
	 * parameters; LINKED also prefixes its reply's result key.
	 */
	static final String ECOBEE = "EcobeeService", WINK = "winkAPI", LINKED = "CheckUserThermostatInDBMob";

	@Rule
	public final StandIn standIn = new StandIn();

	/** Signs in and taps the dashboard's Smart Home tile: the linked thermostats. */
	static Activity thermostats() {
		Activity list = App.openTile(App.signIn(), "Smart Home");
		assertTrue("opened " + list, list instanceof AddThermosatetActivity);
		return list;
	}

	/** The names of the list's rows (laid out first), joined by "|". */
	static String rows(Activity screen, int list) {
		// A RecyclerView creates no child rows until it is measured and laid out, and only the
		// rows that fit the 1000 by 2000 box become children to count or click.
		RecyclerView rows = screen.findViewById(list);
		rows.measure(0, 0);
		rows.layout(0, 0, 1000, 2000);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			TextView des = row.findViewById(R.id.txtProductDes);
			// The description is added only when visible, giving "Ecobee Add Ecobee" on the
			// product list but a plain "Wink" on the linked list.
			s.append(i == 0 ? "" : "|").append(text(row, R.id.txtProductName)).append(des.isShown() ? " " + des.getText() : "");
		}
		return s.toString();
	}

	/** Taps the row showing this name and returns the screen it opens. */
	static Activity open(Activity screen, int list, String name) {
		// Lays the list out first, because App.click can only find a row that exists as a child
		// view.
		rows(screen, list);
		App.click(screen, name);
		return App.next();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Reads through the decor view so that activities and dialog windows share the View-based
	 * reader.
	 */
	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/**
	 * All taps run before a single settle, so the screen applies every step first. For example, 20
	 * taps up from 78 stop at the cool range's top of 92.
	 */
	static void tap(Activity screen, int id, int times) {
		for (int i = 0; i < times; i++)
			screen.findViewById(id).performClick();
		StandIn.settle(300, 60000);
	}

	static boolean shown(Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The texts of the dialog on top, then presses its OK button. */
	static String ok() {
		String shown = App.dialogText();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(android.R.id.button1).performClick();
		StandIn.settle(1000, 60000);
		return shown;
	}

	/** Changes the account's linked list (the Table of CheckUserThermostatInDBMob) before the app reads it. */
	static void linked(JSONObject... rows) throws Exception {
		JSONArray table = new JSONArray();
		for (JSONObject row : rows)
			table.put(row);
		// Wraps the rows as {CheckUserThermostatInDBMobResult: {Table: [...]}} and puts it as the
		// reply for that method, replacing the earlier one.
		StandInServer.put(WINK, LINKED, new JSONObject().put(LINKED + "Result", new JSONObject().put("Table", table)).toString());
	}

	static JSONObject row(String id, String name, String token, String login, String password) throws Exception {
		// Every row carries the account number that thermostatListFromTheSideMenu checks the list
		// screen sends.
		return new JSONObject().put("DeviceID", id).put("DeviceName", name).put("AccountNumber", "201000200030")
				.put("LoginToken", token).put("LoginName", login).put("LoginPassword", password);
	}

	@Test
	public void thermostatListFromTheSideMenu() {
		// The side menu's Eye On Appliance row must open the same list screen, titled Smart Home,
		// that the tile opens.
		Activity list = App.openMenuRow(App.signIn(), "Eye On Appliance");
		assertTrue("opened " + list, list instanceof AddThermosatetActivity);
		assertEquals("Smart Home", text(list, R.id.tv_modulename));
		assertEquals("Ecobee|Wink", rows(list, R.id.recy_find_products));
		assertEquals("1", StandInServer.lastReceived(ECOBEE, "GetSetSmartDevice").get("mode"));
		assertEquals("201000200030", StandInServer.lastReceived(WINK, LINKED).get("AccountNumber"));
		assertTrue(!shown(list, R.id.txtAdd));
	}

	@Test
	public void addEcobeeWithPinThenToken() throws Exception {
		// Only Wink is linked, so the product list marks Wink as connected and offers Ecobee and
		// Nest to add.
		linked(row("2", "Wink", "", "demo.user@example.com", "Wink@1234"));
		Activity list = thermostats();
		assertEquals("Wink", rows(list, R.id.recy_find_products));
		App.click(list, "Add Thermosater heading");
		Activity products = App.next();
		assertTrue(products instanceof FindSubProductsActivity);
		assertEquals("Ecobee Add Ecobee|Wink Connected|Nest Add Nest", rows(products, R.id.recy_find_sub_products));

		// The Ecobee detail screen is the same ProductWinkDetailActivity class; only its heading
		// tells the products apart.
		Activity ecobee = open(products, R.id.recy_find_sub_products, "Ecobee");
		assertTrue(ecobee instanceof ProductWinkDetailActivity);
		assertEquals("Ecobee Thermosater heading", text(ecobee, R.id.txtHeaderText));
		App.click(ecobee, "Login");
		Dialog steps = ShadowDialog.getLatestDialog();
		// The steps dialog must show, in quotes, the PIN from the server's earlier reply.
		assertTrue(text(steps.getWindow().getDecorView(), R.id.txtFourthIns).contains("\"WXYZ-4821\""));

		// not yet authorized in the Ecobee portal: the stand-in's token reply says so
		String granted = StandInServer.reply(ECOBEE, "RequestTokenMob");
		StandInServer.put(ECOBEE, "RequestTokenMob", "{\"RequestTokenMobResult\": [{\"Status\": \"0\"}]}");
		// Submit is tapped on the same dialog twice, so a refused token must leave the dialog open
		// for another try.
		App.click(steps.getWindow().getDecorView(), "Submit");
		assertTrue(ok().contains("Key Unauthoized"));
		StandInServer.put(ECOBEE, "RequestTokenMob", granted);
		App.click(steps.getWindow().getDecorView(), "Submit");
		Map<String, String> sent = StandInServer.lastReceived(ECOBEE, "RequestTokenMob");
		// The token request carries the authorization code, the signed-in customer's id and device
		// id 1, the DeviceID the linked rows use for Ecobee.
		assertEquals("AC-ecobee-4821", sent.get("authorizationtoken"));
		assertEquals("1001", sent.get("CustomerId"));
		assertEquals("1", sent.get("deviceid"));
		assertTrue(ok().contains("Device Added"));
		// Adding the device opens a fresh list screen and finishes the old one; the new Ecobee row
		// comes after the already linked Wink.
		Activity again = App.next();
		assertTrue(again instanceof AddThermosatetActivity);
		assertTrue("the list is closed", list.isFinishing());
		assertEquals("Wink|Ecobee", rows(again, R.id.recy_find_products));
	}

	@Test
	public void linkNestWithItsLogin() {
		// The server's default linked list holds Ecobee and Wink, so Nest is the product left to
		// add.
		Activity list = thermostats();
		App.click(list, "Add Thermosater heading");
		Activity nest = open(App.next(), R.id.recy_find_sub_products, "Nest");
		assertEquals("Nest Thermosater heading", text(nest, R.id.txtHeaderText));
		App.click(nest, "Login");
		Activity login = App.next();
		assertTrue(login instanceof WinkLoginActivity);
		assertEquals("Nest Login", text(login, R.id.txtLoginType));

		App.click(login, "Sign In"); // nothing typed: an alert, no request
		ok();
		assertTrue(StandInServer.received(WINK, "CreateUserWinkTokenMob").isEmpty());
		((EditText) login.findViewById(R.id.edtEmailAddress)).setText("demo.user@example.com");
		((EditText) login.findViewById(R.id.edtPassword)).setText("Wink@1234");
		App.click(login, "Sign In");
		// A wrong password shows the server's refusal, clears the password field and sends device
		// id 3 for Nest.
		assertTrue(ok().contains("Check Credential"));
		assertEquals("", text(login, R.id.edtPassword));
		assertEquals("3", StandInServer.lastReceived(WINK, "CreateUserWinkTokenMob").get("deviceid"));

		((EditText) login.findViewById(R.id.edtPassword)).setText("Nest@1234");
		// Only the second password is accepted, and the reopened list then shows all three
		// products.
		App.click(login, "Sign In");
		assertTrue(ok().contains("Device Added"));
		assertEquals("Ecobee|Wink|Nest", rows(App.next(), R.id.recy_find_products));
	}

	@Test
	public void ecobeeShowsAndHoldsSetPoints() {
		Activity list = thermostats();
		// Opening Ecobee asks GetThermostatMob for the linked thermostat's id and selects its name
		// in the spinner.
		Activity eco = open(list, R.id.recy_find_products, "Ecobee");
		assertTrue(eco instanceof EcoBeeActivity);
		assertEquals("311012345678", StandInServer.lastReceived(ECOBEE, "GetThermostatMob").get("thermostat"));
		assertEquals("Living Room", ((Spinner) eco.findViewById(R.id.thermoSpinner)).getSelectedItem());
		// Ecobee sends tenths of a degree, so 712 is shown as 71.2°; the screen opens with cool at
		// 78 and heat at 68.
		assertEquals("71.2°|45°|° F|78°|68°", text(eco, R.id.txtThermoHome) + "|" + text(eco, R.id.txtThermoName) + "|"
				+ text(eco, R.id.txtTempType) + "|" + text(eco, R.id.txtCoalTemp) + "|" + text(eco, R.id.txtHeatTemp));
		assertTrue("auto shows both set points", shown(eco, R.id.layCool) && shown(eco, R.id.layHeat));
		assertEquals(0, ((Spinner) eco.findViewById(R.id.hourlySpinner)).getSelectedItemPosition());

		tap(eco, R.id.txtCoalUp, 20);
		assertEquals("92°", text(eco, R.id.txtCoalTemp)); // the cool range's top
		// From the top of 92, twelve taps down give 80, and one heat tap down takes 68 to 67;
		// these are the 80 and 67 the hold sends.
		tap(eco, R.id.txtCoalDown, 12);
		tap(eco, R.id.txtHeatDown, 1);
		// Heat mode hides the cool set point but keeps its value for the hold.
		tap(eco, R.id.txtHeat, 1);
		assertTrue(!shown(eco, R.id.layCool) && shown(eco, R.id.layHeat));
		tap(eco, R.id.txtFanOn, 1);
		((Spinner) eco.findViewById(R.id.hourlySpinner)).setSelection(3);
		StandIn.settle(300, 10000);
		// Done sends a single SetHoldMob with every control's current value and the account's
		// access token.
		tap(eco, R.id.txtDone, 1);
		Map<String, String> hold = StandInServer.lastReceived(ECOBEE, "SetHoldMob");
		assertEquals("311012345678|80|67|heat|on|indefinite|AT-ecobee-1001", hold.get("thermostatid") + "|" + hold.get("cooltemp")
				+ "|" + hold.get("heattemp") + "|" + hold.get("hvacmode") + "|" + hold.get("fan") + "|" + hold.get("holdtype")
				+ "|" + hold.get("accesstoken"));
		assertTrue(ok().contains("Thermostate Setting Changed"));

		// The reopened screen must come back with the held set points, heat mode and hold position
		// 3.
		eco.finish();
		Activity next = open(list, R.id.recy_find_products, "Ecobee");
		assertEquals("80°|67°", text(next, R.id.txtCoalTemp) + "|" + text(next, R.id.txtHeatTemp));
		assertTrue(!shown(next, R.id.layCool) && shown(next, R.id.layHeat));
		assertEquals(3, ((Spinner) next.findViewById(R.id.hourlySpinner)).getSelectedItemPosition());
		tap(next, R.id.txtDone, 1);
		assertEquals("the fan stays on", "on", StandInServer.lastReceived(ECOBEE, "SetHoldMob").get("fan"));
	}

	@Test
	public void winkShowsItsThermostatAndSaves() {
		Activity list = thermostats();
		Activity wink = open(list, R.id.recy_find_products, "Wink");
		assertTrue(wink instanceof WinkThermoActivity);
		// Opening Wink first gets a token with the linked login, then lists the devices with that
		// token.
		assertEquals("demo.user@example.com", StandInServer.lastReceived(WINK, "CreateUserWinkTokenMob").get("username"));
		assertEquals("WK-token-1001", StandInServer.lastReceived(WINK, "GetAllWinkDevicesMob").get("token"));
		assertEquals("Hallway Thermostat|72.5°|77°|68°", text(wink, R.id.txtHeaderText) + "|" + text(wink, R.id.txtThermoHome)
				+ "|" + text(wink, R.id.txtCoalTemp) + "|" + text(wink, R.id.txtHeatTemp));
		assertTrue("cool_only shows the cool set point", shown(wink, R.id.layCool) && !shown(wink, R.id.layHeat));

		// Two taps down take cool from 77 to 75 °F. With heat at 68 °F, the save sends 23.89 and
		// 20 °C, from (75 − 32) × 5/9 and (68 − 32) × 5/9.
		tap(wink, R.id.txtCoalDown, 2);
		tap(wink, R.id.txtAuto, 1);
		// Away makes the save send users_away true, and auto mode sends powered true.
		tap(wink, R.id.txtAway, 1);
		tap(wink, R.id.txtDone, 1);
		Map<String, String> saved = StandInServer.lastReceived(WINK, "SaveWinkThermostatMob");
		assertEquals("8001|auto|true|true", saved.get("deviceid") + "|" + saved.get("mode") + "|" + saved.get("powered") + "|" + saved.get("users_away"));
		assertEquals(23.89f, Float.parseFloat(saved.get("max_set_point")), 0.01f); // 75 °F
		assertEquals(20f, Float.parseFloat(saved.get("min_set_point")), 0.01f);
		assertTrue(ok().contains("Thermostate Setting Changed"));

		wink.finish();
		Activity next = open(list, R.id.recy_find_products, "Wink");
		// In auto mode, the reopened Wink screen shows both set points.
		assertEquals("75°|68°", text(next, R.id.txtCoalTemp) + "|" + text(next, R.id.txtHeatTemp));
		assertTrue(shown(next, R.id.layCool) && shown(next, R.id.layHeat));
	}

	@Test
	public void nestScreenChangesItsControlsLocally() throws Exception {
		// With these linked rows Nest is listed third, with its own login.
		linked(row("1", "Ecobee", "RT-ecobee-1001", "", ""), row("3", "Nest", "", "demo.user@example.com", "Nest@1234"));
		Activity nest = open(thermostats(), R.id.recy_find_products, "Nest");
		assertTrue(nest instanceof ThermostateActivity);
		// Nest has no device detail, so it opens with fixed values: cool at 68, heat at 80, and
		// cool mode.
		assertEquals("Nest|68°|80°", text(nest, R.id.txtThermoName) + "|" + text(nest, R.id.txtCoalTemp) + "|" + text(nest, R.id.txtHeatTemp));
		assertTrue(shown(nest, R.id.layCool) && !shown(nest, R.id.layHeat));
		tap(nest, R.id.txtCoalUp, 1); // already at its top
		// The up tap at 68 changed nothing, so three taps down give 65.
		tap(nest, R.id.txtCoalDown, 3);
		assertEquals("65°", text(nest, R.id.txtCoalTemp));
		// No server request is checked from here on; each tap only changes controls on the Nest
		// screen.
		tap(nest, R.id.txtOff, 1);
		assertTrue(shown(nest, R.id.layCool) && shown(nest, R.id.layHeat));
		// Off mode shows both set points and hides the fan-auto marker as INVISIBLE, which keeps
		// its space in the layout.
		assertEquals(View.INVISIBLE, nest.findViewById(R.id.imgFanAuto).getVisibility());
		tap(nest, R.id.txtHeat, 1);
		assertTrue(!shown(nest, R.id.layCool) && shown(nest, R.id.layHeat));
		// The home/away row exists in the Nest layout but is GONE.
		assertNotNull(nest.findViewById(R.id.layHomeAway));
		assertEquals(View.GONE, nest.findViewById(R.id.layHomeAway).getVisibility());
	}
}
