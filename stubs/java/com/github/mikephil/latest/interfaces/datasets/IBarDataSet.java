// Plain stand-in for the chart library (no registry serves it): a bar data set as BarData holds it; BarDataSet is the one kind.
package com.github.mikephil.latest.interfaces.datasets;

import com.github.mikephil.latest.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {

    int getHighLightColor();
}
