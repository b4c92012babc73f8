/*
 * Acts of the billing area for the stand-in server (see StandInServer): they give the sample
 * account's bill dates relative to today, take payments (a confirmation number the stand-in makes,
 * the payment then shown by the bill, payments-and-credits and history replies, or a scheduled
 * payment when it is dated later), cancel scheduled payments, and keep auto pay, the level payment
 * plan and the monthly budget as they were last set. Registered by StandInServer.reset().
 */
package com.solsavo.standin;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class BillingActs {

	static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.US);
	static final DateTimeFormatter US = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
	static final DateTimeFormatter ISO = DateTimeFormatter.ISO_LOCAL_DATE;

	private BillingActs() {
	}

	static void register() {
		LocalDate today = LocalDate.now();
		LocalDate due = today.plusDays(12);
		// the current bill: issued 18 days ago, due in 12 days
		edit("UserBilling", "GetBillMob", rows -> {
			JsonObject bill = rows.get(0).getAsJsonObject();
			bill.addProperty("BillDate", today.minusDays(18).format(COMPACT));
			bill.addProperty("DueDate", due.format(COMPACT));
		});
		// payments, bills and dunning letters so many days ago as the data files show them on 12/16/2026
		int[] paid = { 41, 26 };
		edit("UserBilling", "GetTransactionDetailsMob", rows -> {
			for (int i = 0; i < rows.size() && i < paid.length; i++)
				rows.get(i).getAsJsonObject().addProperty("TransactionDate", today.minusDays(paid[i]).format(US));
		});
		int[] history = { 18, 26, 41, 48, 63, 78, 263, 475, 491, 870 };
		editTable("UserBilling", "GetHistoryMob", "Table1", rows -> {
			for (int i = 0; i < rows.size() && i < history.length; i++)
				rows.get(i).getAsJsonObject().addProperty("TransactionDate", today.minusDays(history[i]).format(ISO));
			return rows;
		});
		int[] dunning = { 305, 554 };
		edit("UserBilling", "GetDunningDataMob", rows -> {
			for (int i = 0; i < rows.size() && i < dunning.length; i++)
				rows.get(i).getAsJsonObject().addProperty("TransactionDate", today.minusDays(dunning[i]).format(ISO));
		});
		// one payment scheduled for three days from now, not yet approved (so it can be cancelled)
		JsonObject scheduled = new JsonObject();
		scheduled.addProperty("DueDate", due.format(US) + " 12:00:00");
		scheduled.addProperty("PaymentDateTime", today.plusDays(3).format(US) + " 09:00:00");
		scheduled.addProperty("Amount", "40.00");
		scheduled.addProperty("BankAccount", "000123456789");
		scheduled.addProperty("PaymentId", "SP3001");
		scheduled.addProperty("PaymentGlobalUniqueId", "6d1f0c2e-3001");
		scheduled.addProperty("PaymentGrp", "BANK");
		scheduled.addProperty("IsSuccess", "0");
		scheduled.addProperty("IsApproved", "0");
		edit("Userbilling", "GetSetBillScheduleMob", rows -> rows.add(scheduled));
		// the utility's holidays: two days inside the window a payment extension may pick from
		JsonArray holidays = new JsonArray();
		for (LocalDate d : new LocalDate[] { due.plusDays(2), due.plusDays(6), today.plusDays(60) }) {
			JsonObject h = new JsonObject();
			h.addProperty("HolidayDate", d.format(US));
			h.addProperty("HolidayName", "Utility holiday");
			holidays.add(h);
		}
		if (StandInServer.reply("TemplateCreator", "GetServiceRequestListMob") == null) {
			JsonObject tables = new JsonObject();
			tables.add("Table1", holidays);
			StandInServer.put("TemplateCreator", "GetServiceRequestListMob", result("GetServiceRequestListMob", tables));
		} else
			editTable("TemplateCreator", "GetServiceRequestListMob", "Table1", rows -> holidays);

		StandInServer.onCall("PaymentGateway", "SetPaymentMob", BillingActs::pay);
		StandInServer.onCall("PaymentGateway", "CheckAutoSchedulePayMob", BillingActs::checkAutoSchedule);
		StandInServer.onCall("Userbilling", "GetSetBillScheduleMob", BillingActs::cancelScheduled);
		StandInServer.onCall("UserAccount", "SetAccountRecurringPaymentMob", BillingActs::autoPay);
		StandInServer.onCall("UserBilling", "EnrollLevelPlanMob", BillingActs::levelPlan);
		StandInServer.onCall("UserBilling", "SetMyBudgetBillMob", BillingActs::budget);
		StandInServer.onCall("UserBilling", "GetRateAnalysisMob", BillingActs::rateCompare);
		StandInServer.onCall("UserLogin", "ValidateOnetimepaymentMob", BillingActs::oneTimePayer);
		StandInServer.onCall("UserBilling", "GetBillMob", BillingActs::oneTimePayersBill);
	}

	/** A payment: paid now (shown by the bill and history replies) or scheduled for a later day. */
	private static String pay(Map<String, String> p) {
		int n = StandInServer.received("PaymentGateway", "SetPaymentMob").size();
		String confirmation = String.format(Locale.US, "PMT%07d", 4180000 + n);
		double amount;
		try {
			amount = Double.parseDouble(get(p, "TotalPayment"));
		} catch (NumberFormatException e) {
			return status("SetPaymentMob", "status", "0", "message", "The payment amount is not valid.");
		}
		if (amount <= 0)
			return status("SetPaymentMob", "status", "0", "message", "The payment amount is not valid.");
		String amountText = String.format(Locale.US, "%.2f", amount);
		LocalDate today = LocalDate.now();
		LocalDate on = today;
		try {
			on = LocalDate.parse(get(p, "ScheduleDate"), US);
		} catch (RuntimeException e) {
			// no or unreadable date: paid today
		}
		boolean card = "1".equals(get(p, "PaymentTypeId"));
		String method = card ? get(p, "ccnumber") : first(p, "BankAccount", "PayID");
		if (!card && !has(p, "BankAccount")) { // a saved bank account: the number of the one PayID names
			JsonObject saved = savedMethod(false, method);
			if (saved != null)
				method = str(saved, "BankAccount");
		}
		if (on.isAfter(today)) {
			JsonObject row = new JsonObject();
			row.addProperty("DueDate", on.format(US) + " 12:00:00");
			row.addProperty("PaymentDateTime", on.format(US) + " 09:00:00");
			row.addProperty("Amount", amountText);
			row.addProperty("BankAccount", method);
			row.addProperty("PaymentId", confirmation);
			row.addProperty("PaymentGlobalUniqueId", confirmation);
			row.addProperty("PaymentGrp", card ? "CARD" : "BANK");
			row.addProperty("IsSuccess", "0");
			row.addProperty("IsApproved", "0");
			edit("Userbilling", "GetSetBillScheduleMob", rows -> rows.add(row));
			return reply("Your bill payment scheduled successfully.", confirmation, "");
		}
		if (oneTimeAccount(first(p, "AccountNumber")) != null)
			return reply("Your payment was successful.", confirmation, String.format(Locale.US, "%.2f",
					number(oneTimeAccount(first(p, "AccountNumber")).getAsJsonObject("bill"), "CurrAccountBal") - amount));
		final double[] balance = { 0 };
		edit("UserBilling", "GetBillMob", rows -> {
			JsonObject bill = rows.get(0).getAsJsonObject();
			balance[0] = number(bill, "CurrAccountBal") - amount;
			bill.addProperty("CurrAccountBal", String.format(Locale.US, "%.2f", balance[0]));
			bill.addProperty("Payments", String.format(Locale.US, "%.2f", number(bill, "Payments") - amount));
			bill.addProperty("TotalTransations", String.valueOf((int) number(bill, "TotalTransations") + 1));
		});
		edit("UserBilling", "GetTransactionDetailsMob", rows -> {
			JsonObject row = new JsonObject();
			row.addProperty("TransactionAmount", "-" + amountText);
			row.addProperty("TransactionDate", today.format(US));
			row.addProperty("ConfirmationNumber", confirmation);
			rows.add(row);
		});
		editTable("UserBilling", "GetHistoryMob", "Table1", rows -> {
			JsonObject row = new JsonObject();
			row.addProperty("AccountID", first(p, "AccountNumber", "utilityaccountnumber"));
			row.addProperty("TransactionDate", today.format(ISO));
			row.addProperty("TransactionAmount", amountText);
			row.addProperty("BillPay", "PAY");
			row.addProperty("ConfirmationNumber", confirmation);
			JsonArray newest = new JsonArray();
			newest.add(row);
			newest.addAll(rows);
			return newest;
		});
		return reply("Your payment was successful.", confirmation, String.format(Locale.US, "%.2f", balance[0]));
	}

	/** json1 = [[AutoPay], [SchedulePay], [AnyPayment]] of the sample account, each empty when there is none. */
	private static String checkAutoSchedule(Map<String, String> p) {
		JsonArray json1 = new JsonArray();
		if (oneTimeAccount(get(p, "UtilityAccountNumber")) != null) { // the sample account's payments only
			for (int i = 0; i < 3; i++)
				json1.add(new JsonArray());
			JsonObject none = new JsonObject();
			none.add("json1", json1);
			return result("CheckAutoSchedulePayMob", none);
		}
		json1.add(one("AutoPay", rows("UserAccount", "GetAccountRecurringPaymentMob").size() > 0 ? "1" : null));
		json1.add(one("SchedulePay", rows("Userbilling", "GetSetBillScheduleMob").size() > 0 ? "1" : null));
		json1.add(one("AnyPayment", StandInServer.received("PaymentGateway", "SetPaymentMob").isEmpty() ? null : "1"));
		JsonObject o = new JsonObject();
		o.add("json1", json1);
		return result("CheckAutoSchedulePayMob", o);
	}

	/** IsPaymentCancel 1 drops the scheduled payment PaymentId; the list itself is the data reply. */
	private static String cancelScheduled(Map<String, String> p) {
		if (!"1".equals(get(p, "IsPaymentCancel")))
			return null;
		String id = get(p, "PaymentId");
		final boolean[] found = { false };
		edit("Userbilling", "GetSetBillScheduleMob", rows -> {
			for (int i = rows.size() - 1; i >= 0; i--)
				if (id.equals(str(rows.get(i).getAsJsonObject(), "PaymentId"))) {
					rows.remove(i);
					found[0] = true;
				}
		});
		return found[0] ? status("GetSetBillScheduleMob", "Status", "1", "Message", "Your scheduled payment has been cancelled.")
				: status("GetSetBillScheduleMob", "Status", "0", "Message", "This payment can no longer be cancelled.");
	}

	/** Enrols in auto pay with the card (PayTypeId 1) or bank account (2) given, or (IsDeleted 1) ends it. */
	private static String autoPay(Map<String, String> p) {
		String method = "SetAccountRecurringPaymentMob";
		if ("1".equals(get(p, "IsDeleted"))) {
			StandInServer.put("UserAccount", "GetAccountRecurringPaymentMob", result("GetAccountRecurringPaymentMob", new JsonArray()));
			return status(method, "STATUS", "1", "Message", "You have been unenrolled from Auto Pay.");
		}
		boolean card = "1".equals(get(p, "PayTypeId"));
		String id = card ? get(p, "UserProfileId") : get(p, "SAPBankId");
		JsonObject chosen = savedMethod(card, id);
		if (chosen == null)
			return status(method, "STATUS", "0", "Message", "Please select a saved card or bank account.");
		JsonObject row = new JsonObject();
		row.addProperty("RecurringId", "R" + (7100 + StandInServer.received("UserAccount", method).size()));
		row.addProperty("PaymentTypeID", card ? "CD" : "BA");
		row.addProperty("CardType", card ? str(chosen, "CardType") : str(chosen, "BankName"));
		row.addProperty("NameOnCard", card ? str(chosen, "NameOnCard") : str(chosen, "AccountHolderName"));
		row.addProperty("CardId", card ? str(chosen, "CreditCardId") : str(chosen, "BankAccountID"));
		row.addProperty("CardNumber", card ? str(chosen, "Cardnumber") : str(chosen, "BankAccount"));
		row.addProperty("ExpirationDate", card ? str(chosen, "ExpiryDate") : "");
		row.addProperty("BankRoutingNumber", card ? "" : str(chosen, "BankRoutingNumber"));
		row.addProperty("RecPaymentDate", get(p, "RecPaymentDate").isEmpty() ? "0" : get(p, "RecPaymentDate"));
		row.addProperty("UserProfileId", card ? id : "");
		row.addProperty("SAPBankId", card ? "" : id);
		JsonArray rows = new JsonArray();
		rows.add(row);
		StandInServer.put("UserAccount", "GetAccountRecurringPaymentMob", result("GetAccountRecurringPaymentMob", rows));
		return status(method, "STATUS", "1", "Message", "You have been enrolled in Auto Pay.");
	}

	/** A call with an amount enrols in the level payment plan (GetAvgBillMob then shows it); one without asks. */
	private static String levelPlan(Map<String, String> p) {
		String method = "EnrollLevelPlanMob";
		boolean enrolled = "X".equalsIgnoreCase(str(rows("UserBilling", "GetAvgBillMob").get(0).getAsJsonObject(), "IsEnrolled"));
		if (!has(p, "amount")) {
			JsonObject row = new JsonObject();
			row.addProperty("IsAverageBilling", enrolled ? "1" : "0");
			JsonArray a = new JsonArray();
			a.add(row);
			return result(method, a);
		}
		if (enrolled)
			return status(method, "Status", "0", "Message", "You are already enrolled in the level payment plan.");
		edit("UserBilling", "GetAvgBillMob", rows -> rows.get(0).getAsJsonObject().addProperty("IsEnrolled", "X"));
		return status(method, "Status", "1", "Message", "You are enrolled in the level payment plan.");
	}

	/** Keeps the monthly budget (Amount) and its notification switch (Notify) for GetMyBudgetBillMob. */
	private static String budget(Map<String, String> p) {
		String amount = get(p, "Amount").replace("$", "").trim();
		try {
			if (Double.parseDouble(amount) <= 0)
				throw new NumberFormatException();
		} catch (NumberFormatException e) {
			return status("SetMyBudgetBillMob", "Status", "0", "Message", "Please enter a budget amount above zero.");
		}
		edit("UserBilling", "GetMyBudgetBillMob", rows -> {
			JsonObject top = rows.get(0).getAsJsonObject();
			JsonObject goal = top.getAsJsonArray("Node1").get(0).getAsJsonObject();
			goal.addProperty("Monthlybudget", amount);
			goal.addProperty("Notify", get(p, "Notify"));
			JsonArray chart = top.getAsJsonArray("Node2");
			chart.get(chart.size() - 1).getAsJsonObject().addProperty("Monthlybudget", amount);
		});
		return status("SetMyBudgetBillMob", "Status", "1", "Message", "Your monthly budget has been saved.");
	}

	/** The one-time payer whose account number and ZIP match, else the data file's refusal. */
	private static String oneTimePayer(Map<String, String> p) {
		JsonObject account = oneTimeAccount(get(p, "AccountNumber"));
		if (account == null || !get(p, "zipcode").equals(str(account, "zip")))
			return null;
		JsonArray rows = new JsonArray();
		rows.add(account.get("row"));
		return result("ValidateOnetimepaymentMob", rows);
	}

	/** A one-time payer's account has its own bill; every other account gets the sample bill. */
	private static String oneTimePayersBill(Map<String, String> p) {
		JsonObject account = oneTimeAccount(get(p, "UtilityAccountNumber"));
		if (account == null)
			return null;
		JsonArray rows = new JsonArray();
		rows.add(account.get("bill"));
		return result("GetBillMob", rows);
	}

	private static JsonObject oneTimeAccount(String number) {
		JsonObject file = JsonParser.parseString(StandInServer.reply("UserLogin", "ValidateOnetimepaymentMob")).getAsJsonObject();
		JsonElement account = file.getAsJsonObject("_accounts").get(number);
		return account == null ? null : account.getAsJsonObject();
	}

	/** IsCompare 1: the bills on the current plan and on plan PlanId (the data file's _compare). */
	private static String rateCompare(Map<String, String> p) {
		if (!"1".equals(get(p, "IsCompare")))
			return null;
		JsonObject file = JsonParser.parseString(StandInServer.reply("UserBilling", "GetRateAnalysisMob")).getAsJsonObject();
		JsonElement months = file.getAsJsonObject("_compare").get(get(p, "PlanId"));
		JsonObject o = new JsonObject();
		o.add("json1", months == null ? new JsonArray() : months);
		return result("GetRateAnalysisMob", o);
	}

	// ------------------------------------------------------------------ helpers

	interface RowsEdit {
		void apply(JsonArray rows);
	}

	interface RowsMap {
		JsonArray apply(JsonArray rows);
	}

	/** The Result rows of Controller/Method's reply (written as an array or as a string holding one). */
	static JsonArray rows(String controller, String method) {
		JsonObject reply = JsonParser.parseString(StandInServer.reply(controller, method)).getAsJsonObject();
		JsonElement v = reply.get(method + "Result");
		return v.isJsonArray() ? v.getAsJsonArray() : JsonParser.parseString(v.getAsString()).getAsJsonArray();
	}

	/** Changes the Result rows of Controller/Method's reply in place. */
	static void edit(String controller, String method, RowsEdit change) {
		StandInServer.update(controller, method, text -> {
			JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
			JsonArray rows = rows(controller, method);
			change.apply(rows);
			reply.add(method + "Result", rows);
			return reply.toString();
		});
	}

	/** Changes the rows under table of a Result that is an object of tables. */
	static void editTable(String controller, String method, String table, RowsMap change) {
		StandInServer.update(controller, method, text -> {
			JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
			JsonElement v = reply.get(method + "Result");
			JsonObject tables = v.isJsonObject() ? v.getAsJsonObject() : JsonParser.parseString(v.getAsString()).getAsJsonObject();
			tables.add(table, change.apply(tables.getAsJsonArray(table)));
			reply.add(method + "Result", tables);
			return reply.toString();
		});
	}

	private static String reply(String message, String confirmation, String remaining) {
		JsonObject row = new JsonObject();
		row.addProperty("status", "1");
		row.addProperty("message", message);
		row.addProperty("transactionid", confirmation);
		row.addProperty("remainingbalance", remaining);
		JsonArray a = new JsonArray();
		a.add(row);
		return result("SetPaymentMob", a);
	}

	private static JsonArray one(String key, String value) {
		JsonArray a = new JsonArray();
		if (value != null) {
			JsonObject o = new JsonObject();
			o.addProperty(key, value);
			a.add(o);
		}
		return a;
	}

	/** The saved card (by UserProfileId) or bank account (by BankAccountID) with that id, as the account's reply holds them now; null if none. */
	private static JsonObject savedMethod(boolean card, String id) {
		JsonObject info = JsonParser.parseString(StandInServer.reply("UserAccount", "GetMyPaymentInfoDetailsMob")).getAsJsonObject();
		JsonElement r = info.get("GetMyPaymentInfoDetailsMobResult");
		JsonObject lists = r.isJsonObject() ? r.getAsJsonObject() : JsonParser.parseString(r.getAsString()).getAsJsonObject();
		JsonObject chosen = null;
		for (JsonElement e : lists.getAsJsonArray(card ? "CreditcardList" : "BankAccountList")) {
			JsonObject o = e.getAsJsonObject();
			if (id.equals(str(o, card ? "UserProfileId" : "BankAccountID")))
				chosen = o;
		}
		return chosen;
	}

	/** A one-row reply of key/value pairs. */
	private static String status(String method, String... kv) {
		JsonObject row = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2)
			row.addProperty(kv[i], kv[i + 1]);
		JsonArray a = new JsonArray();
		a.add(row);
		return result(method, a);
	}

	static String result(String method, JsonElement value) {
		JsonObject o = new JsonObject();
		o.add(method + "Result", value);
		return o.toString();
	}

	/** A parameter by name ignoring case, "" when absent. */
	static String get(Map<String, String> p, String name) {
		for (Map.Entry<String, String> e : p.entrySet())
			if (e.getKey().equalsIgnoreCase(name))
				return e.getValue() == null ? "" : e.getValue().trim();
		return "";
	}

	static boolean has(Map<String, String> p, String name) {
		for (String k : p.keySet())
			if (k.equalsIgnoreCase(name))
				return true;
		return false;
	}

	private static String first(Map<String, String> p, String... names) {
		for (String n : names)
			if (!get(p, n).isEmpty())
				return get(p, n);
		return "";
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static double number(JsonObject o, String key) {
		try {
			return Double.parseDouble(str(o, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
