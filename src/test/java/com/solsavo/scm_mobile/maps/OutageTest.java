/*
 * Drives the outage screens through the whole app under Robolectric: App starts the app or signs
 * in, a screen is opened by its label, and App.next returns the activity that was started. Every
 * tap and search goes through click or search, both of which call StandIn.settle(1000, 30000)
 * before any check, so markers, polygons and list rows are read only after the screen has reacted.
 * Maps places the device at the sample place first, and StandInServer.lastReceived shows what a
 * search sent.
 */
package com.solsavo.scm_mobile.maps;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Outage.OutageActivity;
import com.solsavo.scm_mobile.activity.Outage.OutageDetailActivity;
import com.solsavo.scm_mobile.activity.Outage.OutageListActivity;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.standin.StandInServer;

import java.util.Arrays;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Outages on the map (current, planned, service area), search, the sorted list, details, report. */
@RunWith(RobolectricTestRunner.class)
public class OutageTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void preLoginMapShowsCurrentAndPlannedOutagesAndTheServiceArea() {
		// This is called before App.start, so the place and the Maps app are set up before the
		// screen opens.
		Maps.atHome();
		App.click(App.start(), "Outages");
		OutageActivity outage = (OutageActivity) App.next();

		GoogleMap map = Maps.map(outage.getWindow().getDecorView());
		// The current view shows one marker per current outage, in the reply's order.
		assertEquals(Arrays.asList("33.9737,-118.2449", "33.9497,-118.2468"), Maps.markers(map));
		assertEquals(2, map.getPolygons().size()); // the two outage areas
		// Switching to planned replaces those markers with the single planned outage.
		click(outage, R.id.tv_planned);
		assertEquals(Arrays.asList("33.9800,-118.2565"), Maps.markers(map));
		click(outage, R.id.iv_refresh); // redraws with the service area of raw/servicearea
		// After the refresh the planned view is still selected: two polygons remain, along with
		// the one planned marker.
		assertEquals(2, map.getPolygons().size());
		assertEquals(Arrays.asList("33.9800,-118.2565"), Maps.markers(map));

		// Tapping the planned marker opens its detail screen, whose title and report info come
		// from that outage's row.
		Maps.tap(map, "33.9800,-118.2565");
		Activity detail = App.next();
		assertTrue(detail instanceof OutageDetailActivity);
		assertEquals("Transformer upgrade", text(detail, R.id.tv_outagetitle));
		assertEquals("Planned maintenance", text(detail, R.id.tv_reportinfo_detail));
	}

	@Test
	public void searchTheSortedListOpenDetailsAndReport() {
		Maps.atHome();
		// Signed in this time, so the screen is opened from the menu instead of the start page.
		OutageActivity outage = (OutageActivity) App.openMenuRow(App.signIn(), "Outages");

		click(outage, R.id.iv_searchicon);
		search(outage, "Oak Avenue");
		// The typed text is sent as SearchString, together with Mode "1".
		Map<String, String> sent = StandInServer.lastReceived("Outage", "GetLatLongPreloginMob");
		assertEquals("Oak Avenue", sent.get("SearchString"));
		assertEquals("1", sent.get("Mode"));
		GoogleMap map = Maps.map(outage.getWindow().getDecorView());
		// Only the matching outage's marker remains.
		assertEquals(Arrays.asList("33.9497,-118.2468"), Maps.markers(map));
		Maps.tap(map, "33.9497,-118.2468"); // the searched outage's marker opens that outage
		assertEquals("Downed line", text(App.next(), R.id.tv_outagetitle));

		click(outage, R.id.iv_listview);
		OutageListActivity list = (OutageListActivity) App.next();
		ListView rows = (ListView) list.findViewById(R.id.lv_current_outage_detail);
		// Rows come in reply order, and each row joins the title, time and place texts.
		assertEquals(Arrays.asList("Power outage | 01/15/2024 02:30 PM | Springfield, 90001",
				"Downed line | 01/15/2024 04:10 PM | Watts, 90002"), Maps.rows(rows));
		// The same button flips the order on each tap.
		click(list, R.id.iv_filter); // A to Z
		assertTrue(Maps.rows(rows).get(0).startsWith("Downed line"));
		click(list, R.id.iv_filter); // Z to A
		assertTrue(Maps.rows(rows).get(0).startsWith("Power outage"));

		click(list, R.id.iv_searchicon);
		// The list search narrows the rows to the one whose text holds 90002.
		search(list, "90002");
		assertEquals(1, Maps.rows(rows).size());
		// The click is made on a freshly built adapter view; the detail it opens shows that
		// outage's status and the count of affected customers.
		rows.getAdapter().getView(0, null, rows).performClick();
		Activity detail = App.next();
		assertEquals("Downed line", text(detail, R.id.tv_outagetitle));
		assertEquals("Under investigation", text(detail, R.id.tv_status_detail));
		assertEquals("45", text(detail, R.id.tv_customers_affected_details));

		click(list, R.id.tv_reportoutage);
		// The form is checked through the intent Robolectric recorded, not by running it, and its
		// "extras" bundle must carry TopicType "2".
		Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SmartFormActivity.class.getName(), report.getComponent().getClassName());
		assertEquals("2", report.getBundleExtra("extras").getString("TopicType"));
	}

	@Test
	public void searchWithoutMatchSaysSoAndKeepsTheMap() {
		Maps.atHome();
		App.click(App.start(), "Outages");
		OutageActivity outage = (OutageActivity) App.next();
		click(outage, R.id.iv_searchicon);
		search(outage, "Nowhere");
		// The dialog names the searched text, and the two markers from the first load stay on the
		// map.
		assertTrue(App.dialogText(), App.dialogText().contains("No outages found for Nowhere."));
		assertEquals(2, Maps.map(outage.getWindow().getDecorView()).getMarkers().size());
	}

	/**
	 * Asserts that the search field's container is visible, so the search icon has to be tapped
	 * first. The search is then fired through the keyboard's search action.
	 */
	private static void search(Activity screen, String text) {
		EditText field = (EditText) screen.findViewById(R.id.edtSearch);
		assertEquals(View.VISIBLE, ((View) field.getParent()).getVisibility());
		field.setText(text);
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		StandIn.settle(1000, 30000);
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		StandIn.settle(1000, 30000);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
