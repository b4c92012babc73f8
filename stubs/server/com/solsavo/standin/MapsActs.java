/*
 * Acts of the stand-in for the map screens (outages, footprint, payment locations, electric
 * vehicles; part of the plain stand-in server, see StandInServer): lookups answer by what they
 * are asked, from the rows of the data files, and the vehicle saves show in the vehicle reply.
 *
 *   Outage/GetLatLongPreloginMob           IsPlannedOutage 1: the file's _planned rows; Mode 1
 *                                          (search): the outages of that kind whose ZIP, area,
 *                                          community or title holds SearchString, else a Status
 *                                          message with no rows
 *   MyFootPrint/GetGPSMyFootPrintMob,
 *   ElectricVehicle/GetGPSChargingStationsMob  each row's Distance (miles) from the latitude and
 *                                          longitude sent; footprint rows nearest first
 *   MyFootPrint/SearchMyFootPrintMob       the places whose name or address holds searchtext and
 *                                          whose LocationTypeId is in locationTypeid
 *   ElectricVehicle/SearchChargingStationsMob  the stations whose name or address holds searchtext
 *                                          (both with their Distance from the latitude and
 *                                          longitude of the last GPS call, as searches send none)
 *   AdminBilling/MobGetPaymentLocations    with a ZipCode (pre-login): the locations of that ZIP,
 *                                          Status 0 when there are none
 *   files/geocode.json?latlng=LAT,LNG      the reverse geocoder: files/geocode.json with the city,
 *                                          state and ZIP of the payment location nearest LAT,LNG
 *   ElectricVehicle/SetElectricVehicleMob  keeps IsOn, InteriorTemp, ScheduleChargeTime in the
 *                                          car EvId of GetElectricVehicleMob
 *   ElectricVehicle/GetSetElectricVehicle_List_Mob  Mode 1 adds model EVId to GetElectricVehicleMob
 */
package com.solsavo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MapsActs {

	private static final String OUTAGE = "GetLatLongPreloginMob";
	private static final String EV = "ElectricVehicle";
	private static final String VEHICLES = "GetElectricVehicleMob";
	private static final String MODELS = "GetSetElectricVehicle_List_Mob";

	private MapsActs() {
	}

	static void register() {
		StandInServer.onCall("Outage", OUTAGE, MapsActs::outages);
		StandInServer.onCall("MyFootPrint", "GetGPSMyFootPrintMob",
				p -> nearby(p, "MyFootPrint", "GetGPSMyFootPrintMob", true));
		StandInServer.onCall(EV, "GetGPSChargingStationsMob", p -> nearby(p, EV, "GetGPSChargingStationsMob", false));
		StandInServer.onCall("MyFootPrint", "SearchMyFootPrintMob", MapsActs::searchPlaces);
		StandInServer.onCall(EV, "SearchChargingStationsMob", MapsActs::searchStations);
		StandInServer.onCall("AdminBilling", "MobGetPaymentLocations", MapsActs::payLocations);
		StandInServer.onCall("files", "geocode.json", MapsActs::geocode);
		StandInServer.onCall(EV, "SetElectricVehicleMob", MapsActs::setVehicle);
		StandInServer.onCall(EV, MODELS, MapsActs::saveModel);
	}

	// ------------------------------------------------------------------ outages

	private static String outages(Map<String, String> p) {
		JsonObject file = JsonParser.parseString(StandInServer.reply("Outage", OUTAGE)).getAsJsonObject();
		boolean planned = "1".equals(p.get("IsPlannedOutage"));
		if (!"1".equals(p.get("Mode")))
			return planned && file.has("_planned") ? result(OUTAGE, file.get("_planned")) : null;
		JsonArray source = rows(file, planned && file.has("_planned") ? "_planned" : OUTAGE + "Result");
		JsonObject all = source.size() > 0 ? source.get(0).getAsJsonObject() : new JsonObject();
		String text = lower(p.get("SearchString"));
		JsonArray details = new JsonArray();
		List<String> zips = new ArrayList<String>();
		for (JsonElement e : array(all, "LatLongDetails")) {
			JsonObject row = e.getAsJsonObject();
			if (!text.isEmpty() && holds(row, text, "ZipCode", "Area", "CommunityAffected", "Title")) {
				details.add(row);
				zips.add(str(row, "ZipCode"));
			}
		}
		JsonObject out = new JsonObject();
		if (details.size() == 0) {
			out.add("LatLongData", JsonNull.INSTANCE);
			out.add("LatLongDetails", JsonNull.INSTANCE);
			out.add("Status", status(null, "No outages found for " + p.get("SearchString") + "."));
		} else {
			JsonArray areas = new JsonArray();
			for (JsonElement e : array(all, "LatLongData"))
				if (zips.contains(str(e.getAsJsonObject(), "ZipCode")))
					areas.add(e);
			out.add("LatLongData", areas);
			out.add("LatLongDetails", details);
			out.add("Status", status(null, ""));
		}
		JsonArray reply = new JsonArray();
		reply.add(out);
		return result(OUTAGE, reply);
	}

	// ------------------------------------------------------------------ places and stations

	/** The rows with their Distance from the latitude/longitude sent (footprint rows nearest first). */
	private static String nearby(Map<String, String> p, String controller, String method, boolean sort) {
		double lat, lng;
		try {
			lat = Double.parseDouble(p.get("latitude"));
			lng = Double.parseDouble(p.get("longitude"));
		} catch (RuntimeException e) {
			return null;
		}
		JsonArray rows = rows(JsonParser.parseString(StandInServer.reply(controller, method)).getAsJsonObject(),
				method + "Result");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : rows) {
			JsonObject row = e.getAsJsonObject();
			row.addProperty("Distance", String.format(Locale.US, "%.1f", miles(lat, lng, num(row, "Latitude"),
					num(row, "Longitude"))));
			list.add(row);
		}
		if (sort)
			list.sort((a, b) -> Double.compare(num(a, "Distance"), num(b, "Distance")));
		JsonArray out = new JsonArray();
		for (JsonObject row : list)
			out.add(row);
		return result(method, out);
	}

	/** The rows of a GPS method with their Distance from where its last call was made (as nearby gives them). */
	private static JsonArray lastNearby(String controller, String method, boolean sort) {
		Map<String, String> at = StandInServer.lastReceived(controller, method);
		String near = at == null ? null : nearby(at, controller, method, sort);
		return rows(JsonParser.parseString(near != null ? near : StandInServer.reply(controller, method)).getAsJsonObject(),
				method + "Result");
	}

	private static String searchPlaces(Map<String, String> p) {
		String text = lower(p.get("searchtext"));
		String types = p.get("locationTypeid");
		List<String> wanted = types == null || types.trim().isEmpty() ? null : Arrays.asList(types.split("\\s*,\\s*"));
		JsonArray found = new JsonArray();
		for (JsonElement e : lastNearby("MyFootPrint", "GetGPSMyFootPrintMob", true)) {
			JsonObject row = e.getAsJsonObject();
			if (!text.isEmpty() && holds(row, text, "Name", "FpTitle", "FpSubTitle")
					&& (wanted == null || wanted.contains(str(row, "LocationTypeId"))))
				found.add(row);
		}
		return found.size() == 0 ? null : result("SearchMyFootPrintMob", found);
	}

	private static String searchStations(Map<String, String> p) {
		String text = lower(p.get("searchtext"));
		JsonArray found = new JsonArray();
		for (JsonElement e : lastNearby(EV, "GetGPSChargingStationsMob", false)) {
			JsonObject row = e.getAsJsonObject();
			if (!text.isEmpty() && holds(row, text, "LocationName", "Address1", "Address2")) {
				row.addProperty("Status", "1");
				found.add(row);
			}
		}
		return found.size() == 0 ? null : result("SearchChargingStationsMob", found);
	}

	// ------------------------------------------------------------------ payment locations

	private static String payLocations(Map<String, String> p) {
		String zip = p.get("ZipCode");
		if (zip == null || zip.trim().isEmpty())
			return null;
		JsonArray reply = rows(JsonParser.parseString(StandInServer.reply("AdminBilling", "MobGetPaymentLocations"))
				.getAsJsonObject(), "MobGetPaymentLocationsResult");
		JsonArray kept = new JsonArray();
		if (reply.size() > 1)
			for (JsonElement e : reply.get(1).getAsJsonArray())
				if (zip.trim().equals(str(e.getAsJsonObject(), "ZipCode")))
					kept.add(e);
		JsonArray out = new JsonArray();
		out.add(status(kept.size() > 0 ? "1" : "0", kept.size() > 0 ? "" : "No payment locations in " + zip + ".")
				.get(0));
		out.add(kept);
		return result("MobGetPaymentLocations", out);
	}

	/** The geocoder's reply (files/geocode.json) made for the payment location nearest to latlng. */
	private static String geocode(Map<String, String> p) {
		JsonObject reply;
		double lat, lng;
		try {
			reply = JsonParser.parseString(StandInServer.fileText("files/geocode.json", false)).getAsJsonObject();
			String[] at = p.get("latlng").split(",");
			lat = Double.parseDouble(at[0].trim());
			lng = Double.parseDouble(at[1].trim());
		} catch (RuntimeException e) {
			return "{\"status\": \"INVALID_REQUEST\", \"results\": []}";
		}
		JsonArray places = rows(JsonParser.parseString(StandInServer.reply("AdminBilling", "MobGetPaymentLocations"))
				.getAsJsonObject(), "MobGetPaymentLocationsResult");
		// Unlike a real reverse geocoding service, which describes the point that was asked about,
		// this stub describes the nearest payment location in the reply's row table, found by
		// great-circle miles. It answers ZERO_RESULTS whenever that reply has no such table, even
		// if the point itself is valid.
		JsonObject near = null;
		for (JsonElement e : places.size() > 1 ? places.get(1).getAsJsonArray() : new JsonArray()) {
			JsonObject l = e.getAsJsonObject();
			if (near == null || miles(lat, lng, num(l, "PaymentLatitude"), num(l, "PaymentLongitude")) < miles(lat, lng,
					num(near, "PaymentLatitude"), num(near, "PaymentLongitude")))
				near = l;
		}
		if (near == null)
			return "{\"status\": \"ZERO_RESULTS\", \"results\": []}";
		JsonObject place = reply.getAsJsonArray("results").get(0).getAsJsonObject();
		place.addProperty("formatted_address", str(near, "Cityname") + ", " + str(near, "StateCode") + " "
				+ str(near, "ZipCode") + ", USA");
		for (JsonElement e : place.getAsJsonArray("address_components")) {
			JsonObject c = e.getAsJsonObject();
			String types = c.get("types").toString();
			String name = types.contains("postal_code") ? str(near, "ZipCode")
					: types.contains("locality") ? str(near, "Cityname") : null;
			if (name != null) {
				c.addProperty("long_name", name);
				c.addProperty("short_name", name);
			}
			if (types.contains("administrative_area_level_1"))
				c.addProperty("short_name", str(near, "StateCode"));
		}
		return reply.toString();
	}

	// ------------------------------------------------------------------ vehicles

	private static String setVehicle(Map<String, String> p) {
		StandInServer.update(EV, VEHICLES, reply -> {
			JsonObject o = JsonParser.parseString(reply).getAsJsonObject();
			JsonArray cars = rows(o, VEHICLES + "Result");
			for (JsonElement e : cars) {
				JsonObject car = e.getAsJsonObject();
				if (str(car, "CarID").equals(p.get("EvId"))) {
					car.addProperty("ChargeOn", p.get("IsOn"));
					car.addProperty("InteriorTemprature", p.get("InteriorTemp"));
					car.addProperty("ScheduleChargeTime", p.get("ScheduleChargeTime"));
				}
			}
			o.add(VEHICLES + "Result", cars);
			return o.toString();
		});
		return result("SetElectricVehicleMob", status("1", "Your vehicle settings are saved."));
	}

	private static String saveModel(Map<String, String> p) {
		if (!"1".equals(p.get("Mode")))
			return null;
		String name = null;
		for (JsonElement e : rows(JsonParser.parseString(StandInServer.reply(EV, MODELS)).getAsJsonObject(),
				MODELS + "Result"))
			if (str(e.getAsJsonObject(), "EVId").equals(p.get("EVId")))
				name = str(e.getAsJsonObject(), "VehicleName");
		if (name == null)
			return result(MODELS, status("0", "Please select a vehicle."));
		final String model = name;
		StandInServer.update(EV, VEHICLES, reply -> {
			JsonObject o = JsonParser.parseString(reply).getAsJsonObject();
			JsonArray cars = rows(o, VEHICLES + "Result");
			int next = 1;
			for (JsonElement e : cars)
				next = Math.max(next, (int) num(e.getAsJsonObject(), "CarID") + 1);
			JsonObject car = new JsonObject();
			car.addProperty("CarID", next);
			car.addProperty("CarName", model);
			for (String k : new String[] { "CarImage", "ChargeOn", "CurrentChargeTime", "CurrentPlan", "CurrentRate",
					"RecomendChargeTime", "TimeRemainingCharge", "URL", "BatteryStatus", "CurrentMonthCost",
					"DrivingRange", "InteriorTemprature", "MonthlySavings", "ScheduleChargeTime", "Description" })
				car.addProperty(k, "");
			cars.add(car);
			o.add(VEHICLES + "Result", cars);
			return o.toString();
		});
		return result(MODELS, status("1", model + " is added to your vehicles."));
	}

	// ------------------------------------------------------------------ helpers

	/** Great-circle distance in miles. */
	static double miles(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** A Result value written as an array, or as a string holding one. */
	private static JsonArray rows(JsonObject reply, String key) {
		JsonElement v = reply.get(key);
		if (v == null || v.isJsonNull())
			return new JsonArray();
		if (v.isJsonPrimitive())
			v = JsonParser.parseString(v.getAsString());
		return v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
	}

	private static JsonArray array(JsonObject o, String key) {
		JsonElement v = o.get(key);
		return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
	}

	private static JsonArray status(String status, String message) {
		JsonObject row = new JsonObject();
		if (status != null)
			row.addProperty("Status", status);
		row.addProperty("Message", message);
		JsonArray a = new JsonArray();
		a.add(row);
		return a;
	}

	private static String result(String method, JsonElement value) {
		JsonObject o = new JsonObject();
		o.add(method + "Result", value);
		return o.toString();
	}

	private static boolean holds(JsonObject row, String lowerText, String... keys) {
		for (String k : keys)
			if (lower(str(row, k)).contains(lowerText))
				return true;
		return false;
	}

	private static String str(JsonObject o, String key) {
		JsonElement v = o.get(key);
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}

	private static double num(JsonObject o, String key) {
		try {
			return Double.parseDouble(str(o, key));
		} catch (RuntimeException e) {
			return Double.MAX_VALUE;
		}
	}

	private static String lower(String s) {
		return s == null ? "" : s.trim().toLowerCase(Locale.US);
	}
}
