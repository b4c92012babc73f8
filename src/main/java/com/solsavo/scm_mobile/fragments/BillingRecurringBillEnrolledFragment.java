/*
 * Shows the first enrolled automatic-payment method from the fragment arguments and lets the user
 * edit or delete it. The host activity must implement the listener interface, which onAttach casts
 * and keeps. onCreateView reads the "card", "bank" and "recurringlist" arguments, fills the labels
 * and wires both the disenroll row's long press and the button to the same confirmation dialog.
 * Edit hands the flags and list back to the activity. Delete runs a background task that posts the
 * removal, reads the JSON reply, and on STATUS "1" shows the server message and then calls
 * onUneroll.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.activity.Billing_Screen;
import com.solsavo.scm_mobile.dataset.Recurring_detail_dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;

public class BillingRecurringBillEnrolledFragment extends BaseFragment {
	TextView tv_card_type, tv_card_number, tv_expiry_date,	tv_payment_date, tv_msg_enroll;
	LinearLayout ll_dissenroll;
	Button bt_saveall;
	/**
	 * Stays null until the arguments are read; every use reads only index 0.
	 */
	ArrayList<Recurring_detail_dataset> recurringdata=null;
	BillingRecurringBillEnrolledFragment_Listener mCallback;
	public interface BillingRecurringBillEnrolledFragment_Listener {
		void onEditAutoPay(boolean card,boolean bank,ArrayList<Recurring_detail_dataset> recurringlist);
		void onUneroll();
	}
	/**
	 * CARD picks which second line is shown; both flags go back unchanged when the user chooses
	 * Edit.
	 */
	boolean CARD=false,BANK=false;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Casting here makes a host without the interface fail at attach time rather than at
			// the first dialog click.
			mCallback = (BillingRecurringBillEnrolledFragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Exceptions are only printed, so creation continues even if the defaults fail.
			setDefaultVariables();
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_recurringbill_enrolled, container, false);
		((Billing_Screen) getActivity()).setHeaderValues(false,DBNew.getLabelText(getString(R.string.Billing_AutoPay_header),languageCode));
		initViews(rootView);
		Bundle bundle=this.getArguments();
		// Without arguments recurringdata stays null, the first access in the try below throws,
		// and the catch disables bt_saveall.
		if(bundle!=null){
		CARD=bundle.getBoolean("card");
		BANK=bundle.getBoolean("bank");
		recurringdata=bundle.getParcelableArrayList("recurringlist");
		}
		try{
			tv_card_type.setText(recurringdata.get(0).getCardType().toString());
			tv_card_number.setText(hidebankcardnumber(recurringdata.get(0).getCardNumber().toString()));
			// A stored "0" means pay on the due date, so the due-date label is shown; a value such
			// as "3" shows "3 " followed by the days-before label.
			if(recurringdata.get(0).getRecPaymentDate().toString().equalsIgnoreCase("0"))
				tv_payment_date.setText(DBNew.getLabelText(getString(R.string.Billing_bill_due_date),languageCode));
			else
				tv_payment_date.setText(recurringdata.get(0).getRecPaymentDate().toString() + " "+ DBNew.getLabelText(getString(R.string.Billing_DaysBefore),languageCode));
			// When CARD is false the routing number is shown, so BANK is not consulted for this
			// choice.
			if(CARD){
				tv_expiry_date.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_Expiry),languageCode) + " : "+ recurringdata.get(0).getExpirationDate().toString());
			}else{
				tv_expiry_date.setText(DBNew.getLabelText(getString(R.string.Common_RoutingNumber),languageCode) + " : "+ recurringdata.get(0).getBankRoutingNumber().toString());
			}
		}catch(Exception e){
			e.printStackTrace();
			// Any missing field or empty list lands here; labels already set keep their text.
			bt_saveall.setEnabled(false);
		}

		ll_dissenroll.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				deletePayMode();
				// Returning false reports the long press as not consumed.
				return false;
			}
		});
		bt_saveall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deletePayMode();
			}
		});
		globalvariables.findAlltexts(rootView);
		return rootView;
	}

	private void initViews(ViewGroup rootView) {
		tv_card_type = (TextView) rootView.findViewById(R.id.tv_card_type);
		tv_card_number = (TextView) rootView.findViewById(R.id.tv_card_number);
		tv_expiry_date = (TextView) rootView.findViewById(R.id.tv_expiry_date);
		tv_payment_date = (TextView) rootView.findViewById(R.id.tv_payment_date);
		tv_msg_enroll = (TextView) rootView.findViewById(R.id.tv_msg_enroll);
		ll_dissenroll = (LinearLayout) rootView.findViewById(R.id.ll_dissenroll);
		bt_saveall = (Button) rootView.findViewById(R.id.bt_saveall);
	}

	public void deletePayMode(){
		try{
			AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
			// The title is wrapped in a font tag so it renders in black.
			mBuilder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText(getString(R.string.Common_Message),languageCode) + "</font>"));
			mBuilder.setMessage(DBNew.getLabelText(getString(R.string.Billing_Recurring_Msg_CnfrmDel),languageCode))
					.setCancelable(true)
					.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Edit),languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, final int id) {
									dialog.dismiss();
									// Edit passes the same flags and list the fragment received
									// back to the activity.
									mCallback.onEditAutoPay(CARD,BANK,recurringdata);
								}
							}).setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Delete),languageCode),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								// Connectivity is checked first; with no network only an alert is
								// shown and no request is sent.
								if(GlobalAccess.haveNetworkConnection(getActivity()))
									new DeleteRecurringServiceTask(getActivity()).execute();
								else
									GlobalAccess.Networkalertmessage(getActivity());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			AlertDialog alert = mBuilder.create();
			alert.setCancelable(true);
			// Back or an outside tap closes the dialog and leaves the enrollment unchanged.
			alert.setCanceledOnTouchOutside(true);
			alert.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Masks a number to twelve asterisks plus four characters, e.g. "4111111111111234" gives
	 * "************1234" and "12" gives "************0012"; a null input throws and returns "".
	 */
	private String hidebankcardnumber(String Cardno) {
		try{
			String lastFour;
			// Math.max keeps the start index at zero for inputs shorter than four characters.
			lastFour = Cardno.toString().substring(Math.max(0,Cardno.toString().length() - 4));
			if(lastFour.length() == 4)
				return "************"+lastFour;
			else{
				// pad short numbers with leading zeros up to four digits
				StringBuilder sb = new StringBuilder();
				for(int i=lastFour.length();i<4;i++){
					sb.append("0");
				}
				return "************"+sb.append(lastFour);
			}
		}catch(Exception e){
			e.printStackTrace();
			return "";
		}
	}

	private class DeleteRecurringServiceTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		/**
		 * Both start empty, so a reply that is not parsed leaves status "" and takes the failure
		 * branch.
		 */
		String status = "", msg = "";
		private ProgressDialog progressdialog;

		public DeleteRecurringServiceTask(Context context) {
			this.applicationContext = context;
		}
		@Override
		protected void onPreExecute() {
			try{
				// Created inside a try so a failure does not stop the task from running.
				progressdialog = ProgressDialog.show(applicationContext, null,DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		@Override
		protected String doInBackground(Void... Voids) {
			String response = "";
			try {
				// Sends the default account number, the literal "1", the first entry's recurring
				// id and the utility account number; on an exception response stays "".
				response = WebServicesPost.deleterecurringbilling(SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), "1",recurringdata.get(0).getRecurringId().toString(),SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;

		}

		@Override
		protected void onPostExecute(final String response) {
			super.onPostExecute(response);
			try {
				// Cancelled inside its own try because the dialog may never have been created in
				// onPreExecute.
				progressdialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try{

				// The literal text "null" skips parsing; an empty or malformed reply makes the
				// JSONArray constructor throw, which is caught below.
				if (!(response.equalsIgnoreCase("null"))) {
					try {
						System.out.println("wholeresult : " + response);
						JSONArray json = new JSONArray(response);
						// Only the first object is read, and optString yields "" for a missing
						// key.
						status=json.getJSONObject(0).optString("STATUS");
						msg=json.getJSONObject(0).optString("Message");
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				// On success the dialog is not cancelable, so onUneroll runs only after OK is
				// pressed.
				if(status.equalsIgnoreCase("1")){
					AlertDialog.Builder myalert = new AlertDialog.Builder(getActivity());
					myalert.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
					myalert.setMessage(msg)
							.setCancelable(false)
							.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									mCallback.onUneroll();
								}
							});
					AlertDialog alert = myalert.create();
					alert.show();
				}else{
					// Every other outcome, including a parse failure, shows the generic
					// service-unavailable text; the server message is not shown and no callback
					// runs.
					GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
