// Plain stand-in for the chart library (no registry serves it): the x axis keeps its position besides what every axis keeps.
package com.github.mikephil.latest.components;

public class XAxis extends AxisBase {
    private XAxisPosition position = XAxisPosition.BOTTOM;

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
