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
		StandInServer.onCall("UserAccount", "SetAddressProfileMob", DashboardActs::settings);
		StandInServer.onCall("UserLogin", "ChangePasswordMob", DashboardActs::changePassword);
		StandInServer.onCall("UserLogin", "SetHomeInfoMob", DashboardActs::homeInfo);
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

	/** Keeps the settings sent (flags as 1/0) in the GetMyAccountSettingMob reply; the reply is the usual success row. */
	private static String settings(final Map<String, String> p) {
		StandInServer.update("UserAccount", "GetMyAccountSettingMob", text -> {
			JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
			JsonArray rows = rows(reply, "GetMyAccountSettingMobResult");
			JsonObject row = rows.get(0).getAsJsonObject();
			if (p.containsKey("Paperless"))
				row.addProperty("Paperless", "1".equals(p.get("Paperless")) ? "True" : "False");
			if (p.containsKey("IsShowHCF"))
				row.addProperty("IsShowHCF", String.valueOf("1".equals(p.get("IsShowHCF"))));
			if (p.containsKey("IsShowGallon"))
				row.addProperty("IsShowGallon", String.valueOf("1".equals(p.get("IsShowGallon"))));
			for (String key : new String[] {"PaymentConfig", "LanguageCode"})
				if (p.containsKey(key))
					row.addProperty(key, p.get(key));
			reply.add("GetMyAccountSettingMobResult", rows);
			return reply.toString();
		});
		return null;
	}

	/**
	 * Changes the password of the user of this customer id when the current one (sent AES-encrypted,
	 * as the new one) is right; that user then signs in with the new password.
	 */
	@SuppressWarnings("unchecked")
	private static String changePassword(Map<String, String> p) {
		String method = "ChangePasswordMob";
		Map<String, Object> state = (Map<String, Object>) System.getProperties().get("com.solsavo.standin.state");
		synchronized (state) {
			JsonArray users = JsonParser.parseString((String) state.get("users")).getAsJsonArray();
			for (JsonElement e : users) {
				JsonObject user = e.getAsJsonObject();
				JsonObject login = user.has("login") ? user.getAsJsonObject("login") : new JsonObject();
				if (!login.has("Customerid") || !login.get("Customerid").getAsString().equals(p.get("customerid")))
					continue;
				if (!user.get("password").getAsString().equals(plain(p.get("oldpassword"))))
					return result(method, "0", "Your current password is not correct.");
				user.addProperty("password", plain(p.get("newpassword")));
				state.put("users", users.toString());
				return result(method, "1", "Your password has been changed.");
			}
		}
		return result(method, "0", "We could not find your account.");
	}

	/** Keeps the home details sent for the account in the GetCustomerPropertiesMob reply. */
	private static String homeInfo(final Map<String, String> p) {
		StandInServer.update("UserLogin", "GetCustomerPropertiesMob", text -> {
			JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
			JsonArray rows = rows(reply, "GetCustomerPropertiesMobResult");
			for (JsonElement e : rows.get(0).getAsJsonObject().getAsJsonArray("oAddressDetails")) {
				JsonObject home = e.getAsJsonObject();
				if (!home.get("AccountNumber").getAsString().equals(p.get("accountnumber")))
					continue;
				for (String key : new String[] {"HomeType", "NoOfResidents", "AreaDefined", "Floors", "Yearbuilt",
						"Numberofbathrooms", "Numberofhighefficiencyappliances", "LotSize", "LandscapeArea",
						"SpecialLandscapeArea", "SolarPanels"})
					if (p.containsKey(key))
						home.addProperty(key, p.get(key));
				home.addProperty("ElectricVehicle", String.valueOf("1".equals(p.get("ElectricVehicle"))));
				home.addProperty("Pool", String.valueOf("1".equals(p.get("Pool"))));
			}
			reply.add("GetCustomerPropertiesMobResult", rows);
			return reply.toString();
		});
		return result("SetHomeInfoMob", "1", "Your home details have been saved.");
	}

	private static String plain(String aes) {
		try {
			return StandInServer.decrypt(aes);
		} catch (Exception e) {
			return aes;
		}
	}

	/** The one-row status reply the callers read (Status and Message). */
	private static String result(String method, String status, String message) {
		JsonObject row = new JsonObject();
		row.addProperty("Status", status);
		row.addProperty("STATUS", status);
		row.addProperty("Message", message);
		JsonArray rows = new JsonArray();
		rows.add(row);
		JsonObject o = new JsonObject();
		o.add(method + "Result", rows);
		return o.toString();
	}

	/** A Result value as rows, whether it is written as an array or as a string holding one. */
	private static JsonArray rows(JsonObject reply, String key) {
		JsonElement v = reply.get(key);
		return v.isJsonArray() ? v.getAsJsonArray() : JsonParser.parseString(v.getAsString()).getAsJsonArray();
	}
}
