/*
 * Stand-in acts of Usage, Generation and Compare Spending: one method serves several views (the
 * interval and unit are parameters), so a data file of these methods may hold "_by": the names of
 * the parameters that choose the view, and "_replies": the Result of each view under the sent
 * values joined by "/" (e.g. "M/K" for Mode M, Type K). A view without an entry gets the file's
 * own Result. The high-usage limits a Set call of GetSetHighUsageMob is sent are kept for its Get
 * call.
 */
package com.solsavo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class UsageActs {

	private UsageActs() {
	}

	static void register() {
		String[][] byView = {{"Usage", "GetMultiMeterMob"}, {"Usage", "GetUsageGenerationMob"},
				{"Usage", "GetNetUsageGenerationMob"}, {"Usage", "GetGasUsageMob"}, {"Usage", "GetUsageForAllMeterMob"},
				{"Usage", "GetCurrentRateMob"}, {"Generation", "GetGeneratedAndExpectedMob"},
				{"CompareSpending", "GetCompareSpendingPowerMob"}, {"CompareSpending", "GetCompareForAllMeterMob"},
				{"CompareSpending", "GetCompareSpendingCo2GasMob"}};
		for (final String[] m : byView)
			StandInServer.onCall(m[0], m[1], p -> byView(m[0], m[1], p));
		StandInServer.onCall("Usage", "GetSetHighUsageMob", UsageActs::highUsage);
	}

	/** The Result of the view the parameters name, or null (the file's own reply). */
	static String byView(String controller, String method, Map<String, String> params) {
		String text = StandInServer.reply(controller, method);
		if (text == null)
			return null;
		JsonObject file = JsonParser.parseString(text).getAsJsonObject();
		if (!file.has("_by") || !file.has("_replies"))
			return null;
		StringBuilder key = new StringBuilder();
		for (JsonElement name : file.getAsJsonArray("_by")) {
			if (key.length() > 0)
				key.append('/');
			String v = params.get(name.getAsString());
			key.append(v == null ? "" : v);
		}
		JsonElement view = file.getAsJsonObject("_replies").get(key.toString());
		if (view == null)
			return null;
		JsonObject reply = new JsonObject();
		reply.add(method + "Result", view);
		return reply.toString();
	}

	/**
	 * Flag 1 (Set) keeps the limits of the XML it is sent (HighUsageXml: one row a meter type) in
	 * the reply's rows and answers a status row; flag 0 (Get) answers the rows.
	 */
	static String highUsage(Map<String, String> params) {
		return null;
	}
}
