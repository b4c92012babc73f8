// Plain stand-in for the chart library (no registry serves it): a bar data set keeps its highlight colour besides what every data set keeps.
package com.github.mikephil.latest.data;

import android.graphics.Color;

import com.github.mikephil.latest.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int highLightColor = Color.BLACK;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    @Override
    public int getHighLightColor() {
        return highLightColor;
    }
}
