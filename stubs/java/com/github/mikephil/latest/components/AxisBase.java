// Plain stand-in for the chart library (no registry serves it): an axis keeps its formatter, minimum, maximum, granularity, label count and drawing switches so tests can read them back.
package com.github.mikephil.latest.components;

import com.github.mikephil.latest.formatter.IAxisValueFormatter;

/**
 * Keeps each axis setting in a field for tests to read back; setting a minimum, maximum or
 * granularity also sets its custom or enabled flag, and nothing is derived from the values.
 */
public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private float axisMinimum;
    private float axisMaximum;
    private boolean axisMinCustom;
    private boolean axisMaxCustom;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private boolean centerAxisLabels;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
        axisMinCustom = true;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
        axisMaxCustom = true;
    }

    /** The older name of setAxisMinimum. */
    public void setAxisMinValue(float min) {
        setAxisMinimum(min);
    }

    /** The older name of setAxisMaximum. */
    public void setAxisMaxValue(float max) {
        setAxisMaximum(max);
    }

    protected void resetAxisMinimum() {
        axisMinimum = 0f;
        axisMinCustom = false;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public boolean isAxisMinCustom() {
        return axisMinCustom;
    }

    public boolean isAxisMaxCustom() {
        return axisMaxCustom;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public float getGranularity() {
        return granularity;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setLabelCount(int count) {
        // Stored as given, unlike the real library, which clamps the count to between 2 and 25.
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** Labels are drawn halfway between two steps instead of on them. */
    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }
}
