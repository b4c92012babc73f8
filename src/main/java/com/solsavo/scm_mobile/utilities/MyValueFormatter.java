/*
 * Formats chart values and axis labels with at least one integer digit and exactly two decimals,
 * e.g. 3.14159 gives "3.14" and 5 gives "5.00".
 */
package com.solsavo.scm_mobile.utilities;

import com.github.mikephil.latest.components.AxisBase;
import com.github.mikephil.latest.data.Entry;
import com.github.mikephil.latest.formatter.IAxisValueFormatter;
import com.github.mikephil.latest.formatter.IValueFormatter;
import com.github.mikephil.latest.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class MyValueFormatter implements IValueFormatter, IAxisValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        // DecimalFormat rounds half-even by default, so 0.125 becomes "0.12".
        mFormat = new DecimalFormat("#0.00");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return "" + mFormat.format(value);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return "" + mFormat.format(value);
    }


}
