/*
 * Checks, under Robolectric, the parsing and lookup rules the map screens rely on. Each parser
 * gets its input through setParserObjIntoObj and is then read back through its fetch methods, so
 * every check sets the input first and reads it second. Most inputs come from result, which takes
 * the Result member out of the data StandInServer replies with for a controller and method; the
 * edge cases use hand-written JSON. DataFiltering's distance sort, Footprint_Screen's type filter
 * and the ZIP lookups of WebServicesPost are checked too, the last over HTTP against
 * StandInServer, with lastReceived showing what was sent.
 */
package com.solsavo.scm_mobile.maps;

import com.solsavo.scm_mobile.Handler.Footprintparser;
import com.solsavo.scm_mobile.Handler.OutageMapParser;
import com.solsavo.scm_mobile.Handler.PayLocationHandler;
import com.solsavo.scm_mobile.Handler.PevChargeStationParser;
import com.solsavo.scm_mobile.Handler.searchevchargingstationhandler;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.activity.Footprint_Screen;
import com.solsavo.scm_mobile.dataset.Dropdowntopic_dataset;
import com.solsavo.scm_mobile.dataset.Footprintdataset;
import com.solsavo.scm_mobile.dataset.PevChargeStationdataset;
import com.solsavo.scm_mobile.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_mobile.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm_mobile.utilities.DataFiltering;
import com.solsavo.scm_mobile.webservices.WebServicesPost;
import com.solsavo.standin.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the map jobs rest on: the outage, station, pay-location and footprint parsers, distance order, ZIP lookups. */
@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {

	/**
	 * JUnit makes a new StandIn instance for each test instance and applies it around each test
	 * method.
	 */
	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void outageParserGroupsAreasByOutageAndNumbersTheRows() throws Exception {
		OutageMapParser parser = new OutageMapParser();
		// The sample reply is parsed once, and both fetch methods below read from that single
		// parse.
		parser.setParserObjIntoObj(result("Outage", "GetLatLongPreloginMob"));
		// Areas are keyed by outage id, such as OUT-1, and each key holds that area's points; the
		// sample has two areas.
		HashMap<String, ArrayList<Zipcodelatlong_dataset>> areas = parser.fetchareapoints();
		assertEquals(2, areas.size());
		// get(1) is the second point of OUT-1, so points keep the order of the reply, and the
		// longitude comes back as text.
		assertEquals("-118.2430", areas.get("OUT-1").get(1).getArealongitude());
		List<Zipcode_outage_dataset> rows = parser.fetchoutagedetails();
		assertEquals(Arrays.asList("Power outage", "Downed line"), Arrays.asList(rows.get(0).getTitle(), rows.get(1).getTitle()));
		// The position is the row's zero-based index as a string, so the second row gets "1".
		assertEquals("1", rows.get(1).getPosition());
		// The outage latitude is a double, unlike the area longitude, so it is compared with a
		// 1e-9 tolerance.
		assertEquals(33.9497, rows.get(1).getOutageLatitude(), 1e-9);

		// a search without match: no rows, the message
		parser = new OutageMapParser();
		// Both lists are null and only a Status message is present. Both fetches still give empty
		// lists, and getErrorMessage returns the Status text.
		parser.setParserObjIntoObj("[{\"LatLongData\":null,\"LatLongDetails\":null,\"Status\":[{\"Message\":\"No outages found.\"}]}]");
		assertTrue(parser.fetchareapoints().isEmpty());
		assertTrue(parser.fetchoutagedetails().isEmpty());
		assertEquals("No outages found.", parser.getErrorMessage());
		// a row without a numeric latitude ends the rows; those before it stay
		parser = new OutageMapParser();
		parser.setParserObjIntoObj("[{\"LatLongData\":null,\"LatLongDetails\":[{\"OutageLatitude\":1,\"OutageLongitude\":2,\"Title\":\"A\"},"
				+ "{\"OutageLatitude\":\"x\",\"Title\":\"B\"}]}]");
		assertEquals(1, parser.fetchoutagedetails().size());
		// an area known by its ZIP only, without points, and an empty Status: the rows and the area stay
		parser = new OutageMapParser();
		parser.setParserObjIntoObj("[{\"LatLongData\":[{\"ZipCode\":\"90001\"}],\"LatLongDetails\":[{\"ZipCode\":\"90001\","
				+ "\"OutageLatitude\":1,\"OutageLongitude\":2,\"Title\":\"A\"}],\"Status\":[]}]");
		// The area has no outage id, so its ZipCode becomes its key.
		assertTrue(parser.fetchareapoints().containsKey("90001"));
		assertEquals(1, parser.fetchoutagedetails().size());
		// a row without coordinates is kept, and so are the rows after it
		parser = new OutageMapParser();
		parser.setParserObjIntoObj("[{\"LatLongData\":null,\"LatLongDetails\":[{\"OutageLatitude\":null,\"Title\":\"A\"},"
				+ "{\"OutageLatitude\":1,\"OutageLongitude\":2,\"Title\":\"B\"}]}]");
		// A JSON null latitude does not end the rows, unlike the non-numeric "x" above, so both A
		// and B are counted.
		assertEquals(2, parser.fetchoutagedetails().size());
		parser = new OutageMapParser();
		// Two bad inputs in a row on one parser: neither may throw out of setParserObjIntoObj, and
		// the parser is left with no rows.
		parser.setParserObjIntoObj("null");
		parser.setParserObjIntoObj("not json");
		assertTrue(parser.fetchoutagedetails().isEmpty());
	}

	@Test
	public void stationParsersAndTheNearestFirstOrder() throws Exception {
		PevChargeStationParser parser = new PevChargeStationParser();
		// The station rows are a JSON string nested inside the reply object, hence the triple
		// escaping; the parser must unwrap that string before it reads rows.
		parser.setParserObjIntoObj("{\"GetGPSChargingStationsMobResult\":\"[{\\\"LocationName\\\":\\\"A\\\",\\\"Rate\\\":\\\"0.2\\\","
				+ "\\\"UOM\\\":\\\"/kWh\\\",\\\"Distance\\\":\\\"2.1\\\",\\\"Latitude\\\":\\\"1\\\",\\\"Longitude\\\":\\\"2\\\"}]\"}");
		// fetchJobsList is called twice and gives the same first row both times, so reading does
		// not use up the list.
		assertEquals("A", parser.fetchJobsList().get(0).getLocationName());
		assertEquals("2.1", parser.fetchJobsList().get(0).getDistance());
		// A null GetGPSChargingStationsMobResult must not throw.
		new PevChargeStationParser().setParserObjIntoObj("{\"GetGPSChargingStationsMobResult\":null}");
		assertTrue(new PevChargeStationParser().fetchJobsList().isEmpty());

		searchevchargingstationhandler search = new searchevchargingstationhandler();
		// The search reply has the same nested-string shape, and its Status/Message pair is kept
		// as an ordinary row.
		search.setParserObjIntoObj("{\"SearchChargingStationsMobResult\":\"[{\\\"Status\\\":\\\"0\\\",\\\"Message\\\":\\\"None\\\"}]\"}");
		assertEquals("0", search.fetchJobsList().get(0).getStatus());
		assertEquals("None", search.fetchJobsList().get(0).getMesssage());

		ArrayList<PevChargeStationdataset> stations = new ArrayList<PevChargeStationdataset>();
		// There are six distances: "0.6" twice (indexes 2 and 5), one empty and one non-numeric.
		// Each name carries its distance and its input index, so the order below shows both the
		// sort and its stability.
		for (String d : new String[] { "2.1", "", "0.6", "far", "1.2", "0.6" }) {
			PevChargeStationdataset s = new PevChargeStationdataset();
			s.setDistance(d);
			s.setLocationName("at " + d + " #" + stations.size());
			stations.add(s);
		}
		List<String> order = new ArrayList<String>();
		// Bounds 0 and stations.size() cover all six entries. Traced, the result is 0.6 (#2), 0.6
		// (#5), 1.2, 2.1, then the empty and "far" entries in their input order, #1 before #3.
		for (PevChargeStationdataset s : new DataFiltering("distance").mergesort(stations, 0, stations.size()))
			order.add(s.getLocationName());
		// nearest first, equal distances keep their order, no number last
		assertEquals(Arrays.asList("at 0.6 #2", "at 0.6 #5", "at 1.2 #4", "at 2.1 #0", "at  #1", "at far #3"), order);
		assertEquals("the list itself stays", "at 2.1 #0", stations.get(0).getLocationName());
	}

	@Test
	public void payLocationAndFootprintParsers() throws Exception {
		PayLocationHandler pay = new PayLocationHandler();
		// The sample has three locations; the second has id "12" and position "1", again its
		// zero-based index as text.
		pay.setParserObjIntoObj(result("AdminBilling", "MobGetPaymentLocations"));
		assertEquals(3, pay.fetchJobsList().size());
		assertEquals("12", pay.fetchJobsList().get(1).getPayLocationId());
		assertEquals("1", pay.fetchJobsList().get(1).getPostion());
		new PayLocationHandler().setParserObjIntoObj("[{\"Status\":\"0\",\"Message\":\"\"}]"); // no list: nothing
		assertTrue(new PayLocationHandler().fetchJobsList().isEmpty());

		Footprintparser footprints = new Footprintparser();
		// Footprintparser also needs a Context, here the Robolectric application, because each
		// place is given a drawable resource id chosen by its LocationTypeId.
		footprints.setParserObjIntoObj(result("MyFootPrint", "GetGPSMyFootPrintMob"), RuntimeEnvironment.getApplication());
		ArrayList<Footprintdataset> places = footprints.fetchfootprintdetailList();
		assertEquals(4, places.size());
		assertEquals(R.drawable.pev_green, places.get(2).getImage()); // LocationTypeId 3, charging
		// Besides the four places, the same reply yields seven dropdown entries for the type
		// filter.
		assertEquals(7, footprints.fetchfootprintdropdownList().size());
		Footprintparser none = new Footprintparser();
		none.setParserObjIntoObj(result("MyFootPrint", "SearchMyFootPrintMob"), RuntimeEnvironment.getApplication());
		assertTrue(none.fetchfootprintdetailList().isEmpty()); // a Status row is a message, not a place

		// the type filter sends the checked ids, "All" left out; no list means every type
		ArrayList<Dropdowntopic_dataset> types = new ArrayList<Dropdowntopic_dataset>();
		for (String[] t : new String[][] { { "All", "", "true" }, { "Dining", "1", "true" }, { "Retail", "4", "false" },
				{ "Shopping", "5", "true" } }) {
			Dropdowntopic_dataset d = new Dropdowntopic_dataset();
			d.setTopicName(t[0]);
			d.setLocationTypeId(t[1]);
			d.setChecked(Boolean.parseBoolean(t[2]));
			types.add(d);
		}
		Footprint_Screen screen = new Footprint_Screen();
		// Traced: "All" is checked but skipped, Dining gives 1, Retail is unchecked and skipped,
		// and Shopping gives 5. The ids are joined with commas in list order.
		assertEquals("1,5", screen.getFilteredListSelectedId(types));
		// With null there is no filter: the result is the ids 1 to 7, seven of them, as many as
		// the dropdown entries parsed above.
		assertEquals("1,2,3,4,5,6,7", screen.getFilteredListSelectedId(null));
	}

	@Test
	public void zipLookups() {
		// The geocoder URL comes from the app's string resource and must point at StandInServer;
		// the test appends "lat,lng" directly to it.
		String geocoder = RuntimeEnvironment.getApplication().getString(R.string.geocode_url);
		assertTrue(geocoder, geocoder.startsWith(StandInServer.baseUrl()));
		// The sample place yields one ZIP, and the coordinates reach the server as the latlng
		// parameter.
		assertEquals(Arrays.asList("90001"), WebServicesPost.GetZipCodeFromLatLong(geocoder + "33.97,-118.24"));
		assertEquals("33.97,-118.24", StandInServer.lastReceived("files", "geocode.json").get("latlng"));
		// A missing file and an HTML page both give an empty list instead of an exception.
		assertTrue(WebServicesPost.GetZipCodeFromLatLong(StandInServer.baseUrl() + "files/none.json").isEmpty());
		assertTrue(WebServicesPost.GetZipCodeFromLatLong(StandInServer.baseUrl() + "files/terms.html").isEmpty());

		// prelogingetPayLocation sends the ZIP as ZipCode and returns the raw reply text, which
		// PayLocationHandler then parses; for 90002 the first row is the Watts desk.
		String watts = WebServicesPost.prelogingetPayLocation("90002");
		assertEquals("90002", StandInServer.lastReceived("AdminBilling", "MobGetPaymentLocations").get("ZipCode"));
		PayLocationHandler pay = new PayLocationHandler();
		pay.setParserObjIntoObj(watts);
		assertEquals("Watts Service Desk", pay.fetchJobsList().get(0).getLocationName());
		// Once a null Result is installed, an empty ZIP gives back an empty string, not null.
		StandInServer.put("AdminBilling", "MobGetPaymentLocations", "{\"MobGetPaymentLocationsResult\": null}");
		assertEquals("", WebServicesPost.prelogingetPayLocation(""));
	}

	/** The Result text the stand-in sends for this method (its data file). */
	private static String result(String controller, String method) throws Exception {
		// Reads the server's data for the method and picks its <method>Result member.
		JSONObject reply = new JSONObject(StandInServer.reply(controller, method));
		Object r = reply.get(method + "Result");
		// An array is written back as JSON text; anything else, such as a nested string or JSON
		// null, goes through String.valueOf, so JSON null becomes "null".
		return r instanceof JSONArray ? r.toString() : String.valueOf(r);
	}
}
