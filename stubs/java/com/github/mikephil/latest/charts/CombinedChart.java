// Plain stand-in for the chart library (no registry serves it): a combined chart keeps its combined data (bars and lines) besides what every chart keeps; a View that layouts can inflate.
package com.github.mikephil.latest.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.latest.data.CombinedData;

public class CombinedChart extends Chart<CombinedData> {

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
