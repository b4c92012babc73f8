// Plain stand-in for the chart library (no registry serves it): a bar chart keeps its bar data besides what every chart keeps; a View that layouts can inflate.
package com.github.mikephil.latest.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.latest.data.BarData;

public class BarChart extends Chart<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
