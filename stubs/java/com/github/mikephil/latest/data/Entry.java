// Plain stand-in for the chart library (no registry serves it): an entry keeps its x, y and icon so tests can read them back.
package com.github.mikephil.latest.data;

import android.graphics.drawable.Drawable;

public class Entry {
    private float x;
    private final float y;
    private final Drawable icon;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    Entry(float x, float y, Drawable icon) {
        this.x = x;
        this.y = y;
        this.icon = icon;
    }

    public float getX() {
        return x;
    }

    /** Moved by BarData.groupBars. */
    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    /** Drawn above the entry's bar when not null. */
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
