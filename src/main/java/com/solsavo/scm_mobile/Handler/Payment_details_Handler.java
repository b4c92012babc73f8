/*
 * Builds the user's saved cards and bank accounts from a payment-info response and marks which of
 * them are the default. setParserObjIntoObj takes GetPaymentsDetailsMobResult, or
 * GetMyPaymentInfoDetailsMobResult when the first is empty or "null". It parses that value as a
 * JSON object holding CreditcardList, BankAccountList and an optional DefaultPaydetailsList. The
 * default entry supplies a pay type, a user profile id and a bank account id, which decide the
 * default pay type and the Makeprimary flag of each parsed card or account. Every object goes into
 * the combined list and into its own type list, cards first, and the lists grow across calls.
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

public class Payment_details_Handler {
	/**
	 * Each handler keeps its own lists.
	 */
	private ArrayList<Payment_detail_Dataset> jobsList;
	private ArrayList<Payment_detail_Dataset> CardList;
	private ArrayList<Payment_detail_Dataset> BankList;
	GlobalAccess globalAccess;

	JSONObject wholedata = null;
	JSONArray paymentArray = null;
	Payment_detail_Dataset paymentObject = null;
	Context context = GlobalAccess.getAppContext();
	DataEncryptDecrypt dataDecrpyt;

	public Payment_details_Handler() {

		this.jobsList = new ArrayList<Payment_detail_Dataset>();
		this.CardList = new ArrayList<Payment_detail_Dataset>();
		this.BankList = new ArrayList<Payment_detail_Dataset>();
		this.dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String parserObjFromService,
			Boolean isShowBank, Boolean isShowCard) {
		try {
			wholedata = new JSONObject(parserObjFromService);
			String wholeresult = wholedata
					.optString("GetPaymentsDetailsMobResult");
			// The fallback key lets this one method read responses that carry their result under
			// either name.
			if (wholeresult == null || wholeresult.length() == 0
					|| wholeresult.equalsIgnoreCase("null")) {
				wholeresult = wholedata
						.optString("GetMyPaymentInfoDetailsMobResult");
			}

			String defaultUserProfileId = "", defaultPayType = "", defaultBankAccountId = "";

			if (!wholeresult.equalsIgnoreCase("null")) {
				System.out.println("wholeresult length : " + wholeresult.length());

				if (!wholeresult.equalsIgnoreCase("null")) {
					// Unlike the other payment parser, the result here is a single JSON object,
					// not an array. CreditcardList and BankAccountList are required, because
					// getJSONArray throws when either is missing.
					JSONObject paymentmobdetailobj = new JSONObject(wholeresult);
					JSONArray jsonCardList = paymentmobdetailobj
							.getJSONArray("CreditcardList");

					JSONArray jsonBankList = paymentmobdetailobj
							.getJSONArray("BankAccountList");
					JSONArray jsondefaultlist = paymentmobdetailobj
							.optJSONArray("DefaultPaydetailsList");
					// Each pass reads index 0, so only the first default entry counts, whatever
					// the list length. getString throws JSONException if that entry lacks any of
					// the three keys, which ends the parse before any card is added.
					if (jsondefaultlist != null && jsondefaultlist.length() > 0) {
						defaultBankAccountId = "";
						defaultUserProfileId = "";
						defaultPayType = "";
						for (int j = 0; j < jsondefaultlist.length(); j++) {
							defaultPayType = jsondefaultlist.getJSONObject(0)
									.getString("DefaultPayType");
							defaultUserProfileId = jsondefaultlist.getJSONObject(0)
									.getString("UserProfileId");
							defaultBankAccountId = jsondefaultlist.getJSONObject(0)
									.getString("SAPBankAccountId");
						}
					}

					if (jsonCardList != null && jsonCardList.length() > 0) {

						// isShowCard and isShowBank are unboxed here, so neither may be null.
						if (isShowCard) {

							for (int j = 0; j < jsonCardList.length(); j++) {
								paymentObject = new Payment_detail_Dataset();

								// The key names here differ from the other payment parser
								// (Cardnumber, NameOnCard). optString keys are case-sensitive, so
								// the spelling must match the response exactly.
								if (!jsonCardList.optJSONObject(j)
										.optString("Cardnumber").toString()
										.equals(null)) {
									paymentObject.setCardNumber(jsonCardList
											.optJSONObject(j).optString(
													"Cardnumber"));
								}

								if (!jsonCardList.optJSONObject(j)
										.optString("CardType").toString()
										.equals(null)) {
									paymentObject.setCardType(jsonCardList
											.optJSONObject(j).optString(
													"CardType"));
								}

								if (!jsonCardList.optJSONObject(j)
										.optString("CreditCardId").toString()
										.equals(null)) {
									paymentObject.setCreditCardId(jsonCardList
											.optJSONObject(j).optString(
													"CreditCardId"));
								}

								if (!jsonCardList.optJSONObject(j)
										.optString("ExpiryDate").toString()
										.equals(null)) {
									paymentObject.setExpiryDate(jsonCardList
											.optJSONObject(j).optString(
													"ExpiryDate"));
								}

								if (!jsonCardList.optJSONObject(j)
										.optString("IsVerified").toString()
										.equals(null)) {
									paymentObject.setIsVerified(jsonCardList
											.optJSONObject(j).optString(
													"IsVerified"));
								}

								// Default pay type "1" marks credit cards
								if (defaultPayType.equalsIgnoreCase("1")) {
									// The default pay type is one value for the whole response, so
									// when it is "1" every card in the list gets CRADIT_CARD, not
									// only the primary one.
									paymentObject
											.setDefaultPayType("CRADIT_CARD");
								}

								if (!jsonCardList.optJSONObject(j)
										.optString("PaymentTypeID").toString()
										.equals(null)) {
									paymentObject.setPaytypeId(jsonCardList
											.optJSONObject(j).optString(
													"PaymentTypeID"));
								}

								if (!jsonCardList.optJSONObject(j)
										.optString("UserProfileId").toString()
										.equals(null)) {
									paymentObject.setUserProfileId(jsonCardList
											.optJSONObject(j).optString(
													"UserProfileId"));
									// Makeprimary is decided by user profile id, not card id. With
									// a default profile id of "42", every card whose UserProfileId
									// is "42" (ignoring case) becomes "True", so several cards can
									// be primary at once.
									if (jsonCardList
											.optJSONObject(j)
											.optString("UserProfileId")
											.equalsIgnoreCase(defaultUserProfileId))
										paymentObject.setMakeprimary("True");
									else
										paymentObject.setMakeprimary("False");
								}

								if (!jsonCardList.optJSONObject(j)
										.optString("NameOnCard").toString()
										.equals(null)) {
									paymentObject.setNameOfCard(jsonCardList
											.optJSONObject(j).optString(
													"NameOnCard"));
								}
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
									paymentObject.setBankAccount(jsonBankList
											.optJSONObject(j).optString(
													"BankAccount"));
								}

								if (!jsonBankList.optJSONObject(j)
										.optString("BankAccountID").toString()
										.equals(null)) {
									paymentObject.setBankAccountID(jsonBankList
											.optJSONObject(j).optString(
													"BankAccountID"));

									// Bank accounts are matched on BankAccountID against the
									// default entry's SAPBankAccountId. Accounts with that id are
									// marked "True" and all others "False".
									if (jsonBankList
											.optJSONObject(j)
											.optString("BankAccountID")
											.equalsIgnoreCase(defaultBankAccountId))
										paymentObject.setMakeprimary("True");
									else
										paymentObject.setMakeprimary("False");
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
									paymentObject.setBankRoutingNumber(jsonBankList
											.optJSONObject(j).optString(
													"BankRoutingNumber"));
								}

								if (!jsonBankList.optJSONObject(j)
										.optString("IsVerified").toString()
										.equals(null)) {
									paymentObject.setIsVerified(jsonBankList
											.optJSONObject(j).optString(
													"IsVerified"));
								}

								// Default pay type "2" marks bank accounts
								if (defaultPayType.equalsIgnoreCase("2")) {
									// As with cards, a default pay type of "2" marks every listed
									// bank account with BANK, not only the matching one.
									paymentObject.setDefaultPayType("BANK");
								}

								if (!jsonBankList.optJSONObject(j)
										.optString("PaymentTypeID").toString()
										.equals(null)) {
									paymentObject.setPaytypeId(jsonBankList
											.optJSONObject(j).optString(
													"PaymentTypeID"));
								}

								if (!jsonBankList.optJSONObject(j)
										.optString("UserProfileId").toString()
										.equals(null)) {
									paymentObject.setUserProfileId(jsonBankList
											.optJSONObject(j).optString(
													"UserProfileId"));
								}

								if (!jsonBankList
										.optJSONObject(j)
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
			// Errors are printed and swallowed, and entries added before the failure remain in the
			// lists.
			e.printStackTrace();
		}

	}

	public ArrayList<Payment_detail_Dataset> fetchJobsList() {
		return jobsList;
	}

	public ArrayList<Payment_detail_Dataset> fetchCardList() {
		return CardList;
	}

	/**
	 * Filled only when isShowBank was true and BankAccountList had entries.
	 */
	public ArrayList<Payment_detail_Dataset> fetchBankList() {
		return BankList;
	}
}
