// Plain stand-in for the chart library (no registry serves it): bar data keeps its bar data sets and bar width, and groupBars places the sets' bars side by side.
package com.github.mikephil.latest.data;

import com.github.mikephil.latest.interfaces.datasets.IBarDataSet;

import java.util.Arrays;
import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;

    public BarData() {
    }

    public BarData(IBarDataSet... sets) {
        super(Arrays.asList(sets));
    }

    public BarData(List<IBarDataSet> sets) {
        super(sets);
    }

    /** The width of a bar in x units. */
    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Puts the i-th entry of every set into group i: group i starts at fromX + i * groupWidth,
     * where groupWidth = sets * (barWidth + barSpace) + groupSpace; half the group space comes
     * first, then each set's bar with half the bar space on both sides.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int groups = 0;
        for (IBarDataSet set : dataSets) {
            groups = Math.max(groups, set.getEntryCount());
        }
        float groupWidth = dataSets.size() * (barWidth + barSpace) + groupSpace;
        for (int g = 0; g < groups; g++) {
            float start = fromX + g * groupWidth + groupSpace / 2f;
            for (int s = 0; s < dataSets.size(); s++) {
                IBarDataSet set = dataSets.get(s);
                if (g < set.getEntryCount()) {
                    float x = start + s * (barWidth + barSpace) + barSpace / 2f + barWidth / 2f;
                    set.getEntryForIndex(g).setX(x);
                }
            }
        }
    }
}
