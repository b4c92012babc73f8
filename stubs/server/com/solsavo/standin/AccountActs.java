/*
 * Stand-in acts of My Account (profile, service and mailing addresses, payment methods, marketing
 * preferences): what a Set/Save/Update/Delete call of these screens is sent is kept in the matching
 * Get reply, so the screens show it when they load again; lookups answer by what they are asked.
 */
package com.solsavo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class AccountActs {

	private static final String ACCOUNT = "UserAccount";
	private static final String BILLING = "UserBilling";

	private AccountActs() {
	}

	static void register() {
		StandInServer.onCall(ACCOUNT, "SetMyAccountProfileMob", AccountActs::setProfile);
		StandInServer.onCall(ACCOUNT, "DeleteAccountAddressMob", AccountActs::deleteAddress);
		StandInServer.onCall(ACCOUNT, "GetRegistrationFormMob", AccountActs::addAccountForm);
		StandInServer.onCall(ACCOUNT, "SaveAccountAddressMob", AccountActs::addAccount);
		StandInServer.onCall(ACCOUNT, "ValidateAddressMob", AccountActs::validateAddress);
		StandInServer.onCall(ACCOUNT, "SetCommunicationAddressMob", AccountActs::setMailingAddress);
		StandInServer.onCall(ACCOUNT, "UpdatePaymentInfoMob", AccountActs::setDefaultPayment);
		StandInServer.onCall(BILLING, "SetInsertBillPayModeMob", AccountActs::payMode);
		StandInServer.onCall(BILLING, "GetBankRoutingMob", AccountActs::bankByRouting);
		StandInServer.onCall(ACCOUNT, "SetMarketingPreferenceMob", AccountActs::setMarketing);
	}

	// ------------------------------------------------------------------ profile

	/** PropertyChange 1 only acknowledges; EmailIdUpdate 1 changes the e-mail; else the whole profile. */
	private static String setProfile(Map<String, String> p) {
		String method = "SetMyAccountProfileMob";
		if ("1".equals(p.get("PropertyChange")))
			return result(method, status("Status", "1", "Your default service address has been changed."));
		JsonObject reply = reply(ACCOUNT, "GetMyAccountProfileMob");
		JsonObject all = table(reply, "GetMyAccountProfileMobResult").getAsJsonObject();
		for (JsonElement e : all.getAsJsonArray("Table")) {
			JsonObject row = e.getAsJsonObject();
			if (!row.get("AccountNumber").getAsString().equals(p.get("AccountNumber")))
				continue;
			row.addProperty("EmailID", value(p, "EmailId"));
			if ("1".equals(p.get("EmailIdUpdate")))
				continue;
			row.addProperty("AlternateEmailID", value(p, "AlternateEmailID"));
			row.addProperty("MobilePhone", value(p, "MobilePhone"));
			row.addProperty("HomePhone", value(p, "HomePhone"));
			row.addProperty("HintsAns", value(p, "HintsAns"));
			row.addProperty("HintsAns2", value(p, "HintsAns2"));
			row.addProperty("SecurityQuestionId", value(p, "SecurityQuestionId"));
			row.addProperty("SecurityQuestionId2", value(p, "SecurityQuestionId2"));
			for (JsonElement q : all.getAsJsonArray("Table1")) {
				String id = q.getAsJsonObject().get("QuestionId").getAsString();
				String text = q.getAsJsonObject().get("Question").getAsString();
				if (id.equals(p.get("SecurityQuestionId")))
					row.addProperty("SecurityQuestion", text);
				if (id.equals(p.get("SecurityQuestionId2")))
					row.addProperty("SecurityQuestion2", text);
			}
		}
		reply.add("GetMyAccountProfileMobResult", all);
		StandInServer.put(ACCOUNT, "GetMyAccountProfileMob", reply.toString());
		return result(method, status("Status", "1", "Your profile has been updated."));
	}

	// ------------------------------------------------------------------ service and mailing addresses

	private static String deleteAddress(Map<String, String> p) {
		String method = "DeleteAccountAddressMob";
		JsonObject reply = reply(ACCOUNT, "GetUserAddressMob");
		JsonArray rows = table(reply, "GetUserAddressMobResult").getAsJsonArray();
		JsonArray kept = new JsonArray();
		for (JsonElement e : rows)
			if (!e.getAsJsonObject().get("AccountNumber").getAsString().equals(p.get("AccountNumber")))
				kept.add(e);
		if (kept.size() == rows.size())
			return result(method, status("Status", "0", "This service address could not be found."));
		reply.add("GetUserAddressMobResult", kept);
		StandInServer.put(ACCOUNT, "GetUserAddressMob", reply.toString());
		return result(method, status("Status", "1", "The service address has been removed from your profile."));
	}

	/** With isAccount 1 the add-account form (data/UserAccount/GetRegistrationFormMob_AddAccount.json). */
	private static String addAccountForm(Map<String, String> p) {
		return "1".equals(p.get("isAccount")) ? StandInServer.reply(ACCOUNT, "GetRegistrationFormMob_AddAccount") : null;
	}

	/** Adds an account on file (data/accounts.json) whose ZIP matches to the service addresses. */
	private static String addAccount(Map<String, String> p) {
		String method = "SaveAccountAddressMob";
		String number = value(p, "UtilityAccountNumber");
		JsonObject account = null;
		for (JsonElement e : StandInServer.fileArray("data/accounts.json", "accounts"))
			if (e.getAsJsonObject().get("UtilityAccountNumber").getAsString().equals(number))
				account = e.getAsJsonObject();
		if (account == null || !account.get("ZipCode").getAsString().equals(value(p, "ZipCode").trim()))
			return result(method, status("Status", "0", "We could not find an account with this number and ZIP code."));
		JsonObject reply = reply(ACCOUNT, "GetUserAddressMob");
		JsonArray rows = table(reply, "GetUserAddressMobResult").getAsJsonArray();
		for (JsonElement e : rows)
			if (e.getAsJsonObject().get("UtilityAccountNumber").getAsString().equals(number))
				return result(method, status("Status", "0", "This account is already on your profile."));
		JsonObject row = rows.get(0).getAsJsonObject().deepCopy();
		row.addProperty("AccountNumber", number);
		row.addProperty("UtilityAccountNumber", number);
		row.addProperty("Addressid", account.get("Addressid").getAsString());
		row.addProperty("AddressId", account.get("Addressid").getAsString());
		row.addProperty("DefaultAddressId", "");
		row.addProperty("Property", "");
		row.addProperty("Address", account.get("Address").getAsString());
		row.addProperty("AddressDetails", account.get("Address").getAsString());
		row.addProperty("ZipCode", account.get("ZipCode").getAsString());
		rows.add(row);
		reply.add("GetUserAddressMobResult", rows);
		StandInServer.put(ACCOUNT, "GetUserAddressMob", reply.toString());
		return result(method, status("Status", "1", "The account has been added to your profile."));
	}

	/** A ZIP of the ZIP list gets its ZIP+4 and is given back with the address; any other none. */
	private static String validateAddress(Map<String, String> p) {
		String zip = value(p, "ZipCode").trim();
		boolean known = false;
		for (JsonElement e : table(reply("UserLogin", "GetZipCodeMob"), "GetZipCodeMobResult").getAsJsonArray())
			known |= e.getAsJsonObject().get("ZipCode").getAsString().equals(zip);
		JsonObject address = new JsonObject();
		address.addProperty("Address1", value(p, "Address1").toUpperCase());
		address.addProperty("Address2", value(p, "Address2").toUpperCase());
		address.addProperty("City", value(p, "City"));
		address.addProperty("State", stateName(value(p, "StateCode")));
		address.addProperty("Zip", zip);
		address.addProperty("ZipPlus4", known ? "1234" : "");
		return result("ValidateAddressMob", address);
	}

	private static String setMailingAddress(Map<String, String> p) {
		JsonObject reply = reply(BILLING, "GetPropertiesMob");
		JsonArray rows = table(reply, "GetPropertiesMobResult").getAsJsonArray();
		boolean poBox = "1".equals(p.get("IsPOBox"));
		String apartment = value(p, "ApartmentNo").isEmpty() ? "" : "Apt " + value(p, "ApartmentNo");
		String line = poBox ? "PO Box " + value(p, "Address1")
				: join((value(p, "Address1") + " " + value(p, "Address2")).trim(), apartment);
		for (JsonElement e : rows) {
			JsonObject row = e.getAsJsonObject();
			row.addProperty("IsPOBox", poBox ? "true" : "false");
			row.addProperty("CommunicationAddress1", value(p, "Address1"));
			row.addProperty("CommunicationAddress2", poBox ? "" : value(p, "Address2"));
			row.addProperty("ApartmentNo", poBox ? "" : value(p, "ApartmentNo"));
			row.addProperty("CommunicationCity", value(p, "City"));
			row.addProperty("CommunicationState", value(p, "StateCode"));
			row.addProperty("ZipCode", value(p, "ZipCode"));
			row.addProperty("CommunicationAddress",
					join(line, value(p, "City"), value(p, "StateCode") + " " + value(p, "ZipCode")));
		}
		reply.add("GetPropertiesMobResult", rows);
		StandInServer.put(BILLING, "GetPropertiesMob", reply.toString());
		return result("SetCommunicationAddressMob", status("STATUS", "1", "Your mailing address has been updated."));
	}

	// ------------------------------------------------------------------ payment methods

	/** PayTypeId 1 makes the card DefaultPayId the default, 2 the bank account. */
	private static String setDefaultPayment(Map<String, String> p) {
		String type = value(p, "PayTypeId");
		String id = value(p, "DefaultPayId");
		JsonObject reply = reply(ACCOUNT, "GetMyPaymentInfoDetailsMob");
		JsonObject all = table(reply, "GetMyPaymentInfoDetailsMobResult").getAsJsonObject();
		JsonObject def = all.getAsJsonArray("DefaultPaydetailsList").get(0).getAsJsonObject();
		JsonObject card = find(all.getAsJsonArray("CreditcardList"), "CreditCardId", id);
		if ("1".equals(type) && card != null) {
			def.addProperty("DefaultPayType", "1");
			def.addProperty("UserProfileId", card.get("UserProfileId").getAsString());
			def.addProperty("SAPBankAccountId", "");
		} else if ("2".equals(type) && find(all.getAsJsonArray("BankAccountList"), "BankAccountID", id) != null) {
			def.addProperty("DefaultPayType", "2");
			def.addProperty("UserProfileId", "");
			def.addProperty("SAPBankAccountId", id);
		} else {
			return result("UpdatePaymentInfoMob", status("STATUS", "0", "This payment method could not be found."));
		}
		reply.add("GetMyPaymentInfoDetailsMobResult", all);
		StandInServer.put(ACCOUNT, "GetMyPaymentInfoDetailsMob", reply.toString());
		return result("UpdatePaymentInfoMob", status("STATUS", "1", "Your default payment method has been changed."));
	}

	/** Mode 3 adds a card (IsBankAccount 0) or bank account (1), Mode 1 updates one, Mode 2 deletes one. */
	private static String payMode(Map<String, String> p) {
		String method = "SetInsertBillPayModeMob";
		String mode = value(p, "Mode");
		boolean bank = "1".equals(p.get("IsBankAccount"));
		JsonObject reply = reply(ACCOUNT, "GetMyPaymentInfoDetailsMob");
		JsonObject all = table(reply, "GetMyPaymentInfoDetailsMobResult").getAsJsonObject();
		JsonArray cards = all.getAsJsonArray("CreditcardList");
		JsonArray banks = all.getAsJsonArray("BankAccountList");
		String message;
		if (mode.equals("3") && !bank) {
			String number = value(p, "CardNumber");
			JsonObject card = new JsonObject();
			String id = String.valueOf(300 + cards.size() + banks.size() + 10);
			card.addProperty("CreditCardId", id);
			card.addProperty("UserProfileId", "UP" + id);
			card.addProperty("PaymentTypeID", "1");
			card.addProperty("CardType", value(p, "CardType"));
			card.addProperty("Cardnumber", number.substring(Math.max(0, number.length() - 4)));
			card.addProperty("NameOnCard", value(p, "CardName"));
			card.addProperty("ExpiryDate", expiry(value(p, "ExpiryMonth"), value(p, "ExpiryYear")));
			card.addProperty("IsVerified", "True");
			cards.add(card);
			message = "Your card has been added.";
		} else if (mode.equals("3")) {
			if (value(p, "BankRouting").length() != 9)
				return result(method, status("Updated", "0", "Please enter a valid routing number."));
			JsonObject account = new JsonObject();
			String id = String.valueOf(400 + cards.size() + banks.size() + 10);
			account.addProperty("BankAccountID", id);
			account.addProperty("UserProfileId", "UP" + id);
			account.addProperty("PaymentTypeID", "2");
			account.addProperty("BankName", value(p, "BankName"));
			account.addProperty("BankAccount", value(p, "BankAccount"));
			account.addProperty("BankRoutingNumber", value(p, "BankRouting"));
			account.addProperty("AccountHolderName", value(p, "AccountHolderName"));
			account.addProperty("IsVerified", "True");
			banks.add(account);
			message = "Your bank account has been added.";
		} else if (mode.equals("1") && !bank) {
			JsonObject card = find(cards, "UserProfileId", value(p, "UserProfileId"));
			if (card == null)
				return result(method, status("Updated", "0", "This card could not be found."));
			card.addProperty("NameOnCard", value(p, "CardName"));
			card.addProperty("ExpiryDate", expiry(value(p, "ExpiryMonth"), value(p, "ExpiryYear")));
			message = "Your card has been updated.";
		} else if (mode.equals("1")) {
			JsonObject account = find(banks, "BankAccountID", value(p, "BankAccountId"));
			if (account == null)
				return result(method, status("Updated", "0", "This bank account could not be found."));
			account.addProperty("AccountHolderName", value(p, "AccountHolderName"));
			account.addProperty("BankName", value(p, "BankName"));
			message = "Your bank account has been updated.";
		} else if (mode.equals("2")) {
			boolean card = "1".equals(p.get("PayTypeId"));
			JsonArray list = card ? cards : banks;
			JsonObject gone = card ? find(cards, "UserProfileId", value(p, "UserProfileId"))
					: find(banks, "BankAccountID", value(p, "BankAccountId"));
			if (gone == null)
				return result(method, status("Updated", "0", "This payment method could not be found."));
			list.remove(gone);
			message = card ? "Your card has been deleted." : "Your bank account has been deleted.";
		} else {
			return result(method, status("Updated", "0", "Unknown request."));
		}
		reply.add("GetMyPaymentInfoDetailsMobResult", all);
		StandInServer.put(ACCOUNT, "GetMyPaymentInfoDetailsMob", reply.toString());
		return result(method, status("Updated", "1", message));
	}

	/** The rows of data/UserBilling/GetBankRoutingMob.json with the RoutingNumber asked for. */
	private static String bankByRouting(Map<String, String> p) {
		JsonArray found = new JsonArray();
		for (JsonElement e : table(reply(BILLING, "GetBankRoutingMob"), "GetBankRoutingMobResult").getAsJsonArray())
			if (e.getAsJsonObject().get("RoutingNumber").getAsString().equals(value(p, "RoutingNumber").trim()))
				found.add(e);
		return result("GetBankRoutingMob", found);
	}

	// ------------------------------------------------------------------ marketing preferences

	private static String setMarketing(Map<String, String> p) {
		Set<String> on = new HashSet<String>(Arrays.asList(value(p, "PreferenceIds").split(",")));
		JsonObject reply = reply(ACCOUNT, "GetMarketingPreferenceMob");
		JsonArray rows = table(reply, "GetMarketingPreferenceMobResult").getAsJsonArray();
		for (JsonElement e : rows)
			e.getAsJsonObject().addProperty("IsEnabled",
					on.contains(e.getAsJsonObject().get("PreferenceId").getAsString()) ? "1" : "0");
		reply.add("GetMarketingPreferenceMobResult", rows);
		StandInServer.put(ACCOUNT, "GetMarketingPreferenceMob", reply.toString());
		return result("SetMarketingPreferenceMob", status("Status", "1", "Your marketing preferences have been saved."));
	}

	// ------------------------------------------------------------------ helpers

	private static JsonObject reply(String controller, String method) {
		return JsonParser.parseString(StandInServer.reply(controller, method)).getAsJsonObject();
	}

	/** A Result value, whether written as JSON or as a string holding it. */
	private static JsonElement table(JsonObject reply, String key) {
		JsonElement v = reply.get(key);
		return v.isJsonPrimitive() ? JsonParser.parseString(v.getAsString()) : v;
	}

	private static JsonObject find(JsonArray rows, String key, String value) {
		for (JsonElement e : rows)
			if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value))
				return e.getAsJsonObject();
		return null;
	}

	private static String stateName(String code) {
		for (JsonElement e : table(reply(ACCOUNT, "LoadStateMob"), "LoadStateMobResult").getAsJsonArray())
			if (e.getAsJsonObject().get("StateId").getAsString().endsWith("|" + code))
				return e.getAsJsonObject().get("StateName").getAsString();
		return code;
	}

	/** "M/yy" from a month and a year of two or four digits. */
	private static String expiry(String month, String year) {
		int m = Integer.parseInt(month.trim());
		String y = year.trim();
		return m + "/" + y.substring(Math.max(0, y.length() - 2));
	}

	private static String join(String... parts) {
		StringBuilder b = new StringBuilder();
		for (String s : parts)
			if (!s.trim().isEmpty())
				b.append(b.length() > 0 ? ", " : "").append(s.trim());
		return b.toString();
	}

	private static String value(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null || v.equals("null") ? "" : v;
	}

	private static JsonArray status(String key, String status, String message) {
		JsonObject row = new JsonObject();
		row.addProperty(key, status);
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
}
