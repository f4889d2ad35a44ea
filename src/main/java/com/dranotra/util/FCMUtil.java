package com.dranotra.util;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dranotra.FCMRegistrationIntentService;

import java.io.IOException;

import timber.log.Timber;

/**
 * Links the push token with the signed-in user: registering it with the server after login, and
 * dropping it on logout.
 */
public class FCMUtil {

    /**
     * Starts FCMRegistrationIntentService, which sends the token to the server as this user's
     * device. Without a token yet nothing is sent here; FCMInstanceIdListenerService sends it when
     * one arrives.
     */
    public void initialFCM(Context context) {
        if (FirebaseInstanceId.getInstance().getToken() != null) {
            context.startService(new Intent(context, FCMRegistrationIntentService.class));
        }
    }

    /**
     * Deletes the instance id and its token so that this device stops getting the old user's
     * pushes. The delete blocks on the network, so it runs on its own thread.
     */
    public void clearFCMInstanceId() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                } catch (IOException e) {
                    Timber.i(e, "Cannot delete FCM instance id");
                }
            }
        }).start();
    }
}
