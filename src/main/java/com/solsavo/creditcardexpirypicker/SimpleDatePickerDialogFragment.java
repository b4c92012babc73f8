package com.solsavo.creditcardexpirypicker;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Shows SimpleDatePickerDialog as a fragment, so the picker survives in the fragment manager.
 * The listener is set by the caller after getInstance.
 */
public class SimpleDatePickerDialogFragment extends DialogFragment {

    private static final String ARG_YEAR = "year";
    private static final String ARG_MONTH = "month";
    private static final String ARG_MIN_DATE = "min_date";
    private static final String ARG_MAX_DATE = "max_date";

    private SimpleDatePickerDialog.OnDateSetListener onDateSetListener;

    /**
     * Opens at year and month (0 = January) with no limits.
     */
    public static SimpleDatePickerDialogFragment getInstance(int year, int month) {
        return getInstance(year, month, -1, -1);
    }

    /**
     * Opens at year and month (0 = January); only months from minDate to maxDate (milliseconds)
     * can be picked.
     */
    public static SimpleDatePickerDialogFragment getInstance(int year, int month, long minDate, long maxDate) {
        SimpleDatePickerDialogFragment fragment = new SimpleDatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_YEAR, year);
        args.putInt(ARG_MONTH, month);
        args.putLong(ARG_MIN_DATE, minDate);
        args.putLong(ARG_MAX_DATE, maxDate);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDateSetListener(SimpleDatePickerDialog.OnDateSetListener listener) {
        this.onDateSetListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new SimpleDatePickerDialog(getActivity(), new SimpleDatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int monthOfYear) {
                if (onDateSetListener != null) {
                    onDateSetListener.onDateSet(year, monthOfYear);
                }
            }
        }, args.getInt(ARG_YEAR), args.getInt(ARG_MONTH), args.getLong(ARG_MIN_DATE), args.getLong(ARG_MAX_DATE));
    }
}
