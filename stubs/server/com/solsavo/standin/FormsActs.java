/*
 * Acts of the stand-in for the service forms (part of the plain stand-in server, see
 * StandInServer): the form replies answer by what they are asked, from the rows of the data files,
 * and saved About My Home answers show when the form is opened again.
 *
 *   TemplateCreator/GetControlDetailMob        the rows of the TemplateTypeId asked for
 *   TemplateCreator/GetOptionListDataMob       the rows of the TableName asked for
 *   TemplateCreator/GetConnectMeRequestListMob with a TopicType: the topics of that type
 *   TemplateCreator/GetServiceRequestListMob   the billing acts put their holidays (Table1) in this
 *                                              reply; the request types (Table2) of the data file
 *                                              are added to it
 *   Connectme/GetSetConnectMeTopicMob          a report (MessageBody sent): the file's _report rows;
 *                                              else the problem list
 *   TemplateCreator/SaveAddressDetailsMob      the TCollectionID/TCollectionValue pairs of the
 *                                              Response XML become GetTemplateResponseMob's rows
 *   TemplateCreator/SetConnectMeRequestMob     the file's reply, its Message naming what was sent:
 *                                              a billing query (IsBillingQuery 1) or the Reason
 */
package com.solsavo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class FormsActs {

	private static final String T = "TemplateCreator";

	private FormsActs() {
	}

	static void register() {
		StandInServer.onCall(T, "GetControlDetailMob", p -> rowsWhere("GetControlDetailMob", "Table1", "TemplateTypeId", p.get("TemplateTypeId")));
		StandInServer.onCall(T, "GetOptionListDataMob", p -> rowsWhere("GetOptionListDataMob", "Table", "TableName", p.get("TableName")));
		StandInServer.onCall(T, "GetConnectMeRequestListMob", p -> p.get("TopicType") == null ? null
				: rowsWhere("GetConnectMeRequestListMob", "Table1", "TopicType", p.get("TopicType")));
		StandInServer.onCall(T, "SaveAddressDetailsMob", FormsActs::saveAnswers);
		StandInServer.onCall(T, "SetConnectMeRequestMob", FormsActs::connectMe);
		addRequestTypes();
		StandInServer.onCall("Connectme", "GetSetConnectMeTopicMob", p -> {
			if (p.get("MessageBody") == null)
				return null;
			JsonObject reply = new JsonObject();
			reply.add("GetSetConnectMeTopicMobResult",
					JsonParser.parseString(StandInServer.reply("Connectme", "GetSetConnectMeTopicMob")).getAsJsonObject().get("_report"));
			return reply.toString();
		});
	}

	private static void addRequestTypes() {
		String method = "GetServiceRequestListMob";
		JsonObject now = tables(JsonParser.parseString(StandInServer.reply(T, method)).getAsJsonObject(), method);
		JsonObject mine = tables(JsonParser.parseString(StandInServer.fileText("data/" + T + "/" + method + ".json", false))
				.getAsJsonObject(), method);
		for (String table : mine.keySet())
			if (!now.has(table))
				now.add(table, mine.get(table));
		JsonObject reply = new JsonObject();
		reply.add(method + "Result", now);
		StandInServer.put(T, method, reply.toString());
	}

	private static JsonObject tables(JsonObject reply, String method) {
		JsonElement result = reply.get(method + "Result");
		if (result.isJsonPrimitive())
			result = JsonParser.parseString(result.getAsString());
		return result.getAsJsonObject();
	}

	/** The method's reply with only the rows of table whose key is value. */
	private static String rowsWhere(String method, String table, String key, String value) {
		JsonObject file = JsonParser.parseString(StandInServer.reply(T, method)).getAsJsonObject();
		JsonObject result = tables(file, method);
		JsonArray kept = new JsonArray();
		for (JsonElement row : result.getAsJsonArray(table))
			if (row.getAsJsonObject().get(key).getAsString().equals(value))
				kept.add(row);
		result.add(table, kept);
		file.add(method + "Result", result);
		return file.toString();
	}

	private static String saveAnswers(Map<String, String> p) {
		String xml = p.get("Response") == null ? "" : p.get("Response");
		if (!xml.contains("<"))
			xml = decode(xml);
		JsonArray rows = new JsonArray();
		Matcher m = Pattern.compile("<TemplateTypeID>(\\d+)</TemplateTypeID><IsParent>(\\d)</IsParent>|"
				+ "<TCollectionID>(\\d+)</TCollectionID><TCollectionValue>([^<]*)</TCollectionValue>").matcher(xml);
		String template = "0", parent = "1";
		while (m.find()) {
			if (m.group(1) != null) {
				template = m.group(1);
				parent = m.group(2);
				continue;
			}
			JsonObject row = new JsonObject();
			row.addProperty("ResponseGuId", "r-" + m.group(3));
			row.addProperty("TemplateTypeId", Integer.parseInt(template));
			row.addProperty("TCollectionID", Integer.parseInt(m.group(3)));
			row.addProperty("TCollectionValue", decode(m.group(4)));
			row.addProperty("IsParent", Integer.parseInt(parent));
			rows.add(row);
		}
		JsonObject table = new JsonObject();
		table.add("Table1", rows);
		JsonObject reply = new JsonObject();
		reply.add("GetTemplateResponseMobResult", table);
		StandInServer.put(T, "GetTemplateResponseMob", reply.toString());
		return null;
	}

	/** The file's reply with {topic} in its Message put as the kind of request sent. */
	private static String connectMe(Map<String, String> p) {
		String method = "SetConnectMeRequestMob";
		String reason = p.get("Reason") == null ? "" : p.get("Reason").trim();
		String topic = "1".equals(p.get("IsBillingQuery")) ? "billing query" : (reason + " request").trim();
		JsonObject file = JsonParser.parseString(StandInServer.reply(T, method)).getAsJsonObject();
		JsonObject result = tables(file, method);
		for (JsonElement row : result.getAsJsonArray("Table"))
			row.getAsJsonObject().addProperty("Message", row.getAsJsonObject().get("Message").getAsString().replace("{topic}", topic));
		file.add(method + "Result", result);
		return file.toString();
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}
}
