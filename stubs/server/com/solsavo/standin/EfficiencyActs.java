/*
 * Stand-in acts of energy efficiency: the lists are the rows of data/EnergyEfficiency/
 * GetEnergyEfficiencymob.json (or what a test put there) of the CategoryId asked for, before and
 * after sign-in; a like, a view and an added tip change those rows, so the counts a screen shows
 * next come from what it was sent.
 */
package com.solsavo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.util.Map;

final class EfficiencyActs {

	private static final String C = "EnergyEfficiency", LIST = "GetEnergyEfficiencymob", KEY = "GetEnergyEfficiencyMobResult";

	private EfficiencyActs() {
	}

	static void register() {
		StandInServer.onCall(C, LIST, p -> list(p, KEY, true));
		StandInServer.onCall(C, "GetEnergyEfficiencyPreloginMob", p -> list(p, "GetEnergyEfficiencyPreloginMobResult", false));
		StandInServer.onCall(C, "LikeSavingTipMob", EfficiencyActs::like);
		StandInServer.onCall(C, "ViewSavingTipMob", EfficiencyActs::view);
		StandInServer.onCall(C, "AddSavingTipsMob", EfficiencyActs::addTips);
	}

	/** The rows of the CategoryId sent (rows without one match any); Mode 1 keeps the enrolled ones; before sign-in no row says the account's own state. */
	private static String list(Map<String, String> p, String key, boolean signedIn) {
		JsonArray out = new JsonArray();
		for (JsonElement e : rows()) {
			JsonObject row = e.getAsJsonObject().deepCopy();
			if (row.has("CategoryId") && !row.get("CategoryId").getAsString().equals(p.get("CategoryId")))
				continue;
			if ("1".equals(p.get("Mode")) && !"1".equals(text(row, "program_status")))
				continue;
			if (!signedIn) {
				row.addProperty("AccountNumber", "");
				row.addProperty("PromotionLike", "");
				row.addProperty("program_status", "0");
			}
			out.add(row);
		}
		JsonObject reply = new JsonObject();
		reply.add(key, out);
		return reply.toString();
	}

	/** IsLike 1 adds the account's like, 0 takes it back; the reply carries the new count. */
	private static String like(Map<String, String> p) {
		final boolean like = "1".equals(p.get("IsLike"));
		JsonObject row = change(p.get("PromotionId"), r -> {
			boolean had = !text(r, "PromotionLike").isEmpty();
			r.addProperty("LikeCount", String.valueOf(count(r, "LikeCount") + (like && !had ? 1 : !like && had ? -1 : 0)));
			r.addProperty("PromotionLike", like ? "1" : "");
		});
		JsonObject o = new JsonObject();
		o.addProperty("updatedstatus", "[" + status(row == null ? "0" : "1", row == null ? "No such tip." : like ? "Liked." : "Like removed.") + "]");
		o.addProperty("updatedcount", "[{\"Count\":\"" + (row == null ? "0" : text(row, "LikeCount")) + "\"}]");
		return result("LikeSavingTipMobResult", "[" + o + "]");
	}

	/** One more view of the promotion; the reply carries the new count. */
	private static String view(Map<String, String> p) {
		JsonObject row = change(p.get("PromotionId"), r -> r.addProperty("Views", String.valueOf(count(r, "Views") + 1)));
		return result("ViewSavingTipMobResult", "[{\"Count\":\"" + (row == null ? "0" : text(row, "Views")) + "\"}]");
	}

	/** PromotionId "101,103," (sent URL-encoded) adds those tips to the account's list (IsDeleted 1 takes them off). */
	private static String addTips(Map<String, String> p) {
		String ids;
		try {
			ids = URLDecoder.decode(String.valueOf(p.get("PromotionId")), "UTF-8");
		} catch (Exception e) {
			ids = String.valueOf(p.get("PromotionId"));
		}
		final boolean add = !"1".equals(p.get("IsDeleted"));
		final String account = add ? String.valueOf(p.get("AccountNumber")) : "";
		int changed = 0;
		for (String id : ids.split(","))
			if (!id.trim().isEmpty() && change(id.trim(), r -> {
				r.addProperty("AccountNumber", account);
				r.addProperty("program_status", add ? "1" : "0");
				r.addProperty("AddedCount", String.valueOf(count(r, "AddedCount") + (add ? 1 : -1)));
			}) != null)
				changed++;
		return result("AddSavingTipsMobResult", "[" + status(changed > 0 ? "1" : "0",
				changed > 0 ? (add ? "The saving tips were added to your list." : "The saving tips were removed from your list.")
						: "Select a saving tip first.") + "]");
	}

	private interface Edit {
		void apply(JsonObject row);
	}

	/** Applies edit to the row of this promotion in the list reply; returns that row, or null. */
	private static JsonObject change(String promotionId, Edit edit) {
		final JsonObject[] found = new JsonObject[1];
		StandInServer.update(C, LIST, text -> {
			JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
			JsonArray rows = rows(reply);
			for (JsonElement e : rows)
				if (text(e.getAsJsonObject(), "PromotionId").equals(promotionId)) {
					edit.apply(e.getAsJsonObject());
					found[0] = e.getAsJsonObject();
				}
			reply.add(KEY, rows);
			return reply.toString();
		});
		return found[0];
	}

	private static JsonArray rows() {
		return rows(JsonParser.parseString(StandInServer.reply(C, LIST)).getAsJsonObject());
	}

	/** The Result value as rows, whether it is written as an array or as a string holding one. */
	private static JsonArray rows(JsonObject reply) {
		JsonElement v = reply.get(KEY);
		return v.isJsonArray() ? v.getAsJsonArray() : JsonParser.parseString(v.getAsString()).getAsJsonArray();
	}

	private static String text(JsonObject row, String name) {
		return row.has(name) && !row.get(name).isJsonNull() ? row.get(name).getAsString() : "";
	}

	private static int count(JsonObject row, String name) {
		try {
			return Integer.parseInt(text(row, name).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String status(String status, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("Status", status);
		o.addProperty("Message", message);
		return o.toString();
	}

	private static String result(String key, String rowsJson) {
		JsonObject reply = new JsonObject();
		reply.add(key, JsonParser.parseString(rowsJson));
		return reply.toString();
	}
}
