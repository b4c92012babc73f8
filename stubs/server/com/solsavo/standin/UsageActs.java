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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UsageActs {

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
	public static String byView(String controller, String method, Map<String, String> params) {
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
	 * Mode 2 (get) answers the meters and units of the MeterType; Mode 1 (set) keeps the limits of
	 * the XML it is sent (HighUsageSetting: one MeterDetail a meter) in those meters' rows and
	 * answers a message row.
	 */
	static String highUsage(Map<String, String> params) {
		if (!"1".equals(params.get("Mode")))
			return byView("Usage", "GetSetHighUsageMob", params);
		final String type = params.get("MeterType");
		final String xml = params.get("HighUsageSetting") == null ? "" : params.get("HighUsageSetting");
		StandInServer.update("Usage", "GetSetHighUsageMob", text -> {
			JsonObject file = JsonParser.parseString(text).getAsJsonObject();
			JsonObject view = file.getAsJsonObject("_replies").getAsJsonObject(type);
			if (view == null)
				return text;
			Matcher m = Pattern.compile("<MeterDetail>(.*?)</MeterDetail>").matcher(xml);
			while (m.find()) {
				String detail = m.group(1);
				for (JsonElement e : view.getAsJsonArray("Table")) {
					JsonObject row = e.getAsJsonObject();
					if (!row.get("MeterNumber").getAsString().equals(tag(detail, "MeterNumber")))
						continue;
					row.addProperty("DayLimit", tag(detail, "DayLimit"));
					row.addProperty("MonthLimit", tag(detail, "MonthLimit"));
					row.addProperty("UnitID", tag(detail, "UnitID"));
					for (JsonElement u : view.getAsJsonArray("Table1"))
						if (u.getAsJsonObject().get("UnitID").getAsString().equals(tag(detail, "UnitID")))
							row.add("UnitCode", u.getAsJsonObject().get("UnitCode"));
				}
			}
			return file.toString();
		});
		JsonObject row = new JsonObject();
		row.addProperty("Status", "1");
		row.addProperty("Message", "Your high usage alert settings are saved.");
		JsonArray table = new JsonArray();
		table.add(row);
		JsonObject result = new JsonObject();
		result.add("Table", table);
		JsonObject reply = new JsonObject();
		reply.add("GetSetHighUsageMobResult", result);
		return reply.toString();
	}

	private static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1) : "";
	}
}
