/*
 * Shows a card tile and a bank-account tile for choosing a new payment method, and passes the
 * tapped choice to the host activity as "Card" or "Bank" through
 * Addpaymentmethod_fragment_Listener. The "Bank" and "Card" arguments can hide either tile. The
 * bank tile is also hidden unless the host is Myaccount_Screen or PAYMENTCONFIG is "1".
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

public class MyAccount_Add_Payment_Method_Fragment extends Fragment {

	/*** Global variables **/
	Addpaymentmethod_fragment_Listener mCallback;
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	RelativeLayout cv_bankaccount, cv_creditcard;
	TextView tv_credit,tv_modulename;
	LinearLayout ll_credit, ll_bank_account;
	String languageCode;
	/**
	 * Both default to true, so a missing argument bundle or key keeps the tile visible.
	 */
	Boolean bank = true, card = true;

	DBHelper DBNew = null;
	  @Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);

	        // Uses the container activity as callback if it implements the interface
	        try {
	        	// If the activity does not implement the listener, the ClassCastException is
	        	// ignored and mCallback stays null.
	        	mCallback = (Addpaymentmethod_fragment_Listener) activity;
	        } catch (ClassCastException e) {
	        }
	    }
	  
	public MyAccount_Add_Payment_Method_Fragment() {

	}

	/****
	 * Lets the user choose a card or a bank account as new payment method.
	 ****/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_add_payment_method,
				container, false);

		try {
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
    		DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			cv_creditcard = (RelativeLayout) rootView
					.findViewById(R.id.cv_creditcard);
			cv_bankaccount = (RelativeLayout) rootView
					.findViewById(R.id.cv_bankaccount);
			ll_credit = (LinearLayout) rootView.findViewById(R.id.ll_credit);
			ll_bank_account = (LinearLayout) rootView
					.findViewById(R.id.ll_bank_account);
			tv_credit = (TextView) rootView.findViewById(R.id.tv_credit);
			
			// Looked up in the host activity's layout, not in this fragment's view.
			tv_modulename = (TextView)getActivity().findViewById(R.id.tv_modulename);
			Bundle data = getArguments();
			if (data != null) {
				bank = data.getBoolean("Bank", true);
				card = data.getBoolean("Card", true);
			}

			if (bank == false) {
				cv_bankaccount.setVisibility(View.GONE);
			}
			if (card == false) {
				cv_creditcard.setVisibility(View.GONE);
			}

			ll_credit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mCallback.onCreditDebit_Card_option_selected("Card");
				}
			});

			ll_bank_account.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mCallback.onCreditDebit_Card_option_selected("Bank");
				}
			});

			globalvariables.findAlltexts((ViewGroup) rootView);
			
			// For example, on any other host with PAYMENTCONFIG "0", the bank tile is hidden even
			// when the "Bank" argument is true. The class-name check ignores case.
			if(!getActivity().getClass().getSimpleName().equalsIgnoreCase("Myaccount_Screen") && !globalvariables.PAYMENTCONFIG.equalsIgnoreCase("1"))
			{
				cv_bankaccount.setVisibility(View.GONE);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;

	}

	/**** Add payment method Fragment CallBack **/
	   public interface Addpaymentmethod_fragment_Listener {
		   /**
		    * Receives "Card" from the card row or "Bank" from the bank-account row.
		    */
		   public void onCreditDebit_Card_option_selected(String msg);
	    }
}
