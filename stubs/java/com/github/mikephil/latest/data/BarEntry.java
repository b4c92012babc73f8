// Plain stand-in for the chart library (no registry serves it): a bar entry keeps its x, its value or stacked values and its icon; y is the sum of the stack.
package com.github.mikephil.latest.data;

import android.graphics.drawable.Drawable;

public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float y) {
        this(x, y, (Drawable) null);
    }

    public BarEntry(float x, float y, Drawable icon) {
        super(x, y, icon);
        yVals = null;
    }

    /** A stack drawn bottom to top in the order given. */
    public BarEntry(float x, float[] vals) {
        this(x, vals, null);
    }

    public BarEntry(float x, float[] vals, Drawable icon) {
        super(x, sum(vals), icon);
        yVals = vals;
    }

    /** The stacked values, or null for a single value. */
    public float[] getYVals() {
        return yVals;
    }

    private static float sum(float[] vals) {
        float total = 0f;
        if (vals != null) {
            for (float v : vals) {
                total += v;
            }
        }
        return total;
    }
}
