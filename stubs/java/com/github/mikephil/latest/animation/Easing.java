// Plain stand-in for the chart library (no registry serves it): names the easing the app passes to animateX; the stand-in does not animate.
package com.github.mikephil.latest.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuart
    }
}
