// Plain stand-in for Google Play services (no registry serves it): names a service a GoogleApiClient asks for.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
