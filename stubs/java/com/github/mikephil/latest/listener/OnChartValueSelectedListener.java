// Plain stand-in for the chart library (no registry serves it): the listener a chart keeps and calls when a value is selected or the selection is cleared.
package com.github.mikephil.latest.listener;

import com.github.mikephil.latest.data.Entry;
import com.github.mikephil.latest.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
