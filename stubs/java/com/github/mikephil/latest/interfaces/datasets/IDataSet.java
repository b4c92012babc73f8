// Plain stand-in for the chart library (no registry serves it): what every data set keeps and a chart or its data reads back.
package com.github.mikephil.latest.interfaces.datasets;

import com.github.mikephil.latest.components.YAxis;
import com.github.mikephil.latest.data.Entry;
import com.github.mikephil.latest.formatter.IValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    List<T> getValues();

    String getLabel();

    List<Integer> getColors();

    int getColor(int index);

    void setValueFormatter(IValueFormatter formatter);

    IValueFormatter getValueFormatter();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    void setValueTextSize(float size);

    float getValueTextSize();

    int getValueTextColor();

    YAxis.AxisDependency getAxisDependency();
}
