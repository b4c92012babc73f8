package com.solsavo.creditcardexpirypicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for the expiry picker and for dates the server sends.
 */
public class DateDisplayUtils {

    /**
     * The expiry as "MM/yy": year 2027 and monthOfYear 4 (May, counted from 0 like
     * Calendar.MONTH) give "05/27". A month outside 0..11 gives "".
     */
    public static String formatMonthYear(int year, int monthOfYear) {
        if (monthOfYear < 0 || monthOfYear > 11) {
            return "";
        }
        return String.format(Locale.US, "%02d/%02d", monthOfYear + 1, year % 100);
    }

    /**
     * Rewrites date from the SimpleDateFormat pattern fromFormat into toFormat, e.g.
     * ("2023-05-17", "yyyy-mm-dd", "mm/dd/yyyy") gives "05/17/2023" ("mm" is the minutes field on
     * both sides, so the month digits carry across unchanged). Text that does not match fromFormat
     * is returned as it is.
     */
    public static String convertIntoSpecificDateFormat(String date, String fromFormat, String toFormat) {
        if (date == null) {
            return null;
        }
        try {
            Date parsed = new SimpleDateFormat(fromFormat, Locale.US).parse(date);
            return new SimpleDateFormat(toFormat, Locale.US).format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }
}
