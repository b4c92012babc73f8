// Plain stand-in for the chart library (no registry serves it): a candle chart keeps its candle data besides what every chart keeps; a View that layouts can inflate.
package com.github.mikephil.latest.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.latest.data.CandleData;

public class CandleStickChart extends Chart<CandleData> {

    public CandleStickChart(Context context) {
        super(context);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
