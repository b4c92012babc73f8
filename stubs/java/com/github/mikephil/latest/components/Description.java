// Plain stand-in for the chart library (no registry serves it): the description keeps whether it is enabled (the stand-in draws no description text).
package com.github.mikephil.latest.components;

public class Description extends ComponentBase {
}
