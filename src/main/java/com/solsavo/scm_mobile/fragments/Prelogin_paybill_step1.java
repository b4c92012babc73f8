/*
 * Collects a utility account number and phone number so a bill can be paid without signing in. It
 * validates them, posts them to the web service on a background task and passes a successful
 * result to the hosting activity. onAttach binds the activity as the listener. onCreateView wires
 * the fields and the submit button, which runs actionSubmit; that starts paybillwebservicetask,
 * whose onPostExecute either calls back with the dataset or shows a dialog. Dialog titles, buttons
 * and errors are looked up through DBNew in the current languageCode.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Dataset_prelogin_paybill_step1;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

/**
 * 
 * This is the fragment 1 of the Prelogin paybill without login.
 * 
 */
public class Prelogin_paybill_step1 extends BaseFragment
{
	private EditText et_account_number, et_phone_number;
	private TextView tv_editmode, iv_listview, iv_searchicon;
	private Button btn_submit;

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		try
		{
			// The hosting activity must implement the listener; otherwise the cast failure is
			// rethrown with a clearer message. mCallback is later used by actionCancel and by
			// onPostExecute.
			mCallback = (Fragment_prelogin_step1_Listener) context;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(context.toString() + " must implement Fragment_prelogin_step1_Listener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_prelogin_paybill_screen1, container, false);
		try
		{
			setDefaultVariables();
			et_account_number = (EditText) rootView.findViewById(R.id.et_account_number);
			et_phone_number = (EditText) rootView.findViewById(R.id.et_phone_number);
			// These three views live in the activity's layout, not in this fragment's root view,
			// so they are found through getActivity() and hidden while this screen is shown.
			iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
			iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
			btn_submit = (Button) rootView.findViewById(R.id.bt_submit);
			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			globalvariables.findAlltexts((ViewGroup) rootView);

			iv_listview.setVisibility(View.GONE);
			iv_searchicon.setVisibility(View.GONE);
			tv_editmode.setVisibility(View.GONE);

			try
			{
				// Max length and input type come from DBNew as strings for "Account". A
				// non-numeric value is caught here so the rest of the setup still runs, and the
				// field is then left unconfigured by this call.
				Constant.setMaxLength(et_account_number,
						Integer.parseInt(DBNew.getMaxLength("Account")),
						Integer.parseInt(DBNew.getInputType("Account"))
						,"UtilityAccountNumber");
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
			// The filter inserts hyphens as the user types. That is why the length check in
			// actionSubmit counts hyphens and doInBackground strips them before sending.
			et_phone_number.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_phone_number,getActivity()));
			btn_submit.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					actionSubmit();
				}
			});

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return rootView;
	}

	//Action on click of cancel button
	public void actionCancel()
	{
		// Hands cancelling back to the hosting activity through the listener.
		mCallback.onPreLogin_PayBillCancel();
	}

	//	Action to be taken on click of submit.
	public void actionSubmit()
	{

		String accountnumbervalue, phonenumbervalue;
		try
		{
			accountnumbervalue = et_account_number.getText().toString().trim();
			phonenumbervalue = et_phone_number.getText().toString().trim();
			// Only when both fields are blank does the generic "all blank" popup appear. If just
			// one is filled, the checks below name the missing one. For example, account "12345"
			// with an empty phone passes this test and then fails the phone check.
			if (!accountnumbervalue.equalsIgnoreCase("") || !phonenumbervalue.equalsIgnoreCase(""))
			{
				if (et_account_number.getText().toString().trim().equalsIgnoreCase(""))
				{
					et_account_number.requestFocus();
					showerrormessage(getString(R.string.Error_OTP_AccountNumber));
					return;
				}

				if (et_phone_number.getText().toString().trim().equalsIgnoreCase(""))
				{
					et_phone_number.requestFocus();
					showerrormessage(getString(R.string.Error_OTP_PhoneNumber));
					return;
				}

				// An account number longer than 16 characters is rejected with the same message as
				// a blank one.
				if (et_account_number.getText().toString().trim().length() > 16)
				{
					et_account_number.requestFocus();
					showerrormessage(getString(R.string.Error_OTP_AccountNumber));
					return;
				}

				// The length is measured on the hyphen-formatted text after trimming, so anything
				// under 12 characters, hyphens included, is refused.
				if (et_phone_number.getText().toString().trim().length() < 12)
				{
					et_phone_number.requestFocus();
					showerrormessage(getString(R.string.Error_OTP_PhoneNumber));
					return;
				}

				// The connection is checked before the task is created. Without one, only the
				// network alert is shown and nothing is posted.
				if (GlobalAccess.haveNetworkConnection(getActivity()))
				{
					paybillwebservicetask payBillWebServiceTask = new paybillwebservicetask();
					// applicationContext must be set before execute, because onPreExecute uses it
					// to show the progress dialog.
					payBillWebServiceTask.applicationContext = getActivity();
					// These values arrive in doInBackground as params[0] for the account and
					// params[1] for the phone.
					payBillWebServiceTask.execute(new String[]
					{ et_account_number.getText().toString().trim(), et_phone_number.getText().toString().trim() });
				}
				else
				{
					GlobalAccess.Networkalertmessage(getActivity());
				}

			}
			else
			{
				//Popup for blank fields
				AlertDialog.Builder builder = null;
				try
				{
					builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
					builder.setMessage(DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode) + "")
							.setCancelable(false)
							.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int id)
								{
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();

		}
	}

	//	Popup showing the error message text for the given key
	public String showerrormessage(String message)
	{
		AlertDialog.Builder builder = null;
		try
		{
			builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
			builder.setMessage(DBNew.getErrorMessageText(message, languageCode) + "").setCancelable(false)
					.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	//	Interface to defne the call back methods
	public interface Fragment_prelogin_step1_Listener
	{
		public void onPreLogin_PayBillAgreement(Dataset_prelogin_paybill_step1 dataset);

		public void onPreLogin_PayBillCancel();
	}

	//	Listener of the hosting activity
	private Fragment_prelogin_step1_Listener mCallback;

	//	To call the webservice, which submits the data to the webservice
	private class paybillwebservicetask extends AsyncTask<String, Void, Dataset_prelogin_paybill_step1>
	{
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		Boolean current;

		public paybillwebservicetask()
		{
			current = true;
		}

		@Override
		protected void onPreExecute()
		{
			try
			{
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode), true);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

		@Override
		protected Dataset_prelogin_paybill_step1 doInBackground(String... params)
		{
			try
			{
				// Runs off the UI thread, so it only builds the request dataset and calls the web
				// service without touching views.
				Dataset_prelogin_paybill_step1 paybillDataset = new Dataset_prelogin_paybill_step1();
				paybillDataset.setAccountNumber(params[0]);
				// Whitespace, hyphens and parentheses are removed, so "555-123-4567" is sent as
				// "5551234567".
				paybillDataset.setPhoneNumber(params[1].replaceAll("[\\s\\-()]", ""));

				// The dataset returned by the service replaces the request object and carries the
				// parse flag, status and message.
				paybillDataset = WebServicesPost.loadpreloginpaybill(paybillDataset, languageCode);

				return paybillDataset;
			}

			catch (Exception e)
			{
				e.printStackTrace();
				// A null result reaches onPostExecute, which shows the generic retry message.
				return null;
			}
		}

		@Override
		protected void onPostExecute(Dataset_prelogin_paybill_step1 resultset)
		{
			super.onPostExecute(resultset);
			// The keyboard is hidden first so it does not cover whichever dialog or next screen
			// follows.
			Constant.keyboardhide(getActivity());
			try
			{
				progressdialog.cancel();
				if (resultset != null && resultset.isParsingSuccess())
				{
					// An empty status is treated as success and moves on to the agreement step via
					// the callback. Status "0" shows the server's own message as returned, without
					// a DBNew lookup. Any other status, a failed parse or a null result shows the
					// generic try-again message.
					if (resultset.getStatus().equalsIgnoreCase(""))
					{
						mCallback.onPreLogin_PayBillAgreement(resultset);
					}
					else if (resultset.getStatus().equalsIgnoreCase("0"))
					{
						String message = resultset.getMessage();
						AlertDialog.Builder builder = null;
						try
						{
							builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
							builder.setMessage(message + "").setCancelable(false)
									.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog, int id)
										{
											dialog.dismiss();
										}
									});
							builder.create().show();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						showerrormessage(getString(R.string.Common_Try_Again));
					}
				}
				else
				{
					showerrormessage(getString(R.string.Common_Try_Again));
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
}
