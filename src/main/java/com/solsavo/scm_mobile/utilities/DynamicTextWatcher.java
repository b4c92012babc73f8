package com.solsavo.scm_mobile.utilities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * A TextWatcher that keeps the EditText it watches, so a dynamic form row can read the row
 * position from et's tag. Every callback does nothing until overridden.
 */
public class DynamicTextWatcher implements TextWatcher {

	protected EditText et;

	public DynamicTextWatcher(EditText et) {
		this.et = et;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
