/*
 * Lets a signed-in user add a payment card or a checking account, or pay a bill with a card, from
 * one fragment. A ViewFlipper shows the card page, and after showNext the bank page. onCreateView
 * reads the launch arguments into tabselected, radiobutton, bank, card and transactiondate, fills
 * labels from DBHelper in the saved language, and wires validation into the two add buttons, a
 * card-scan launcher and a routing-number lookup. Each web call runs in an AsyncTask that copies
 * the form in onPreExecute, calls WebServicesPost in doInBackground and reports through alerts in
 * onPostExecute. Expiry comes from the month picker or a card-io scan and is kept split in
 * expirymonthyear, which the card tasks read. A successful save is reported to the host activity
 * through Addnewpaymentmethod_fragment_Listener.
 */
package com.solsavo.scm_mobile.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solsavo.creditcardexpirypicker.DateDisplayUtils;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialog;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialogFragment;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Dataset_insertCreditCard;
import com.solsavo.scm_mobile.dataset.Paymentgatewaydataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.CreditCardNumberTextChangeListener;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Add new payment method through Card/Bank details.
 * **/
public class MyAccount_Addnewpaymentmethod_creditcard_Fragment extends
		Fragment implements View.OnClickListener, SimpleDatePickerDialog.OnDateSetListener {

	static final int DATE_DIALOG_ID = 1;
	public static boolean datesetflag=false;
	EditText et_cardname, et_cardnumber, et_securitycode;
	EditText et_actholdername, et_bankname, et_bankactnumber,
			et_routingnumber;
	TextView tv_expdatedetail, iv_cardname, tv_editmode, tv_modulename;
	TextView tv_card_type;
	TextView iv_scancard;
	TextView  tv_credit_or_debit ; 
	Button btn_add_bank, btn_add_card;

	LinearLayout ll_bankname;

	RelativeLayout rel_maindate, rel_cardotu, rel_bankotu;
	View view_bankname;

	// ViewFlipper used for switching between Credit card/ Bank details
	ViewFlipper paymentinfoviewflipper; 


	int sw_creditcard_makeprimaryvalue;



	ImageView iv_validate;

	/**
	 * Passed to startActivityForResult for the card-io scan; onActivityResult does not compare
	 * against it and looks for the scan extra instead.
	 */
	private int MY_SCAN_REQUEST_CODE = 100; // arbitrary int

	/**
	 * CardType is written only by the card-number listener's onCardTypeChange. It is matched
	 * against "American Express" and "Visa" in the add-card checks and sent with a saved card.
	 */
	String CardType = "", languageCode;

	GlobalAccess globalvariables;

	/**
	 * Implemented by the host activity; onupdate_cardorbank is called after the user confirms the
	 * success dialog of a saved card or bank account.
	 */
	public interface Addnewpaymentmethod_fragment_Listener {
		public void onupdate_cardorbank();
	}

	Addnewpaymentmethod_fragment_Listener mCallback;

	/**
	 * Casts the host to the listener. When the host does not implement it, the ClassCastException
	 * is swallowed and mCallback stays null.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			mCallback = (Addnewpaymentmethod_fragment_Listener) context;
		} catch (ClassCastException e) {
		}
	}

	/**
	 * 0 selects the card page and 1 the bank page. It is set only from the launch arguments and
	 * decides which form sendpaymentdatatask reads and which service it calls.
	 */
	int tabselected = 0;
	SharedprefStorage sharedpref;
	String LoginToken = "";
	DBHelper DBNew = null;
	/**
	 * Launch flags default to true when absent; a false card flag moves the flipper to the bank
	 * page in onCreateView.
	 */
	Boolean bank = true, card = true;
	/**
	 * An empty radiobutton makes the card button save the card. Any other value routes it through
	 * Confirmbilldatatask, and "schedule" or "due" continues into Confirmrecursivedatatask. A
	 * non-empty transactiondate reveals the one-time rows and is sent with the recurring
	 * confirmation.
	 */
	String starttimeofwork = "", transactiondate = "", radiobutton = "",
			tabskey = "", CreditCard = "", BankAccount = "";
	Date selectedDate;
	DatePicker Dp_date;
	String Routingnumber;
	private int CurrentDate;
	private int currentMonth;
	private int currentYear;
	private int day;
	private int mdayweek;
	private int month;
	private int yr;

	/**
	 * Expiry split on "/", with index 0 the month and index 1 the year. It is filled by onDateSet
	 * or by a scan with a valid expiry, and the card tasks index into it, so it stays null until
	 * one of those has run.
	 */
	String[] expirymonthyear;
	/**
	 * Mirrors the card listener's last onValidCardChange; starting at true lets the check pass
	 * until the listener reports otherwise.
	 */
	boolean Isvalidcard = true;

	String paymentMode="";

	/**
	 * Binds views, localizes labels, applies launch arguments and attaches every listener inside
	 * one try. An exception stops the remaining setup, but the inflated view is still returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_newpayment_creditcard_method, container, false);
		try {
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

			iv_scancard = (TextView) view.findViewById(R.id.iv_scancard);

			tv_expdatedetail = (TextView) view.findViewById(R.id.tv_expdatedetail);

			// These two are looked up in the host activity's layout rather than this fragment's
			// view, so the header they belong to is shared with the activity.
			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			et_cardname = (EditText) view.findViewById(R.id.et_cardname);
			et_cardnumber = (EditText) view.findViewById(R.id.et_cardnumber);
			et_securitycode = (EditText) view.findViewById(R.id.et_securitycode);
			et_securitycode.setTypeface(Typeface.DEFAULT);

			et_actholdername = (EditText) view.findViewById(R.id.et_actholdername);
			et_bankname = (EditText) view.findViewById(R.id.et_bankname);
			et_bankactnumber = (EditText) view.findViewById(R.id.et_bankactnumber);
			et_routingnumber = (EditText) view.findViewById(R.id.et_routingnumber);

			paymentinfoviewflipper = (ViewFlipper) view.findViewById(R.id.paymentinfoviewflipper);

			rel_maindate = (RelativeLayout) view.findViewById(R.id.rel_maindate);
			rel_bankotu = (RelativeLayout) view.findViewById(R.id.rel_bankotu);
			rel_cardotu = (RelativeLayout) view.findViewById(R.id.rel_cardotu);
			iv_cardname = (TextView) view.findViewById(R.id.iv_cardname);
			iv_validate = (ImageView) view.findViewById(R.id.iv_validate);
			ll_bankname = (LinearLayout) view.findViewById(R.id.ll_bankname);
			btn_add_bank = (Button) view.findViewById(R.id.btn_add_bank);
			btn_add_card = (Button) view.findViewById(R.id.btn_add_card);

			view_bankname = view.findViewById(R.id.view_bankname);
			tv_editmode.setVisibility(View.GONE);
			
	

			tv_editmode.setText(DBNew.getLabelText(
					"ML_Common_Navigation_done", languageCode));

			btn_add_card.setText(DBNew.getLabelText(
					"ML_ACCOUNT_Txt_AddCard", languageCode));

			btn_add_bank.setText(DBNew.getLabelText(
					"ML_ACCOUNT_Txt_AddBankAccount", languageCode));

			// Read once here; the routing lookup and the card save both send this token.
			LoginToken = sharedpref.loadPreferences("logintoken");

			// The expiry text starts as a localized placeholder. The add-card checks treat the
			// field as unset while it shows the mandatory label or is blank.
			tv_expdatedetail
					.setText(DBNew
							.getLabelText(
									"ML_SERVICE_Place_Mandatory",
									languageCode));

			et_bankactnumber.setHint(DBNew.getLabelText(
					"ML_ACCOUNT_Txt_EnterCheckingAccountNumber",
					languageCode));

			et_bankactnumber.setTypeface(Typeface.DEFAULT);

			rel_maindate.setOnClickListener(this);
			iv_validate.setOnClickListener(this);

			Bundle data = getArguments();

			// Without arguments every flag keeps its default, so the card page stays showing and
			// tabselected stays 0.
			if (data != null) {
				radiobutton = data.getString("radiobutton", "");
				bank = data.getBoolean("Bank", true);
				card = data.getBoolean("Card", true);
				transactiondate = data.getString("transactiondate", "");
				paymentMode=data.getString("ModeSelected");
				// A mode of "Bank", compared without case, flips to the bank page and sets
				// tabselected to 1. Any other non-null mode keeps the card page. A missing key
				// leaves the header title unchanged.
				if(paymentMode!=null){
					if(paymentMode.equalsIgnoreCase("Bank")){
					paymentinfoviewflipper.showNext();
					tv_modulename
					.setText(DBNew.getLabelText("ML_ACCOUNT_Txt_AddBankAccount",languageCode));
					tabselected = 1;
				}else{
					tabselected = 0;
					tv_modulename.setText(DBNew.getLabelText("ML_ACCOUNT_Txt_AddCard",languageCode));

				}}

			}

			// The one-time rows on both pages appear only when a transaction date was passed in.
			if (!transactiondate.equalsIgnoreCase("")) {
				rel_cardotu.setVisibility(View.VISIBLE);
				rel_bankotu.setVisibility(View.VISIBLE);
			}
				if (bank == true) {
				
				}

				// Runs after the mode check, so a false card flag advances the flipper again even
				// when the mode already did.
				if (card == false) {
					tabselected = 1;
					paymentinfoviewflipper.showNext();
				}
			

			// The segment title label holds two names separated by a comma; only when a comma is
			// present are the parts stored in CreditCard and BankAccount.
			tabskey = DBNew.getLabelText(
					"ML_ADDCARDBANKDETAIL_Seg_Title", languageCode);

			if (!tabskey.equalsIgnoreCase("")) {
				if (tabskey.contains(",")) {
					String[] tabarray = tabskey.split(",");
					CreditCard = tabarray[0];
					BankAccount = tabarray[1];

				}
			}
			// Watches the card number field and updates iv_cardname and the security field. Its
			// two callbacks keep Isvalidcard and CardType current for the add-card checks.
			CreditCardNumberTextChangeListener creditcardchngListerner=new CreditCardNumberTextChangeListener(getActivity(), et_cardnumber, iv_cardname,et_securitycode) {
				@Override
				public void onValidCardChange(boolean validCar) {
					Isvalidcard = validCar;
				}

				@Override
				public void onCardTypeChange(String typeCard) {
					CardType = typeCard;
				}
			};
			creditcardchngListerner.startCardNumberTextChangeListener();
		
			et_routingnumber.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

					// count is the number of characters the edit inserted, so 0 means a deletion.
					// Deleting from the routing number hides the bank name row that a successful
					// lookup had shown.
					if (count == 0) {
						try {
							ll_bankname.setVisibility(View.GONE);
							view_bankname.setVisibility(View.GONE);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			et_cardnumber.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Any edit of the card number clears the security code, so a code never stays
					// paired with a different number. For the same reason onActivityResult sets
					// the scanned CVV only after the number.
					et_securitycode.setText("");
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			btn_add_card.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// error_count counts blank required fields. Two or more blanks show one
					// combined message; exactly one blank falls through to the field-specific
					// checks below.
					int error_count = 0;
					try {

						// Whitespace is removed so the length checks count digits only; "4111 1111
						// 1111 1111" becomes 16 characters.
						String Cardnumbers = et_cardnumber.getText().toString().replaceAll("\\s+", "");
						String Validitydate=tv_expdatedetail.getText().toString().trim();
						if (et_cardname.getText().toString().trim().equalsIgnoreCase("")) {
							error_count = error_count + 1;
						}

						if (Cardnumbers.length() == 0) {
							error_count = error_count + 1;
						}

						// Counts the expiry as missing while it still shows the mandatory label or
						// is empty, so only a picked or scanned expiry passes.
						if (tv_expdatedetail.getText().toString().trim().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Common_Mandatory),languageCode))|| tv_expdatedetail.getText().toString().trim().equalsIgnoreCase("")) {
							error_count = error_count + 1;
						}

						if (et_securitycode.getText().toString().trim().equalsIgnoreCase("")) {
							error_count = error_count + 1;
						}

						if (error_count > 1) {
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_All_Blank_Message),
											languageCode));
						} else {
							// With at most one blank field, checks run in a fixed order and only
							// the first failure is focused and reported.
							if (et_cardname.getText().toString().trim()
									.equalsIgnoreCase("")) {
								et_cardname.requestFocus();
								et_cardname.setText("");
								Constant.showAlert(
										getActivity(),
										DBNew.getLabelText(
												getString(R.string.MA_CardHolderNameBlank),
												languageCode));
							} else if (Cardnumbers.length() == 0) {
								et_cardnumber.requestFocus();
								Constant.showAlert(
										getActivity(),
										DBNew.getErrorMessageText(
												getString(R.string.Service_Move_In_Card_Number),
												languageCode));
							} else if (tv_expdatedetail.getText().toString().trim().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Common_Mandatory),languageCode))) {
								tv_expdatedetail.requestFocus();
								Constant.showAlert(
										getActivity(),
										DBNew.getLabelText(
												getString(R.string.OTP_ExpiryBlank),
												languageCode));
							} else if (Validitydate.equalsIgnoreCase("")) {
								tv_expdatedetail.requestFocus();
								Constant.showAlert(
										getActivity(),
										DBNew.getLabelText(
												getString(R.string.OTP_ExpiryBlank),
												languageCode));
							}

							else if (et_securitycode.getText().toString().trim()
									.equalsIgnoreCase("")) {
								et_securitycode.requestFocus();
								Constant.showAlert(
										getActivity(),
										DBNew.getLabelText(
												getString(R.string.OTP_ThreeDigitSecurityCode_BLank),
												languageCode));

							} else if ((Cardnumbers.length() != 15)
									&& (Cardnumbers.length() != 16)&& (Cardnumbers.length() != 19)) {

								et_cardnumber.requestFocus();
								Constant.showAlert(
										getActivity(),
										DBNew.getErrorMessageText(
												getString(R.string.Service_Move_In_Card_Number),
												languageCode));
							} else if ((CardType
									.equalsIgnoreCase("American Express")) && (Cardnumbers.length() != 15)) {

								et_cardnumber.requestFocus();
								Constant.showAlert(
										getActivity(),
										DBNew.getErrorMessageText(
												getString(R.string.Service_Move_In_Card_Number),
												languageCode));

							} else if (((!CardType
									.equalsIgnoreCase("American Express"))&& Cardnumbers.length() != 16) &&(((!CardType.equalsIgnoreCase("Visa")) || Cardnumbers.length() != 19))){

								et_cardnumber.requestFocus();
								Constant.showAlert(
										getActivity(),
										DBNew.getErrorMessageText(
												getString(R.string.Service_Move_In_Card_Number),
												languageCode));

							}

							else if ((CardType
									.equalsIgnoreCase("American Express"))&& et_securitycode.getText().toString().trim().length() != 4) {
								et_securitycode.requestFocus();
								Constant.showAlert(
										getActivity(),
										DBNew.getLabelText(
												getString(R.string.MA_FourDigitSecurityCode_BLank),
												languageCode));

							} else if (!(CardType
									.equalsIgnoreCase("American Express"))&& et_securitycode.getText().toString().trim().length() != 3) {
								et_securitycode.requestFocus();
								Constant.showAlert(
										getActivity(),
										DBNew.getLabelText(
												getString(R.string.OTP_ThreeDigitSecurityCode_BLank),
												languageCode));

							} else if (Isvalidcard == false) {

								et_cardnumber.requestFocus();
								Constant.showAlert(
										getActivity(),
										DBNew.getErrorMessageText(
												getString(R.string.Service_Move_In_Card_Number),
												languageCode));

							} else {
								// With no radiobutton value the card is saved; otherwise a bill
								// payment is confirmed first. Both paths need a network
								// connection, or a network alert is shown and nothing is sent.
								if (radiobutton.equalsIgnoreCase("")) {

									if (globalvariables
											.haveNetworkConnection(getActivity())) {
										sendpaymentdatatask task = new sendpaymentdatatask();
										task.applicationContext = getActivity();
										task.execute();

									} else {

										GlobalAccess.Networkalertmessage(getActivity());
									}
								} else {

									if (globalvariables
											.haveNetworkConnection(getActivity())) {
										Confirmbilldatatask task = new Confirmbilldatatask();
										task.applicationContext = getActivity();
										task.execute();

									} else {

										GlobalAccess.Networkalertmessage(getActivity());
									}

								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			btn_add_bank.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same scheme as the card button: two or more blank fields give the combined
					// message, and otherwise the first failing check is reported.
					int error_count = 0;
					try {
						if (et_actholdername.getText().toString().trim()
								.equalsIgnoreCase("")) {
							error_count = error_count + 1;
						}
						// The routing and account fields are compared untrimmed, so a field
						// holding only spaces counts as filled here.
						if (et_routingnumber.getText().toString()
								.equalsIgnoreCase("")) {
							error_count = error_count + 1;
						}
						if (et_bankactnumber.getText().toString()
								.equalsIgnoreCase("")) {
							error_count = error_count + 1;
						}
						if (error_count > 1) {
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_All_Blank_Message),
											languageCode));

						} else if (et_actholdername.getText().toString()
								.trim().equalsIgnoreCase("")) {
							et_actholdername.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getErrorMessageText(
											getString(R.string.Error_Account_Holder_Name),
											languageCode));
						} else if (et_routingnumber.getText().toString()
								.equalsIgnoreCase("")) {
							et_routingnumber.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getErrorMessageText(
											getString(R.string.MA_RoutingValid),
											languageCode));

						} else if (et_bankactnumber.getText().toString()
								.equalsIgnoreCase("")) {
							et_bankactnumber.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getLabelText(
											getString(R.string.OTP_BankAccNoBlank),
											languageCode));
						} else if (et_routingnumber.getText().toString()
								.length() != 9) {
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
											getString(R.string.OTP_Validate_Routing_Nuber),
											languageCode));
						} else if (et_bankactnumber.getText().toString()
								.length() < 8) {
							et_bankactnumber.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getErrorMessageText(
											getString(R.string.OTP_BankAccNoValid),
											languageCode));

						} else {

							if (globalvariables
									.haveNetworkConnection(getActivity())) {
								sendpaymentdatatask task = new sendpaymentdatatask();
								task.applicationContext = getActivity();
								task.execute();

							} else {

								GlobalAccess.Networkalertmessage(getActivity());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			iv_scancard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						// card-io is asked to read the expiry but not the CVV or postal code, and
						// manual entry stays available. The result arrives in onActivityResult.
						Intent scanIntent = new Intent(getActivity(),
								CardIOActivity.class);
						scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY,
								true);
						scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
						scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE,
								false);
						scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE,
								false);
						scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY,
						 false);
		
						startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
					}catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			});

			
			globalvariables.findAlltexts((ViewGroup) view);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;

	}

	/**
	 * Handles only the two views registered with this fragment as listener: the expiry row opens
	 * the picker and iv_validate starts the routing lookup.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rel_maindate: 
			try {
				displaySimpleDatePickerDialogFragment();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.iv_validate: 
			try {
				// The lookup runs only for exactly 9 characters. Anything else focuses the field
				// and shows the routing message without calling the service.
				if (et_routingnumber.getText().toString().length() == 9) {
					if (globalvariables.haveNetworkConnection(getActivity())) {
						routingnumbertask task = new routingnumbertask();
						task.applicationContext = getActivity();
						task.execute();
					} else {

						GlobalAccess.Networkalertmessage(getActivity());
					}
				} else {

					et_routingnumber.requestFocus();
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.MA_RoutingBlank),
									languageCode));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Looks up the bank for a routing number. The number is read on the UI thread before the call,
	 * the service runs in the background, and the reply either fills and shows the bank name row
	 * or reports an invalid number.
	 */
	private class routingnumbertask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String result;
		String routingNumber;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog
						.show(applicationContext,
								null,
								DBNew.getLabelText(
										getString(R.string.Common_Please_Wait),
										languageCode));
				// Spaces are removed before sending, so "0210 00021" is sent as nine digits.
				routingNumber = et_routingnumber.getText().toString()
						.replaceAll("\\s+", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				result = WebServicesPost.GetRoutingNumber(routingNumber,
						LoginToken);

			} catch (Exception e) {
				e.printStackTrace();

			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				super.onPostExecute(result);
				progressdialog.cancel();
				keyboardhide();
				// A null or empty reply means the service could not be reached. An empty array
				// takes the invalid-routing branch, because isNull reports an out-of-range index
				// as null.
				if (result != null && !result.equalsIgnoreCase("")
						&& !result.equalsIgnoreCase(null)) {
					JSONArray jsonArray = new JSONArray(result);
					if (!jsonArray.isNull(0)) {
						JSONObject object = jsonArray.optJSONObject(0);
						// optString gives an empty string when BankName is absent, so the row is
						// shown even then.
						String bankname = object.optString("BankName");
						System.out.println(bankname);

						et_bankname.setText("" + bankname);
						ll_bankname.setVisibility(View.VISIBLE);
						view_bankname.setVisibility(View.VISIBLE);

					} else {
						et_bankname.setText("");
						ll_bankname.setVisibility(View.GONE);
						view_bankname.setVisibility(View.GONE);
						Constant.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.MA_RoutingValid),
										languageCode));
					}
				} else {
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Service_Unavailable),
									languageCode));
				}
			} catch (Exception ex) {

			}

		}
	}

	/**
	 * Handles any result carrying a card-io scan extra, whatever the request code; nothing happens
	 * when data is null.
	 */
	@SuppressLint("ValidFragment")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			try {
				if (data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
					CreditCard scanResult = data
							.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
					String cardnum = scanResult.getFormattedCardNumber();
					// Spaces are removed before filling the field. Setting the text fires the
					// number listeners, which re-detect the type and clear the security code.
					String CardNum = cardnum.replaceAll(" ", "");
					et_cardnumber.setText(CardNum);

					if (scanResult.isExpiryValid()) {
						System.out.println("scanResult.expiryMonth "
								+ scanResult.expiryMonth);
						System.out.println("scanResult.expiryYear "
								+ scanResult.expiryYear);

						Calendar cal = Calendar.getInstance();

			
						// Calendar months start at 0 while the scan's expiryMonth starts at 1,
						// hence the minus one. expiryMonth 3 becomes index 2, which MM/yy formats
						// as "03/" followed by the year's last two digits.
						cal.set(scanResult.expiryYear, scanResult.expiryMonth
								- 1 , 1);

						Date date = cal.getTime();

						// Date Format
						SimpleDateFormat targetFormat = new SimpleDateFormat(
								"MM/yy");

						String expiry=targetFormat.format(date);
						System.out.println("expiry date " +expiry) ;

						tv_expdatedetail.setText(expiry.toString());

						String expiryDate = tv_expdatedetail.getText()
								.toString();
						if (!expiryDate.equalsIgnoreCase("")) {
							// Split the same way as in onDateSet, so the card tasks find the month
							// at index 0 and the year at index 1.
							expirymonthyear = expiryDate.split("/");

						}
					}

					// Runs after the number was set, so the CVV is not wiped by the number
					// watcher.
					if (scanResult.cvv != null) {
						et_securitycode.setText(scanResult.cvv);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Hides the soft keyboard using the decor view's window token, so it works whichever field has
	 * focus. getActivity must be non-null, which holds only while the fragment is attached.
	 */
	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Second step of a scheduled or due payment. After the gateway confirms, it sends the one-time
	 * bill confirmation with the holder name, card number, split expiry and gateway transaction
	 * id. Its reply is not examined: onPostExecute only closes the dialog and the keyboard.
	 */
	private class Confirmrecursivedatatask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String result, cardName, cardNumber;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog
						.show(applicationContext,
								null,
								DBNew.getLabelText(
										getString(R.string.Common_Please_Wait),
										languageCode));
				// Form values are copied on the UI thread because doInBackground runs on a worker
				// thread.
				cardName = et_cardname.getText().toString();
				cardNumber = et_cardnumber.getText().toString()
						.replaceAll("\\s+", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				String stattimes = "";

				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);

				// Today's date as month/day/year without zero padding. Calendar.MONTH starts at 0,
				// so the fifth of January gives "1/5/" followed by the four-digit year.
				stattimes = Integer.toString(month + 1) + "/"
						+ Integer.toString(day) + "/" + Integer.toString(year);

				String CA_NO = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String BILIING_ID = globalvariables.BILLINGID;
				String ADJUSTMENT = String
						.valueOf(globalvariables.electric_bill);
				String DEFAULT_PAY_ID = globalvariables.DEFAULT_PAY_ID;
				String DEFAULT_PAYMENT_ID = globalvariables.DEFAULT_PAYMENT_ID;
				Float Water_Tax = globalvariables.water_bill;
				Float Others = globalvariables.others_bill;
				Float Gas_Tax = globalvariables.gas_bill;
				String LoginToken = sharedpref.loadPreferences("logintoken");
				String Sessiontoken = sharedpref.loadPreferences("sessioncode");
				// Only params[0], the gateway transaction id, is read; the amount and message that
				// Confirmbilldatatask also passes are ignored.
				String Paymenttransaction_ID = params[0];

				// expirymonthyear must already be filled; the add-card checks ensure an expiry was
				// picked or scanned before this chain starts.
				result = WebServicesPost.sendonetimepaybillconfirm(CA_NO,
						BILIING_ID, ADJUSTMENT, DEFAULT_PAY_ID,
						DEFAULT_PAYMENT_ID, Water_Tax, Others, Gas_Tax,
						LoginToken, Sessiontoken, cardName, cardNumber,
						expirymonthyear[0], expirymonthyear[1],
						Paymenttransaction_ID, "1", transactiondate, stattimes);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				super.onPostExecute(result);
				progressdialog.cancel();
				keyboardhide();

			} catch (Exception ex) {

			}
		}
	}



	/**
	 * First step of a card bill payment. It asks the gateway to confirm the amounts held in
	 * GlobalAccess and keeps the reply in paymentgatewayObject. doInBackground always returns the
	 * empty Result, so onPostExecute reads the field rather than its argument.
	 */
	private class Confirmbilldatatask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String Result = "";
		Paymentgatewaydataset paymentgatewayObject = new Paymentgatewaydataset();

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog
						.show(applicationContext,
								null,
								DBNew.getLabelText(
										getString(R.string.Common_Please_Wait),
										languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				String CA_NO =  sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String BILIING_ID = globalvariables.BILLINGID;
				String ADJUSTMENT = String
						.valueOf(globalvariables.electric_bill);
				String DEFAULT_PAY_ID = globalvariables.DEFAULT_PAY_ID;
				String DEFAULT_PAYMENT_ID = globalvariables.DEFAULT_PAYMENT_ID;
				Float Water_Tax = globalvariables.water_bill;
				Float Others = globalvariables.others_bill;
				Float Gas_Tax = globalvariables.gas_bill;
				String LoginToken = sharedpref.loadPreferences("logintoken");
				String Sessiontoken = sharedpref.loadPreferences("sessioncode");
				
				paymentgatewayObject = WebServicesPost.sendpaybillconfirm(CA_NO,
						BILIING_ID, ADJUSTMENT, DEFAULT_PAY_ID,
						DEFAULT_PAYMENT_ID, Water_Tax, Others, Gas_Tax,
						LoginToken, Sessiontoken);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return Result;
		}

		@Override
		protected void onPostExecute(String Result) {
			try {
				super.onPostExecute(Result);
				progressdialog.cancel();

				// A null reply or a status other than "1" or "0" shows the service-unavailable
				// alert. Status "0" shows the gateway's own message.
				if (paymentgatewayObject != null) {

					System.out.println("paymentgatewayObject status :  "
							+ paymentgatewayObject.getStatus());
					if (paymentgatewayObject.getStatus().toString()
							.equalsIgnoreCase("1")) {

						// With status "1", "schedule" or "due" continue to
						// Confirmrecursivedatatask with the transaction id, amount and message.
						// "now" ends here with no further call.
						if (radiobutton.equalsIgnoreCase("schedule")
								|| radiobutton
										.equalsIgnoreCase("due")) {

							if (globalvariables
									.haveNetworkConnection(getActivity())) {
								Confirmrecursivedatatask task = new Confirmrecursivedatatask();
								task.applicationContext = getActivity();
								task.execute(paymentgatewayObject
										.getTransactionid().toString(),
										paymentgatewayObject.getAmount()
												.toString(),
										paymentgatewayObject.getMessage()
												.toString());

							} else {

								GlobalAccess.Networkalertmessage(getActivity());
							}

						} else if (radiobutton.equalsIgnoreCase("now")) {

							

						}

					} else if (paymentgatewayObject.getStatus().toString()
							.equalsIgnoreCase("0")) {
						Constant.showAlert(getActivity(),
								paymentgatewayObject.getMessage());

						System.out.println("MESSAGE>>>>>>>>>>>>>>>>>>>"
								+ paymentgatewayObject.getMessage());

					} 
					else {
						Constant.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.Common_Service_Unavailable),
										languageCode));

					}

				} else {
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Service_Unavailable),
									languageCode));

				}
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * Saves the entered card or bank account, choosing the form and service by tabselected. The
	 * reply is a JSON array whose first object carries Updated and Message.
	 */
	private class sendpaymentdatatask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String result = "";
		String holderName = "", cardNumber, securityCode, bankName,
				BankAccountNumber, BankRoutingNumber;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog
						.show(applicationContext,
								null,
								DBNew.getLabelText(
										getString(R.string.Common_Please_Wait),
										languageCode));

				progressdialog
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);

				// Only the active page's fields are copied, on the UI thread, before the worker
				// thread starts.
				if (tabselected == 0) {

					holderName = et_cardname.getText().toString().trim();
					cardNumber = et_cardnumber.getText().toString()
							.replaceAll("\\s+", "");
					securityCode = et_securitycode.getText().toString()
							.replaceAll("\\s+", "");

				} else {
					holderName = et_actholdername.getText().toString().trim();
					bankName = et_bankname.getText().toString();
					BankAccountNumber = et_bankactnumber.getText().toString();
					BankRoutingNumber = et_routingnumber.getText().toString();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				String CUST_ID = sharedpref.loadPreferences(Constant.CUSTID);

				// The card branch builds a Dataset_insertCreditCard and sends it together with
				// account, session and merchant values from shared preferences.
				if (tabselected == 0) {

					holderName = holderName.trim();

					// Collapse repeated spaces between the words of the name
					String First_Name = "", TempName = "";
					// Non-space characters build the current word, which is flushed with one space
					// only at a space followed by a non-space. The loop stops before the last
					// character, and the last word is taken whole after the last space instead.
					// "John  Smith" gives "John Smith"; a single word such as "Alice" gives
					// itself, since lastIndexOf returns -1.
					for (int i = 0; i < holderName.length() - 1; i++) {
						Character ch = holderName.charAt(i);
						if (ch != ' ')
							TempName += ch;
						if (ch == ' ' && holderName.charAt(i + 1) != ' ') {
							First_Name += TempName + " ";
							TempName = "";
						}
					}
					First_Name += holderName.substring(
							holderName.lastIndexOf(' ') + 1,
							holderName.length());
					holderName = First_Name;

					Dataset_insertCreditCard InsertcardObject = new Dataset_insertCreditCard();

					InsertcardObject.setCustomerID(CUST_ID);
					InsertcardObject.setFirstName(holderName);
					InsertcardObject.setCardType(CardType);
					InsertcardObject.setCardNumber(cardNumber);
					// Index 0 is the month and 1 the year, as stored by onDateSet or the scan.
					InsertcardObject.setExpiryMonth(expirymonthyear[0]);
					InsertcardObject.setExpiryYear(expirymonthyear[1]);
					InsertcardObject.setCvvCode(securityCode);
					InsertcardObject.setLoginToken(LoginToken);
					
					String UtilityAccount= sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
					String SESSIONCODE= sharedpref.loadPreferences("sessioncode");
					String KURBATOKEN=sharedpref.loadPreferences(Constant.KURBATOKEN);
					String PAYMENT_MODE= sharedpref.loadPreferences(Constant.PAYMENT_MODE);
					String PAYMENT_ACCOUNT_ID= sharedpref.loadPreferences(Constant.ACCOUNT_ID);
					String MERCHANTPIN= sharedpref.loadPreferences(Constant.MERCHANTPIN);
					String BPNUMBER= sharedpref.loadPreferences(Constant.BPNumber);
					String Zipcode= sharedpref.loadPreferences(Constant.Zipcode);
					result = WebServicesPost.insertpaycreditcard(InsertcardObject,UtilityAccount,languageCode,SESSIONCODE,KURBATOKEN,PAYMENT_MODE,PAYMENT_ACCOUNT_ID,MERCHANTPIN,BPNUMBER,Zipcode);

				} else {

					// Same space collapsing as the card branch, applied to the account holder
					// name.
					holderName = holderName.trim();
					String First_Name = "", TempName = "";
					for (int i = 0; i < holderName.length() - 1; i++) {
						Character ch = holderName.charAt(i);
						if (ch != ' ')
							TempName += ch;
						if (ch == ' ' && holderName.charAt(i + 1) != ' ') {
							First_Name += TempName + " ";
							TempName = "";
						}
					}
					First_Name += holderName.substring(
							holderName.lastIndexOf(' ') + 1,
							holderName.length());
					holderName = First_Name;

					String PaymentMode=sharedpref.loadPreferences(Constant.PAYMENT_MODE);
					String SESSIONCODE= sharedpref.loadPreferences("sessioncode");
					String BPNUMBER= sharedpref.loadPreferences(Constant.BPNumber);
					String UTILITYACCOUNT= sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
					String KURBATOKEN=sharedpref.loadPreferences(Constant.KURBATOKEN);
					String ACCOUNT_ID= sharedpref.loadPreferences(Constant.ACCOUNT_ID);
					String MERCHANTPIN= sharedpref.loadPreferences(Constant.MERCHANTPIN);
					String ZIPCODE= sharedpref.loadPreferences(Constant.Zipcode);
					// The bank branch sends the copied bank fields as separate arguments, plus the
					// same preference values as the card branch.
					result = WebServicesPost.insertpaycardofbank(CUST_ID,
							bankName, holderName, BankAccountNumber,
							BankRoutingNumber, PaymentMode,LoginToken,SESSIONCODE,BPNUMBER,UTILITYACCOUNT,languageCode,KURBATOKEN,ACCOUNT_ID,MERCHANTPIN,ZIPCODE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				super.onPostExecute(result);
				progressdialog.cancel();
				keyboardhide();
				// A non-empty reply is parsed as an array whose first object holds Updated and
				// Message. "1" means saved; anything else shows Message as an error.
				if (tabselected == 0) {
					if (!result.equalsIgnoreCase("")) {
						JSONArray jsonArray = new JSONArray(result);
						JSONObject JsonObject = jsonArray.optJSONObject(0);
						String Updated = JsonObject.optString("Updated");
						String message = JsonObject.optString("Message");
						if (Updated.equalsIgnoreCase("1")) {
							// Not cancelable, so the host is notified only through OK, which
							// dismisses the dialog and calls mCallback.
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setTitle((DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode)));
							builder.setMessage(message)
									.setCancelable(false)
									.setPositiveButton(
											(DBNew.getLabelText(
													getString(R.string.Common_OK),
													languageCode)),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.dismiss();
													mCallback.onupdate_cardorbank();
												}
											});
							builder.create().show();
						} else {
							// Show the last four digits of the entered card in the masked number
							Pattern p = Pattern
									.compile("xxxxxxxxxxxxxxxx");
							Matcher m = p.matcher(message);
							StringBuffer sb = new StringBuffer();
							// Whitespace is stripped from the card field and its last four digits
							// are taken, so a 16-digit entry "4111111111111111" gives "1111".
							String finalcardnumber = et_cardnumber.getText()
									.toString().replaceAll("\\s+", "");
							String lastfourdigits = finalcardnumber.substring(
									finalcardnumber.length() - 4,
									finalcardnumber.length());
							// Each match of the x pattern in the server message is replaced by a
							// shorter x prefix followed by the card's last four digits. appendTail
							// copies the rest, so a message without the pattern is shown
							// unchanged.
							while (m.find()) {
								m.appendReplacement(sb, m
										.group()
										.replace("xxxxxxxxxxxxxxxx",
												"xxxxxxxxxxxx" + lastfourdigits));
							}
							m.appendTail(sb);
							message = sb.toString();
							Constant.showAlert(getActivity(), message);
						}
					}
				} else {
					if (!result.equalsIgnoreCase("")) {
						JSONArray jsonArray = new JSONArray(result);
						JSONObject JsonObject = jsonArray.optJSONObject(0);
						String Updated = JsonObject.optString("Updated");
						String message = JsonObject.optString("Message");
						// Same reply handling as the card branch, but the message is shown as is.
						// AlertDialog's positive button closes the dialog on its own before the
						// host is notified.
						if (Updated.equalsIgnoreCase("1")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setTitle((DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode)));
							builder.setMessage(message)
									.setCancelable(false)
									.setPositiveButton(
											(DBNew.getLabelText(
													getString(R.string.Common_OK),
													languageCode)),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													mCallback.onupdate_cardorbank();
												}
											});
							builder.create().show();
						} else {
							Constant.showAlert(getActivity(), message);
						}
					}
				}
			} catch (Exception ex) {

			}
		}
	}

	/*
	 * Choose validity for the card
	 */
	private void displaySimpleDatePickerDialogFragment() {
		// Opens the month-year picker at the current month and limits selection to between now and
		// nine years ahead, in epoch milliseconds. The choice comes back through onDateSet, since
		// this fragment is set as the listener.
		Calendar today_Date = Calendar.getInstance(Locale.getDefault());

		// Create calendar instance
		final Calendar calendar = Calendar.getInstance();
		System.out.println("Current time => " + calendar.getTime());

		final int currentYear = today_Date.get(Calendar.YEAR);
		final int currentMonth =today_Date.get(Calendar.MONTH);
		// Taken before add moves the calendar, so min_date is the current instant.
		long min_date = calendar.getTime().getTime();
		
		// Set last day
		calendar.add(Calendar.YEAR, 9);
		// calendar now holds the date nine years ahead.

		// Last day
		System.out.println(calendar.getTime());
		long max_date = calendar.getTime().getTime();
		SimpleDatePickerDialogFragment simpleDatePickerDialogFragment = SimpleDatePickerDialogFragment
				.getInstance(currentYear, currentMonth, min_date, max_date);

simpleDatePickerDialogFragment.setOnDateSetListener(this);
		
// Shown through the child fragment manager, so the picker belongs to this fragment rather than the
// activity.
simpleDatePickerDialogFragment.show(getChildFragmentManager(), null);

	}

	// Store the chosen expiry month and year
	@Override
	public void onDateSet( int year, int monthOfYear) {
		// The formatted text is shown as is and split on "/" into expirymonthyear; an empty string
		// leaves both the field and the array unchanged.
		String dateAndTimeInSimpleDateFormat = DateDisplayUtils
				.formatMonthYear(year, monthOfYear);

		String expirydate = dateAndTimeInSimpleDateFormat;
		
		
		if (!expirydate.equalsIgnoreCase("")) {
			expirymonthyear = expirydate.split("/");
			tv_expdatedetail.setText(dateAndTimeInSimpleDateFormat);
		}
	}

	
}
