/*
 * Collects the amount for a utility bill payment, either the outstanding balance or an entered
 * other amount, checks it against the default payment method, and passes it to the host activity
 * through UtilityBillScheduleFragment1_Listener. onCreateView builds the screen from
 * globalvariables and the billing data array, then starts LoadHideShowServiceTask. That task sets
 * maximumPaymentAmount and then starts LoadPaymentDetailAsync, which finds the entry marked
 * primary and fills the card or bank fields, isCardSelected, cardExpiryDate and IdValue. payNow
 * reads those fields when Next is tapped, so its checks depend on both tasks having finished. A
 * password dialog sends a SHA-256 hex hash of the entered password to a web service before calling
 * onBilling_payment_selected.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.BaseActivity;
import com.solsavo.scm_mobile.activity.Billing_Screen;
import com.solsavo.scm_mobile.dataset.MyAccountdataset;
import com.solsavo.scm_mobile.dataset.Payment_detail_Dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.InputFilterMinMax;
import com.solsavo.scm_mobile.utilities.PhoneNumberAddHyphenWithCharacter;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.TwoDigitsAfterDecimalValueFilter;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;

import org.json.JSONArray;
import org.json.JSONObject;

public class Billing_UtilityBillPayBillFragment_step1 extends BaseFragment
{
	Button bt_submit, bt_cancel;
	EditText et_password;
	/**
	 * Host activity, cast in onAttach; every step away from this screen (next, cancel, choose
	 * payment method) goes through it.
	 */
	UtilityBillScheduleFragment1_Listener mCallback;
	/**
	 * amount_authorised is assigned in payNow before validation, so a rejected amount stays in it
	 * until the next tap; makePrimary holds the flag of the entry last read in
	 * LoadPaymentDetailAsync.
	 */
	String accountnumber = "", amount_authorised = "", makePrimary;
	public static ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<>();
	/**
	 * Not reassigned in this class; both are passed unchanged to onBilling_payment_selected.
	 */
	Boolean card = true, bank = true;
	TextView iv_cross, tv_cardandbankname_details, tv_cardandbanknumber_details, tv_minimum_amount_due_value,
            tv_due_date_value, tv_amount_requested_value, tv_billing_period_value;
	TextView tv_CurrentOutStanding, tv_cardexpiraydate_details, tv_disclaimer_details;
	/**
	 * finalvalue holds total_distinct_bill_entered with two decimals. The maximum text is the
	 * upper bound given to InputFilterMinMax and is overwritten with the raw ConfigValue from the
	 * service.
	 */
	String finalvalue = "", ConfigTypeFor_Maximum_Payment_Amount = "999999.99";
	/**
	 * Static, so it is shared by every instance; LoadPaymentDetailAsync replaces it with the list
	 * returned by the web service.
	 */
	public static ArrayList<Payment_detail_Dataset> payment_detail_datasetArrayList = new ArrayList<>();
	Dialog passwordDialog = null;
	TextView tv_enter_password, tv_dialog_title, tv_read_more;
	/**
	 * 0 while the outstanding balance is chosen, 1 while the other amount is chosen; set by the
	 * radio group listener.
	 */
	int radioButtonSelect = 0;
	EditText et_OtherAmount;
	/**
	 * Bank account id or user profile id of the primary payment entry; passed as the third
	 * argument of onUtility_step2.
	 */
	String IdValue = "";
	/**
	 * Starts at the same 999999.99 as the text default until LoadHideShowServiceTask finds a
	 * "Maximum Payment Amount" entry.
	 */
	public Double maximumPaymentAmount = 999999.99;
	CustomEditText et_recharge_amount;
	String defaultPayType = "";
	TextView tv_cardandbanknumber_details_label, tv_cardexpiraydate_details_label;
	RadioButton radio_CurrentOutStanding, radio_OtherAmount;
	LinearLayout paynowoption, rechargeview, ll_payment;
	Button btn_next, btn_cancel;
	/**
	 * Reset to false when LoadPaymentDetailAsync starts and set true only when an entry's
	 * makeprimary is "True"; payNow refuses to go on without it.
	 */
	boolean primaryPresent = false;
	RadioGroup radioGroup_billing;
	/**
	 * Expected as month/year separated by "/", with the year in two digits; payNow parses part 0
	 * as the month and part 1 as the year.
	 */
	String cardExpiryDate = "";
	/**
	 * Parsed from globalvariables.totalPayable in initViews; the 500 card limit in payNow is
	 * checked against this value.
	 */
	float amountFromPreviousScreen = 0.0f;
	/**
	 * True when the primary entry is CRADIT_CARD and false when it is BANK; chooses whether payNow
	 * runs the expiry check.
	 */
	boolean isCardSelected = false;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// A host that does not implement the listener fails here at once, with the host named
			// in the new exception's message.
			mCallback = (UtilityBillScheduleFragment1_Listener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement UtilityBillScheduleFragment1_Listener");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Any exception from setDefaultVariables is only logged, so creation continues.
			setDefaultVariables();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_pay_amount_step1, viewGroup, false);
		try {
			globalvariables.findAlltexts(rootView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// An exception anywhere in this block, including in initViews, is only logged and the
			// code below still runs.
			accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			initViews(rootView);
			((Billing_Screen) getActivity()).tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_Billing), languageCode));
			Constant.keyboardhide(getActivity());
			try {
				((Billing_Screen) getActivity()).checkTextviewEllipsized(tv_disclaimer_details, tv_read_more, DBNew.getLabelText
                        (getString(R.string.Auto_pay_disclaimer), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		//load HideshowService for maximum Payment amount
		if(globalvariables.haveNetworkConnection(getActivity()))
			new LoadHideShowServiceTask().execute();
		else
			globalvariables.Networkalertmessage(getActivity());
		// PAYMENTCONFIG "0" shows the recharge field, focused with the keyboard raised; any other
		// value shows the pay-now options. The network task started above finishes later, so its
		// onPostExecute runs after this choice is made.
		if(globalvariables.PAYMENTCONFIG.equalsIgnoreCase("0")) {
			rechargeview.setVisibility(View.VISIBLE);
			paynowoption.setVisibility(View.GONE);
			et_recharge_amount.requestFocus();
			et_recharge_amount.requestFocusFromTouch();
			et_recharge_amount.setCursorVisible(true);
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(et_recharge_amount, InputMethodManager.SHOW_IMPLICIT);
		} else {
			paynowoption.setVisibility(View.VISIBLE);
			rechargeview.setVisibility(View.GONE);
		}
		try {
			// For example a total of 12.5 becomes "12.50"; a non-numeric total only logs and
			// leaves finalvalue unchanged.
			finalvalue = new DecimalFormat("#0.00").format(Double.parseDouble(String.valueOf(globalvariables.total_distinct_bill_entered)));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		try {
			// Each pass overwrites both fields, so only the last entry's period and due date stay
			// visible; an empty list leaves the layout's text.
			for (int i = 0; i < Billing_Selection_Screen_Fragment.billingdatarray.size(); i++) {
				tv_billing_period_value.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getBillingPeriod());
				tv_due_date_value.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getBillDueDate());
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Opens payment method selection with the global ids that LoadPaymentDetailAsync set
			// from the primary entry.
			ll_payment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mCallback.onBilling_payment_selected(0, globalvariables.DEFAULT_PAY_ID, globalvariables.DEFAULT_PAYMENT_ID, bank, card);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payNow();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes the current amount_authorised to standard output before cancelling.
				System.out.println("amount authorised : " + amount_authorised);
				try {
					// Step 0 tells the host which step the cancel came from.
					mCallback.onPaybill_schedulepayment_cancel_selected(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return rootView;
	}

	/**
	 * Runs the checks for the chosen radio button in this order: a primary method exists, card
	 * limit of 500, cash customer on bank, empty amount, no method name shown, zero amount, card
	 * expiry (card only), then the range (0, maximumPaymentAmount]. Only after all of these does
	 * it show a Yes/No confirmation, and Yes calls onUtility_step2.
	 */
	private void payNow() {
		if (radio_CurrentOutStanding.isChecked()) {
			if(primaryPresent) {
				// The shown text starts with "$", so "$45.20" becomes "45.20" here.
				amount_authorised = tv_CurrentOutStanding.getText().toString();
				amount_authorised = amount_authorised.replace("$", "");
				//For Card Payment
				try {
					if(isCardSelected) {
						// Compares the value parsed in initViews with 500; any exception in this
						// check is ignored and the next checks still run.
						if(amountFromPreviousScreen > 500.0f) {
							alertmessage(DBNew.getLabelText(getString(R.string.Billing_MaxPayAmount), languageCode) + " $ 500.00");
							return;
						}
					}
				} catch (Exception e) {
				}
				try {
					// A cash customer whose primary method is a bank account is stopped with its
					// own message; exceptions here are ignored.
					if(!isCardSelected && Constant.CASHCUSTOMER_FLAG == 1) {
						//Cash customers cannot pay through a bank account
						alertmessage(DBNew.getLabelText(getString(R.string.Billing_CashCustomer_Pay_Text), languageCode));
						return;
					}
				} catch (Exception e) {
				}
				// Each check shows its own message and stops, so only the first failing rule is
				// reported.
				if (amount_authorised.equalsIgnoreCase("")) {
					alertmessage(DBNew.getLabelText(getString(R.string.Billing_enter_amount), languageCode));
				} else if (tv_cardandbankname_details.getText().toString().equalsIgnoreCase("")) {
					alertmessage(DBNew.getLabelText(getString(R.string.Billing_NoDefaultPayment), languageCode));
				} else if (Double.parseDouble(amount_authorised) == 0) {
					tv_CurrentOutStanding.requestFocus();
					alertmessage(DBNew.getLabelText(getString(R.string.Billing_PaymentCanNotBeZero), languageCode));
				} else {
					if(isCardSelected) {
						Calendar today = Calendar.getInstance();
						// The year keeps only its last two digits so that it compares with the
						// two-digit card year.
						int currentYear = Integer.parseInt((today.get(Calendar.YEAR) + "").substring(2));
						int currentMonth = today.get(Calendar.MONTH) + 1;
						// An empty expiry date only writes a log line and returns, with no message
						// to the user.
						if(cardExpiryDate.length() == 0) {
							Log.e("Invalid Date", "Invalid Expiry Date");
							return;
						}
						String[] dateSplit = cardExpiryDate.split("/");
						int cardExpiryYear = Integer.parseInt(dateSplit[1]);
						int cardExpiryMonth = Integer.parseInt(dateSplit[0]);
						// A card is accepted through its expiry month: the same year and month
						// passes, and only a later month or a later year rejects it.
						if(cardExpiryYear < currentYear) {
							Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_ExpiredCard), languageCode));
							return;
						} else if(cardExpiryYear == currentYear) {
							if(currentMonth > cardExpiryMonth) {
								Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_ExpiredCard), languageCode));
								return;
							}
						}
						// substring(1) drops the leading "$", and "CR" is removed next so that
						// parseDouble sees only the number.
						String amount = tv_CurrentOutStanding.getText().toString().substring(1, tv_CurrentOutStanding.getText().toString()
                                .length());
						try {
							if (amount.contains("CR")) {
								amount = amount.replace("CR", "");
							}
							Double value = Double.parseDouble(amount);
							// The maximum itself is accepted. A value at or below zero reaches the
							// else branch, which only shows the message when the maximum is
							// exceeded.
							if (value > 0 && value <= maximumPaymentAmount) {
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
								alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.ML_Confirmation), languageCode));
								alertDialogBuilder.setMessage(DBNew.getLabelText(getString(R.string.ML_CorrectAmount), languageCode)
										.replace("XXXXX", "$ " + amount)).setCancelable(false)
										.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode), new
                                        DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										try {
											// Sends amount_authorised, the "$"-stripped text, with
											// true marking the outstanding-balance choice; the
											// other-amount branches send false.
											mCallback.onUtility_step2(amount_authorised, true, IdValue);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}).setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No), languageCode), new
                                        DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								});
								alertDialogBuilder.create().show();
							} else {
								try {
									if (value > maximumPaymentAmount) {
										alertmessage(DBNew.getLabelText(getString(R.string.Billing_MaxPayAmount), languageCode) + " " +
                                                maximumPaymentAmount);
									}
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else {
						// The bank path repeats the card path without the expiry checks.
						String amount = tv_CurrentOutStanding.getText().toString().substring(1, tv_CurrentOutStanding.getText().toString()
                                .length());
						try {
							if (amount.contains("CR")) {
								amount = amount.replace("CR", "");
							}
							Double value = Double.parseDouble(amount);
							if (value > 0 && value <= maximumPaymentAmount) {
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
								alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.ML_Confirmation), languageCode));
								alertDialogBuilder.setMessage(DBNew.getLabelText(getString(R.string.ML_CorrectAmount), languageCode)
										.replace("XXXXX", "$ " + amount)).setCancelable(false)
										.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode), new
                                        DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										try {
											mCallback.onUtility_step2(amount_authorised, true, IdValue);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}).setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No), languageCode), new
                                        DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								});
								alertDialogBuilder.create().show();
							} else {
								try {
									if (value > maximumPaymentAmount) {
										alertmessage(DBNew.getLabelText(getString(R.string.Billing_MaxPayAmount), languageCode) + " " +
                                                maximumPaymentAmount);
									}
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				// Shown when LoadPaymentDetailAsync found no entry marked primary, or has not
				// finished yet.
				alertmessage(DBNew.getLabelText(getString(R.string.Billing_Select_BankOrCard), languageCode));
			}
		} else if (radio_OtherAmount.isChecked()) {
			if(primaryPresent) {

				// The entered amount is trimmed and any "$" is removed before the checks.
				amount_authorised = et_OtherAmount.getText().toString().trim();
				amount_authorised = amount_authorised.replace("$", "");
				//For Card Payment
				try {
					if(isCardSelected) {
						// Parses the untrimmed field text; an empty or non-numeric value is caught
						// and ignored, so the later checks handle it.
						if(Double.parseDouble(et_OtherAmount.getText().toString()) > 500.0f) {
							alertmessage(DBNew.getLabelText(getString(R.string.Billing_MaxPayAmount), languageCode) + " $ 500.00");
							return;
						}
					}
				} catch (Exception e) {
				}
				try {
					if(!isCardSelected && Constant.CASHCUSTOMER_FLAG == 1) {
						//Cash customers cannot pay through a bank account
						alertmessage(DBNew.getLabelText(getString(R.string.Billing_CashCustomer_Pay_Text), languageCode));
						return;
					}
				} catch (Exception e) {
				}
				// The empty-amount message here uses a different label key from the
				// outstanding-balance branch.
				if (amount_authorised.equalsIgnoreCase("")) {
					alertmessage(DBNew.getLabelText(getString(R.string.Billing_EnterPayment), languageCode));
				} else if (tv_cardandbankname_details.getText().toString().equalsIgnoreCase("")) {
					alertmessage(DBNew.getLabelText(getString(R.string.Billing_NoDefaultPayment), languageCode));
				} else if (Double.parseDouble(amount_authorised) == 0) {
					et_OtherAmount.requestFocus();
					alertmessage(DBNew.getLabelText(getString(R.string.Billing_PaymentCanNotBeZero), languageCode));

				}
				else {
					if(isCardSelected) {
						Calendar today = Calendar.getInstance();
						int currentYear = Integer.parseInt((today.get(Calendar.YEAR) + "").substring(2));
						int currentMonth = today.get(Calendar.MONTH) + 1;

						// Same expiry rule as the outstanding-balance branch.
						if(cardExpiryDate.length() == 0) {
							Log.e("Invalid Date", "Invalid Expiry Date");
							return;
						}

						String[] dateSplit = cardExpiryDate.split("/");
						int cardExpiryYear = Integer.parseInt(dateSplit[1]);
						int cardExpiryMonth = Integer.parseInt(dateSplit[0]);

						if(cardExpiryYear < currentYear) {
							Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_ExpiredCard), languageCode));
							return;
						} else if(cardExpiryYear == currentYear) {
							if(currentMonth > cardExpiryMonth) {
								Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.MA_ExpiredCard), languageCode));
								return;
							}
						}

						// The confirmation shows the field text as typed, without the trimming
						// applied to amount_authorised.
						String amount = et_OtherAmount.getText().toString();
						try {
							Double value = Double.parseDouble(amount);
							if (value > 0 && value <= maximumPaymentAmount) {
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
								alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.ML_Confirmation), languageCode));
								alertDialogBuilder.setMessage(DBNew.getLabelText(getString(R.string.ML_CorrectAmount), languageCode)
										.replace("XXXXX", "$ " + amount)).setCancelable(false)
										.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode), new
                                        DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										try {
											// false marks the other-amount choice.
											mCallback.onUtility_step2(amount_authorised, false, IdValue);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}).setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No), languageCode), new
                                        DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								});
								alertDialogBuilder.create().show();
							} else {
								try {
									if (value > maximumPaymentAmount) {
										alertmessage(DBNew.getLabelText(getString(R.string.Billing_MaxPayAmount), languageCode) + " " +
                                                maximumPaymentAmount);
									}
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else {
						// Bank path for the other amount; no expiry check.
						String amount = et_OtherAmount.getText().toString();
						try {
							Double value = Double.parseDouble(amount);
							if (value > 0 && value <= maximumPaymentAmount) {
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
								alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.ML_Confirmation), languageCode));
								alertDialogBuilder.setMessage(DBNew.getLabelText(getString(R.string.ML_CorrectAmount), languageCode)
										.replace("XXXXX", "$ " + amount)).setCancelable(false)
										.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode), new
                                        DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										try {
											mCallback.onUtility_step2(amount_authorised, false, IdValue);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}).setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No), languageCode), new
                                        DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								});
								alertDialogBuilder.create().show();
							} else {
								try {
									if (value > maximumPaymentAmount) {
										alertmessage(DBNew.getLabelText(getString(R.string.Billing_MaxPayAmount), languageCode) +" "+
                                                maximumPaymentAmount);
									}
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				//If No Bank or Account or card Present
				alertmessage(DBNew.getLabelText(getString(R.string.Billing_Select_BankOrCard), languageCode));
			}
		}
	}

	/**
	 * Host contract: onUtility_step2 gets the amount text, true for the outstanding balance or
	 * false for another amount, and IdValue; the other two carry the step and the ids and flags
	 * for payment method selection.
	 */
	public interface UtilityBillScheduleFragment1_Listener {
		public void onUtility_step2(String totalPayableamount, boolean paymentType, String id);
		public void onPaybill_schedulepayment_cancel_selected(int step);
		public void onBilling_payment_selected(int step, String paymentID, String cardID, Boolean bank_status, Boolean card_status);
	}

	/**
	 * Shows text in a cancellable dialog with a single OK button. Any exception, e.g. no activity
	 * to build it on, is swallowed.
	 */
	public void alertmessage(String text) {
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
			// set title
			alertDialogBuilder
					.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
			// set dialog message
			alertDialogBuilder.setMessage("" + text).setCancelable(true)
					.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
		  new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int id) {
						dialog.dismiss();
					}
			});
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
					// show it
					alertDialog.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Binds the views, sets the starting radio choice from globalvariables.totalPayable, and
	 * installs the listener that keeps the other-amount field's focus and content in step with the
	 * choice.
	 */
	private void initViews(ViewGroup rootView) {
		btn_next = (Button)rootView.findViewById(R.id.btn_next);
		btn_cancel = (Button)rootView.findViewById(R.id.btn_cancel);
		tv_billing_period_value = (TextView)rootView.findViewById((R.id.tv_billing_period_value));
		tv_due_date_value = (TextView)rootView.findViewById(R.id.tv_due_date_value);
		tv_read_more = (TextView) rootView.findViewById(R.id.tv_read_more);
		tv_disclaimer_details = (TextView) rootView.findViewById(R.id.tv_disclaimer_details);
		tv_cardandbankname_details = (TextView) rootView.findViewById(R.id.tv_cardandbankname_details);
		tv_cardandbanknumber_details = (TextView) rootView.findViewById(R.id.tv_cardandbanknumber_details);
		tv_cardexpiraydate_details_label = (TextView) rootView.findViewById(R.id.tv_cardexpiraydate_details_label);
		tv_cardexpiraydate_details = (TextView) rootView.findViewById(R.id.tv_cardexpiraydate_details);
		tv_cardandbanknumber_details_label =  (TextView) rootView.findViewById(R.id.tv_cardandbanknumber_details_label);
		radio_OtherAmount =(RadioButton)rootView.findViewById(R.id.radio_OtherAmount);
		radio_CurrentOutStanding =(RadioButton)rootView.findViewById(R.id.radio_CurrentOutStanding);
		ll_payment = (LinearLayout)rootView.findViewById(R.id.ll_payment);
		rechargeview = (LinearLayout)rootView.findViewById(R.id.rechargeview);
		paynowoption = (LinearLayout)rootView.findViewById(R.id.paynowoption);
		et_recharge_amount = (CustomEditText)rootView.findViewById(R.id.et_recharge_amount);
		radioGroup_billing =(RadioGroup)rootView.findViewById(R.id.radioGroup_billing);
		tv_CurrentOutStanding =(TextView)rootView.findViewById(R.id.tv_CurrentOutStanding);
		et_OtherAmount =(EditText)rootView.findViewById(R.id.et_OtherAmount);

		radio_OtherAmount.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_Other), languageCode)+"($)");
		// A credit balance is expected as the amount, a space, then the suffix; for "12.50 CR" the
		// amount is "12.50" and the whole shows green as "$12.50 CR". With no space, indexOf gives
		// -1 and substring throws, which onCreateView's catch logs.
		if(globalvariables.totalPayable.contains("CR"))
		{
			int index=globalvariables.totalPayable.indexOf(" ");
			String creditBalance=(globalvariables.totalPayable.substring(0,index)).trim();
			String creditHtml = "<font color=#22C68A>$"+creditBalance+" </font>" +
                    " <font color=#22C68A>" +globalvariables.totalPayable.substring(index + 1)+"</font>";
			amountFromPreviousScreen = Float.parseFloat(creditBalance);
			tv_CurrentOutStanding.setText(Html.fromHtml(creditHtml));
			// With a credit the outstanding balance can't be paid, so its radio is disabled and
			// the other-amount field is opened for typing.
			radio_OtherAmount.setChecked(true);
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(et_OtherAmount,InputMethodManager.SHOW_IMPLICIT);
			radio_CurrentOutStanding.setEnabled(false);
			radio_CurrentOutStanding.setChecked(false);
			radio_CurrentOutStanding.setSelected(false);
			et_OtherAmount.setFocusableInTouchMode(true);
			et_OtherAmount.setFocusable(true);
			et_OtherAmount.setClickable(true);
		}
		else
		{
			// Otherwise totalPayable must be a plain number, for example "45.20" shown as
			// "$45.20"; a non-numeric value throws NumberFormatException here.
			tv_CurrentOutStanding.setText("$"+globalvariables.totalPayable);
			radio_CurrentOutStanding.setChecked(true);
			amountFromPreviousScreen = Float.parseFloat(globalvariables.totalPayable);
			// The other-amount field stays locked until its radio button is chosen.
			et_OtherAmount.setFocusableInTouchMode(false);
			et_OtherAmount.setFocusable(false);
			et_OtherAmount.setClickable(false);
		}


		radioGroup_billing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId== R.id.radio_CurrentOutStanding)
				{
					// Choosing the outstanding balance while it is a credit switches back to the
					// other amount and disables the outstanding radio again.
					if(globalvariables.totalPayable.contains("CR"))
					{
						radio_OtherAmount.setChecked(true);
						radioButtonSelect=1;
						et_OtherAmount.requestFocus();
						et_OtherAmount.setCursorVisible(true);
						radio_CurrentOutStanding.setEnabled(false);
						radio_CurrentOutStanding.setChecked(false);
						radio_CurrentOutStanding.setSelected(false);
					}
					else
					{
						// A normal balance hides the keyboard and marks the outstanding radio
						// checked, enabled and selected.
						radioButtonSelect=0;
						radio_CurrentOutStanding.setChecked(true);
						et_OtherAmount.setCursorVisible(false);
						keyboardhide();
						radio_CurrentOutStanding.setEnabled(true);
						radio_CurrentOutStanding.setChecked(true);
						radio_CurrentOutStanding.setSelected(true);
					}
					// Runs for both cases above: the other-amount field is made unfocusable and
					// emptied.
					et_OtherAmount.setFocusableInTouchMode(false);
					et_OtherAmount.setFocusable(false);
					et_OtherAmount.setClickable(false);
					et_OtherAmount.setText("");
				}
				else if(checkedId== R.id.radio_OtherAmount)
				{
					// Unlocks the other-amount field and raises the keyboard for it.
					radioButtonSelect=1;
					et_OtherAmount.requestFocus();
					et_OtherAmount.setCursorVisible(true);
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(et_OtherAmount,InputMethodManager.SHOW_IMPLICIT);
					et_OtherAmount.setFocusableInTouchMode(true);
					et_OtherAmount.setFocusable(true);
					et_OtherAmount.setClickable(true);
				}
			}
		});

	}

	public void keyboardhide() {
		// Hides the soft keyboard through the window token of the activity's decor view; it needs
		// the fragment to be attached.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow()
				.getDecorView().getWindowToken(), 0);

	}

	/**
	 * Hashes the password bytes in the platform default charset with SHA-256 and returns 64
	 * lowercase hex characters; on any exception it returns an empty string.
	 */
	private  String encryptPassword(String password) {
		String hashHex = "";
		try {
			MessageDigest crypt = MessageDigest.getInstance("SHA-256");
			crypt.update(password.getBytes());
			hashHex = byteToHex(crypt.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}catch (Exception e) {

			e.printStackTrace();
		}
		return hashHex;
	}

	private static String byteToHex(final byte[] hash) {
		// "%02x" writes each byte as two hex digits, adding 256 to negative bytes, so 15 gives
		// "0f" and -1 gives "ff".
		Formatter formatter = new Formatter();
		for (byte b : hash) {
			formatter.format("%02x", b);
		}
		String result = formatter.toString();
		// The Formatter is closed only after its text has been read.
		formatter.close();
		return result;
	}

	/**
	 * Loads payment configuration and sets maximumPaymentAmount from any "Maximum Payment Amount"
	 * entry. While the fragment is still added, it starts LoadPaymentDetailAsync afterwards, even
	 * when the result is null or empty.
	 */
	private class LoadHideShowServiceTask extends AsyncTask<Void, Void, JSONArray> {
		ProgressDialog progressdialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Blocks the screen until onPostExecute dismisses it.
			progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
		}

		@Override
		protected JSONArray doInBackground(Void... params) {
			return WebServicesPost.paymentloadhideshow("3"); // for maximum Payment amount
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			super.onPostExecute(result);
			// Dismissed before parsing, so the dialog closes even when the result is null or can't
			// be parsed.
			progressdialog.dismiss();
			if (result != null && result.length() > 0) {
				try {
					if (result.length() > 0) {
						for (int i = 0; i < result.length(); i++) {
							// The result is read as an array of arrays of objects; each object
							// whose ConfigType matches case-insensitively overwrites the maximum,
							// so the last match wins.
							JSONArray hideshowArray = result.getJSONArray(i);
							if (hideshowArray.length() > 0) {
								for (int j = 0; j < hideshowArray.length(); j++) {
									JSONObject object = hideshowArray.getJSONObject(j);
									if (object.has("ConfigType")&&object.optString("ConfigType").equalsIgnoreCase ( "Maximum Payment Amount" )) {
										// The raw text is kept even when it is not a number; then
										// parseDouble fails, maximumPaymentAmount keeps its
										// previous value, and the text still becomes the upper
										// bound of the input filter.
										ConfigTypeFor_Maximum_Payment_Amount = object.optString("ConfigValue");
										object.optString("IsActive");
										if (ConfigTypeFor_Maximum_Payment_Amount !=null) {
											try {
												maximumPaymentAmount=Double.parseDouble(ConfigTypeFor_Maximum_Payment_Amount);
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
										Log.e("maximumPaymentAmount"," ="+maximumPaymentAmount);
									}
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// After the fragment is removed, getActivity no longer gives a context, so the second
			// load is skipped.
			if (!isAdded()) {
				return;
			}
			if(globalvariables.haveNetworkConnection(getActivity()))
				new LoadPaymentDetailAsync(getActivity()).execute();
			else
				globalvariables.Networkalertmessage(getActivity());
		}
	}

	/**
	 * Loads the account's saved payment methods and shows the one marked primary; it also installs
	 * the amount input filters.
	 */
	private class LoadPaymentDetailAsync extends AsyncTask<Void, Void, Integer> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;
		public LoadPaymentDetailAsync(Context context) {
			this.applicationContext = context;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Reset before loading so payNow refuses to go on until this task has finished.
			primaryPresent = false;
			progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
		}

		@Override
		protected Integer doInBackground(Void... params) {
			if (!payment_detail_datasetArrayList.isEmpty())
				payment_detail_datasetArrayList.clear();
			// Reads the default account number, login token, session code and BP number from
			// shared preferences, and keeps the returned list in the static field.
			payment_detail_datasetArrayList = WebServicesPost.loadmyAccountpaymentdetail(sharedpref
                            .loadPreferences(Constant.DEFAULTACCOUNTNUMBER), true, true,
                    sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"),
                    sharedpref.loadPreferences(Constant.BPNumber));
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The filters go on whichever amount field is visible: at most two decimals, a value
			// from 0.0 up to the configured maximum, and at most 9 characters, which fits
			// "999999.99".
			if(globalvariables.PAYMENTCONFIG.equalsIgnoreCase("0")) {
				et_recharge_amount.setCursorVisible(true);
				et_recharge_amount.addTextChangedListener(new PhoneNumberAddHyphenWithCharacter("$", 0, 50, et_recharge_amount, getActivity()));
				et_recharge_amount.setFilters(new InputFilter[]{new TwoDigitsAfterDecimalValueFilter(2), new InputFilterMinMax("0.0",
                        ConfigTypeFor_Maximum_Payment_Amount), new InputFilter.LengthFilter(9)});
			} else {
				et_OtherAmount.setCursorVisible(true);
				et_OtherAmount.addTextChangedListener(new PhoneNumberAddHyphenWithCharacter("", 0, 50, et_OtherAmount, getActivity()));
				et_OtherAmount.setFilters(new InputFilter[]{new TwoDigitsAfterDecimalValueFilter(2), new InputFilterMinMax("0.0",
                        ConfigTypeFor_Maximum_Payment_Amount), new InputFilter.LengthFilter(9)});
			}
			// When the fragment is no longer added, only the progress dialog is closed and no
			// views are filled.
			if (!isAdded()){
				if (progressdialog != null || !progressdialog.isShowing()) {
					progressdialog.cancel();
				}
				return;
			}
			if (progressdialog != null || !progressdialog.isShowing()) {
				progressdialog.cancel();
			}
			// Each entry marked "True" overwrites the earlier values, so the last primary entry
			// wins.
			for (int i = 0; i < payment_detail_datasetArrayList.size(); i++) {
				Payment_detail_Dataset payment_detail_dataset = payment_detail_datasetArrayList.get(i);
				makePrimary = payment_detail_dataset.getMakeprimary();
				if (makePrimary.equalsIgnoreCase("True")) {
					primaryPresent = true;
					defaultPayType = payment_detail_dataset.getDefaultPayType();
					globalvariables.DEFAULT_PAYMENT_ID = payment_detail_datasetArrayList.get(i).getPaytypeId();
					if (defaultPayType.equalsIgnoreCase("BANK")) {
						// For a cash customer a bank primary returns at once, leaving the method
						// fields blank and isCardSelected unchanged; payNow then shows the cash
						// customer message.
						if(Constant.CASHCUSTOMER_FLAG == 1) {
							return;
						}
						isCardSelected = false;
						globalvariables.DEFAULT_PAY_ID = payment_detail_datasetArrayList.get(i).getBankAccountID();
						tv_cardandbankname_details.setText((payment_detail_dataset.getBankName()));
						// For a bank, this field and its label show the routing number instead of
						// an expiry date.
						tv_cardexpiraydate_details.setText(" "+payment_detail_dataset.getBankRoutingNumber());
						IdValue = payment_detail_dataset.getBankAccountID();
						tv_cardandbanknumber_details_label.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_AccountNum), languageCode));
						tv_cardexpiraydate_details_label.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_Routing), languageCode));
						// Masks all but the last four digits: "123456789" becomes "*****6789". A
						// value shorter than four gets no stars and is zero-padded, so "12"
						// becomes "0012".
						if (!payment_detail_dataset.getBankAccount().trim().equalsIgnoreCase("")) {
							int dataLength = payment_detail_dataset.getBankAccount().toString().length();
							String stars = "";
							for (int iStar = 0; iStar < dataLength - 4; iStar++) {
								stars = stars + "*";
							}
							String lastFourNumber = payment_detail_dataset.getBankAccount().substring(Math.max(0,
									payment_detail_dataset.getBankAccount().toString().length() - 4));
							if (lastFourNumber.length() == 4) {
								tv_cardandbanknumber_details.setText(" "+stars + lastFourNumber);
							} else {
								StringBuilder zeroPrefix = new StringBuilder();
								for (int x = lastFourNumber.length(); x < 4; x++) {
									zeroPrefix.append("0");
								}
								zeroPrefix.append(lastFourNumber);
								tv_cardandbanknumber_details.setText(" "+stars + zeroPrefix);
							}
						}
					} else if (defaultPayType.equalsIgnoreCase("CRADIT_CARD")) {
						// The pay type is compared with the literal "CRADIT_CARD"; any other value
						// leaves the method fields as they were.
						globalvariables.DEFAULT_PAY_ID = payment_detail_datasetArrayList.get(i).getCreditCardId();
						tv_cardandbanknumber_details_label.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_CardNum), languageCode)+" ");
						tv_cardexpiraydate_details_label.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_ExpDt), languageCode)+" ");
						tv_cardandbankname_details.setText((payment_detail_dataset.getCardType()));
						tv_cardexpiraydate_details.setText(" "+payment_detail_dataset.getExpiryDate());
						//Set Card Expiry Date
						cardExpiryDate = payment_detail_dataset.getExpiryDate();
						// For a card, the id passed on is the user profile id, not the card id.
						IdValue = payment_detail_dataset.getUserProfileId();
						isCardSelected = true;
						// Cards always show twelve stars before the last four digits, for example
						// "************1234"; a shorter number is zero-padded, so "7" gives
						// "************0007".
						String lastFour = payment_detail_dataset.getCardNumber().toString().substring(Math.max(0,
								payment_detail_dataset.getCardNumber().toString().toString().length() - 4));
						// Writes the last four card digits to standard output.
						System.out.println("card number in schedule payment : " + lastFour);
						if (lastFour.length() == 4) {
							tv_cardandbanknumber_details.setText("************" + lastFour);
						} else {
							StringBuilder zeroPrefix = new StringBuilder();
							for (int x = lastFour.length(); x < 4; x++) {
								zeroPrefix.append("0");
							}
							zeroPrefix.append(lastFour);
							tv_cardandbanknumber_details.setText("************" + zeroPrefix);
						}
					}
				}
			}
			if (progressdialog != null || !progressdialog.isShowing()) {
				progressdialog.cancel();
			}
		}
	}

	/**
	 * Builds a full-screen translucent password dialog that the back key can't dismiss; the cross
	 * and Cancel only hide the keyboard and close it, while Submit checks the password through
	 * validatePassword.
	 */
	private void showPasswordDialog() {
		try {
			passwordDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
			passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			passwordDialog.setContentView(R.layout.dialog_enter_password);
			passwordDialog.setCancelable(false);

			et_password = (EditText) passwordDialog.findViewById(R.id.et_password);
			bt_cancel = (Button) passwordDialog.findViewById(R.id.bt_cancel);
			bt_submit = (Button) passwordDialog.findViewById(R.id.bt_submit);
			iv_cross = (TextView) passwordDialog.findViewById(R.id.iv_cross);
			tv_enter_password = (TextView) passwordDialog.findViewById(R.id.tv_enter_password);
			tv_dialog_title = (TextView) passwordDialog.findViewById(R.id.tv_dialog_title);

			et_password.setTypeface(Typeface.DEFAULT);
			et_password.setTransformationMethod(new PasswordTransformationMethod());
			et_password.setHint(DBNew.getLabelText(getString(R.string.Billing_Popup_Password), languageCode));
			bt_cancel.setText(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode));
			bt_submit.setText(DBNew.getLabelText(getString(R.string.Common_Submit), languageCode));
			tv_dialog_title.setText(DBNew.getLabelText(getString(R.string.Billing_Popup_Security), languageCode));
			tv_enter_password.setText(DBNew.getLabelText(getString(R.string.Billing_Popup_EnterPassword), languageCode));
			iv_cross.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Constant.keyboardhide(getActivity());
					Constant.keyboardhideonDialog(getActivity(), passwordDialog);
					passwordDialog.dismiss();
				}
			});
			bt_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Constant.keyboardhide(getActivity());
					Constant.keyboardhideonDialog(getActivity(), passwordDialog);
					passwordDialog.dismiss();
				}
			});
			bt_submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Constant.keyboardhide(getActivity());
					Constant.keyboardhideonDialog(getActivity(), passwordDialog);
					// An empty password shows an alert with the Billing_Utility_NoDefaultAccount
					// label and calls no service.
					if (!et_password.getText().toString().equalsIgnoreCase("")) {
						if (globalvariables.haveNetworkConnection(getActivity())) {
							validatePassword validatePassword =new validatePassword();
							// The context must be set before execute, because onPreExecute shows
							// its progress dialog on it.
							validatePassword.applicationContext = getActivity();
							// Parameter order must match validatepassword: login id, SHA-256 hex
							// of the password, local IP address, "0", session code.
							validatePassword.execute(sharedpref.loadPreferences("loginid"),encryptPassword( et_password.getText().toString()),Constant.getLocalIpAddress(),"0",(sharedpref.loadPreferences("sessioncode")));
						} else {
							globalvariables.Networkalertmessage(getActivity());
						}
					}else {
						GlobalAccess.showAlert(getActivity(),
								DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
								DBNew.getLabelText(getString(R.string.Billing_Utility_NoDefaultAccount), languageCode), 1,
								DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
					}
				}
			});
			passwordDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the login id and password hash to the web service, then, depending on STATUS, closes
	 * the dialog and opens payment selection, signs the user out, or shows the server's message.
	 */
	private class validatePassword extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		ProgressDialog progressdialog;
		String result;

		@Override
		protected void onPreExecute() {
			try {
				// Each execute uses a new instance, so progressdialog starts null and a new dialog
				// is shown on applicationContext.
				if (progressdialog != null) {
					if (!progressdialog.isShowing()) {
						progressdialog = ProgressDialog.show(applicationContext,
								null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
					}
				} else {
					progressdialog = ProgressDialog.show(applicationContext,
							null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// An exception leaves result null, and onPostExecute then only dismisses the progress
			// dialog.
			try {
				result = WebServicesPost.validatepassword(params[0], params[1],
                        params[2], params[3], params[4]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.dismiss();
				if(result!= null){
					// Only the first object of the response array is read, for its STATUS, Message
					// and AttemptLeft fields.
					JSONArray jsonarray =new JSONArray(result);
					String status = jsonarray.optJSONObject(0).optString("STATUS");
					String message  =jsonarray.optJSONObject(0).optString("Message");
					String attemptLeft  =jsonarray.optJSONObject(0).optString("AttemptLeft");
					// STATUS "1" closes the password dialog and continues to payment selection;
					// STATUS "0" with "0" attempts left signs out through BaseActivity, otherwise
					// the server message is shown. Any other status does nothing, and exceptions
					// are ignored.
					if(status.equalsIgnoreCase("1")){
						passwordDialog.dismiss();
                        mCallback.onBilling_payment_selected(0, globalvariables.DEFAULT_PAY_ID, globalvariables.DEFAULT_PAYMENT_ID, bank, card);
					}else if(status.equalsIgnoreCase("0")){
						if(attemptLeft.equalsIgnoreCase("0"))
						{
							((BaseActivity) (getActivity())).signOut();
						} else {
							GlobalAccess.showAlert(getActivity(),
									DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
									message, 1,
									DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
						}
					}
				}
			}catch (Exception e){

			}
		}
	}

}
