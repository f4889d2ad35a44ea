package com.dranotra.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.annotation.NonNull;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A stable id for this installation on this device, sent with registration and invite codes.
 * It is made once, from ANDROID_ID when the device has one and at random otherwise, and then kept
 * in its own preferences file so that logging out (which clears the app preferences) keeps it.
 */
public class DeviceUUID {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";

    private final Context mContext;

    public DeviceUUID(Context context) {
        mContext = context;
    }

    @NonNull
    public UUID getDeviceUUID() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String stored = prefs.getString(PREFS_DEVICE_ID, null);
        if (stored != null) {
            return UUID.fromString(stored);
        }

        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID uuid = androidId != null
                ? UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")))
                : UUID.randomUUID();
        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
        return uuid;
    }
}
