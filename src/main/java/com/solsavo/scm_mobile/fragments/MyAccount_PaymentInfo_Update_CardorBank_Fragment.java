/*
 * Lets the user update one saved payment method, either a credit card or a bank account, chosen by
 * the fragment arguments and looked up in the shared payment list. onCreateView fills the form
 * from that entry, masking the stored numbers and disabling the card, account and routing fields.
 * Either update button calls updatefunction, which validates the fields for the mode held in
 * tabselected and then starts sendpaymentdatatask to post the change. onClick opens the month-year
 * picker, whose choice comes back through onDateSet into the expiry text, or starts the
 * routing-number lookup. A successful update shows the server message, and its OK button goes
 * back.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.solsavo.creditcardexpirypicker.DateDisplayUtils;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialog;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialogFragment;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Besides handling the two form clicks, the class receives the expiry picked in
 * SimpleDatePickerDialog through onDateSet.
 */
public class MyAccount_PaymentInfo_Update_CardorBank_Fragment extends
		Fragment implements View.OnClickListener, SimpleDatePickerDialog.OnDateSetListener {

	GlobalAccess globalvariables;
	Button btn_add_card, btn_add_bank;
	ViewFlipper paymentinfoviewflipper;
	LinearLayout ll_bankname;
	EditText et_cardname, et_cardnumber, et_securitycode, et_actholdername,
			et_bankactnumber, et_routingnumber;
	/**
	 * The expiry month and year are not assigned anywhere in this file; the split expiry is kept
	 * in expirymonthyear instead.
	 */
	String ExpiryMonth, ExpiryYear;
	View view_bankname;
	ImageView iv_validate;
	/**
	 * These are not changed in this file, so both update requests send 0 in this position.
	 */
	int sw_creditcard_makeprimaryvalue = 0,
			sw_bankcard_makeprimaryvalue = 0;
	/**
	 * Holds the full stored card number of the matched entry, while the form only shows its masked
	 * last four digits.
	 */
	String cardnumber = "";
	/**
	 * Set only when the stored card type matches one of the four known names; otherwise it stays
	 * empty. The Amex rules in updatefunction depend on it, and it is sent as the card type.
	 */
	String CardType = "";
	/**
	 * 0 means card mode and 1 means bank mode. onCreateView sets it, and both updatefunction and
	 * sendpaymentdatatask branch on it.
	 */
	int tabselected = 0;
	DBHelper DBNew = null;
	/**
	 * ID selects the mode ("1" for card, "2" for bank), and bankIDorcardID is matched against the
	 * payment list entries. Both come from the fragment arguments; if there are no arguments, ID
	 * stays empty and neither branch fills the form.
	 */
	String ID = "", bankIDorcardID = "", tabskey = "", userProfileId;
	EditText et_bankname;
	String languageCode, CardName, CardNumber, SecurityCode, BankName,
			BankAccount, BankRouting, AccountHolderName;
	TextView tv_editmode, iv_cardname;
	/**
	 * Starts true and is not reassigned in this file, so the card-number error in its else branch
	 * is not reached here.
	 */
	boolean Isvalidcard = true;
	RelativeLayout rel_maindate, ll_addbutton, ll_addbank_button;
	TextView iv_scancard;
	TextView tv_expdatedetail;
	/**
	 * Filled by onDateSet, then overwritten in sendpaymentdatatask from the displayed expiry text
	 * before it is sent.
	 */
	String[] expirymonthyear;
	SharedprefStorage sharedpref;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the host activity does not implement the listener, the exception is swallowed and
			// mCallback stays null.
			mCallback = (Update_CardOrbank_fragment_Listener) activity;
		} catch (ClassCastException e) {

		}
	}

	// Container Activity must implement this interface
	public interface Update_CardOrbank_fragment_Listener {
		public void onupdate_cardorbank();
	}

	/**
	 * Set in onAttach from the host activity.
	 */
	Update_CardOrbank_fragment_Listener mCallback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Each lookup and setup below sits in one try block, so an exception at any step skips the
		// rest of the setup but still returns the inflated view.
		View rootView = inflater.inflate(
				R.layout.paymentinfo_update_cardorbank_fragment, container,
				false);
		try {
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			iv_scancard = (TextView) rootView.findViewById(R.id.iv_scancard);
			tv_expdatedetail = (TextView) rootView
					.findViewById(R.id.tv_expdatedetail);

			// This label lives in the host activity's layout, not in this fragment's view, so it
			// is found through getActivity.
			tv_editmode = (TextView) getActivity().findViewById(
					R.id.tv_editmode);
			et_cardname = (EditText) rootView.findViewById(R.id.et_cardname);
			et_cardnumber = (EditText) rootView
					.findViewById(R.id.et_cardnumber);
			et_securitycode = (EditText) rootView
					.findViewById(R.id.et_securitycode);
			et_actholdername = (EditText) rootView
					.findViewById(R.id.et_actholdername);
			et_bankactnumber = (EditText) rootView
					.findViewById(R.id.et_bankactnumber);
			et_routingnumber = (EditText) rootView
					.findViewById(R.id.et_routingnumber);

			paymentinfoviewflipper = (ViewFlipper) rootView
					.findViewById(R.id.paymentinfoviewflipper);
			et_bankname = (EditText) rootView.findViewById(R.id.et_bankname);
			ll_bankname = (LinearLayout) rootView
					.findViewById(R.id.ll_bankname);
			rel_maindate = (RelativeLayout) rootView
					.findViewById(R.id.rel_maindate);
			ll_addbutton = (RelativeLayout) rootView
					.findViewById(R.id.ll_addbutton);
			ll_addbank_button = (RelativeLayout) rootView
					.findViewById(R.id.ll_addbank_button);
			btn_add_card = (Button) rootView.findViewById(R.id.btn_add_card);
			btn_add_bank = (Button) rootView.findViewById(R.id.btn_add_bank);
			iv_cardname = (TextView) rootView.findViewById(R.id.iv_cardname);
			iv_validate = (ImageView) rootView.findViewById(R.id.iv_validate);
			view_bankname = rootView.findViewById(R.id.view_bankname);
			tv_editmode.setVisibility(View.GONE);
			tv_editmode.setText(DBNew.getLabelText("ML_ACCOUNT_Button_Update",
					languageCode));
			// The numbers are only shown masked and cannot be edited, so an update can change only
			// the other fields.
			et_cardnumber.setEnabled(false);
			et_routingnumber.setEnabled(false);
			et_bankactnumber.setEnabled(false);
			iv_scancard.setVisibility(View.GONE);

			rel_maindate.setOnClickListener(this);

			iv_validate.setOnClickListener(this);
			ll_addbutton.setVisibility(View.VISIBLE);
			btn_add_card.setText(DBNew.getLabelText("ML_ACCOUNT_Txt_UpdateCard",
					languageCode));
			ll_addbank_button.setVisibility(View.VISIBLE);
			btn_add_bank.setText(DBNew.getLabelText(
					"ML_ACCOUNT_Txt_UpdateBankAccount", languageCode));
			// Both buttons call the same method, and tabselected decides which form it validates.
			btn_add_card.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					updatefunction();
				}
			});
			btn_add_bank.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					updatefunction();
				}
			});
			Bundle arguments = getArguments();
			if (arguments != null) {

				ID = arguments.getString("ID");
				bankIDorcardID = arguments.getString("bankIDorcardID");
				userProfileId = arguments.getString("userProfileId");

			}
			// In card mode, the entry whose credit-card id equals bankIDorcardID fills the name,
			// masked number, expiry and card type. If no entry matches, the fields stay as the
			// layout left them.
			if (ID.equalsIgnoreCase("1")) {
				tabselected = 0;
				for (int i = 0; i < globalvariables.ArraypaymentList.size(); i++) {
					if (globalvariables.ArraypaymentList.get(i).getCreditCardId()
							.equalsIgnoreCase(bankIDorcardID)) {
						et_cardname.setText(globalvariables.ArraypaymentList.get(
								i).getNameOfCard());
						cardnumber = globalvariables.ArraypaymentList.get(i)
								.getCardNumber();
						// Takes the last four characters, or the whole number if it is shorter.
						// For example, a stored "56" becomes "0056" and is shown as
						// "************0056". The shown text is always 16 characters, which is
						// what the card-number length checks in updatefunction see.
						String backCardNumber = globalvariables.ArraypaymentList
								.get(i).getCardNumber()
								.substring(
										Math.max(
												0,
												globalvariables.ArraypaymentList.get(i)
														.getCardNumber().length() - 4));

						// Show only the last four digits, left-padded with zeros
						if(backCardNumber.length()==4) {
							et_cardnumber.setText("************"+backCardNumber);
						}else{
							StringBuilder zeros = new StringBuilder();
							for(int j=backCardNumber.length();j<4;j++){
								zeros.append("0");
							}
							zeros.append(backCardNumber);
							et_cardnumber.setText("************"+zeros);
						}

						// The empty tag marks the expiry as loaded from the stored card rather
						// than picked in the dialog.
						tv_expdatedetail.setText(globalvariables.ArraypaymentList
								.get(i).getExpiryDate());
						tv_expdatedetail.setTag("");
						// Each known type sets the icon text and the security-code length limit
						// and records CardType. An unknown type gets a generic icon, adds no
						// length filter and leaves CardType empty.
						if (globalvariables.ArraypaymentList.get(i)
								.getCardType().equalsIgnoreCase("Visa")) {
							iv_cardname.setText(getResources().getString(
									R.string.scm_cc_visa));
							setMaxLengthSecurityCode("Visa");
							CardType = "Visa";

						} else if (globalvariables.ArraypaymentList.get(i)
								.getCardType().equalsIgnoreCase("MasterCard")) {
							iv_cardname.setText(getResources().getString(
									R.string.scm_cc_mastercard));
							setMaxLengthSecurityCode("MasterCard");
							CardType = "MasterCard";
						} else if (globalvariables.ArraypaymentList.get(i)
								.getCardType().equalsIgnoreCase("Discover")) {
							iv_cardname.setText(getResources().getString(
									R.string.scm_cc_discover));
							setMaxLengthSecurityCode("Discover");
							CardType = "Discover";
						} else if (globalvariables.ArraypaymentList.get(i)
								.getCardType().equalsIgnoreCase("American Express")) {
							iv_cardname.setText(getResources().getString(
									R.string.scm_cc_amex));
							setMaxLengthSecurityCode("American Express");
							CardType = "American Express";
						} else {
							iv_cardname.setText(getResources().getString(
									R.string.scm_card_icon));
						}
					}
				}
			} else if (ID.equalsIgnoreCase("2")) {
				// In bank mode the bank-name row is shown and the flipper advances to the bank
				// page, which is assumed to be the second child.
				ll_bankname.setVisibility(View.VISIBLE);
				view_bankname.setVisibility(View.VISIBLE);
				tabselected = 1;
				paymentinfoviewflipper.showNext();

				for (int i = 0; i < globalvariables.getArraypaymentList()
						.size(); i++) {
					if (globalvariables.getArraypaymentList().get(i)
							.getBankAccountID().equalsIgnoreCase(bankIDorcardID)) {
						et_actholdername.setText(globalvariables
								.getArraypaymentList().get(i)
								.getAccountHolderName());
						// The literal text "null" marks a missing account number, and in that case
						// the account field is left empty.
						if (!globalvariables.getArraypaymentList().get(i)
								.getBankAccount().equalsIgnoreCase("null")) {
							try {
								// Masks the account number the same way as the card: the last four
								// characters are left-padded with zeros to four and placed after
								// twelve asterisks.
								String backBankAcNumber = globalvariables
										.getArraypaymentList().get(i)
										.getBankAccount()
										.substring(
												Math.max(
														0,
														globalvariables
																.getArraypaymentList()
																.get(i)
																.getBankAccount()
																.length() - 4));
								if(backBankAcNumber.length()==4){
									et_bankactnumber.setText("************"+backBankAcNumber);
								}else{
									StringBuilder zeros = new StringBuilder();
									for(int j=backBankAcNumber.length();j<4;j++){
										zeros.append("0");
									}
									zeros.append(backBankAcNumber);
									et_bankactnumber.setText("************"+zeros);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						et_routingnumber.setText(globalvariables
								.getArraypaymentList().get(i)
								.getBankRoutingNumber());
						et_bankname.setText(globalvariables
								.getArraypaymentList().get(i).getBankName());
						// The full stored account number is kept here because the update request
						// sends this value, not the masked text in the field.
						BankAccount = globalvariables.getArraypaymentList()
								.get(i).getBankAccount();
						// The routing field is disabled in this mode, so the lookup button is
						// hidden too.
						iv_validate.setVisibility(View.GONE);
					}
				}
			}
			// Runs over the whole inflated view after the fields are filled.
			globalvariables.findAlltexts((ViewGroup) rootView);

		} catch (Exception e) {

			e.printStackTrace();

		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Only the routing-lookup button and the expiry row register this listener; the update
		// buttons have their own listeners.
		switch (v.getId()) {

			case R.id.iv_validate:
				try {
					// The lookup runs only for a 9-character routing number and when a network is
					// available. A shorter or longer number focuses the field and shows an alert
					// instead.
					if (et_routingnumber.getText().toString().length() == 9) {
						if (globalvariables.haveNetworkConnection(
								getActivity()) == true) {
							routingnumbertask task = new routingnumbertask();
							task.applicationContext = getActivity();
							task.execute();
						} else {
							globalvariables.Networkalertmessage(getActivity());
						}
					} else {
						et_routingnumber.requestFocus();
						Constant.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.MA_RoutingValid),
										languageCode));
					}
				} catch (Exception e) {

					e.printStackTrace();

				}
				break;

			case R.id.rel_maindate:
				try {

					displaySimpleDatePickerDialogFragment();
				} catch (Exception e) {

					e.printStackTrace();

				}
				break;

			default:
				break;
		}
	}

	/**
	 * Looks up the bank for the routing number in the background and, on success, fills and shows
	 * the bank-name row.
	 */
	private class routingnumbertask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		String result;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				// If the dialog cannot be shown, progressdialog stays null, and cancelling it in
				// onPostExecute throws into the empty catch, which skips the rest of the handling.
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait),
								languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Any exception in the service call leaves result null, which onPostExecute treats
				// as a network failure.
				String routingnumber = et_routingnumber.getText().toString();
				result = WebServicesPost.GetRoutingNumber(routingnumber,
						sharedpref.loadPreferences("logintoken"));
			} catch (Exception e) {

				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				keyboardhide();
				// A failed call (null) shows the network alert; an empty reply is ignored without a
				// message.
				if (result == null) {
					globalvariables.Networkalertmessage(getActivity());
				} else if (!result.equalsIgnoreCase("")
						&& !result.equalsIgnoreCase(null)) {
					// The reply is expected to be a JSON array whose first object carries
					// BankName.
					JSONArray arr = new JSONArray(result);
					// A missing or JSON-null first element means the routing number was not
					// recognised.
					if (!arr.isNull(0)) {
						String bankname = arr.optJSONObject(0).optString(
								"BankName");
						System.out.println(bankname);
						et_bankname.setText(bankname + "");
						ll_bankname.setVisibility(View.VISIBLE);
						view_bankname.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(getActivity(), "Invalid RoutingId",
								Toast.LENGTH_LONG).show();
					}
				}

			} catch (Exception e) {

			}
		}
	}

	/**
	 * Needs the fragment to be attached, because it gets the input service and the window token
	 * through getActivity.
	 */
	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure, focusing that field and
	 * showing its localized alert. Only when every check passes and a network is available does it
	 * start sendpaymentdatatask.
	 */
	private void updatefunction() {
		try {
			if (tabselected == 0) {
				System.out.println("cardtype: " + CardType);
				// Card checks, in order: holder name, card number, expiry (empty or still showing
				// the mandatory label), a security code of at least three characters, the
				// card-number length, then the type-specific length rules.
				if (et_cardname.getText().toString().isEmpty()) {
					et_cardname.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_CardHolderNameBlank),
									languageCode));

				}

				else if (et_cardnumber.getText().toString().trim()
						.equalsIgnoreCase("")) {
					et_cardnumber.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_CardHolderNameBlank),
									languageCode));
				}

			else if (tv_expdatedetail.getText().toString().trim()
					.equalsIgnoreCase("")
					|| tv_expdatedetail.getText().toString().trim()
					.equalsIgnoreCase(
							DBNew.getLabelText(
									getString(R.string.Common_Mandatory),
									languageCode))) {
				tv_expdatedetail.requestFocus();
				Constant.showAlert(getActivity(), DBNew.getLabelText(
						getString(R.string.MA_ExpiryBlank), languageCode));
			}
				else if (et_securitycode.getText().toString().trim()
						.equalsIgnoreCase("")
						|| et_securitycode.getText().toString().length() < 3) {
					et_securitycode.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_ThreeDigitSecurityCode_BLank),
									languageCode));

				}

				else {
					// Allows only 15 or 16 characters. The next check then requires 16 for every
					// type except American Express, so only Amex may have 15.
					if (et_cardnumber.getText().toString().length() < 15
							|| et_cardnumber.getText().toString().length() > 16) {
						et_cardnumber.requestFocus();
						Constant.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.MA_CardNoValid),
										languageCode));
					} else {
						if (!CardType.equalsIgnoreCase("American Express")
								&& et_cardnumber.getText().toString().trim()
										.length() != 16) {
							et_cardnumber.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.MA_CardNoValid),
											languageCode));
						} else {
							// Non-Amex cards need exactly three digits. For Amex, the earlier
							// minimum of three and the 4-character input filter allow three or
							// four.
							if (!CardType.equalsIgnoreCase("American Express")
									&& et_securitycode.getText().toString()
											.trim().length() != 3) {
								et_securitycode.requestFocus();
								Constant.showAlert(
										getActivity(),
										DBNew.getLabelText(
												getString(R.string.MA_ThreeDigitSecurityCode_BLank),
												languageCode));
							} else {
								if (Isvalidcard == true) {
									// Repeats the emptiness checks already passed above, so in
									// practice only the network test decides whether the task
									// starts.
									if (!et_cardname.getText().toString()
											.trim().equalsIgnoreCase("")
											&& !et_cardnumber.getText()
													.toString().trim()
													.equalsIgnoreCase("")

									&& !tv_expdatedetail
											.getText()
											.toString()
											.trim()
											.equalsIgnoreCase("")

											&& !et_securitycode.getText()
											.toString().trim()
											.equalsIgnoreCase("")) {
										if (globalvariables
												.haveNetworkConnection(
														getActivity()) == true) {
											sendpaymentdatatask task = new sendpaymentdatatask();
											task.applicationContext = getActivity();
											task.execute();
										} else {
											globalvariables
													.Networkalertmessage(getActivity());
										}
									}
								} else {
									et_cardnumber.requestFocus();
									Constant.showAlert(
											getActivity(),
											DBNew.getLabelText(
													getString(R.string.MA_CardNoValid),
													languageCode));
								}

							}
						}
					}
				}
			} else {
				// Bank checks, in order: holder name, account number present and at least 8
				// characters, routing number present and exactly 9 characters, then bank name
				// present.
				if (et_actholdername.getText().toString().trim()
						.equalsIgnoreCase("")) {
					et_actholdername.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_BankHolderNameBlank),
									languageCode));
				} else if (et_bankactnumber.getText().toString()
						.equalsIgnoreCase("")) {
					et_bankactnumber.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_BankAccNoBlank),
									languageCode));
				} else if (et_bankactnumber.getText().toString().length() < 8) {
					// The masked account text is 16 characters, so this length check passes
					// whenever an account was loaded.
					et_bankactnumber.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_BankAccNoValid),
									languageCode));
				} else if (et_routingnumber.getText().toString()
						.equalsIgnoreCase("")) {
					et_routingnumber.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_RoutingBlank),
									languageCode));
				} else if (et_routingnumber.getText().toString().length() != 9) {
					et_routingnumber.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_RoutingValid),
									languageCode));
				} else if (et_bankname.getText().toString()
						.equalsIgnoreCase("")) {
					et_bankname.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_RoutingBlank),
									languageCode));
				} else {
					// These fields were already checked above, so reaching here always passes this
					// test, and the request depends only on the network.
					if (!et_actholdername.getText().toString().trim()
							.equalsIgnoreCase("")
							&& !et_bankactnumber.getText().toString()
									.equalsIgnoreCase("")
							&& !et_routingnumber.getText().toString()
									.equalsIgnoreCase("")) {

						if (globalvariables.haveNetworkConnection(
								getActivity()) == true) {
							sendpaymentdatatask task = new sendpaymentdatatask();
							task.applicationContext = getActivity();
							task.execute();
						} else {
							globalvariables.Networkalertmessage(getActivity());
						}

					}
				}
			}
		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	/**
	 * Sends the edited card or bank data to the update service and reports the reply. The request
	 * fields are read from the form inside doInBackground.
	 */
	private class sendpaymentdatatask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		String result;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait),
								languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				String customerId = sharedpref.loadPreferences(Constant.CUSTID);
				// Chooses the card or bank request by the same tabselected value that
				// updatefunction validated against.
				if (tabselected == 0) {
					CardName = et_cardname.getText().toString().trim();
					CardNumber = et_cardnumber.getText().toString();
					SecurityCode = et_securitycode.getText().toString();
					// Takes the displayed expiry rather than the value stored by onDateSet. The
					// first and second parts of the split are sent as month and year.
					expirymonthyear = tv_expdatedetail.getText().toString().split("/");

					// Collapse runs of spaces in the holder name to single spaces
					String holderName = et_cardname.getText().toString()
							.trim().trim();
					String namef = "", namel = "";
					// The loop stops before the last character, and the last word is taken
					// separately below. For example, "John  Smith" becomes "John Smith": the first
					// space is skipped because another space follows, and the second space flushes
					// "John ". An empty name yields an empty string.
					for (int i = 0; i < holderName.length() - 1; i++) {
						Character ch = holderName.charAt(i);
						if (ch != ' ')
							namef = namef + ch;
						if (ch == ' ' && holderName.charAt(i + 1) != ' ') {
							namel = namel + namef + " ";
							namef = "";
						}
					}
					namef = namel
							+ holderName.substring(
							holderName.lastIndexOf(' ') + 1,
							holderName.length());

					// The masked text keeps its last four characters, so for "************1234"
					// the request carries "1234".
					if (CardNumber.length() > 4) {

						CardNumber = CardNumber.substring(CardNumber.length() - 4);
					}
					// The value was just assigned from split, so this is always true. If the
					// expiry text has no "/", reading the second element throws, the catch logs
					// it, and result stays null.
					if (expirymonthyear != null) {
						result = WebServicesPost.UpdatePaymentInfoCard(
								customerId, "1", "0", "1", namef, CardType,
								CardNumber, SecurityCode, expirymonthyear[0],
								expirymonthyear[1],
								sw_creditcard_makeprimaryvalue,
								sharedpref.loadPreferences("logintoken"),
								userProfileId,

								sharedpref.loadPreferences(Constant.LANGUAGE_CODE),
								sharedpref.loadPreferences("sessioncode"),
								sharedpref.loadPreferences(Constant.KURBATOKEN),
								sharedpref.loadPreferences(Constant.PAYMENT_MODE),
								sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER),
								sharedpref.loadPreferences(Constant.BPNumber),
								sharedpref.loadPreferences(Constant.ACCOUNT_ID),
								sharedpref.loadPreferences(Constant.MERCHANTPIN),
								sharedpref.loadPreferences(Constant.Zipcode));

					}
				} else {
					BankName = et_bankname.getText().toString();
					BankRouting = et_routingnumber.getText().toString();
					AccountHolderName = et_actholdername.getText().toString()
							.trim();

					// The holder name is normalised by the same space-collapsing loop as the card
					// branch.
					String holderName = et_actholdername.getText().toString()
							.trim().trim();
					String namef = "", namel = "";
					for (int i = 0; i < holderName.length() - 1; i++) {
						Character ch = holderName.charAt(i);
						if (ch != ' ')
							namef = namef + ch;
						if (ch == ' ' && holderName.charAt(i + 1) != ' ') {
							namel = namel + namef + " ";
							namef = "";
						}
					}
					namef = namel
							+ holderName.substring(
							holderName.lastIndexOf(' ') + 1,
							holderName.length());
					// The account number sent is the full stored value in BankAccount, and
					// bankIDorcardID identifies the record being updated.
					result = WebServicesPost.UpdatePaymentInfoBank(customerId,
							"2", "1", "1", BankName, BankAccount, BankRouting,
							namef, sw_bankcard_makeprimaryvalue,
							sharedpref.loadPreferences("logintoken"),
							sharedpref.loadPreferences("sessioncode"),
							sharedpref.loadPreferences(Constant.BPNumber),
							sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER),
							languageCode,
							sharedpref.loadPreferences(Constant.KURBATOKEN),
							sharedpref.loadPreferences(Constant.ACCOUNT_ID),
							sharedpref.loadPreferences(Constant.MERCHANTPIN),
							sharedpref.loadPreferences(Constant.PAYMENT_MODE),
							bankIDorcardID, userProfileId,
							sharedpref.loadPreferences(Constant.Zipcode));
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				keyboardhide();
				// If result is null or not a JSON array, the exception lands in the empty catch
				// and no message is shown.
				JSONArray jsonarray = new JSONArray(result);
				String isupdate = jsonarray.optJSONObject(0).optString(
						"Updated");
				String message = jsonarray.optJSONObject(0).optString(
						"Message");
				// "1" means updated, "0" means the server refused with its own message, and any
				// other value, including a missing key (read as an empty string), shows the
				// localized service-unavailable alert.
				if (isupdate.equalsIgnoreCase("1")) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							getActivity());
					alertDialog.setTitle(DBNew.getLabelText(
							getString(R.string.Common_Message), languageCode));
					alertDialog.setMessage(message).setCancelable(false)
							.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
															int id) {
											// The dialog cannot be cancelled, so this OK press is
											// the only way to leave it, and it takes the user back
											// from this screen.
											getActivity().onBackPressed();
										}
									});
					alertDialog.create().show();
				}

				else if (isupdate.equalsIgnoreCase("0")) {

					// Both modes show the server message in the same way.
					if (tabselected == 0) {
						Constant.showAlert(getActivity(), message);
					} else {
						Constant.showAlert(getActivity(), message);
					}

				} else {
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),
							languageCode));
				}

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Opens the month-year picker at the current year and month and registers this fragment to
	 * receive the chosen date in onDateSet.
	 */
	private void displaySimpleDatePickerDialogFragment() {
		final Calendar calendar = Calendar.getInstance(Locale.getDefault());
		final Calendar cal = Calendar.getInstance();

		System.out.println("Current time => " + cal.getTime());
		SimpleDatePickerDialogFragment dialog = SimpleDatePickerDialogFragment
				.getInstance(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH));
		dialog.setOnDateSetListener(this);
		// Shown through the child fragment manager, so the dialog belongs to this fragment.
		dialog.show(getChildFragmentManager(), null);

	}

	@Override
	public void onDateSet(int year, int month) {
		// An empty formatted date is ignored, so both the displayed expiry and the stored parts
		// keep their earlier values.
		String date=DateDisplayUtils.formatMonthYear(year,month);
		if(!date.equalsIgnoreCase("")) {
			expirymonthyear = date.split("/");
			tv_expdatedetail.setText(date);
		}
	}
	/**
	 * Sets a 4-character security-code limit for American Express and 3 for every other name,
	 * including unknown ones. Each call replaces the field's existing input filters with this
	 * single one.
	 */
	public void setMaxLengthSecurityCode(String Cardname) {
		if (Cardname.equalsIgnoreCase("Visa")) {
			int maxLength = 3;
			InputFilter[] fArray = new InputFilter[1];
			fArray[0] = new InputFilter.LengthFilter(maxLength);
			et_securitycode.setFilters(fArray);
		} else if (Cardname.equalsIgnoreCase("MasterCard")) {
			int maxLength = 3;
			InputFilter[] fArray = new InputFilter[1];
			fArray[0] = new InputFilter.LengthFilter(maxLength);
			et_securitycode.setFilters(fArray);
		} else if (Cardname.equalsIgnoreCase("Discover")) {
			int maxLength = 3;
			InputFilter[] fArray = new InputFilter[1];
			fArray[0] = new InputFilter.LengthFilter(maxLength);
			et_securitycode.setFilters(fArray);
		} else if (Cardname.equalsIgnoreCase("American Express")) {
			int maxLength = 4;
			InputFilter[] fArray = new InputFilter[1];
			fArray[0] = new InputFilter.LengthFilter(maxLength);
			et_securitycode.setFilters(fArray);
		} else {
			int maxLength = 3;
			InputFilter[] fArray = new InputFilter[1];
			fArray[0] = new InputFilter.LengthFilter(maxLength);
			et_securitycode.setFilters(fArray);
		}
	}
}
