// Plain stand-in for the Fabric SDK (no registry serves it): with() only keeps the kits it is given; nothing is sent.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static final List<Kit> kits = new ArrayList<Kit>();
    private static final Fabric instance = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... given) {
        kits.addAll(Arrays.asList(given));
        return instance;
    }

    public static List<Kit> getKits() {
        return Collections.unmodifiableList(kits);
    }
}
