/*
 * Exercises the payment-location screens both signed in and before sign-in, checking what each
 * screen shows and what it sent to StandInServer. Signed in, the request carries the customer's
 * id. Before sign-in, the device's place is turned into a ZIP through the geocode file, and that
 * ZIP is sent instead. StandInServer.update edits the sample reply before the screen loads, which
 * is how the missing-latitude case is set up. Every tap is followed by StandIn.settle, so lists
 * and maps are read after the screen has updated.
 */
package com.solsavo.scm_mobile.maps;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.PaymentLocation.PaymentDetailActivity;
import com.solsavo.scm_mobile.activity.PaymentLocation.PaymentLocationActivity;
import com.solsavo.scm_mobile.activity.PaymentLocation.PaymentLocationMapActivity;
import com.solsavo.standin.StandInServer;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Payment locations, signed in (the customer's) and before sign-in (by the ZIP of the device's place). */
@RunWith(RobolectricTestRunner.class)
public class PaymentLocationTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void listSearchDetailAndMap() {
		Maps.atHome();
		PaymentLocationActivity screen = (PaymentLocationActivity) App.openMenuRow(App.signIn(), "Payment Locations");
		// Signed in, the request carries the customer id "1001".
		assertEquals("1001", StandInServer.lastReceived("AdminBilling", "MobGetPaymentLocations").get("CustomerId"));
		ListView list = (ListView) screen.findViewById(R.id.lv_paylocation_detail);
		// Each row joins the name, the address (line break included), and "city, state-ZIP".
		assertEquals(Arrays.asList("Central Pay Center | 100 Main St\nSuite 2 | Los Angeles, CA-90001",
				"Quick Mart Payments | 250 Florence Ave | Los Angeles, CA-90001",
				"Watts Service Desk | 1700 E 103rd St | Watts, CA-90002"), Maps.rows(list));

		click(screen.findViewById(R.id.iv_searchicon));
		SearchView search = (SearchView) screen.findViewById(R.id.sv_message);
		// Filtering follows the text as it changes, and the lowercase "watts" still matches
		// "Watts".
		search.setQuery("watts", false);
		StandIn.settle(500, 10000);
		assertEquals(1, Maps.rows(list).size());
		search.setQuery("zzz", false);
		StandIn.settle(500, 10000);
		search.setQuery("zzz", true); // no row matches: the alert names the text
		assertTrue(App.dialogText(), App.dialogText().contains("No match found for \"zzz\"."));
		// Clearing the query brings all three rows back.
		search.setQuery("", false);
		StandIn.settle(500, 10000);
		assertEquals(3, Maps.rows(list).size());

		// The first row's detail shows its hours and a map with one marker at that location, which
		// here equals Maps.LAT/LNG.
		list.getAdapter().getView(0, null, list).performClick();
		Activity detail = App.next();
		assertTrue(detail instanceof PaymentDetailActivity);
		assertEquals("Central Pay Center", text(detail, R.id.tv_detail_header));
		assertTrue(text(detail, R.id.tv_timings), text(detail, R.id.tv_timings).endsWith("(Mon - Fri) 09:00 AM - 05:00 PM"));
		assertEquals(Arrays.asList("33.9731,-118.2479"), Maps.markers(Maps.map(detail.getWindow().getDecorView())));

		// iv_listview opens the map of all three locations, with markers in list order.
		click(screen.findViewById(R.id.iv_listview));
		Activity map = App.next();
		assertTrue(map instanceof PaymentLocationMapActivity);
		assertEquals(Arrays.asList("33.9731,-118.2479", "33.9747,-118.2421", "33.9425,-118.2430"),
				Maps.markers(Maps.map(map.getWindow().getDecorView())));
	}

	@Test
	public void theMapLeavesOutALocationWithoutLatitude() {
		// The second location's latitude is blanked before the screen loads, so the map then shows
		// only the other two locations, in order.
		StandInServer.update("AdminBilling", "MobGetPaymentLocations", r -> r.replace("\"PaymentLatitude\": \"33.9747\"", "\"PaymentLatitude\": \"\""));
		Maps.atHome();
		Activity screen = App.openMenuRow(App.signIn(), "Payment Locations");
		click(screen.findViewById(R.id.iv_listview));
		assertEquals(Arrays.asList("33.9731,-118.2479", "33.9425,-118.2430"),
				Maps.markers(Maps.map(App.next().getWindow().getDecorView())));
	}

	@Test
	public void beforeSignInTheListIsOfTheZipWhereTheDeviceIs() {
		Maps.at(33.9425, -118.2430); // at the Watts desk, ZIP 90002
		App.click(App.start(), "Contact Us");
		Activity contactUs = App.next();
		click(contactUs.findViewById(R.id.ll_payment_location));
		PaymentLocationActivity screen = (PaymentLocationActivity) App.next();

		// The trailing zero of -118.2430 is gone in the latlng that was sent.
		assertEquals("33.9425,-118.243", StandInServer.lastReceived("files", "geocode.json").get("latlng"));
		// The ZIP found for that place is what the payment request sends, so only the Watts desk
		// is listed.
		assertEquals("90002", StandInServer.lastReceived("AdminBilling", "MobGetPaymentLocations").get("ZipCode"));
		ListView list = (ListView) screen.findViewById(R.id.lv_paylocation_detail);
		assertEquals(1, Maps.rows(list).size());
		assertTrue(Maps.rows(list).get(0).startsWith("Watts Service Desk"));
	}

	private static void click(View v) {
		v.performClick();
		StandIn.settle(1000, 30000);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
