// Plain stand-in for the chart library (no registry serves it): the legend keeps whether it is enabled (the stand-in draws no legend).
package com.github.mikephil.latest.components;

public class Legend extends ComponentBase {
}
