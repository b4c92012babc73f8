/*
 * Shows the pre-login payment agreement screen and, when its make-payment button is pressed,
 * passes the payment data it received as a fragment argument to the host activity. The host must
 * implement the listener, or onAttach throws, and the arguments must hold that data under the key
 * data.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.dataset.Dataset_prelogin_paybill_step1;

/**
 * The Class Prelogin_Paybill_agreement.
 */
public class Prelogin_Paybill_agreement extends BaseFragment {

	/**
	 * The Interface Prelogin_Paybill_agreement_Listener.
	 */
	public interface Prelogin_Paybill_agreement_Listener {

		/**
		 * On pre log in_ pay bill2.
		 * 
		 * @param obj_dataset
		 *            the obj_dataset
		 */
		public void onPreLogin_PayBill2(Dataset_prelogin_paybill_step1 obj_dataset);
	}

	/** The m callback. */
	private Prelogin_Paybill_agreement_Listener mCallback;

	/** The btn_make_payment. */
	private Button btn_make_payment;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Fails at attach time with a ClassCastException when the host does not implement the
			// listener.
			mCallback = (Prelogin_Paybill_agreement_Listener) activity;

		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.popup_prelogin_license_agreement, container, false);
		try {

			setDefaultVariables();
			hideSearchIcon();
			hideEditTextView();
			btn_make_payment = (Button) view.findViewById(R.id.btn_make_payment);
			globalvariables.findAlltexts((ViewGroup) view);
			btn_make_payment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					actionMakePayment();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;

	}

	/**
	 * Action cancel.
	 */
	public void actionCancel() {
		try {
			// Ends the whole host activity, not just this fragment.
			getActivity().finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Action make payment.
	 */
	public void actionMakePayment() {
		// Reads the Dataset_prelogin_paybill_step1 stored under the key data and hands it to
		// onPreLogin_PayBill2; with no arguments set, getArguments() returns null and this throws.
		mCallback.onPreLogin_PayBill2((Dataset_prelogin_paybill_step1) getArguments().getSerializable(
				"data"));
	}

}
