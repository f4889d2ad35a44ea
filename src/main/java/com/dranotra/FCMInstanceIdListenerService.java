package com.dranotra;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMInstanceIdListenerService extends FirebaseInstanceIdService {

    /**
     * Runs whenever the FCM token changes, so each new token gets sent to the server.
     */
    @Override
    public void onTokenRefresh() {

        // implementation use to sotre token to server.
        startService(new Intent(this, FCMRegistrationIntentService.class));
    }
}
