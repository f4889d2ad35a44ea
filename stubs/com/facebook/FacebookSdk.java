// Stand-in for the Facebook SDK entry point (sign-in and Graph are a cloud service that can't run here).
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Keeps the application id from the manifest meta-data, as the SDK does.
 */
public final class FacebookSdk {

    private static String sApplicationId;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                sApplicationId = info.metaData.getString("com.facebook.sdk.ApplicationId");
            }
        } catch (PackageManager.NameNotFoundException e) {
            sApplicationId = null;
        }
    }

    public static synchronized String getApplicationId() {
        return sApplicationId;
    }
}
