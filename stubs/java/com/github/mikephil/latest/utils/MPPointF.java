// Plain stand-in for the chart library (no registry serves it): a point keeps its x and y (a marker's offset).
package com.github.mikephil.latest.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
