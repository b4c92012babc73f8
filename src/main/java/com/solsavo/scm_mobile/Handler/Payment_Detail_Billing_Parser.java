/*
 * Builds the user's saved payment methods from a payments-details response. Cards and bank
 * accounts are kept both in one combined list and in separate card and bank lists.
 * setParserObjIntoObj reads GetPaymentsDetailsMobResult as a JSON array encoded in a string, takes
 * its first object, and walks its cardlist and banklist arrays, each gated by a caller flag. Each
 * Payment_detail_Dataset goes, as the same instance, into the combined list and into its own type
 * list, so the combined list holds cards first, then bank accounts. The three lists are never
 * cleared, so repeated parses append, and the fetch methods return them directly.
 */
package com.solsavo.scm_mobile.Handler;

import android.content.Context;

import com.solsavo.scm_mobile.dataset.Payment_detail_Dataset;
import com.solsavo.scm_mobile.utilities.DataEncryptDecrypt;
import com.solsavo.scm_mobile.utilities.GlobalAccess;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Payment_Detail_Billing_Parser {
	/**
	 * Each parser keeps its own three lists.
	 */
	private ArrayList<Payment_detail_Dataset> jobsList;
	private ArrayList<Payment_detail_Dataset> CardList;
	private ArrayList<Payment_detail_Dataset> BankList;
	JSONObject wholedata = null;
	JSONArray paymentArray = null;
	Payment_detail_Dataset paymentObject = null;
	GlobalAccess globalAccess;
	Context context = GlobalAccess.getAppContext();
	DataEncryptDecrypt dataDecrpyt;

	public Payment_Detail_Billing_Parser() {
		this.jobsList = new ArrayList<Payment_detail_Dataset>();
		this.CardList = new ArrayList<Payment_detail_Dataset>();
		this.BankList = new ArrayList<Payment_detail_Dataset>();
		this.dataDecrpyt = new DataEncryptDecrypt();

	}

	/**
	 * isShowBank and isShowCard are unboxed in the if tests, so neither may be null. When a flag
	 * is false, that kind of entry is skipped entirely, but its array must still be present in the
	 * response.
	 */
	public void setParserObjIntoObj(String parserObjFromService,
			Boolean isShowBank, Boolean isShowCard) {
		try {
			wholedata = new JSONObject(parserObjFromService);
			String wholeresult = wholedata
					.optString("GetPaymentsDetailsMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				System.out.println("wholeresult length : " + wholeresult.length());

				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray resultArray = new JSONArray(wholeresult);
					// Only the first element of the result array is read. Both the cardlist and
					// banklist keys must exist in it: getJSONArray throws JSONException when
					// either is missing, and that ends the parse before any entry is added.
					JSONObject cardAndBankLists = resultArray.getJSONObject(0);
					JSONArray jsonCardList = cardAndBankLists
							.getJSONArray("cardlist");
					JSONArray jsonBankList = cardAndBankLists
							.getJSONArray("banklist");
					if (jsonCardList != null && jsonCardList.length() > 0) {

						if (isShowCard) {

							for (int j = 0; j < jsonCardList.length(); j++) {
								paymentObject = new Payment_detail_Dataset();

								// optString returns a non-null string even for a missing key, so
								// each of these setters runs for every card.
								if (!jsonCardList.optJSONObject(j)
										.optString("CardNumber").toString()
										.equals(null)) {
									paymentObject.setCardNumber(jsonCardList
											.optJSONObject(j).optString(
													"CardNumber"));
								}

								if (!jsonCardList.optJSONObject(j)
										.optString("CardType").toString()
										.equals(null)) {
									paymentObject.setCardType(jsonCardList
											.optJSONObject(j)
											.optString("CardType"));

								}

								if (!jsonCardList.optJSONObject(j)
										.optString("CreditCardId").toString()
										.equals(null)) {
									paymentObject
											.setCreditCardId(jsonCardList
													.optJSONObject(j)
													.optString("CreditCardId"));
								}

								if (!jsonCardList.optJSONObject(j)
										.optString("ExpiryDate").toString()
										.equals(null)) {
									paymentObject
											.setExpiryDate(jsonCardList
													.optJSONObject(j)
													.optString("ExpiryDate"));
								}

								if (!jsonCardList.optJSONObject(j)
										.optString("IsVerified").toString()
										.equals(null)) {
									paymentObject.setIsVerified(jsonCardList
											.optJSONObject(j).optString(
													"IsVerified"));
								}

								// The default pay type is set only when the card's Makeprimary
								// value is the text True in any letter case. For example, "true"
								// marks the card, while "False" or a missing key leaves the pay
								// type unset.
								if (jsonCardList.optJSONObject(j).has("Makeprimary")
										&& jsonCardList.optJSONObject(j)
										.optString("Makeprimary").equalsIgnoreCase("True"))
								{
									paymentObject.setDefaultPayType("CRADIT_CARD");
								}

								if (!jsonCardList.optJSONObject(j)
										.optString("PaymentTypeID").toString()
										.equals(null)) {
									paymentObject
											.setPaytypeId(jsonCardList
													.optJSONObject(j)
													.optString("PaymentTypeID"));
								}

								if (!jsonCardList.optJSONObject(j)
										.optString("Makeprimary").toString()
										.equals(null)) {
									paymentObject
											.setMakeprimary(jsonCardList
													.optJSONObject(j)
													.optString("Makeprimary"));
								}

								if (!jsonCardList.optJSONObject(j)
										.optString("UserProfileId").toString()
										.equals(null)) {
									paymentObject
											.setUserProfileId(jsonCardList
													.optJSONObject(j)
													.optString("UserProfileId"));
								}

								if (!jsonCardList.optJSONObject(j)
										.optString("NameOfCard").toString()
										.equals(null)) {
									paymentObject
											.setNameOfCard(jsonCardList
													.optJSONObject(j)
													.optString("NameOfCard"));
								}
								// Because the same object is added to both lists, edits made
								// through one list show through the other.
								jobsList.add(paymentObject);

								CardList.add(paymentObject);
							}

						}

					}

					if (jsonBankList != null && jsonBankList.length() > 0) {

						if (isShowBank) {
							for (int j = 0; j < jsonBankList.length(); j++) {
								paymentObject = new Payment_detail_Dataset();

								if (!jsonBankList.optJSONObject(j)
										.optString("BankAccount").toString()
										.equals(null)) {
									paymentObject
											.setBankAccount(jsonBankList
													.optJSONObject(j)
													.optString("BankAccount"));
								}

								if (!jsonBankList.optJSONObject(j)
										.optString("BankAccountID").toString()
										.equals(null)) {
									paymentObject
											.setBankAccountID(jsonBankList
													.optJSONObject(j)
													.optString("BankAccountID"));

								}

								if (!jsonBankList.optJSONObject(j)
										.optString("BankName").toString()
										.equals(null)) {
									paymentObject.setBankName(jsonBankList
											.optJSONObject(j).optString(
													"BankName"));
								}

								if (!jsonBankList.optJSONObject(j)
										.optString("BankRoutingNumber")
										.toString().equals(null)) {
									paymentObject
											.setBankRoutingNumber(jsonBankList
													.optJSONObject(j)
													.optString(
															"BankRoutingNumber"));
								}

								if (!jsonBankList.optJSONObject(j)
										.optString("IsVerified").toString()
										.equals(null)) {
									paymentObject.setIsVerified(jsonBankList
											.optJSONObject(j).optString(
													"IsVerified"));
								}
								// Same rule as for cards: a bank account gets the BANK pay type
								// only when its Makeprimary text equals True, ignoring case.
								if (jsonBankList.optJSONObject(j).has("Makeprimary")
										&& jsonBankList.optJSONObject(j).optString(
										"Makeprimary").equalsIgnoreCase("True"))
								{
									paymentObject.setDefaultPayType("BANK");
								}

								if (!jsonBankList.optJSONObject(j)
										.optString("Makeprimary").toString().equals(null)) {
									paymentObject.setMakeprimary(jsonBankList.optJSONObject(
											j).optString("Makeprimary"));
								}

								if (!jsonBankList.optJSONObject(j)
										.optString("PaymentTypeID").toString()
										.equals(null)) {
									paymentObject
											.setPaytypeId(jsonBankList
													.optJSONObject(j)
													.optString("PaymentTypeID"));
								}

								if (!jsonBankList.optJSONObject(j)
										.optString("UserProfileId").toString()
										.equals(null)) {
									paymentObject
											.setUserProfileId(jsonBankList
													.optJSONObject(j)
													.optString("UserProfileId"));
								}

								if (!jsonBankList.optJSONObject(j)
										.optString("AccountHolderName")
										.toString().equals(null)) {
									paymentObject
											.setAccountHolderName(jsonBankList
													.optJSONObject(j)
													.optString("AccountHolderName"));
								}
								jobsList.add(paymentObject);
								BankList.add(paymentObject);
							}
						}

					}

				}
			}
		} catch (JSONException e) {
			// A JSON error is only printed. Cards already added stay in both lists even if the
			// bank part fails.
			e.printStackTrace();
		}

	}

	/**
	 * Holds the cards followed by the bank accounts from each parse, in response order.
	 */
	public ArrayList<Payment_detail_Dataset> fetchJobsList() {
		return jobsList;
	}

	/**
	 * Filled only when isShowCard was true and cardlist had entries.
	 */
	public ArrayList<Payment_detail_Dataset> fetchCardList() {
		return CardList;
	}

	public ArrayList<Payment_detail_Dataset> fetchBankList() {
		return BankList;
	}
}
