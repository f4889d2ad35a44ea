// Stand-in for CrashlyticsCore (Crashlytics is a cloud service that can't run here).
package com.crashlytics.android.core;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the logged exceptions in memory (custom keys are not kept). A disabled kit keeps nothing.
 */
public class CrashlyticsCore extends Kit {

    public static final List<Throwable> loggedExceptions = new ArrayList<>();

    private final boolean mDisabled;

    private CrashlyticsCore(boolean disabled) {
        mDisabled = disabled;
    }

    /**
     * The kit started with Fabric, or null before Fabric.with.
     */
    public static CrashlyticsCore getInstance() {
        return Fabric.getKit(CrashlyticsCore.class);
    }

    public void setInt(String key, int value) {
    }

    public void setString(String key, String value) {
    }

    public void logException(Throwable throwable) {
        if (!mDisabled) {
            loggedExceptions.add(throwable);
        }
    }

    public static class Builder {

        private boolean mDisabled;

        public Builder disabled(boolean disabled) {
            mDisabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(mDisabled);
        }
    }
}
