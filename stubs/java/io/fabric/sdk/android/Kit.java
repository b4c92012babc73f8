// Plain stand-in for the Fabric SDK (no registry serves it): a reporting kit Fabric.with is given.
package io.fabric.sdk.android;

public abstract class Kit {
}
