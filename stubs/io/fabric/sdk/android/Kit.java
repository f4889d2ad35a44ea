// Stand-in for Fabric's Kit (Fabric/Crashlytics is a cloud service that can't run here).
package io.fabric.sdk.android;

/**
 * A component started by Fabric.with.
 */
public abstract class Kit {
}
