// Plain stand-in for the chart library (no registry serves it): chart data keeps its data sets and passes value settings on to them so tests can read them back.
package com.github.mikephil.latest.data;

import com.github.mikephil.latest.components.YAxis;
import com.github.mikephil.latest.formatter.IValueFormatter;
import com.github.mikephil.latest.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> dataSets = new ArrayList<T>();
    private boolean highlightEnabled = true;

    public ChartData() {
    }

    public ChartData(List<? extends T> sets) {
        for (T set : sets) {
            addDataSet(set);
        }
    }

    public void addDataSet(T set) {
        if (set != null) {
            dataSets.add(set);
        }
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** The lowest entry x over all sets, 0 without entries. */
    public float getXMin() {
        return xBound(true);
    }

    /** The highest entry x over all sets, 0 without entries. */
    public float getXMax() {
        return xBound(false);
    }

    private float xBound(boolean lowest) {
        boolean found = false;
        float bound = 0f;
        for (T set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = set.getEntryForIndex(i).getX();
                if (!found || (lowest ? x < bound : x > bound)) {
                    bound = x;
                    found = true;
                }
            }
        }
        return bound;
    }

    /** The lowest value of the sets on that axis side (a candle's low, a stack's lowest end), 0 without any. */
    public float getYMin(YAxis.AxisDependency side) {
        return yBound(side, true);
    }

    /** The highest value of the sets on that axis side (a candle's high, a stack's highest end), 0 without any. */
    public float getYMax(YAxis.AxisDependency side) {
        return yBound(side, false);
    }

    private float yBound(YAxis.AxisDependency side, boolean lowest) {
        boolean found = false;
        float bound = 0f;
        for (T set : dataSets) {
            if (set.getAxisDependency() != side) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float low = e.getY();
                float high = e.getY();
                if (e instanceof CandleEntry) {
                    low = ((CandleEntry) e).getLow();
                    high = ((CandleEntry) e).getHigh();
                } else if (e instanceof BarEntry && ((BarEntry) e).getYVals() != null) {
                    float neg = 0f;
                    float pos = 0f;
                    for (float v : ((BarEntry) e).getYVals()) {
                        if (v < 0) {
                            neg += v;
                        } else {
                            pos += v;
                        }
                    }
                    low = neg;
                    high = pos;
                }
                float v = lowest ? low : high;
                if (!found || (lowest ? v < bound : v > bound)) {
                    bound = v;
                    found = true;
                }
            }
        }
        return bound;
    }

    /** Applied to the sets held now. */
    public void setDrawValues(boolean enabled) {
        for (T set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    /** Applied to the sets held now. */
    public void setValueTextSize(float size) {
        for (T set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    /** Applied to the sets held now. */
    public void setValueFormatter(IValueFormatter formatter) {
        for (T set : dataSets) {
            set.setValueFormatter(formatter);
        }
    }

    /** Whether a tap may select an entry. */
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }
}
