// Plain stand-in for the chart library (no registry serves it): the value formatter a data set keeps and calls for each value text it draws.
package com.github.mikephil.latest.formatter;

import com.github.mikephil.latest.data.Entry;
import com.github.mikephil.latest.utils.ViewPortHandler;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
