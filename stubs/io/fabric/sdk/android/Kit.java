package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit (io.fabric.sdk.android.Kit): the base of the kits Fabric.with starts.
 */
public abstract class Kit {
}
