/*
 * Runs on an IntentService worker thread when FCMInstanceIdListenerService starts it after a token
 * refresh. It reads the current Firebase instance-id token and sends it to the server in an
 * AddDeviceRequest. The request goes through one shared Volley queue backed by an OkHttp stack.
 */
package com.dranotra;

import android.app.IntentService;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.AddDeviceRequest;
import com.dranotra.service.remote.request.base.OkHttpStack;
import com.dranotra.service.remote.response.User;

import timber.log.Timber;

public class FCMRegistrationIntentService extends IntentService {

    /**
     * Used both as the worker thread name and as the Volley tag of each request.
     */
    private static final String TAG = "GCMRegistrationIntentService";

    /**
     * Static and built from the application context, so the queue outlives each service instance
     * and is reused by later runs.
     */
    private static RequestQueue sRequestQueue;

    /**
     * synchronized so that two callers arriving at once cannot each create a queue.
     */
    private static synchronized RequestQueue getRequestQueue(android.content.Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new OkHttpStack());
        }
        return sRequestQueue;
    }

    public FCMRegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token = FirebaseInstanceId.getInstance().getToken();
        sendRegistrationToServer(token);
    }

    /**
     * Sends the FCM token to the server as a new device.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        timber.log.Timber.d("Send Registration Id to server.");
        AddDeviceRequest ser = new AddDeviceRequest(token);
        ser.setTag(TAG);
        ser.setListener(new Response.Listener<SsEvent<User>>() {
            @Override
            public void onResponse(SsEvent<User> response) {
                timber.log.Timber.d("Send Registration Id to server completed.");
            }
        });
        // One queue is shared by all calls. The request completes asynchronously after
        // onHandleIntent returns, and only success is logged.
        getRequestQueue(FCMRegistrationIntentService.this).add(ser);
    }
}
