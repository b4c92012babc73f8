// Plain stand-in for Google Play services (no registry serves it): the stand-ins here are always available.
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** Only reached for a code other than SUCCESS: opens the device's settings. */
    public static PendingIntent getErrorPendingIntent(int errorCode, Context context, int requestCode) {
        return PendingIntent.getActivity(context, requestCode, new Intent(Settings.ACTION_SETTINGS),
                PendingIntent.FLAG_IMMUTABLE);
    }
}
