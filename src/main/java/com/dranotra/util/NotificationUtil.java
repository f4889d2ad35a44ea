package com.dranotra.util;

import android.content.Context;

/**
 * The unread alert count shown on the inbox badge. It is kept through PreferencesHelper, so it is
 * reset to 0 when the preferences are cleared on logout.
 */
public class NotificationUtil {

    private NotificationUtil() {}

    public static int getUnreadAmount(Context context) {
        return PreferencesHelper.getInstance(context).getUnreadAmount();
    }

    public static void setUnreadAmount(Context context, int amount) {
        PreferencesHelper.getInstance(context).setUnreadAmount(amount);
    }

    /**
     * Adds one for a newly received notification. type is the inbox tab the notification belongs
     * to (0, the alert tab, is the only one that arrives by push); a single count is kept for all
     * tabs.
     */
    public static void increaseUnreadAmount(Context context, int type) {
        PreferencesHelper helper = PreferencesHelper.getInstance(context);
        helper.setUnreadAmount(helper.getUnreadAmount() + 1);
    }
}
