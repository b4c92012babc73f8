/*
 * Shared input filter for name fields that accepts only letters and spaces.
 */
package com.solsavo.scm_mobile.utilities;

import android.text.InputFilter;
import android.text.Spanned;

public class ConstantMethods {

    public static InputFilter namefilter = new InputFilter() {
        boolean canEnterSpace = false;
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            System.out.println( "dest: " + dest.toString() );
            System.out.println( "source: " + source );
            // A lone space is refused while the field is empty, so a space typed first is dropped.
            // Deletions, which have an empty source, always pass. A chunk such as "a1" fails the
            // pattern and is dropped whole.
            canEnterSpace = !(source.toString().equals(" "))
                    || (dest.toString().length() != 0);
            if (source.toString().equals("")) {
                return source;
            }
            if (canEnterSpace && source.toString().matches("[a-zA-Z ]+")) {
                return source;
            }
            return "";
        }
    };
}
