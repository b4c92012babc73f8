// Plain stand-in for the chart library (no registry serves it): combined data keeps the bar data and line data it is given; its sets are the bar sets followed by the line sets.
package com.github.mikephil.latest.data;

import com.github.mikephil.latest.interfaces.datasets.IDataSet;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private BarData barData;
    private LineData lineData;

    public CombinedData() {
    }

    public void setData(BarData data) {
        barData = data;
        collectSets();
    }

    public void setData(LineData data) {
        lineData = data;
        collectSets();
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }

    private void collectSets() {
        dataSets.clear();
        if (barData != null) {
            dataSets.addAll(barData.getDataSets());
        }
        if (lineData != null) {
            dataSets.addAll(lineData.getDataSets());
        }
    }
}
