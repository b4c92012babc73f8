/*
 * Input filter that accepts an edit only when the resulting text, ignoring "$", parses to a number
 * inside the given bounds.
 */
package com.solsavo.scm_mobile.utilities;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

    private float min, max;

    public InputFilterMinMax(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Float.parseFloat(min);
        this.max = Float.parseFloat(max);
    }

    /**
     * Splices source in place of dest[dstart, dend), e.g. dest "12" plus "3" at the end gives
     * "123", which a 0–100 range rejects by returning "". Text that does not parse, such as "" or
     * ".", is also rejected, but a deletion still goes through because its replacement is already
     * empty.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            float input;
            String kept = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());
            String src = kept.substring(0, dstart) + source.toString() + kept.substring(dstart, kept.length());

            if (src.contains("$")) {
                src = src.replace("$", "");
            }
            input = Float.parseFloat(src);

            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return "";
    }

    private boolean isInRange(float min, float max, float value) {
        // The bounds may be given in either order and both ends are inclusive.
        return max > min ? value >= min && value <= max : value >= max && value <= min;
    }
}
