/*
 * Sends a POST to the user device add endpoint with the given token and a fixed device value. The
 * response is parsed as a ResultEntity wrapping a User, and the request reports itself as
 * ADD_DEVICE.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.User;

import java.util.Map;

public class AddDeviceRequest extends SsRequest<User> {

    private String mToken;

    public AddDeviceRequest(String token) {
        super(Request.Method.POST, "https://api.market.example/user/device/add", new TypeReference<ResultEntity<User>>(){}.getType());
        mToken = token;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Both parameters are put before super.getParams runs, so they are in place when the base
        // map is returned; device is always the literal android.
        putParam("token", mToken);
        putParam("device", "android");
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.ADD_DEVICE;
    }
}
