// Plain stand-in for the chart library (no registry serves it): keeps the rectangle the chart last drew its data in; handed to value formatters.
package com.github.mikephil.latest.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }

    public void setContentRect(RectF rect) {
        contentRect.set(rect);
    }
}
