/*
 * Limits how many digits can be typed after a decimal separator, treating '.' and ',' alike and
 * allowing at most one separator in the text.
 */
package com.solsavo.scm_mobile.utilities;

import android.text.InputFilter;
import android.text.Spanned;

public class TwoDigitsAfterDecimalValueFilter implements InputFilter {

	private final int decimalDigits;

    public TwoDigitsAfterDecimalValueFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    	// Index of the first separator already in the text, or -1; with no separator every edit is
    	// accepted.
    	int dotPos = -1;
        int len = dest.length();
        for (int i = 0; i < len; i++)
        {
            char c = dest.charAt(i);
            if (c == '.' || c == ',')
            {
                dotPos = i;
                break;
            }
        }
        if (dotPos >= 0) {

            // protects against many dots
            if (source.equals(".") || source.equals(","))
            {
                return "";
            }
            // if the text is entered before the dot
            if (dend <= dotPos) {
                return null;
            }
            // Rejects edits after the separator once that part is full: with decimalDigits 2 and
            // "12.34", 5 - 2 = 3 > 2, so the input is dropped; with "12.3", 2 is not above 2, so
            // it is kept.
            if (len - dotPos > decimalDigits) {
                return "";
            }
        }

        return null;
    }

}
