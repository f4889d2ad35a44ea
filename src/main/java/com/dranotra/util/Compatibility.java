package com.dranotra.util;

import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * Calls whose name changed between Android versions.
 */
public class Compatibility {

    private Compatibility() {}

    /**
     * removeGlobalOnLayoutListener was renamed removeOnGlobalLayoutListener in Jelly Bean (API 16).
     */
    @SuppressWarnings("deprecation")
    public static void removeGlobalOnLayoutListener(ViewTreeObserver observer,
                                                    ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            observer.removeOnGlobalLayoutListener(listener);
        } else {
            observer.removeGlobalOnLayoutListener(listener);
        }
    }
}
