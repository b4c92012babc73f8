/*
 * Stand-in acts of smart home (the EcobeeService and winkAPI controllers, which stand in for the
 * thermostat vendors' servers): linking a thermostat (an authorized Ecobee PIN, a known Wink or
 * Nest login of data/winkAPI/CreateUserWinkTokenMob.json's "_accounts") adds its row to the
 * account's linked list (CheckUserThermostatInDBMob); GetThermostatMob answers the Ecobee
 * thermostat asked for; SetHoldMob and SaveWinkThermostatMob keep the mode, set points, fan and
 * hold they are sent, so the next read (GetThermostatMob, GetAllWinkDevicesMob) shows them.
 */
package com.solsavo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

final class SmartHomeActs {

	private static final String ECOBEE = "EcobeeService", WINK = "winkAPI", LINKED = "CheckUserThermostatInDBMob",
			THERMOSTAT = "GetThermostatMob", DEVICES = "GetAllWinkDevicesMob";

	private SmartHomeActs() {
	}

	static void register() {
		StandInServer.onCall(ECOBEE, THERMOSTAT, SmartHomeActs::thermostat);
		StandInServer.onCall(ECOBEE, "SetHoldMob", SmartHomeActs::setHold);
		StandInServer.onCall(ECOBEE, "RequestTokenMob", SmartHomeActs::requestToken);
		StandInServer.onCall(WINK, "CreateUserWinkTokenMob", SmartHomeActs::winkLogin);
		StandInServer.onCall(WINK, "SaveWinkThermostatMob", SmartHomeActs::saveWink);
	}

	/** The reply with only the thermostat whose identifier was sent. */
	private static String thermostat(Map<String, String> p) {
		JsonObject reply = reply(ECOBEE, THERMOSTAT);
		JsonArray rows = value(reply, THERMOSTAT + "Result").getAsJsonArray();
		JsonArray one = new JsonArray();
		for (JsonElement t : rows.get(0).getAsJsonObject().getAsJsonArray("thermostatList"))
			if (text(t.getAsJsonObject(), "identifier").equals(p.get("thermostat")))
				one.add(t);
		rows.get(0).getAsJsonObject().add("thermostatList", one);
		reply.add(THERMOSTAT + "Result", rows);
		return reply.toString();
	}

	/** Keeps the mode, set points (whole degrees F, kept in tenths) and fan; the hold runs from its start for holdtype. */
	private static String setHold(final Map<String, String> p) {
		StandInServer.update(ECOBEE, THERMOSTAT, text -> {
			JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
			JsonArray rows = value(reply, THERMOSTAT + "Result").getAsJsonArray();
			for (JsonElement e : rows.get(0).getAsJsonObject().getAsJsonArray("thermostatList")) {
				JsonObject t = e.getAsJsonObject();
				if (!text(t, "identifier").equals(p.get("thermostatid")))
					continue;
				t.getAsJsonObject("settings").addProperty("hvacMode", p.get("hvacmode"));
				JsonObject runtime = t.getAsJsonObject("runtime");
				runtime.addProperty("desiredCool", String.valueOf(Integer.parseInt(p.get("cooltemp")) * 10));
				runtime.addProperty("desiredHeat", String.valueOf(Integer.parseInt(p.get("heattemp")) * 10));
				runtime.addProperty("desiredFanMode", p.get("fan"));
				JsonArray events = t.has("events") ? t.getAsJsonArray("events") : new JsonArray();
				JsonObject hold = null;
				for (JsonElement ev : events)
					if (text(ev.getAsJsonObject(), "name").equals("auto"))
						hold = ev.getAsJsonObject();
				if (hold == null) {
					hold = new JsonObject();
					hold.addProperty("type", "hold");
					hold.addProperty("name", "auto");
					hold.addProperty("startDate", "2024-01-01");
					hold.addProperty("startTime", "08:00:00");
					events.add(hold);
				}
				holdEnd(hold, String.valueOf(p.get("holdtype")));
				t.add("events", events);
			}
			reply.add(THERMOSTAT + "Result", rows);
			return reply.toString();
		});
		return null;
	}

	/** Two or four hours from the start, the next transition of the default schedule (18:00), or 2035 for indefinite. */
	private static void holdEnd(JsonObject hold, String type) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		Calendar end = Calendar.getInstance();
		try {
			end.setTime(f.parse(text(hold, "startDate") + " " + text(hold, "startTime")));
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
		if (type.equals("hold2Hours"))
			end.add(Calendar.HOUR_OF_DAY, 2);
		else if (type.equals("hold4Hours"))
			end.add(Calendar.HOUR_OF_DAY, 4);
		else if (type.equals("nextTransition"))
			end.set(Calendar.HOUR_OF_DAY, 18);
		else
			end.set(2035, Calendar.JANUARY, 1, 0, 0, 0);
		String[] at = f.format(end.getTime()).split(" ");
		hold.addProperty("endDate", at[0]);
		hold.addProperty("endTime", at[1]);
	}

	/** The code RequestPinMob handed out, once authorized, links the Ecobee account; another gets Status 0. */
	private static String requestToken(Map<String, String> p) {
		String code = text(value(reply(ECOBEE, "RequestPinMob"), "RequestPinMobResult").getAsJsonArray().get(0).getAsJsonObject(), "code");
		if (!code.equals(p.get("authorizationtoken")))
			return "{\"RequestTokenMobResult\": [{\"Status\": \"0\", \"Message\": \"The PIN has not been authorized.\"}]}";
		JsonObject token = value(reply(ECOBEE, "RequestTokenMob"), "RequestTokenMobResult").getAsJsonArray().get(0).getAsJsonObject();
		link(p.get("deviceid"), p.get("AccountNumber"), text(token, "refresh_token"), "", "");
		return null;
	}

	/** A known login of that product links it and gets its token; another gets the Status 0 row. */
	private static String winkLogin(Map<String, String> p) {
		JsonObject reply = reply(WINK, "CreateUserWinkTokenMob");
		JsonObject account = null;
		for (JsonElement a : reply.getAsJsonArray("_accounts")) {
			JsonObject o = a.getAsJsonObject();
			if (text(o, "deviceid").equals(p.get("deviceid")) && text(o, "username").equalsIgnoreCase(String.valueOf(p.get("username")).trim())
					&& text(o, "password").equals(p.get("password")))
				account = o;
		}
		if (account == null)
			return "{\"CreateUserWinkTokenMobResult\": {\"Table\": [{\"Status\": \"0\", \"Message\": \"The e-mail address or password is incorrect.\"}]}}";
		link(p.get("deviceid"), p.get("AccountNumber"), "", text(account, "username"), text(account, "password"));
		JsonObject result = value(reply, "CreateUserWinkTokenMobResult").getAsJsonObject();
		result.getAsJsonArray("Table1").get(0).getAsJsonObject().addProperty("UserWinkToken", text(account, "token"));
		JsonObject out = new JsonObject();
		out.add("CreateUserWinkTokenMobResult", result);
		return out.toString();
	}

	/** Adds (or replaces) the account's row of this product in the linked list. */
	private static void link(final String deviceId, final String accountNumber, final String token, final String name, final String password) {
		String product = "";
		for (JsonElement d : value(reply(ECOBEE, "GetSetSmartDevice"), "GetSetSmartDeviceResult").getAsJsonObject().getAsJsonArray("Table"))
			if (text(d.getAsJsonObject(), "DeviceID").equals(deviceId))
				product = text(d.getAsJsonObject(), "DeviceName");
		final String deviceName = product;
		StandInServer.update(WINK, LINKED, text -> {
			JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
			JsonObject result = value(reply, LINKED + "Result").getAsJsonObject();
			JsonArray kept = new JsonArray();
			for (JsonElement r : result.getAsJsonArray("Table"))
				if (!text(r.getAsJsonObject(), "DeviceID").equals(deviceId))
					kept.add(r);
			JsonObject row = new JsonObject();
			row.addProperty("DeviceID", deviceId);
			row.addProperty("DeviceName", deviceName);
			row.addProperty("AccountNumber", accountNumber);
			row.addProperty("LoginToken", token);
			row.addProperty("LoginName", name);
			row.addProperty("LoginPassword", password);
			kept.add(row);
			result.add("Table", kept);
			reply.add(LINKED + "Result", result);
			return reply.toString();
		});
	}

	/** Keeps the set points (Celsius), mode, power, away and fan timer sent; answers the thermostat as now. */
	private static String saveWink(final Map<String, String> p) {
		final JsonObject[] saved = new JsonObject[1];
		StandInServer.update(WINK, DEVICES, text -> {
			JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
			JsonObject result = value(reply, DEVICES + "Result").getAsJsonObject();
			for (JsonElement e : result.getAsJsonArray("data")) {
				JsonObject d = e.getAsJsonObject();
				if (!text(d, "thermostat_id").equals(p.get("deviceid")))
					continue;
				JsonObject state = d.getAsJsonObject("desired_state");
				state.addProperty("max_set_point", Float.parseFloat(p.get("max_set_point")));
				state.addProperty("min_set_point", Float.parseFloat(p.get("min_set_point")));
				state.addProperty("mode", p.get("mode"));
				state.addProperty("powered", Boolean.parseBoolean(p.get("powered")));
				state.addProperty("users_away", Boolean.parseBoolean(p.get("users_away")));
				state.addProperty("fan_timer_active", Boolean.parseBoolean(p.get("fan_timer_active")));
				saved[0] = d;
			}
			reply.add(DEVICES + "Result", result);
			return reply.toString();
		});
		JsonObject result = new JsonObject();
		if (saved[0] != null)
			result.add("data", saved[0]);
		else
			result.addProperty("errors", "No such thermostat.");
		JsonObject out = new JsonObject();
		out.add("SaveWinkThermostatMobResult", result);
		return out.toString();
	}

	private static JsonObject reply(String controller, String method) {
		return JsonParser.parseString(StandInServer.reply(controller, method)).getAsJsonObject();
	}

	/** A Result value, whether written as JSON or as a string holding it. */
	private static JsonElement value(JsonObject reply, String key) {
		JsonElement v = reply.get(key);
		return v.isJsonPrimitive() ? JsonParser.parseString(v.getAsString()) : v;
	}

	private static String text(JsonObject o, String name) {
		return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
	}
}
