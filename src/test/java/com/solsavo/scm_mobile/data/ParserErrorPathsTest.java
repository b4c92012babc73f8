/*
 * Feeds the app's response parsers with failed or empty replies and checks that they come back
 * with empty collections, blank fields or the service's message, and do not throw. The shared
 * BROKEN bodies are joined by concat with the no-data cases each parser can meet. Handlers are
 * created fresh for each input, except where an earlier parse is made on purpose to show its rows
 * are not carried over.
 */
package com.solsavo.scm_mobile.data;

import com.solsavo.scm_mobile.Handler.CustomerDashBoardorderDetail_Handler;
import com.solsavo.scm_mobile.Handler.Footprintparser;
import com.solsavo.scm_mobile.Handler.MyAccountHandler;
import com.solsavo.scm_mobile.Handler.OutageMapParser;
import com.solsavo.scm_mobile.Handler.budgetmybill_rank_Handler;
import com.solsavo.scm_mobile.Handler.searchevchargingstationhandler;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.dataset.Budgetmybill_rank_lastmonth_dataset;
import com.solsavo.scm_mobile.dataset.PevChargeStationdataset;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * What the parsers make of a failed call or a reply without data. WebServicesPost hands them ""
 * when the call fails and the error body on a 4xx/5xx; the service sends a null result, an empty
 * list, or a message row instead of data.
 */
@RunWith(RobolectricTestRunner.class)
public class ParserErrorPathsTest {

	@Rule
	public final StandIn standIn = new StandIn();

	/**
	 * The same four failure bodies go through all three loops below.
	 */
	private static final String[] BROKEN = { "", "<html><body>Service Unavailable</body></html>", "{\"error\": \"Not Found\"}",
			"{\"Message\": \"Request Error\"}" };

	@Test
	public void aFailedCallOrANullResultGivesNoRowsAndNotTheLastReplysRows() {
		String profile = "{\"GetMyAccountProfileMobResult\": \"{\\\"Table\\\": [{\\\"AccountNumber\\\": \\\"201000200030\\\"}]}\"}";
		// The last extra case wraps a result string that is not valid JSON.
		for (String reply : concat(BROKEN, "{\"GetMyAccountProfileMobResult\": null}", "{\"GetMyAccountProfileMobResult\": \"[{\"}")) {
			// A good profile is parsed by another instance first, so rows kept between instances
			// would show up below as a nonzero size.
			new MyAccountHandler().setParserObjIntoObj(profile);
			MyAccountHandler account = new MyAccountHandler();
			account.setParserObjIntoObj(reply);
			assertEquals(reply, 0, account.fetchJobsList().size());
			assertEquals(reply, 0, new CustomerDashBoardorderDetail_Handler().setParserObjIntoObj(reply).size());
		}
		// the rank screen gets the bare result: it must still find an empty month ("" fields) and no months
		for (String result : concat(BROKEN, "null", "[]", "[{\"Node1\": null, \"Node2\": []}]")) {
			budgetmybill_rank_Handler rank = new budgetmybill_rank_Handler();
			rank.setParserObjIntoObj(result);
			Budgetmybill_rank_lastmonth_dataset month = rank.fetchbudgetmybill_monthdata();
			// Joining the four fields gives "" only if each one is "": a null would add the text
			// "null".
			assertEquals(result, "", month.getTotalHomes() + month.getAboveMe() + month.getBelowMe() + month.getMyDifference());
			assertEquals(result, 0, rank.fetchbudgetmybill_yeardata().size());
		}
		// the footprint map keeps its seven place-type filters when the reply has no places
		for (String result : concat(BROKEN, "null", "[{\"Status\": \"0\", \"Message\": \"No places found.\"}]")) {
			Footprintparser footprints = new Footprintparser();
			footprints.setParserObjIntoObj(result, RuntimeEnvironment.getApplication());
			assertEquals(result, 0, footprints.fetchfootprintdetailList().size());
			// Seven place-type filters remain whatever the reply holds.
			assertEquals(result, 7, footprints.fetchfootprintdropdownList().size());
		}
	}

	@Test
	public void aNoMatchReplyComesThroughAsItsMessage() {
		searchevchargingstationhandler search = new searchevchargingstationhandler();
		search.setParserObjIntoObj("{\"SearchChargingStationsMobResult\": \"[{\\\"Status\\\": \\\"0\\\", \\\"Message\\\": \\\"No charging station found.\\\"}]\"}");
		ArrayList<PevChargeStationdataset> stations = search.fetchJobsList();
		// A no-match reply becomes one row carrying Status "0" and the message, not an empty list,
		// so the screen can show the message.
		assertEquals(1, stations.size());
		assertEquals("0", stations.get(0).getStatus());
		assertEquals("No charging station found.", stations.get(0).getMesssage());

		OutageMapParser outages = new OutageMapParser();
		outages.setParserObjIntoObj("[{\"LatLongData\": null, \"LatLongDetails\": null, \"Status\": [{\"Message\": \"No outages in your area.\"}]}]");
		// The error text comes from the first entry of the Status array, while the null details
		// give no outage rows.
		assertEquals("No outages in your area.", outages.getErrorMessage());
		assertEquals(0, outages.fetchoutagedetails().size());
	}

	/**
	 * Returns a's items followed by b's, in order.
	 */
	private static String[] concat(String[] a, String... b) {
		String[] all = new String[a.length + b.length];
		System.arraycopy(a, 0, all, 0, a.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}
}
