// Small working replacement for the AndroidSwipeLayout library (no registry serves it): how many rows may be open.
package com.daimajia.swipe.util;

public final class Attributes {
    private Attributes() {
    }

    public enum Mode {
        Single, Multiple
    }
}
