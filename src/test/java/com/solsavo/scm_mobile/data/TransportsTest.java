/*
 * Sends one request through each of the app's three client paths and checks both sides of the
 * exchange. WebServicesPost is called synchronously and returns parsed rows. CreateRequestApi is
 * built with encrypted parameters and reports through a callback. CommonServiceAsyncTask picks a
 * table out of the result and hands typed objects to a listener. Each test first installs a reply
 * with StandInServer.put. It then asserts on the parameters StandInServer.lastReceived recorded
 * and on what the app's parser made of the reply.
 */
package com.solsavo.scm_mobile.data;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.solsavo.scm_mobile.Handler.OutageMapParser;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.api.CreateRequestApi;
import com.solsavo.scm_mobile.dataset.Recurring_detail_dataset;
import com.solsavo.scm_mobile.dataset.Service_reason_detail_dataset;
import com.solsavo.scm_mobile.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_mobile.network.CommonServiceAsyncTask;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.webservices.WebServicesPost;
import com.solsavo.standin.StandInServer;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The three ways the app talks to the service: a request each builds reaches the stand-in with
 * its parameters, and the reply comes back through the app's own parser.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportsTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void webServicesPostSendsTheAccountAndParsesTheRecurringPayments() {
		// The reply is installed for this service and method before the call. The card name holds
		// an '&' so the test also checks that the value comes through unchanged.
		StandInServer.put("UserAccount", "GetAccountRecurringPaymentMob", "{\"GetAccountRecurringPaymentMobResult\": ["
				+ "{\"PaymentTypeID\": \"1\", \"CardType\": \"Visa\", \"NameOnCard\": \"Demo User & Co\", \"CardNumber\": \"XXXX1111\","
				+ " \"RecurringId\": \"77\", \"RecPaymentDate\": \"15\"}]}");

		ArrayList<Recurring_detail_dataset> rows = WebServicesPost.loadrecurringbilling("201000200030");

		// The account number passed to loadrecurringbilling is the one the request carried.
		assertEquals("201000200030", StandInServer.lastReceived("UserAccount", "GetAccountRecurringPaymentMob").get("AccountNumber"));
		assertEquals(1, rows.size());
		assertEquals("Demo User & Co", rows.get(0).getNameOnCard());
		assertEquals("77", rows.get(0).getRecurringId());
	}

	@Test
	public void createRequestApiBuiltAsTheOutageMapBuildsItGetsTheOutages() throws Exception {
		StandInServer.put("Outage", "GetLatLongPreloginMob", "{\"GetLatLongPreloginMobResult\": [{\"LatLongData\": [],"
				+ " \"LatLongDetails\": [{\"ZipCode\": \"90001\", \"OutageLatitude\": 33.97, \"OutageLongitude\": -118.24,"
				+ " \"Title\": \"Power outage\", \"Status\": \"Crew assigned\"}]}]}");
		// A plain Activity built by Robolectric is enough as the context the request builder
		// needs.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> replies = new ArrayList<String>();
		final CreateRequestApi[] api = new CreateRequestApi[1];
		// Parameters, encryption type and encrypted query are set in the order the outage map
		// uses. Both callbacks add to replies, so a failure would show up as a string starting
		// "error".
		api[0] = new CreateRequestApi.CreateBuilder(activity).addParams("IsPlannedOutage", "0").addParams("offset", "-480")
				.addParams("Mode", "2").addEncType().addEncQueryAndBuild(new CreateRequestApi.GetResponse() {
					@Override
					public void getResponse(String response) {
						replies.add(response);
					}

					@Override
					public void getErrorResponse(int errorcode, String response) {
						replies.add("error " + errorcode + " " + response);
					}
				});

		// The URL is the base URL, the service name, WebServicesPost.getSVC() and the method name
		// joined in that order.
		api[0].runApi(Constant.BASE_URLlocal + "Outage" + WebServicesPost.getSVC() + "GetLatLongPreloginMob");
		// runApi returns before the reply arrives, so the test settles before reading what was
		// sent and received.
		StandIn.settle(500, 20000);

		Map<String, String> sent = StandInServer.lastReceived("Outage", "GetLatLongPreloginMob");
		assertEquals("0", sent.get("IsPlannedOutage"));
		assertEquals("-480", sent.get("offset"));
		// Exactly one callback must have fired.
		assertEquals(1, replies.size());
		OutageMapParser parser = new OutageMapParser();
		// parseResponse takes the text under the named result key out of the raw reply before it
		// reaches the parser.
		parser.setParserObjIntoObj(api[0].parseResponse(replies.get(0), "GetLatLongPreloginMobResult"));
		ArrayList<Zipcode_outage_dataset> outages = parser.fetchoutagedetails();
		assertEquals(1, outages.size());
		assertEquals("Crew assigned", outages.get(0).getStatus());
		// The longitude is a double, so it is compared within 1e-9.
		assertEquals(-118.24, outages.get(0).getOutageLongitude(), 1e-9);
	}

	@Test
	public void commonServiceAsyncTaskGetsTheServiceReasonsAsTheFormScreenAsks() {
		StandInServer.put("TemplateCreator", "GetServiceRequestListMob", "{\"GetServiceRequestListMobResult\": {\"Table2\": ["
				+ "{\"ReasonId\": \"3\", \"ReasonName\": \"Start service\", \"TemplateID\": \"12\"}]}}");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<ArrayList<Service_reason_detail_dataset>> results = new ArrayList<ArrayList<Service_reason_detail_dataset>>();
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("LanguageCode", "EN");

		// The arguments give the service, the method, the result table to read ("Table2"), the
		// parameters and a flag. The TypeToken tells Gson to build a list of
		// Service_reason_detail_dataset from that table's rows.
		new CommonServiceAsyncTask<ArrayList<Service_reason_detail_dataset>>(activity,
				new CommonServiceAsyncTask.OnServiceReceiveListener<ArrayList<Service_reason_detail_dataset>>() {
					@Override
					protected void onSuccess(ArrayList<Service_reason_detail_dataset> reasons) {
						results.add(reasons);
					}
				}, "TemplateCreator", "GetServiceRequestListMob", "Table2", params, true,
				new TypeToken<ArrayList<Service_reason_detail_dataset>>() {
				}.getType());
		StandIn.settle(500, 20000);

		Map<String, String> sent = StandInServer.lastReceived("TemplateCreator", "GetServiceRequestListMob");
		assertEquals("EN", sent.get("LanguageCode"));
		// params holds only LanguageCode, so IsPreLogin "1" is added by the task itself.
		assertEquals("1", sent.get("IsPreLogin"));
		// The listener is called once, with the single row of Table2 mapped onto the dataset's
		// fields.
		assertEquals(1, results.size());
		assertEquals("Start service", results.get(0).get(0).getReasonName());
		assertEquals("12", results.get(0).get(0).getTemplateID());
	}
}
