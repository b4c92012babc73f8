// Plain stand-in for the chart library (no registry serves it): line data keeps its line data sets.
package com.github.mikephil.latest.data;

import java.util.Arrays;

public class LineData extends ChartData<LineDataSet> {

    public LineData() {
    }

    public LineData(LineDataSet... sets) {
        super(Arrays.asList(sets));
    }
}
