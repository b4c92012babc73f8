// Plain stand-in for the chart library (no registry serves it): candle data keeps its candle data sets.
package com.github.mikephil.latest.data;

import java.util.Arrays;

public class CandleData extends ChartData<CandleDataSet> {

    public CandleData(CandleDataSet... sets) {
        super(Arrays.asList(sets));
    }
}
