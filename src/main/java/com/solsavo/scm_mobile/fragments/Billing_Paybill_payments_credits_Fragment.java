/*
 * Shows the payments and credits for the default account's bill as a vertical list. On view
 * creation it reads the account number from shared preferences and, if a network connection
 * exists, starts a background task that fetches the records from a web service into a static list.
 * The task's final step then binds that list to a RecyclerView adapter, or shows a
 * service-unavailable alert when nothing usable came back. The adapter renders each record's
 * transaction date and its amount with a "$" prefix.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Paybill_payment_Credit_Dataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.ArrayList;

public class Billing_Paybill_payments_credits_Fragment extends BaseFragment
{
	/**
	 * Static, so every instance of this fragment shares it, and each fetch replaces it; an adapter
	 * keeps whichever list object was current when it was built.
	 */
	public static ArrayList<Paybill_payment_Credit_Dataset> billingdatarray = new ArrayList<>();
	RecyclerView lv_payments_credit_detail;
	private PaymentscreditAdapter paymentscreditadapter;
	String accountnumber = "";
	TextView tv_editmode;
	/**
	 * Holds the row being bound and is overwritten by each onBindViewHolder call.
	 */
	Paybill_payment_Credit_Dataset paymentsdataforrow;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_paybill_payments_credit, container, false);
		// setDefaultVariables has its own try, so a failure there still lets the list be set up
		// below.
		try
		{
			setDefaultVariables();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			lv_payments_credit_detail = (RecyclerView) rootView
					.findViewById(R.id.lv_payments_credit_detail);
			lv_payments_credit_detail.setLayoutManager(new LinearLayoutManager(getActivity()));
			// Looked up in the hosting activity's layout rather than rootView, and hidden while
			// this screen is shown.
			tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
			tv_editmode.setVisibility(View.GONE);
			// Must be set before the task starts, because doInBackground reads accountnumber.
			accountnumber = SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

			// With no connection, no task runs, so the list stays empty and only the network alert
			// appears.
			if (GlobalAccess.haveNetworkConnection(getActivity()))
			{
				loadbillingdatatask loadbillingdatatask = new loadbillingdatatask();
				// The task needs this context in onPreExecute to show the progress dialog.
				loadbillingdatatask.applicationContext = getActivity();
				loadbillingdatatask.execute();
			}
			else
			{
				GlobalAccess.Networkalertmessage(getActivity());
			}

			globalvariables.findAlltexts((ViewGroup) rootView);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * doInBackground returns 1 in every case, so onPostExecute judges success from the list
	 * contents rather than from the result.
	 */
	private class loadbillingdatatask extends AsyncTask<Void, Void, Integer>
	{

		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute()
		{
			progressdialog = ProgressDialog.show(applicationContext,
					null,
					DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
		}

		@Override
		protected Integer doInBackground(Void... params)
		{
			try
			{
				// Clearing empties the old list object in place, which an adapter built from an
				// earlier fetch may still hold.
				if (!billingdatarray.isEmpty())
					billingdatarray.clear();

				// If this call throws, billingdatarray is left as the cleared, empty list, so
				// onPostExecute shows the unavailable alert.
				billingdatarray = WebServicesPost.loadpaymentcreditinfo(accountnumber, globalvariables.BILLINGID,SharedprefStorage.loadPreferences("logintoken"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			super.onPostExecute(result);
			try
			{
				// The dialog is dismissed first, so it goes away whether or not data arrived.
				progressdialog.cancel();

				// Success needs at least one record and a list whose text form is not "null".
				if (billingdatarray.size() > 0 && !billingdatarray.toString().equalsIgnoreCase("null"))
				{
					for (int i = 0; i < billingdatarray.size(); i++)
					{
						paymentscreditadapter = new PaymentscreditAdapter(getActivity(), billingdatarray);
						lv_payments_credit_detail.setAdapter(paymentscreditadapter);
						lv_payments_credit_detail.invalidate();
					}
				}
				else
				{
					Constant.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
				}
				
				System.out.println("Data from array  : " + billingdatarray.get(0).getTransactionDate());
			}
			catch (Exception e)
			{
			}

		}
	}

	public class PaymentscreditAdapter extends RecyclerView.Adapter<PaymentscreditAdapter.PaymentscreditHolder>
	{

		private Context context;
		int arrayposition = 0;

		private ArrayList<Paybill_payment_Credit_Dataset> paymentList = new ArrayList<Paybill_payment_Credit_Dataset>();

		public PaymentscreditAdapter(Context context, ArrayList<Paybill_payment_Credit_Dataset> paymentList)
		{

			this.context = context;
			this.paymentList = paymentList;

		}

		/**
		 * Not a RecyclerView callback; it mirrors getItemCount.
		 */
		public int getCount()
		{
			if (paymentList != null && paymentList.size() > 0)
			{
				return paymentList.size();
			}
			else
			{
				return 0;
			}
		}

		public Paybill_payment_Credit_Dataset getItem(int position)
		{
			return paymentList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The id is simply the position, so ids shift if the list changes order.
			return position;
		}

		@Override
		public int getItemCount()
		{
			// A null or empty list reports zero rows, so onBindViewHolder is never called.
			if (paymentList != null && paymentList.size() > 0)
			{
				return paymentList.size();
			}
			else
			{
				return 0;
			}
			
		}

		@Override
		public PaymentscreditHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_paybill_payment_credits, parent, false);
			return new PaymentscreditHolder(v);
		
		}

		@Override
		public void onBindViewHolder(PaymentscreditHolder holder, int position)
		{
			try
			{
				paymentsdataforrow = getItem(position);
				if(paymentsdataforrow!=null)
				{
					// Concatenating with "" turns a null date into the text "null" rather than
					// passing null.
					holder.tv_payments_date.setText(paymentsdataforrow.getTransactionDate() + "");
					// The amount is shown unformatted, for example 25.5 appears as "$25.5".
					holder.tv_payments_value.setText("$" + paymentsdataforrow.getTransactionAmount());
				}
				else
					Constant.showAlert(
								getActivity(),
								DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
			}
			catch (Exception ex)
			{
			ex.printStackTrace();
			}

		}

		/**
		 * Finds the two TextViews once for each inflated row, so rebinding a recycled row skips
		 * the lookups.
		 */
		public class PaymentscreditHolder extends RecyclerView.ViewHolder
		{
			TextView tv_payments_date, tv_payments_value;

			public PaymentscreditHolder(View v)
			{
				super(v);

				tv_payments_date = (TextView) v.findViewById(R.id.tv_payments_date);
				tv_payments_value = (TextView) v.findViewById(R.id.tv_payments_value);

			}
		}

	}

}
