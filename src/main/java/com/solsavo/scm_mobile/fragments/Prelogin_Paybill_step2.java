/*
 * Second step of a pay-bill flow reached before login: it fills a form from the account records
 * passed in its arguments and lets the user confirm email and phone before handing the records on.
 * Creating the view starts two background tasks. One loads billing data for the first record's
 * account number and writes the balance field. The other asks a web service for the customer
 * status and then shows the disclaimer. The payment button validates email and phone, and only
 * when both pass does it call the host's listener with the records and the trimmed email; that
 * path also needs the host to be a PreBillingActivity.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.PreBillingActivity;
import com.solsavo.scm_mobile.dataset.Billing_dataset;
import com.solsavo.scm_mobile.dataset.Dataset_prelogin_paybill_step1;
import com.solsavo.scm_mobile.dataset.PreloginPaybilldataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class Prelogin_Paybill_step2 extends BaseFragment implements View.OnClickListener {
	private ArrayList<PreloginPaybilldataset> arraypaybilldata;
	private Prelogin_Paybill_step2_Fragment_Listener mCallback;
	private Button btn_make_payment;
	private EditText et_firstname;
	private EditText et_lastname;
	private EditText et_phone_number;
	private EditText et_email_address;
	private String customerType;
	private String firstname="";
	private String lastname="";
	private EditText et_total_payment_amount;
	private EditText et_account_address;
	private EditText et_currentaccount_balance;
	private EditText et_city;
	private EditText et_state;
	private EditText et_zipcode;
	private ProgressDialog progressdialog;
	/**
	 * Replaced wholesale in the billing task's background step and read in its onPostExecute,
	 * which runs on the UI thread after that step finishes.
	 */
	private ArrayList<Billing_dataset> billingdatarray =new ArrayList<Billing_dataset>();
	LinearLayout ll_last_name;
	private TextView tv_disclaimer;
	/**
	 * Set to "0" only when the status service reports NORM, and to "1" in every other case,
	 * including a failed call.
	 */
	String cashOnlyCustomer;
    private TextView tv_firstname;
	

	/**
	 * Implemented by the host activity; it receives the records list as loaded from the arguments
	 * plus the trimmed email, once validation passes.
	 */
	public interface Prelogin_Paybill_step2_Fragment_Listener {
		public void onPreLogin_PayBill_step2(ArrayList<PreloginPaybilldataset> arraypaybilldata, String email);
	}
	/**
	 * Filled in initialyzeFields from the total-amount label with "($)" appended.
	 */
	String textWithDoller;

	
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			// The cast runs at attach time, so a host without the listener is rejected before any
			// button press can reach mCallback.
			mCallback = (Prelogin_Paybill_step2_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement Fragment_prelogin_step1_Listener");
		}
	}
	/**
	 * Read from the "utilityaccountnumber" argument and sent to the customer-status service.
	 */
	String utilityAccountNumber;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_prelogin_paybill_screen2,
				container, false);
		try {
			setDefaultVariables();
			globalvariables.findAlltexts((ViewGroup) v);
			initialyzeFields(v);
			 hideSearchIcon();
			 hideEditTextView();
			//Define variable to hold dataset from previous screen
			arraypaybilldata = new ArrayList<PreloginPaybilldataset>();		
			final Bundle b = getArguments();
			// Arguments must hold a Dataset_prelogin_paybill_step1 under "data"; if the bundle or
			// that entry is missing, the outer catch returns the view with no tasks started and no
			// click listener set.
			Dataset_prelogin_paybill_step1 step1Data = (Dataset_prelogin_paybill_step1) b.getSerializable("data");
			arraypaybilldata = step1Data.getArraypaybilldata();
			utilityAccountNumber=getArguments().getString("utilityaccountnumber");
			//webservice to get billing information
			if (GlobalAccess.haveNetworkConnection(getActivity())) {
				LoadBillingDataTask loadbillingtask = new LoadBillingDataTask();
				loadbillingtask.applicationContext = getActivity();
				// The task reads arraypaybilldata on a background thread, so the list must be
				// assigned before execute, as it is above.
				loadbillingtask.execute();
			}
			else {
				globalvariables.Networkalertmessage(getActivity());
			}
			try{
				if (arraypaybilldata != null && arraypaybilldata.size() > 0) {
					PreloginPaybilldataset accountData = arraypaybilldata.get(0);
					
					// House number and street are joined with no separator: "12", "Elm", "Town",
					// "ST", "12345" give "12Elm,Town,ST-12345".
					et_account_address.setText(accountData.getHouseNum()+accountData.getStreet()+","+
											accountData.getCity()+","+accountData.getRegion()+"-"+accountData.getMailingZipCode());
					et_city.setText(accountData.getCity().trim());
					et_state.setText(accountData.getRegion().trim());
					et_zipcode.setText(accountData.getMailingZipCode().trim());
					et_currentaccount_balance.setText("");
					et_email_address.setText(accountData.getEmailID().trim());
					et_phone_number.setText(globalvariables.utilityFormatPhoneNumber(accountData.getPhoneNumber().trim()));
					// The watcher is added after setText, so the preformatted number is not passed
					// through it again.
					et_phone_number.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_phone_number,getActivity()));
					accountData.getName().trim();
					customerType = accountData.getCustomerType();
					tv_firstname.setText(DBNew.getLabelText(getString(R.string.ConnectMe_FirstName), languageCode));
					// Type "1" shows the personal first and last name; any other value shows the
					// organisation name under the customer-name label and hides the last-name row.
					// A null type throws here, and the inner catch skips the remaining setup,
					// including the grey backgrounds.
					if (customerType.equalsIgnoreCase("1")) {
						et_firstname.setText(accountData.getName().trim());
						et_lastname.setText(accountData.getLastName().trim());
					} else {
						et_firstname.setText(accountData.getOrgName().trim());
						et_lastname.setText(accountData.getLastName().trim());
						ll_last_name.setVisibility(View.GONE);
						tv_firstname.setText(DBNew.getLabelText(getString(R.string.ContactUs_CustomerName), languageCode));
					}
					//Flag "C" blanks the address fields
					if(accountData.getNc_Col_Flag().equalsIgnoreCase("C")){
						// The zip code is kept in this case.
						et_city.setText("");
						et_state.setText("");
						et_account_address.setText("");
					}
					//Grey background for the prefilled fields
					et_currentaccount_balance.setBackgroundColor(Color.parseColor("#EFEFE7"));
					et_city.setBackgroundColor(Color.parseColor("#EFEFE7"));
					et_state.setBackgroundColor(Color.parseColor("#EFEFE7"));
					et_account_address.setBackgroundColor(Color.parseColor("#EFEFE7"));
					et_firstname.setBackgroundColor(Color.parseColor("#EFEFE7"));
					et_lastname.setBackgroundColor(Color.parseColor("#EFEFE7"));
					et_zipcode.setBackgroundColor(Color.parseColor("#EFEFE7"));
				}
			}catch (Exception e) {

				e.printStackTrace();
			}
			// Started whether or not a network is available, after the form is filled.
			getCustomerType getCustomer =new getCustomerType();
			getCustomer.applicationContext = getActivity();
			getCustomer.execute(utilityAccountNumber);
			btn_make_payment.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	private class getCustomerType extends AsyncTask<String, Void, Integer>{

		protected Context applicationContext;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Integer doInBackground(String... params) {
			// Defaults to 1, so a missing, empty or unparsable response, or any status other than
			// NORM, counts as cash-only; only EStatus "NORM" (any case) in the first array element
			// gives 0.
			int cashOnly=1;
			try {
				String cashOnlyResponse = WebServicesPost.getCashOnlyCustomer(params[0]);
				if(cashOnlyResponse!=null && !TextUtils.isEmpty(cashOnlyResponse)){
					JSONObject jsnObj = new JSONObject(cashOnlyResponse);
					// The result field holds a JSON array encoded as a string, so it is parsed a
					// second time; a missing first element makes getString throw, and cashOnly
					// stays 1.
					String stringResult=jsnObj.optString("GetCustomerStatusMobResult");
					if(stringResult!=null && !TextUtils.isEmpty(stringResult)){
						JSONArray jsnArray = new JSONArray(stringResult);
						JSONObject jsnObject = jsnArray.optJSONObject(0);
						String customerStatus = jsnObject.getString("EStatus");
						if (customerStatus.equalsIgnoreCase("NORM")){
							cashOnly=0;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return cashOnly;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				if (result == 0){
					cashOnlyCustomer = "0";
				}else {
					cashOnlyCustomer = "1";
				}

				// The disclaimer becomes visible once the status arrives, whatever the result.
				tv_disclaimer.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * Negative totals drop the minus sign and gain a CR suffix: "-25.5" shows "$ 25.5 CR", while
	 * "40" shows "$ 40.0" because Double.toString keeps one decimal. A null or empty total shows
	 * "$ 0.0"; a non-numeric one throws to the caller, whose catch leaves the field unchanged.
	 */
	private void setPaymentAmoutValue(Billing_dataset billing_dataset) {

		double Totalpayableamount = 0;
		if (billing_dataset.getTotalPayable() != null
				&& !billing_dataset.getTotalPayable().equalsIgnoreCase("")) {
			Totalpayableamount = Double.parseDouble((billing_dataset
					.getTotalPayable()));

		}
		if (Totalpayableamount < 0) {
			String styledText = "$"
					+ " "
					+ String.valueOf(Totalpayableamount)
					.replace("-", "") + " CR";
			et_currentaccount_balance.setText(styledText);
		} else {
			String styledText = "$"
					+ " "
					+ String
					.valueOf(Totalpayableamount);
			et_currentaccount_balance.setText(styledText);
		}
	}

	private void initialyzeFields(View v) {
		try {
            tv_firstname = (TextView) v.findViewById(R.id.tv_firstname);
            textWithDoller = Constant.getDBTextWithAppendedString(getActivity(),DBNew,languageCode,getString(R.string.OTP_TotalAmount), "($)");
			et_firstname = (EditText) v.findViewById(R.id.et_firstname);
			et_lastname = (EditText) v.findViewById(R.id.et_lastname);

			et_account_address = (EditText) v.findViewById(R.id.et_account_address);
			et_currentaccount_balance = (EditText) v.findViewById(R.id.et_currentaccount_balance);
			et_city = (EditText) v.findViewById(R.id.et_city);
			et_state = (EditText) v.findViewById(R.id.et_state);
			et_zipcode = (EditText) v.findViewById(R.id.et_zipcode);
			et_phone_number = (EditText) v.findViewById(R.id.et_phone_number);
			
			et_email_address = (EditText) v.findViewById(R.id.et_email_address);
			ll_last_name = (LinearLayout) v.findViewById(R.id.ll_last_name);
			
			btn_make_payment = (Button) v.findViewById(R.id.btn_make_payment);
			tv_disclaimer = (TextView) v.findViewById(R.id.tv_disclaimer);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Hides the keyboard before finishing the activity, so the soft input does not outlive the
	 * screen.
	 */
	public void actionCancel() {
		try {
			Constant.keyboardhide(getActivity());
			getActivity().finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Checks the entered string is valid email or not
	 */
	public boolean validateEmail(String email) {
		Pattern pattern = Pattern
				.compile("^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	class LoadBillingDataTask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText( getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				if (!billingdatarray.isEmpty()) {
					billingdatarray.clear();
				}
				// Only the first record's account number is sent; the other arguments are empty
				// strings. If the call throws, or the records list is empty, the list cleared
				// above stays empty and the post step shows no balance. The method returns 1 in
				// every case.
				billingdatarray = WebServicesPost.loadbilling("", "", languageCode, arraypaybilldata.get(0).getAccountNumber(), "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				// Kept in its own try so a failure closing the dialog does not stop the balance
				// update below.
				progressdialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
							
				if (billingdatarray != null && billingdatarray.size() > 0) {
					setPaymentAmoutValue(billingdatarray.get(0));
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void alertmessage(String message) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
			// Concatenating with "" turns a null message into the text "null" instead of throwing.
			builder.setMessage("" + message)
					.setCancelable(true)
					.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_make_payment) {
			actionMoveToPayBillScreenStep3();
		}
	}

	/**
	 * Checks run in this order: a blank email is counted, then a non-empty phone shorter than 12
	 * characters is rejected at once. 12 fits a formatted "555-123-4567" (ten digits plus two
	 * hyphens), and an empty phone is allowed.
	 */
	public void actionMoveToPayBillScreenStep3() {
		
			try {
				int count = 0;
				String blankFieldMessage = "";
				View currentfocussed = null;
				
				if (et_email_address.getText().toString().trim()
						.equalsIgnoreCase("")) {
					blankFieldMessage = DBNew.getErrorMessageText(getString(R.string.OTP_EmailID), languageCode);
					currentfocussed = et_email_address;
					count++;
				}
				
				//Phone number min length check
				if ((et_phone_number.getText().toString().trim().length() > 0)
						&& (et_phone_number.getText().toString().trim()
								.length() < 12)) {
					et_phone_number.requestFocus();
					alertmessage(DBNew.getLabelText(getString(R.string.OTP_PhoneValid), languageCode));
					return;
				}
				
				if (count > 1) {
					alertmessage(DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));
					return;
				} else if (count == 1) {
					alertmessage(blankFieldMessage);
					currentfocussed.requestFocus();
					return;
				}
				
				Double minimumPaymentAmount = 0.0;
				Double maximumPaymentAmount = 0.0;
				// If the host is not a PreBillingActivity, this cast throws and the catch below
				// ends the click with no message.
				final PreBillingActivity prebillingActivity = (PreBillingActivity) getActivity(); // Prebilling Activity 
				maximumPaymentAmount = prebillingActivity.maximumPaymentAmount;
				
							// Only a valid email reaches the host; otherwise the email field gets
							// focus and an error alert is shown.
							if (validateEmail(et_email_address
									.getText().toString().trim())) {
								mCallback.onPreLogin_PayBill_step2(
										arraypaybilldata, et_email_address
												.getText().toString().trim());
							} else {
								et_email_address.requestFocus();
								alertmessage(DBNew.getErrorMessageText(getString(R.string.OTP_EmailID),languageCode));
							}
		
					
			} catch (Exception e) {
				e.printStackTrace();
			}
	}


	public void keyboardhide() {
		// Uses the decor view's window token, so it needs the fragment to be attached to an
		// activity.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity()
				.getWindow().getDecorView().getWindowToken(), 0);
	}
}
