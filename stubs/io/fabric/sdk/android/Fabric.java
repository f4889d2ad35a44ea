// Stand-in for Fabric (Fabric/Crashlytics is a cloud service that can't run here).
package io.fabric.sdk.android;

import android.content.Context;

/**
 * The first Fabric passed to with() becomes the singleton; its kits are found with getKit.
 */
public class Fabric {

    private static Fabric sSingleton;

    private final Kit[] mKits;

    private Fabric(Kit[] kits) {
        mKits = kits;
    }

    public static synchronized Fabric with(Fabric fabric) {
        if (sSingleton == null) {
            sSingleton = fabric;
        }
        return sSingleton;
    }

    public static synchronized boolean isInitialized() {
        return sSingleton != null;
    }

    /**
     * The started kit of that type, or null before Fabric.with or when no such kit was given.
     */
    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        if (sSingleton != null) {
            for (Kit kit : sSingleton.mKits) {
                if (type.isInstance(kit)) {
                    return type.cast(kit);
                }
            }
        }
        return null;
    }

    public static class Builder {

        private Kit[] mKits = new Kit[0];

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            mKits = kits;
            return this;
        }

        public Fabric build() {
            return new Fabric(mKits);
        }
    }
}
