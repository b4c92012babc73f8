/*
 * Handles a utility bill prepayment screen: it shows the account's primary saved payment method,
 * checks the security code and terms, posts the payment and reports the outcome. onCreateView
 * formats today's date and the entered total, binds the views, then starts LoadPaymentDetailAsync.
 * That task fills the static payment list, stores the primary method's ids in globalvariables, and
 * keeps the method in paymentDataSetToServer. The recharge button validates input, then runs
 * setbillingpaymenttask, which reads those ids, finalvalue and dateString to build the request and
 * opens a success or failure dialog. Closing either dialog hands control back to the host activity
 * through the listener interface, which onAttach requires.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Payment_detail_Dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillingUtilityPrePaymentFragment extends BaseFragment
{
	Button btn_recharge,btn_cancel;
	String accountnumber = "";
	/**
	 * Set to PAY_BY_BANK or PAY_BY_CRADIT_CARD when the primary method loads, and sent as the
	 * payment type in the request.
	 */
	String paymentType = "";
	/**
	 * Primary payment method picked by LoadPaymentDetailAsync; setbillingpaymenttask reads its
	 * profile id, card number and card type from it. Stays null until a primary BANK or
	 * CRADIT_CARD entry has been processed.
	 */
	Payment_detail_Dataset paymentDataSetToServer=null;
	/**
	 * Static, so it outlives this fragment and is shared by every instance; each payment-method
	 * load replaces it with the web service result.
	 */
	public static ArrayList<Payment_detail_Dataset> payment_detail_datasetArrayList = new ArrayList<Payment_detail_Dataset>();
	private EditText edit_text_cvv_code;
	TextView tv_prepaid_amount, tv_tearm_condition, tv_name_on_card,tv_cardexpiraydate_details,tv_cardandbanknumber_details;
	TextView tv_cardexpiraydate_details_label,tv_cardandbanknumber_details_label;
	private RelativeLayout cv_payment_mode;
	LinearLayout ll_prepaid_payment;
	/**
	 * amount_authorised holds the "$"-prefixed display text; finalvalue holds the bare two-decimal
	 * string that is parsed for the request.
	 */
	String amount_authorised = "", finalvalue;
	/**
	 * Today's date as MM/dd/yyyy; sent twice in the payment request and reformatted for the
	 * success dialog.
	 */
	String dateString;
	/**
	 * Passed unchanged to the payment-method load and to onBillingPrePaymentSelected; nothing in
	 * this class reassigns them.
	 */
	Boolean card = true,bank = true;
	private Dialog ratesdialog;
	private BillingUtilityPrePaymentFragmentListener mCallback;
	/**
	 * Becomes true once a primary payment method is found; until then the recharge button shows a
	 * payment-info alert instead of submitting.
	 */
	boolean isSelected = false;
	CheckBox check_box_agree_tc;
	Button bt_submit,bt_cancel;
	EditText et_password;
	TextView iv_cross,tv_enter_password,tv_dialog_title;
	/**
	 * Expiry of the primary card, sent with the payment request; stays empty when the primary
	 * method is a bank account.
	 */
	String cardExpireValue="";

	/* The activity that creates an instance of this fragment must implement
     this interface to receive its action events. */
	public interface BillingUtilityPrePaymentFragmentListener
	{
		/**
		 * Receives index 0 with the current global pay ids when the user taps the payment-method
		 * area or passes the password check.
		 */
		public void onBillingPrePaymentSelected(int index, String DEFAULT_PAY_ID, String DEFAULT_PAYMENTID, Boolean BANK, Boolean CARD);

		/**
		 * Receives 0 when the success or failure dialog is closed, so the host can move on from
		 * this screen.
		 */
		public void onUtilityPrePayment(int index);
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Make sure that container activity implement the callback interface
		try
		{
			// Casting here makes a host that lacks the listener fail as soon as the fragment is
			// attached, not at the first callback.
			mCallback = (BillingUtilityPrePaymentFragmentListener) context;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(context.toString() + " must implement UtilityBillScheduleFragment1_Listener");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDefaultVariables();

	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_pay_amount_prepayment_step1, container, false);

		long date = 0;

		try {
			// Only logged here; both async tasks read the account number from preferences again
			// themselves.
			accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			Log.e("accountnumber", "= " + accountnumber);

			// If reading preferences throws, date stays 0, so dateString becomes the epoch date in
			// the device time zone.
			date = System.currentTimeMillis();
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		try {
			// Locale.US keeps ASCII digits; ConvertDateFormat parses this same pattern back for
			// the success dialog.
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
			dateString = formatter.format(new Date(date));
		} catch (Exception e) {
			e.printStackTrace();
		}

		cv_payment_mode = (RelativeLayout) v.findViewById(R.id.cv_payment_mode);
		ll_prepaid_payment = (LinearLayout) v.findViewById(R.id.ll_prepaid_payment);
		check_box_agree_tc = (CheckBox) v.findViewById(R.id.check_box_agree_tc);
		btn_recharge = (Button) v.findViewById(R.id.btn_recharge);
		edit_text_cvv_code = (EditText) v.findViewById(R.id.edit_text_cvv_code);
		tv_tearm_condition = (TextView) v.findViewById(R.id.tv_tearm_condition);
		tv_name_on_card = (TextView) v.findViewById(R.id.tv_name_on_card);
		tv_cardexpiraydate_details_label = (TextView) v.findViewById(R.id.tv_cardexpiraydate_details_label);
		tv_cardexpiraydate_details = (TextView) v.findViewById(R.id.tv_cardexpiraydate_details);
		tv_cardandbanknumber_details_label = (TextView) v.findViewById(R.id.tv_cardandbanknumber_details_label);
		tv_cardandbanknumber_details = (TextView) v.findViewById(R.id.tv_cardandbanknumber_details);
		tv_prepaid_amount = (TextView) v.findViewById(R.id.tv_prepaid_amount);

		tv_prepaid_amount.setHint(getResources().getString(R.string.Billing_Utility_EnterAmount));

		Constant.keyboardhide(getActivity());
		// The load finishes later on the UI thread; until then isSelected is false, and tapping
		// recharge only shows the payment-info alert.
		new LoadPaymentDetailAsync(getActivity()).execute();

		btn_recharge.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Checks run in a fixed order: a primary method must be loaded, then the terms box
				// must be checked, then the security code length is checked, then the network.
				if(isSelected)
				{
					if (check_box_agree_tc.isChecked())
					{

						// Fewer than 3 characters always fails; an American Express card also
						// needs 4. With the input filter capping length at 3 or 4, a 3-digit code
						// passes for other cards but fails for American Express.
						if (edit_text_cvv_code.getText().length() < 3)
						{
							globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Billing_SecCode),languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
						}
						else if(paymentDataSetToServer.getCardType().equalsIgnoreCase("American Express") && edit_text_cvv_code.getText().length() < 4)
						{
							globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Billing_SecCode),languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
						}
						else
						{
							if (globalvariables.haveNetworkConnection(getActivity()))
							{
								setbillingpaymenttask save = new setbillingpaymenttask();
								// Must be set before execute, because onPreExecute uses this
								// context to show the progress dialog.
								save.applicationContext = getActivity();
								save.execute();
							}
							else
								globalvariables.Networkalertmessage(getActivity());
						}
					}
					else
					{
						Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Billing_TermsAndConditions),languageCode));

					}
				}
				else
				{
					Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Billing_PaymentInfo),languageCode));
				}
			}
		});

		tv_tearm_condition.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The terms dialog opens only when the stored HTML string is non-empty; otherwise
				// the tap does nothing.
				if(!Constant.TEARMS_AND_CONDITION_HTML.equalsIgnoreCase("") && !Constant.TEARMS_AND_CONDITION_HTML.equalsIgnoreCase(null))
				{
					actionFaqWebView();
				}
			}
		});

		try
		{
			// Formats the entered total to two decimals, so 12.5 becomes "12.50". finalvalue is
			// later parsed as a double for the payment request. amount_authorised keeps the
			// "$"-prefixed display text. If parsing fails here, finalvalue stays null. The parse
			// in setbillingpaymenttask then throws inside its try block, and the payment is
			// reported as unsuccessful.
			finalvalue = new DecimalFormat("#0.00").format(Double.parseDouble(String.valueOf(globalvariables.total_distinct_bill_entered)));
			tv_prepaid_amount.setText("$" + finalvalue);
			amount_authorised = tv_prepaid_amount.getText().toString();
		}
		catch (NumberFormatException e) {
			e.printStackTrace();
		}

		ll_prepaid_payment.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				try
				{
					// Hands the current global default ids to the host so it can show the
					// payment-method choice.
					mCallback.onBillingPrePaymentSelected(0,globalvariables.DEFAULT_PAY_ID,globalvariables.DEFAULT_PAYMENT_ID, bank, card);
				}
				catch (Exception e1)
				{
					e1.printStackTrace();
				}
			}
		});
		globalvariables.findAlltexts((ViewGroup) v);

		return v;
	}

	/**
	 * Shows a full-screen translucent dialog that compares the typed password with
	 * globalvariables.LASTPASSWORD. A match dismisses it and reports the default payment method to
	 * the host, just like a tap on the payment area. A mismatch clears the field, resets the
	 * prompt and shows an alert.
	 */
	private void showPasswordDialog() {
		try {
			final Dialog passwordDialog = new Dialog(getActivity(),android.R.style.Theme_Translucent_NoTitleBar);
			passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			passwordDialog.setContentView(R.layout.dialog_enter_password);
			// Not cancelable, so back does nothing; only the cross, cancel or a correct submit
			// closes it.
			passwordDialog.setCancelable(false);
			et_password = (EditText) passwordDialog.findViewById(R.id.et_password);
			bt_cancel = (Button) passwordDialog.findViewById(R.id.bt_cancel);
			bt_submit = (Button) passwordDialog.findViewById(R.id.bt_submit);
			iv_cross = (TextView) passwordDialog.findViewById(R.id.iv_cross);
			tv_enter_password = (TextView) passwordDialog.findViewById(R.id.tv_enter_password);
			tv_dialog_title = (TextView) passwordDialog.findViewById(R.id.tv_dialog_title);
			et_password.setTypeface(Typeface.DEFAULT);
			et_password.setTransformationMethod(new PasswordTransformationMethod());
			et_password.setHint(DBNew.getLabelText(getString(R.string.Billing_Popup_Password),languageCode));
			bt_cancel.setText(DBNew.getLabelText(getString(R.string.Common_Cancel),languageCode));
			bt_submit.setText(DBNew.getLabelText(getString(R.string.Common_Submit),languageCode));
			tv_dialog_title.setText(DBNew.getLabelText(getString(R.string.Billing_Popup_Security),languageCode));
			tv_enter_password.setText(DBNew.getLabelText(getString(R.string.Billing_Popup_EnterPassword),languageCode));
			iv_cross.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					Constant.keyboardhide(getActivity());
					Constant.keyboardhideonDialog(getActivity(),passwordDialog);
					passwordDialog.dismiss();
				}
			});
			bt_cancel.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					Constant.keyboardhide(getActivity());
					Constant.keyboardhideonDialog(getActivity(),passwordDialog);
					passwordDialog.dismiss();
				}
			});
			bt_submit.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					Constant.keyboardhide(getActivity());
					Constant.keyboardhideonDialog(getActivity(),passwordDialog);
					// A blank entry gets its own alert and is never compared with the stored
					// password.
					if(!et_password.getText().toString().equalsIgnoreCase(""))
					{
						if(globalvariables.LASTPASSWORD.equals(et_password.getText().toString())
								)

						{
							Constant.keyboardhide(getActivity());
							passwordDialog.dismiss();
							mCallback.onBillingPrePaymentSelected(0,globalvariables.DEFAULT_PAY_ID,globalvariables.DEFAULT_PAYMENT_ID, bank, card);

						}
						else
						{
							et_password.setText("");
							// After a wrong password the field is emptied and the prompt is reset
							// before the alert appears.
							tv_enter_password.setText(DBNew.getLabelText(getString(R.string.Billing_Popup_Password),languageCode));
							Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_InvalidPassword),languageCode));
						}
					}
					else
					{
						Constant. showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Login_BlankPassword),languageCode));
					}
				}
			});

			passwordDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//--------------------- Terms and conditions HTML in a full-screen dialog --------------------
	private void actionFaqWebView()
	{
		int mwidth, mheight;

		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		// Above SDK 8 the display's width and height are read directly; otherwise getSize fills a
		// Point. Either way, the dialog is then sized to the whole display.
		if (Build.VERSION.SDK_INT > 8)
		{
			mwidth = wm.getDefaultDisplay().getWidth();
			mheight = wm.getDefaultDisplay().getHeight();
		} else
		{
			Point size = new Point();
			wm.getDefaultDisplay().getSize(size);
			mwidth = size.x;
			mheight = size.y;
		}

		ratesdialog = new Dialog(getActivity());
		ratesdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ratesdialog.setContentView(R.layout.html_layout);
		String url_efficiency =Constant.TEARMS_AND_CONDITION_HTML ;

		Log.e("url_efficiency" ,"= "+ url_efficiency)  ;

		HtmlTextView html_text_view = (HtmlTextView) ratesdialog.findViewById(R.id.text_view_html);
		html_text_view.setHtmlFromString(url_efficiency, new HtmlTextView.LocalImageGetter());


		final WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		// Copying the current window attributes first means only width and height change and the
		// dialog's other settings stay.
		wmlp.copyFrom(ratesdialog.getWindow().getAttributes());
		wmlp.width = mwidth;  // <-- this one sets the width
		wmlp.height = mheight; // <-- this one sets the height

		ratesdialog.getWindow().setAttributes(wmlp);
		ratesdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		TextView closebutton = (TextView) ratesdialog.findViewById(R.id.closebutton);
		closebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ratesdialog.dismiss();
			}
		});

		// Cancelable, unlike the password and result dialogs, so back or a touch outside closes
		// the terms view as well as the close label.
		ratesdialog.setCancelable(true);
		ratesdialog.show();
	}

	/*Loads the saved payment methods and shows the primary one*/
	private class LoadPaymentDetailAsync extends AsyncTask<Void, Void, Integer>
	{
		/**
		 * Kept so onPreExecute can show the progress dialog on the activity that started the load.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		public LoadPaymentDetailAsync(Context context)
		{
			this.applicationContext = context;
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressdialog = ProgressDialog.show(applicationContext, null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));

		}
		@Override
		protected Integer doInBackground(Void... params)
		{
			// Clearing empties the old list object for any code still holding it; the static field
			// is then pointed at the newly returned list.
			if (!payment_detail_datasetArrayList.isEmpty())
			{
				payment_detail_datasetArrayList.clear();
			}
			// Runs off the UI thread. The result reaches onPostExecute through the static list
			// rather than the return value, which is always null.
			payment_detail_datasetArrayList = WebServicesPost.loadpaymentdetail(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), bank, card, sharedpref.loadPreferences("logintoken"),sharedpref.loadPreferences("sessioncode"));
			return null;
		}

		@Override
		protected void onPostExecute(Integer integer)
		{
			super.onPostExecute(integer);

			boolean isLayoutVisisble = false;

			// Every entry is scanned, and each one whose makeprimary is "True" overwrites the
			// global ids, the payment type and the displayed details. If two entries are primary,
			// the later one's values remain.
			if(payment_detail_datasetArrayList.size() > 0)
			{
				for(int i=0;i<payment_detail_datasetArrayList.size();i++)
				{
					Payment_detail_Dataset item = payment_detail_datasetArrayList.get(i);
					if(item.getMakeprimary().equalsIgnoreCase("True"))
					{
						isSelected = true;
						cv_payment_mode.setVisibility(View.VISIBLE);
						// The branch depends on the pay type. A primary entry of any other type
						// still sets isSelected and DEFAULT_PAYMENT_ID but leaves
						// paymentDataSetToServer untouched.
						String payment_type = item.getDefaultPayType();

						// DEFAULT_PAYMENT_ID comes from the pay type id for both branches;
						// DEFAULT_PAY_ID is set below to the bank account id or the credit card
						// id.
						globalvariables.DEFAULT_PAYMENT_ID = payment_detail_datasetArrayList.get(i). getPaytypeId();

						if (payment_type.equalsIgnoreCase("BANK"))
						{
							paymentType = "PAY_BY_BANK";

							paymentDataSetToServer = item;

							globalvariables.DEFAULT_PAY_ID = payment_detail_datasetArrayList.get(i).getBankAccountID();

							tv_name_on_card.setText(item.getAccountHolderName());
							// For a bank, the routing number fills the slot used for card expiry,
							// and the two labels below are switched to match.
							tv_cardexpiraydate_details.setText(" "+item.getBankRoutingNumber());

							tv_cardandbanknumber_details_label.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_AccountNum),languageCode));
							tv_cardexpiraydate_details_label.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_Routing),languageCode));


							// Masks every digit except the last four. For example, "123456789"
							// gives five asterisks plus "6789". For "12" the loop runs zero times,
							// because 2 - 4 is negative, and the tail is zero-padded to "0012".
							if(!item.getBankAccount().trim().equalsIgnoreCase(""))
							{
								int cardlength=item.getBankAccount().toString().length();
								String last4Edit="";
								for(int j=0;j<cardlength-4;j++)
								{
									last4Edit+="*";
								}

								// Math.max keeps the start index at 0 or more for accounts shorter
								// than four characters.
								String last4 = item.getBankAccount().substring(Math.max(0, item.getBankAccount().toString().length() - 4));

								if (last4.length() == 4)
								{
									tv_cardandbanknumber_details.setText(" "+last4Edit + last4);

								}
								else
								{
									StringBuilder builder = new StringBuilder();

									for (int index = last4.length(); index < 4; index++) {
										builder.append("0");
									}
									builder.append(last4);
									tv_cardandbanknumber_details.setText(" "+last4Edit + builder);

								}

							}
						}
						else if (payment_type.equalsIgnoreCase("CRADIT_CARD"))
						{
							paymentType = "PAY_BY_CRADIT_CARD";

							paymentDataSetToServer = item;

							globalvariables.DEFAULT_PAY_ID = payment_detail_datasetArrayList.get(i).getCreditCardId();

							// American Express uses a 4-digit security code, other cards 3 digits
							if(payment_detail_datasetArrayList.get(i).getCardType().equalsIgnoreCase("American Express"))
							{
								InputFilter[] filterArray = new InputFilter[1];
								filterArray[0] = new InputFilter.LengthFilter(4);
								// The length filter stops typing beyond the allowed code length,
								// which the recharge check then pairs with a minimum.
								edit_text_cvv_code.setFilters(filterArray);
							}
							else
							{
								InputFilter[] filterArray = new InputFilter[1];
								filterArray[0] = new InputFilter.LengthFilter(3);
								edit_text_cvv_code.setFilters(filterArray);
							}

							tv_cardandbanknumber_details_label.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_CardNum),languageCode)+" ");
							tv_cardexpiraydate_details_label.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_NameOnCard),languageCode)+" ");

							tv_name_on_card.setText(item.getNameOfCard());
							tv_cardexpiraydate_details.setText(" "+item.getExpiryDate());

							cardExpireValue=""+item.getExpiryDate();

							// Cards always show twelve asterisks whatever the real length.
							// "4111111111111111" displays as twelve asterisks plus "1111", and
							// "123" displays as twelve asterisks plus "0123".
							String last4 = item.getCardNumber().toString().substring(Math.max(0, item.getCardNumber().toString().toString().length() - 4));
							System.out.println("card number in schedule payment : " + last4);


							if (last4.length() == 4)
							{
								tv_cardandbanknumber_details.setText("************" + last4);

							}
							else
							{
								StringBuilder builder = new StringBuilder();

								for (int index = last4.length(); index < 4; index++) {
									builder.append("0");
								}
								builder.append(last4);
								tv_cardandbanknumber_details.setText("************" + builder);

							}

							// Only this credit-card branch sets the flag.
							isLayoutVisisble = true;
						}
					}
				}

				// Because only the credit-card branch sets the flag, the payment panel stays
				// visible after the loop only when a primary credit card was processed.
				if(!isLayoutVisisble)
				{
					cv_payment_mode.setVisibility(View.GONE);
				}
			}
			else
			{
				cv_payment_mode.setVisibility(View.GONE);
			}

			// The progress dialog is closed only after the views have been updated.
			progressdialog.cancel();
		}
	}

	/*Submits the prepayment and shows the result*/
	private class setbillingpaymenttask extends AsyncTask<Void, Void, String>
	{
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		/**
		 * Starts empty, so if the request throws, doInBackground returns "" and onPostExecute
		 * reports an unsuccessful payment.
		 */
		String resultFromWebservice = "";
		JSONObject obj;

		@Override
		protected void onPreExecute()
		{
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(Void... params)
		{
			try
			{
				// Any exception here is caught and leaves the result empty, for example a null
				// paymentDataSetToServer or a finalvalue that cannot be parsed. finalvalue is
				// converted to a double, and dateString fills two parameters.
				resultFromWebservice = WebServicesPost.SetBillingPayment(globalvariables.BILLINGID,sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),globalvariables.DEFAULT_PAY_ID, paymentType, sharedpref.loadPreferences("logintoken"),sharedpref.loadPreferences("sessioncode"),
						Double.parseDouble(finalvalue),dateString,Constant.PAYMENT_MODE,sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER),sharedpref.loadPreferences(Constant.BPNumber),dateString,
						paymentDataSetToServer.getUserProfileId(),paymentDataSetToServer.getCardNumber(),sharedpref.loadPreferences(Constant.CUSTNAME),sharedpref.loadPreferences(Constant.CUSTOMER_EMAIL_ID),
						paymentDataSetToServer.getCardType(), cardExpireValue,sharedpref.loadPreferences(Constant.Zipcode));

			} catch (Exception e) {
				e.printStackTrace();
			}
			return resultFromWebservice;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// The response is a JSON array whose first object carries the status. "1" opens
				// the success dialog, "2" shows the server message followed directly by the
				// remaining balance, and anything else shows the generic failure text.
				if (!result.equalsIgnoreCase(""))
				{

					JSONArray array1 = new JSONArray(result);
					// optJSONObject returns null for an empty array; the resulting exception falls
					// to the outer catch and shows the generic failure.
					obj = array1.optJSONObject(0);

					if (obj.optString("status").equalsIgnoreCase("1"))
					{

						showSuccessDialog(obj);

					}
					else if (obj.optString("status").equalsIgnoreCase("2"))
					{
						// Message and balance are joined with no separator and later rendered as
						// HTML by the failure dialog.
						showDialogPaymentFail(obj.optString("message").toString() + obj.optString("remainingbalance").toString());
					}
					else
					{
						try {
							showDialogPaymentFail(DBNew.getLabelText(getString(R.string.Billing_UnsuccessfulPay),languageCode));

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				else
					showDialogPaymentFail(DBNew.getLabelText(getString(R.string.Billing_UnsuccessfulPay),languageCode));
			}
			catch (Exception e)
			{
				// Any failure while parsing or showing a result still ends in the generic
				// unsuccessful-payment dialog, so the user can always return through OK.
				e.printStackTrace();
				try {
					showDialogPaymentFail(DBNew.getLabelText(getString(R.string.Billing_UnsuccessfulPay),languageCode));
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * The error text is rendered as HTML in a non-cancelable dialog. OK is the only way out and
	 * calls onUtilityPrePayment(0).
	 */
	private void showDialogPaymentFail(String error)
	{
		new AlertDialog.Builder(getActivity())
				.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode))
				.setMessage(Html.fromHtml(error))
				.setCancelable(false)
				.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id) {
								mCallback.onUtilityPrePayment(0);
							}
						}
				)
				.create().show();
	}

	/**
	 * Builds the non-cancelable receipt dialog from the fragment's amount and date and from the
	 * response's transactionid and remainingbalance. Both the cross and OK close it and call
	 * onUtilityPrePayment(0).
	 */
	private void showSuccessDialog(JSONObject obj)
	{
		final Dialog dialog_billing_payment_success;

		dialog_billing_payment_success = new Dialog(getActivity(), R.style.dialog_fill_width_style);
		dialog_billing_payment_success.requestWindowFeature( Window.FEATURE_NO_TITLE);
		dialog_billing_payment_success.setContentView(R.layout.dialog_billing_payment_success);
		dialog_billing_payment_success.setCancelable(false);
		RelativeLayout rl_payment = (RelativeLayout) dialog_billing_payment_success.findViewById(R.id.rl_payment);
		globalvariables.findAlltexts(rl_payment);

		final Button btn_ok = (Button) dialog_billing_payment_success.findViewById(R.id.btn_ok);
		TextView tv_payment_success = (TextView) dialog_billing_payment_success.findViewById(R.id.tv_payment_success);
		TextView tv_transaction_details = (TextView) dialog_billing_payment_success.findViewById(R.id.tv_transaction_details);
		TextView tv_amount_value = (TextView) dialog_billing_payment_success.findViewById(R.id.tv_amount_value);
		TextView tv_payment_date = (TextView) dialog_billing_payment_success.findViewById(R.id.tv_payment_date);
		TextView tv_transaction_id_value = (TextView) dialog_billing_payment_success.findViewById(R.id.tv_transaction_id_value);
		TextView tv_remaining_bel_val = (TextView) dialog_billing_payment_success.findViewById(R.id.tv_remaining_bel_val);

		// amount_authorised normally already starts with "$"; the else branch adds one if it is
		// empty or lacks it.
		if (amount_authorised.contains("$"))
			tv_amount_value.setText(amount_authorised);
		else
			tv_amount_value.setText("$" + amount_authorised);

		// The MM/dd/yyyy date is shown as an abbreviated month, day and year; if it cannot be
		// parsed, the field is left blank.
		tv_payment_date.setText(ConvertDateFormat(dateString));
		String transactionId=obj.optString("transactionid");
		tv_transaction_id_value.setText(DBNew.getLabelText(getString(R.string.Transaction_ID),languageCode)+": "+transactionId);

		try
		{
			String remainingBalance=obj.optString("remainingbalance");
			// For example, "-25.5" passes the 1.0 limit, becomes "-25.50" and then "25.50 CR", so
			// it is shown as "$25.50 CR" and recolored. "150.5" stays "150.5".
			tv_remaining_bel_val.setText(DBNew.getLabelText(getString(R.string.Billing_Remaining_Balance),languageCode)+" $"+CheckCreditAmount(ConvertAmountToFloat(remainingBalance)));
			if(CheckCreditAmount(ConvertAmountToFloat(remainingBalance)).contains("CR"))
			{
				tv_remaining_bel_val.setTextColor(Color.parseColor("#4f9686"));
			}
		}
		catch (NumberFormatException e) {
		}

		TextView ta_dialog_cross = (TextView) dialog_billing_payment_success.findViewById(R.id.ta_dialog_cross);

		ta_dialog_cross.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog_billing_payment_success.dismiss();
				mCallback.onUtilityPrePayment(0);
			}
		});



		btn_ok.setText(DBNew.getLabelText(getString(R.string.Common_OK),languageCode));
		btn_ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				dialog_billing_payment_success.dismiss();
				mCallback.onUtilityPrePayment(0);

			}
		});

		dialog_billing_payment_success.show();
	}
	/**
	 * A leading minus marks a credit: "-12.00" becomes "12.00 CR". Any other string is returned
	 * unchanged.
	 */
	private String CheckCreditAmount(String CreditString)
	{

		if (CreditString.startsWith("-")) {
			return CreditString.substring(1) + " CR";
		}
		return CreditString;
	}
	/**
	 * Values up to 1.0, which include every negative, get exactly two decimals: "0.5" gives "0.50"
	 * and "-3" gives "-3.00". Larger values use Double.toString, so "150" gives "150.0" and
	 * "10000000" gives "1.0E7". An empty or unparseable string is returned unchanged.
	 */
	private String ConvertAmountToFloat(String amount) {
		DecimalFormat df = new DecimalFormat("#0.00");
		df.setMaximumFractionDigits(2);
		df.setMaximumFractionDigits(2);
		try {
			if (!amount.equals("")) {
				if (Double.parseDouble(amount) <= 1.0) {
					return df.format(Double.parseDouble(amount));
				} else {
					return String.valueOf(Double.parseDouble(amount));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return amount;
	}

	/**
	 * Converts a date from MM/dd/yyyy to MMM dd, yyyy; returns an empty
	 * string if it cannot be parsed
	 */
	private String ConvertDateFormat(String sourzedate)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.US);

		String formattedDate = "";
		try
		{
			// The parser uses the same MM/dd/yyyy pattern that onCreateView used to build
			// dateString, so that value parses back.
			Date myDate = sdf.parse(sourzedate);
			formattedDate=displayFormat.format(myDate);
			return formattedDate;

		}
		catch (Exception e)
		{
		}

		return formattedDate;
	}
}
