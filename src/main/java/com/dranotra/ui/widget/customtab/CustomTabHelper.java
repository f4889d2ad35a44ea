package com.dranotra.ui.widget.customtab;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;

/**
 * Opens web pages in a Chrome custom tab, or through a fallback when no installed browser supports
 * custom tabs.
 */
public final class CustomTabHelper {

    /**
     * Opens the page some other way when custom tabs are not available.
     */
    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }

    private CustomTabHelper() {
    }

    public static void openCustomTab(Activity activity, String url, CustomTabFallback fallback) {
        Uri uri = Uri.parse(url);
        String packageName = CustomTabsClient.getPackageName(activity, null);

        if (packageName == null) {
            if (fallback != null) {
                fallback.openUri(activity, uri);
            }
            return;
        }

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setPackage(packageName);
        customTabsIntent.launchUrl(activity, uri);
    }
}
