/*
 * Reuses CreditCardFragment's screen. After the parent builds it, this shows the bank details
 * section, hides the card details section and returns the parent's view.
 */
package com.solsavo.scm_mobile.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BankAccountFragment extends CreditCardFragment {
 
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		ll_bankdetails.setVisibility(View.VISIBLE);
		ll_card_details.setVisibility(View.GONE);
		return view;
	}
	
}
