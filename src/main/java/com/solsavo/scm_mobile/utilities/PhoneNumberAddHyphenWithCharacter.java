/*
 * Groups an EditText's text the same way as the hyphen filter, but with a configurable separator
 * string, and also switches the field's gravity and a dollar-sign view on PreBillingActivity. The
 * activity is cast to PreBillingActivity on each callback; a ClassCastException is caught, so with
 * any other activity only the text formatting takes effect. A single-character insertion centres
 * the text when prelogin_paybill_step3 is set and hides its txtDoller view. afterTextChanged shows
 * that view again when the text is exactly "$".
 */
package com.solsavo.scm_mobile.utilities;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.solsavo.scm_mobile.activity.PreBillingActivity;

public class PhoneNumberAddHyphenWithCharacter implements TextWatcher {
	/**
	 * Separator placed between groups; every occurrence is stripped from the text before
	 * regrouping.
	 */
	String strCharacter = "";
	int count = -1;
	int addFirstHypenAfterdigit = 0;
	int addSecondHypenAfterdigit = 0;
	EditText et;
	Activity activity;

	public PhoneNumberAddHyphenWithCharacter(String strChar, int addFirstIndex,
			int addSecondIndex, EditText et, Activity activity) {
		this.addFirstHypenAfterdigit = addFirstIndex;
		this.addSecondHypenAfterdigit = addSecondIndex;
		this.strCharacter = strChar;
		this.et = et;
		this.activity = activity;

	}

	@Override
	public void afterTextChanged(Editable s) {
		System.out.println("s" + s);

		// Only a field holding exactly "$" brings the dollar view back and left-aligns the text.
		if (s.toString().equalsIgnoreCase("$")) {
			try {
				if (((PreBillingActivity) activity).prelogin_paybill_step3 != null) {
					et.setGravity(Gravity.LEFT);
					((PreBillingActivity) activity).prelogin_paybill_step3.txtDoller
							.setVisibility(View.VISIBLE);

				}

			} catch (ClassCastException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		System.out.println("s" + s);

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// With a non-PreBillingActivity the cast throws before either branch runs, so the gravity
		// stays as it was.
		if (before == 0 && count == 1) {
			try {
				if (((PreBillingActivity) activity).prelogin_paybill_step3 != null) {
					et.setGravity(Gravity.CENTER);
				} else {
					et.setGravity(Gravity.LEFT);
				}
			} catch (ClassCastException e) {
			}

			try {
				if (((PreBillingActivity) activity).prelogin_paybill_step3 != null) {
					((PreBillingActivity) activity).prelogin_paybill_step3.txtDoller
							.setVisibility(View.GONE);

				}

			} catch (ClassCastException e) {
			}
			String strTxt = s.toString();

			String first = "", second = "", third = "";
			if (strTxt != null && strTxt.length() > 0) {
				// Separators are removed so the split offsets count only the other characters.
				strTxt = strTxt.replace(strCharacter, "");
				if (strTxt.length() >= addFirstHypenAfterdigit) {
					first = strTxt.substring(0, addFirstHypenAfterdigit);
				} else if (strTxt.length() < addFirstHypenAfterdigit) {
					first = strTxt.substring(0, strTxt.length());
				}
				// The third group takes everything past the second offset; with "-", 3 and 6,
				// "1234567" becomes "123-456-7".
				if (strTxt.length() >= addSecondHypenAfterdigit) {
					second = strTxt.substring(addFirstHypenAfterdigit,
							addSecondHypenAfterdigit);
					third = strTxt.substring(addSecondHypenAfterdigit,
							strTxt.length());
				} else if (strTxt.length() > addFirstHypenAfterdigit
						&& strTxt.length() < addSecondHypenAfterdigit) {
					second = strTxt.substring(addFirstHypenAfterdigit,
							strTxt.length());
				}

				StringBuffer finalText = new StringBuffer();
				if (first != null && first.length() > 0) {
					finalText.append(first);
				}
				if (second != null && second.length() > 0) {
					finalText.append(strCharacter).append(second);
				}
				if (third != null && third.length() > 0) {
					finalText.append(strCharacter).append(third);
				}
				// The watcher detaches around setText so its own rewrite is not handled as user
				// input.
				et.removeTextChangedListener(this);
				et.setText(finalText.toString());
				// Typing at the first offset or at index 7 moves the cursor past the inserted
				// separator as well as the new character.
				if (start == addFirstHypenAfterdigit || start == 7) {
					start = start + 2;
				} else {
					start = start + 1;
				}
				if (start <= et.getText().toString().length()) {
					et.setSelection(start);
				} else {
					et.setSelection(et.getText().toString().length());
				}
				et.addTextChangedListener(this);
			} else {
				et.removeTextChangedListener(this);
				et.setText("");
				et.addTextChangedListener(this);
			}
		}

		if (before == 1 && count == 0) {
			String strTxt = s.toString();

			String first = "", second = "", third = "";
			if (strTxt != null && strTxt.length() > 0) {

				strTxt = strTxt.replace(strCharacter, "");
				// Deleting the separator at the first offset also removes the character in front
				// of it; otherwise regrouping would put the separator straight back.
				if (start == addFirstHypenAfterdigit) {
					strTxt = removeCharAt(strTxt, start - 1, s
							.toString().length() - 1);
				} else if (start == 7) {
					strTxt = removeCharAt(strTxt, start - 2, s
							.toString().length() - 2);
				}
				if (strTxt.length() >= addFirstHypenAfterdigit) {
					first = strTxt.substring(0, addFirstHypenAfterdigit);
				} else if (strTxt.length() < addFirstHypenAfterdigit) {
					first = strTxt.substring(0, strTxt.length());
				}
				if (strTxt.length() >= addSecondHypenAfterdigit) {
					second = strTxt.substring(addFirstHypenAfterdigit,
							addSecondHypenAfterdigit);
					third = strTxt.substring(addSecondHypenAfterdigit,
							strTxt.length());
				} else if (strTxt.length() > addFirstHypenAfterdigit
						&& strTxt.length() < addSecondHypenAfterdigit) {
					second = strTxt.substring(addFirstHypenAfterdigit,
							strTxt.length());
				}

				StringBuffer finalText = new StringBuffer();
				if (first != null && first.length() > 0) {
					finalText.append(first);
				}
				if (second != null && second.length() > 0) {
					finalText.append(strCharacter).append(second);
				}
				if (third != null && third.length() > 0) {
					finalText.append(strCharacter).append(third);
				}
				et.removeTextChangedListener(this);
				et.setText(finalText.toString());
				// Cursor placement is guarded so that a failure here still lets the watcher
				// reattach on the next line.
				try {
					if (start == addFirstHypenAfterdigit || start == 7) {
						start = start - 1;
					}
					if (start <= et.getText().toString().length()) {
						et.setSelection(start);
					} else {
						et.setSelection(et.getText().toString().length());
					}
				} catch (Exception e) {
				}
				et.addTextChangedListener(this);
			} else {
				et.removeTextChangedListener(this);
				et.setText("");
				et.addTextChangedListener(this);
			}
		}
	}

	// To remove character at desired position
	public static String removeCharAt(String s, int pos, int count) {
		// A negative pos returns s unchanged; with a first offset of 0 and a deletion at 0, pos is
		// -1.
		if (pos >= 0) {
			String value = "";
			if (count > pos) {
				value = s.substring(pos + 1);
			}
			return s.substring(0, pos) + value;
		} else {
			return s;
		}
	}

}
