// Plain stand-in for the chart library (no registry serves it): the axis label formatter an axis keeps and calls for each label it draws.
package com.github.mikephil.latest.formatter;

import com.github.mikephil.latest.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
