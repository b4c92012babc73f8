/*
 * Acts of the stand-in for the notifications area (part of the plain stand-in server, see
 * StandInServer): the inbox is one message store, data/Notifications/GetInboxMessagesMob.json,
 * that the folder list, the unread counts and the message updates all read and change, and the
 * notification preferences are saved into the reply they are read from.
 *
 *   GetInboxMessagesMob          one folder's page of the store (PlaceHolderId 7 Inbox: received
 *                                and not trashed; "" All Mail: not trashed; 8 Sent: the
 *                                customer's own (IsReply); 9 Trash; 10 Saved; any other id: the
 *                                messages of that folder), newest first, PageSize a page
 *   GetNotificationCountMob      the unread messages of each folder, by its name (NName)
 *   UpdateMessageDetailsMob      sets IsRead, IsTrashed, IsSaved of the messages (MessageID, comma
 *                                separated), IsDelete "true" removes them
 *   GetMessageBodyMob            the thread of MessageId (data/Notifications/GetMessageBodyMob.json,
 *                                or one entry made from the message's row)
 *   MsgReplyMob                  adds the reply to the thread of MessageId, and to the store as a
 *                                message of its own (IsReply, in the thread's folder), which Sent lists
 *   UserAccount/GetSetMyAccountSettingNotificationPrefrenceMob, Mode 2: applies the budget
 *                                thresholds, quiet hours and the Xml's notice types to the Mode 1
 *                                reply and answers a Status row
 */
package com.solsavo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NotificationsActs {

	private static final String N = "Notifications";
	private static final String INBOX = "GetInboxMessagesMob";
	private static final String PREFS = "GetSetMyAccountSettingNotificationPrefrenceMob";
	/** The folder names of the count reply with the PlaceHolderId the app sends for each. */
	private static final String[][] FOLDERS = { { "Inbox", "7" }, { "Outage", "1" }, { "Billing", "4" },
			{ "Services", "3" }, { "Connect Me", "2" }, { "All Mail", "" }, { "Sent", "8" }, { "Saved", "10" },
			{ "Trash", "9" }, { "Leak Alert", "13" } };
	private static final Pattern TYPE = Pattern.compile(
			"<NotificationType\\s+id=\"?([^\">]*)\"?>(.*?)</NotificationType>", Pattern.DOTALL);

	private NotificationsActs() {
	}

	static void register() {
		StandInServer.onCall(N, INBOX, NotificationsActs::inbox);
		StandInServer.onCall(N, "GetNotificationCountMob", NotificationsActs::counts);
		StandInServer.onCall(N, "UpdateMessageDetailsMob", NotificationsActs::updateMessages);
		StandInServer.onCall(N, "GetMessageBodyMob", NotificationsActs::thread);
		StandInServer.onCall(N, "MsgReplyMob", NotificationsActs::reply);
		StandInServer.onCall("UserAccount", PREFS, NotificationsActs::savePreferences);
	}

	// ------------------------------------------------------------------ inbox

	private static String inbox(Map<String, String> params) {
		String folder = value(params, "PlaceHolderId");
		int page = number(value(params, "PageIndex"), 1);
		int size = number(value(params, "PageSize"), 10);
		List<JsonObject> in = new ArrayList<JsonObject>();
		for (JsonElement e : messages())
			if (inFolder(e.getAsJsonObject(), folder))
				in.add(e.getAsJsonObject());
		in.sort((a, b) -> text(b, "CreatedDate").compareTo(text(a, "CreatedDate")));
		JsonArray shown = new JsonArray();
		for (int i = (page - 1) * size; i >= 0 && i < Math.min(in.size(), page * size); i++)
			shown.add(in.get(i));
		JsonObject row = new JsonObject();
		row.add("Messages", shown);
		JsonArray rows = new JsonArray();
		rows.add(row);
		return result(INBOX, rows);
	}

	private static boolean inFolder(JsonObject m, String folder) {
		boolean trashed = flag(m, "IsTrashed");
		boolean sent = flag(m, "IsReply");
		switch (folder) {
		case "7":
			return !trashed && !sent;
		case "":
			return !trashed;
		case "8":
			return !trashed && sent;
		case "9":
			return trashed;
		case "10":
			return !trashed && flag(m, "IsSaved");
		default:
			return !trashed && !sent && text(m, "PlaceHolderId").equals(folder);
		}
	}

	private static String counts(Map<String, String> params) {
		JsonArray rows = new JsonArray();
		for (String[] f : FOLDERS) {
			int unread = 0;
			for (JsonElement e : messages())
				if (inFolder(e.getAsJsonObject(), f[1]) && !flag(e.getAsJsonObject(), "IsRead"))
					unread++;
			JsonObject row = new JsonObject();
			row.addProperty("NName", f[0]);
			row.addProperty("UnreadStatus", String.valueOf(unread));
			rows.add(row);
		}
		return result("GetNotificationCountMob", rows);
	}

	private static String updateMessages(Map<String, String> params) {
		List<String> ids = Arrays.asList(value(params, "MessageID").split("\\s*,\\s*"));
		JsonArray kept = new JsonArray();
		for (JsonElement e : messages()) {
			JsonObject m = e.getAsJsonObject();
			if (ids.contains(text(m, "MessageId"))) {
				if (value(params, "IsDelete").equalsIgnoreCase("true"))
					continue;
				for (String k : new String[] { "IsRead", "IsTrashed", "IsSaved" })
					if (!value(params, k).isEmpty())
						m.addProperty(k, value(params, k));
			}
			kept.add(m);
		}
		saveMessages(kept);
		return null;
	}

	private static String thread(Map<String, String> params) {
		String id = value(params, "MessageId");
		JsonArray entries = new JsonArray();
		for (JsonElement e : rows(JsonParser.parseString(StandInServer.reply(N, "GetMessageBodyMob")).getAsJsonObject(),
				"GetMessageBodyMobResult"))
			if (text(e.getAsJsonObject(), "MessageId").equals(id))
				entries.add(e);
		if (entries.size() == 0)
			for (JsonElement e : messages())
				if (text(e.getAsJsonObject(), "MessageId").equals(id)) {
					JsonObject m = e.getAsJsonObject().deepCopy();
					m.addProperty("MailTo", "demo.user@example.com");
					m.add("Attachment", new JsonArray());
					m.add("PDFAttachment", new JsonArray());
					entries.add(m);
				}
		return result("GetMessageBodyMob", entries);
	}

	private static String reply(Map<String, String> params) {
		String id = value(params, "MessageId");
		String attachment = value(params, "AttachmentName");
		JsonObject r = new JsonObject();
		r.addProperty("MessageId", id);
		r.addProperty("MessageDetailId", "R" + System.nanoTime());
		r.addProperty("Subject", "Re: " + subject(id));
		r.addProperty("MessageBody", value(params, "MessageBody"));
		r.addProperty("MailFrom", "Alex Sample");
		r.addProperty("MailTo", "Customer Service");
		r.addProperty("CreatedDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US)));
		for (String k : new String[] { "IsRead", "IsReply" })
			r.addProperty(k, "true");
		for (String k : new String[] { "IsSaved", "IsTrashed" })
			r.addProperty(k, "false");
		JsonArray files = new JsonArray();
		if (!attachment.isEmpty()) {
			JsonObject f = new JsonObject();
			f.addProperty("AttachmentPath", "Notification");
			f.addProperty("AttachmentName", attachment);
			f.addProperty("AttachmentType", attachment.replaceAll(".*\\.", ""));
			files.add(f);
		}
		r.add("Attachment", files);
		r.add("PDFAttachment", new JsonArray());
		StandInServer.update(N, "GetMessageBodyMob", text -> {
			JsonObject o = JsonParser.parseString(text).getAsJsonObject();
			JsonArray all = rows(o, "GetMessageBodyMobResult");
			all.add(r);
			o.add("GetMessageBodyMobResult", all);
			return o.toString();
		});
		JsonArray store = messages();
		JsonObject sent = r.deepCopy();
		int last = 0;
		for (JsonElement e : store) {
			JsonObject m = e.getAsJsonObject();
			last = Math.max(last, number(text(m, "MessageId"), 0));
			if (text(m, "MessageId").equals(id))
				for (String k : new String[] { "PlaceHolderId", "PlaceHolderName", "Reason" })
					sent.addProperty(k, text(m, k));
		}
		sent.addProperty("MessageId", String.valueOf(last + 1));
		sent.remove("MessageDetailId");
		sent.remove("MailTo");
		sent.remove("PDFAttachment");
		sent.addProperty("Attachment", files.size() > 0 ? "1" : "0");
		sent.addProperty("MessageCount", "0");
		store.add(sent);
		saveMessages(store);
		return null;
	}

	private static String subject(String id) {
		for (JsonElement e : messages())
			if (text(e.getAsJsonObject(), "MessageId").equals(id))
				return text(e.getAsJsonObject(), "Subject").replaceFirst("^Re: ", "");
		return "";
	}

	private static JsonArray messages() {
		JsonObject o = JsonParser.parseString(StandInServer.reply(N, INBOX)).getAsJsonObject();
		return rows(o, INBOX + "Result").get(0).getAsJsonObject().getAsJsonArray("Messages");
	}

	private static void saveMessages(JsonArray messages) {
		StandInServer.update(N, INBOX, text -> {
			JsonObject o = JsonParser.parseString(text).getAsJsonObject();
			JsonArray rows = rows(o, INBOX + "Result");
			rows.get(0).getAsJsonObject().add("Messages", messages);
			o.add(INBOX + "Result", rows);
			return o.toString();
		});
	}

	// ------------------------------------------------------------------ preferences

	/** Mode 1 reads (the reply as it is); Mode 2 saves into it. */
	private static String savePreferences(Map<String, String> params) {
		if (!value(params, "Mode").equals("2"))
			return null;
		StandInServer.update("UserAccount", PREFS, text -> {
			JsonObject o = JsonParser.parseString(text).getAsJsonObject();
			JsonElement v = o.get(PREFS + "Result");
			JsonObject tables = v.isJsonObject() ? v.getAsJsonObject()
					: JsonParser.parseString(v.getAsString()).getAsJsonObject();
			JsonObject settings = tables.getAsJsonArray("Table").get(0).getAsJsonObject();
			for (String k : new String[] { "BudgetFiftyNotify", "BudgetSeventyFiveNotify", "BudgetNinetyNotify",
					"IsQuietHours" })
				settings.addProperty(k, String.valueOf(value(params, k).equals("1")));
			for (String k : new String[] { "BudgetOtherNotify", "HoursFrom", "HoursTo" })
				settings.addProperty(k, value(params, k));
			Matcher t = TYPE.matcher(value(params, "Xml"));
			while (t.find())
				for (JsonElement e : tables.getAsJsonArray("Table1")) {
					JsonObject row = e.getAsJsonObject();
					if (!text(row, "AccountNotificationTypeID").equals(t.group(1).trim()))
						continue;
					String notify = element(t.group(2), "IsNotify");
					String to = element(t.group(2), "EmailORPhone");
					if (notify != null)
						row.addProperty("IsNotify", String.valueOf(notify.equals("1")));
					if (to != null)
						row.addProperty("EmailORPhone", to.equals("\"\"") ? "" : to);
				}
			o.add(PREFS + "Result", tables);
			return o.toString();
		});
		JsonObject row = new JsonObject();
		row.addProperty("Status", "1");
		row.addProperty("Message", "Your notification preferences have been saved.");
		JsonArray rows = new JsonArray();
		rows.add(row);
		return result(PREFS, rows);
	}

	private static String element(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	// ------------------------------------------------------------------ helpers

	/** Parameter by name, ignoring case; "" when absent. */
	private static String value(Map<String, String> params, String name) {
		for (Map.Entry<String, String> e : params.entrySet())
			if (e.getKey().equalsIgnoreCase(name))
				return e.getValue() == null ? "" : e.getValue();
		return "";
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static boolean flag(JsonObject o, String key) {
		return text(o, key).equalsIgnoreCase("true");
	}

	/** A Result value as rows, whether written as an array or as a string holding one. */
	private static JsonArray rows(JsonObject reply, String key) {
		JsonElement v = reply.get(key);
		return v.isJsonArray() ? v.getAsJsonArray() : JsonParser.parseString(v.getAsString()).getAsJsonArray();
	}

	private static String result(String method, JsonElement value) {
		JsonObject o = new JsonObject();
		o.add(method + "Result", value);
		return o.toString();
	}
}
