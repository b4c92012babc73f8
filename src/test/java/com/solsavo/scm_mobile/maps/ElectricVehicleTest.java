/*
 * Signs in a user at a fixed device position and walks the Electric Vehicle screen. It covers
 * charging stations on the map, a text search, the list with its sort orders and a station's
 * detail, then the user's cars and adding a model. Marker order, row text, request fields and
 * dialog text are checked against StandInServer. evCustomer sets the screen field before each
 * test, and the click helper settles after every tap.
 */
package com.solsavo.scm_mobile.maps;

import android.app.Activity;
import android.content.DialogInterface;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.solsavo.scm_mobile.App;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.ElectricVehical.ChargingStationActivity;
import com.solsavo.scm_mobile.activity.ElectricVehical.ChargingStationDetailActivity;
import com.solsavo.scm_mobile.activity.ElectricVehical.ChargingStationListActivity;
import com.solsavo.scm_mobile.activity.ElectricVehical.Electricvehicle_Screen;
import com.solsavo.standin.StandInServer;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Charging stations near the device (map, search, list, detail); the customer's cars and adding one. */
@RunWith(RobolectricTestRunner.class)
public class ElectricVehicleTest {

	/**
	 * Station positions as lat,lng strings in the form Maps.markers returns. Each station keeps
	 * the same string across the map, the search and the detail.
	 */
	private static final String VOLT = "33.9750,-118.2380", METRO = "33.9890,-118.2560", WATTS = "33.9430,-118.2420";

	@Rule
	public final StandIn standIn = new StandIn();

	/**
	 * Opened anew by evCustomer before each test.
	 */
	private Electricvehicle_Screen screen;

	/** The sample user has an EV meter, so the Electric Vehicle row shows in the side menu. */
	@Before
	public void evCustomer() {
		// atHome runs before the screen opens, and the station request then carries latitude
		// 33.9731.
		Maps.atHome();
		screen = (Electricvehicle_Screen) App.openMenuRow(App.signIn(), "Electric Vehicle");
	}

	@Test
	public void stationsNearTheDeviceSearchListAndDetail() {
		click(screen.findViewById(R.id.ll_charging_station));
		ChargingStationActivity stations = (ChargingStationActivity) App.next();
		assertEquals("33.9731", StandInServer.lastReceived("ElectricVehicle", "GetGPSChargingStationsMob").get("latitude"));
		GoogleMap map = Maps.map(stations.getWindow().getDecorView());
		assertEquals(Arrays.asList(VOLT, METRO, WATTS), Maps.markers(map)); // nearest first

		click(stations.findViewById(R.id.iv_searchicon));
		SearchView search = (SearchView) stations.findViewById(R.id.sv_search_cityZip);
		View field = Maps.first(search, android.widget.EditText.class);
		field.requestFocus(); // the user taps into the field (Robolectric keeps the activity's focus apart)
		shadowOf(stations).setCurrentFocus(field);
		// Passing true submits the query, which sends SearchChargingStationsMob and leaves only
		// the Watts marker.
		search.setQuery("watts", true);
		StandIn.settle(1000, 30000);
		assertEquals("watts", StandInServer.lastReceived("ElectricVehicle", "SearchChargingStationsMob").get("searchtext"));
		assertEquals(Arrays.asList(WATTS), Maps.markers(map));
		// Tapping the Watts marker opens that station's detail screen.
		Maps.tap(map, WATTS);
		Activity found = App.next();
		assertEquals("Watts Fast Charge", ((TextView) found.findViewById(R.id.tv_name)).getText().toString());
		assertTrue(((TextView) found.findViewById(R.id.tv_distance)).getText().toString().startsWith("2.1 ")); // from the device

		click(stations.findViewById(R.id.iv_refresh)); // all stations again

		click(stations.findViewById(R.id.iv_listview));
		ChargingStationListActivity list = (ChargingStationListActivity) App.next();
		ListView rows = (ListView) list.findViewById(R.id.lv_chargingstations);
		// A row reads as its texts joined by |. In the default order Volt comes first, at 0.6
		// miles.
		assertEquals("Volt Charge Point | 78 Florence Ave Los Angeles, CA 90001 | Vehicle Charging Station Rate: 0.28/kWh | 0.6 Miles Away",
				Maps.rows(rows).get(0));
		click(list.findViewById(R.id.li_rate)); // cheapest first
		assertTrue(Maps.rows(rows).get(0).startsWith("Metro Park Chargers"));
		// Sorting by distance puts Watts third, at index 2.
		click(list.findViewById(R.id.li_distance));
		assertTrue(Maps.rows(rows).get(2).startsWith("Watts Fast Charge"));
		// After the distance sort, position 1 is Metro Park Chargers, and its detail map shows
		// only its own marker.
		rows.performItemClick(null, 1, 1);
		Activity detail = App.next();
		assertTrue(detail instanceof ChargingStationDetailActivity);
		assertEquals("Metro Park Chargers", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(Arrays.asList(METRO), Maps.markers(Maps.map(detail.getWindow().getDecorView())));
	}

	@Test
	public void theCarsAndAddingOne() {
		click(screen.findViewById(R.id.ll_electric_vehicle));
		// The car panel starts on the first car and shows its battery status.
		assertEquals("City Hatch EV", text(R.id.tv_carname));
		assertEquals("Vehicle Battery Status: 64%", text(R.id.tv_battery));

		click(screen.findViewById(R.id.tv_addcar));
		ListView models = (ListView) screen.findViewById(R.id.lv_vehicle_models);
		assertEquals(Arrays.asList("City Hatch EV", "Family Crossover EV", "Pickup EV"), Maps.rows(models));
		// Position 2 is Pickup EV. Saving sends Mode 1 with EVId 103.
		models.performItemClick(null, 2, 2);
		click(screen.findViewById(R.id.tv_editmode)); // Save
		assertEquals("1", StandInServer.lastReceived("ElectricVehicle", "GetSetElectricVehicle_List_Mob").get("Mode"));
		assertEquals("103", StandInServer.lastReceived("ElectricVehicle", "GetSetElectricVehicle_List_Mob").get("EVId"));
		AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(App.dialogText().contains("Pickup EV is added to your vehicles."));
		// OK closes the added-car dialog before the car list is opened.
		saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.settle(1000, 30000);

		click(screen.findViewById(R.id.tv_carname)); // the car list, now with the new car
		ListView cars = (ListView) screen.findViewById(R.id.lv_carlist);
		List<String> names = Maps.rows(cars);
		assertEquals(Arrays.asList("City Hatch EV", "Pickup EV"), names);
		// Choosing the second car switches the panel's name to it.
		cars.performItemClick(null, 1, 1);
		StandIn.settle(1000, 30000);
		assertEquals("Pickup EV", text(R.id.tv_carname));
	}

	/**
	 * Reads a view of the EV screen, even after other activities have been started.
	 */
	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Settles after each tap so the next assertion sees the screen after the tap's work is done.
	 */
	private static void click(View v) {
		v.performClick();
		StandIn.settle(1000, 30000);
	}
}
