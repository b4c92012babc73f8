/*
 * Picks a month and a year with two NumberPickers laid side by side. The constructor turns the
 * optional millisecond limits into year and month bounds, clamps the starting year and month into
 * them, and lays out the pickers and the OK and Cancel buttons. After that, each change of year
 * calls updateMonthRange, which narrows the month wheel to the months allowed in that year.
 * Pressing OK hands the two picker values to the listener.
 */
package com.solsavo.creditcardexpirypicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog that picks a month and a year (no day), e.g. a card's expiry. Months count from 0
 * like Calendar.MONTH. With a minimum and maximum date, only the months between them can be
 * picked.
 */
public class SimpleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * Receives the picked year and month (0 = January) when the dialog's OK button is pressed.
     */
    public interface OnDateSetListener {
        void onDateSet(int year, int monthOfYear);
    }

    /**
     * Bounds used for an open end; the year wheel then runs from 1900 to 2100 with every month
     * allowed.
     */
    private static final int DEFAULT_MIN_YEAR = 1900;
    private static final int DEFAULT_MAX_YEAR = 2100;

    private final OnDateSetListener listener;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;
    private final String[] monthNames;
    /**
     * Set once in the constructor; updateMonthRange compares the selected year with minYear and
     * maxYear to decide whether the month range is cut short.
     */
    private final int minYear, minMonth, maxYear, maxMonth;

    public SimpleDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear) {
        this(context, listener, year, monthOfYear, -1, -1);
    }

    /**
     * minDate and maxDate are in milliseconds; -1 leaves that end open.
     */
    public SimpleDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear,
                                  long minDate, long maxDate) {
        super(context);
        this.listener = listener;
        // getShortMonths returns 13 entries, the last one empty, so copyOf keeps only the 12 real
        // month names, indexed 0 to 11 like the month picker's values.
        monthNames = Arrays.copyOf(new DateFormatSymbols(Locale.getDefault()).getShortMonths(), 12);

        Calendar calendar = Calendar.getInstance();
        // Any negative value leaves this end open, not only -1. The limit is read in the default
        // time zone; for example, a minDate in March 2024 gives minYear 2024 and minMonth 2.
        if (minDate >= 0) {
            calendar.setTimeInMillis(minDate);
            minYear = calendar.get(Calendar.YEAR);
            minMonth = calendar.get(Calendar.MONTH);
        } else {
            minYear = DEFAULT_MIN_YEAR;
            minMonth = Calendar.JANUARY;
        }
        if (maxDate >= 0) {
            calendar.setTimeInMillis(maxDate);
            maxYear = calendar.get(Calendar.YEAR);
            maxMonth = calendar.get(Calendar.MONTH);
        } else {
            maxYear = DEFAULT_MAX_YEAR;
            maxMonth = Calendar.DECEMBER;
        }

        monthPicker = new NumberPicker(context);
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);
        yearPicker.setWrapSelectorWheel(false);
        // The year must be set before updateMonthRange, because that method reads it; a requested
        // year of 2030 with maxYear 2028 opens at 2028.
        yearPicker.setValue(Math.max(minYear, Math.min(maxYear, year)));
        updateMonthRange();
        // Clamped again into the narrowed range; a minimum of March 2024 and a requested January
        // 2024 opens at March.
        monthPicker.setValue(Math.max(monthPicker.getMinValue(), Math.min(monthPicker.getMaxValue(), monthOfYear)));
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonthRange();
            }
        });

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 16 dp turned into pixels for the current screen density.
        int margin = (int) (16 * context.getResources().getDisplayMetrics().density);
        params.setMargins(margin, 0, margin, 0);
        layout.addView(monthPicker, params);
        layout.addView(yearPicker, params);
        setView(layout);

        // Both buttons call onClick below; it acts only on the positive one.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this);
    }

    /**
     * Limits the months to those allowed in the selected year, keeping the month if it still fits.
     */
    private void updateMonthRange() {
        int year = yearPicker.getValue();
        int from = year == minYear ? minMonth : Calendar.JANUARY;
        int to = year == maxYear ? maxMonth : Calendar.DECEMBER;
        // Read before the range changes, so the month the user had is kept whenever it still lies
        // between from and to.
        int month = Math.max(from, Math.min(to, monthPicker.getValue()));
        // Displayed values must be cleared before the range changes, then match its length.
        monthPicker.setDisplayedValues(null);
        // Raising the maximum to December first keeps the maximum at or above the new minimum
        // while setMinValue runs; a fresh picker starts with both at 0.
        monthPicker.setMaxValue(Calendar.DECEMBER);
        monthPicker.setMinValue(from);
        monthPicker.setMaxValue(to);
        // The array length is to - from + 1, the same as the number of values; from 2 and to 11
        // give ten names, starting with March.
        monthPicker.setDisplayedValues(Arrays.copyOfRange(monthNames, from, to + 1));
        monthPicker.setWrapSelectorWheel(false);
        monthPicker.setValue(month);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && listener != null) {
            // Ends any edit in a picker's text field before the values are read.
            monthPicker.clearFocus();
            yearPicker.clearFocus();
            listener.onDateSet(yearPicker.getValue(), monthPicker.getValue());
        }
    }
}
