/*
 * Reads the app's version code and version name from the package manager once, in the constructor.
 */
package com.dranotra;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

public class SsApplicationInfo {
    private int mAppicationVersionCode;
    private String mAppicationVersionName;

    public SsApplicationInfo(@NonNull Context context) {
        try {
            // If the package lookup fails, the exception is only printed, and the code stays 0 and
            // the name stays null.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            mAppicationVersionCode = pInfo.versionCode;
            mAppicationVersionName = pInfo.versionName;
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public int getApplicationVersionCode() {
        return mAppicationVersionCode;
    }

    public String getApplicationVersionName() {
        return mAppicationVersionName;
    }
}
