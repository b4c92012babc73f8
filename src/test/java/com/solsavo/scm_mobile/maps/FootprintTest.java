/*
 * Walks the Green Footprint screen from a fixed device position. It covers nearby places as map
 * markers, a search and its reset, the type filter, the list view with its own search, and a
 * place's directions and call intents. A second test searches for a place that matches nothing.
 * The rows helper binds every list item through the adapter, and click settles after each tap.
 */
package com.solsavo.scm_mobile.maps;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Footprint_Screen;
import com.solsavo.standin.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The places near the device on the map and as a list; search, filter by type, a place's detail. */
@RunWith(RobolectricTestRunner.class)
public class FootprintTest {

	/**
	 * Place positions as lat,lng strings in the form Maps.markers returns.
	 */
	private static final String CAFE = "33.9745,-118.2470", CINEMA = "33.9590,-118.2560", VOLT = "33.9750,-118.2380",
			MART = "33.9480,-118.2440";

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void nearbyPlacesSearchFilterListAndDetail() {
		Maps.atHome();
		Footprint_Screen screen = (Footprint_Screen) App.openMenuRow(App.signIn(), "Green Footprint");
		// The request sent on opening carries the device position that Maps.atHome set.
		Map<String, String> sent = StandInServer.lastReceived("MyFootPrint", "GetGPSMyFootPrintMob");
		assertEquals("33.9731", sent.get("latitude"));
		assertEquals("-118.2479", sent.get("longitude"));
		GoogleMap map = Maps.map(screen.getWindow().getDecorView());
		assertEquals(Arrays.asList(CAFE, VOLT, CINEMA, MART), Maps.markers(map)); // nearest first

		click(screen.iv_searchicon);
		SearchView search = Maps.first(screen.findViewById(R.id.ll_search), SearchView.class);
		assertTrue(search.isShown());
		search.setQuery("cafe", true);
		StandIn.settle(1000, 30000);
		// With no filter chosen, the search sends every type id from 1 to 7.
		assertEquals("1,2,3,4,5,6,7", StandInServer.lastReceived("MyFootPrint", "SearchMyFootPrintMob").get("locationTypeid"));
		assertEquals(Arrays.asList(CAFE), Maps.markers(map));
		click(screen.findViewById(R.id.iv_refresh));
		// Refresh brings back all four places.
		assertEquals(4, map.getMarkers().size());

		click(screen.findViewById(R.id.iv_filter)); // All, Dining, Entertainment, Charging, ...
		ListView types = (ListView) screen.findViewById(R.id.lv_filter);
		for (int i : new int[] { 0, 1, 3 }) // none, then dining and charging
			types.performItemClick(null, i, i);
		// Done applies the filter, and only the cafe and the charging point stay. The map is
		// fetched again from the view tree.
		click(screen.findViewById(R.id.bt_filter_done));
		assertEquals(Arrays.asList(CAFE, VOLT), Maps.markers(Maps.map(screen.getWindow().getDecorView())));

		// Switches to the list, which holds only the two filtered places.
		click(screen.moveToListOrMap);
		RecyclerView list = (RecyclerView) screen.findViewById(R.id.lv_footprint_dropdown_details);
		List<View> rows = rows(list);
		assertEquals(2, rows.size());
		// A row reads as name, address, city line and distance, joined by |.
		assertTrue(Maps.texts(rows.get(0)), Maps.texts(rows.get(0)).startsWith("Green Leaf Cafe | 120 Central Ave | Los Angeles, CA 90001 | 0.1 "));
		click(screen.iv_searchicon); // the list's search: its rows keep their distance from the device
		Maps.first(screen.findViewById(R.id.ll_search), SearchView.class).setQuery("leaf", true);
		StandIn.settle(1000, 30000);
		rows = rows(list);
		assertEquals(1, rows.size());
		assertTrue(Maps.texts(rows.get(0)), Maps.texts(rows.get(0)).startsWith("Green Leaf Cafe | 120 Central Ave | Los Angeles, CA 90001 | 0.1 "));
		// Tapping the row opens the cafe's detail.
		click(rows.get(0));
		assertEquals("Green Leaf Cafe", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
		click(screen.findViewById(R.id.ll_direction));
		Intent directions = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The maps URL runs from the device position to the cafe. The cafe's longitude prints
		// without its trailing zero.
		assertTrue(directions.getDataString(), directions.getDataString().endsWith("saddr=33.9731,-118.2479&daddr=33.9745,-118.247"));
		click(screen.findViewById(R.id.ll_call));
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("tel:2015550111", call.getDataString());
	}

	@Test
	public void searchWithoutMatchShowsTheMessage() {
		Maps.atHome();
		Footprint_Screen screen = (Footprint_Screen) App.openMenuRow(App.signIn(), "Green Footprint");
		click(screen.iv_searchicon);
		Maps.first(screen.findViewById(R.id.ll_search), SearchView.class).setQuery("library", true);
		StandIn.settle(1000, 30000);
		// When nothing matches, the message is shown and all four markers stay on the map.
		assertTrue(App.dialogText(), App.dialogText().contains("No locations found."));
		assertEquals(4, Maps.map(screen.getWindow().getDecorView()).getMarkers().size());
	}

	/** The list's rows as the adapter binds them. */
	private static List<View> rows(RecyclerView list) {
		// Creates and binds one holder per adapter item instead of reading the RecyclerView's
		// children, so items that were not laid out are counted too.
		List<View> rows = new ArrayList<View>();
		RecyclerView.Adapter a = list.getAdapter();
		for (int i = 0; i < a.getItemCount(); i++) {
			RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
			a.bindViewHolder(h, i);
			rows.add(h.itemView);
		}
		return rows;
	}

	/**
	 * Settles after each tap so the next assertion sees the finished work.
	 */
	private static void click(View v) {
		v.performClick();
		StandIn.settle(1000, 30000);
	}
}
