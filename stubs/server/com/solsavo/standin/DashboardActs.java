/*
 * Stand-in acts of the dashboard, side menu, settings and My Home: what a save call of these
 * screens is sent is kept in the matching read reply, so the screens show it when they load again.
 */
package com.solsavo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class DashboardActs {

	private DashboardActs() {
	}

	static void register() {
		StandInServer.onCall("UserLogin", "CustomerDashBoardorderDetailMob", DashboardActs::tileOrder);
	}

	/** IsUpdated 1 saves the tile order (ModuleCode "Module2,Module1,..."); the read reply then gives "2,1,...". */
	private static String tileOrder(Map<String, String> p) {
		if (!"1".equals(p.get("IsUpdated")))
			return null;
		final String order = String.valueOf(p.get("ModuleCode")).replace("Module", "");
		StandInServer.update("UserLogin", "CustomerDashBoardorderDetailMob", text -> {
			JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
			JsonArray rows = rows(reply, "CustomerDashBoardorderDetailMobResult");
			rows.get(0).getAsJsonObject().addProperty("ModuleCode", order);
			reply.add("CustomerDashBoardorderDetailMobResult", rows);
			return reply.toString();
		});
		return null;
	}

	/** A Result value as rows, whether it is written as an array or as a string holding one. */
	private static JsonArray rows(JsonObject reply, String key) {
		JsonElement v = reply.get(key);
		return v.isJsonArray() ? v.getAsJsonArray() : JsonParser.parseString(v.getAsString()).getAsJsonArray();
	}
}
