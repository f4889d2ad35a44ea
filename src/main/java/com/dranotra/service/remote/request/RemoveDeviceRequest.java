/*
 * Unregisters this device by POSTing a device type and a token read from the default cookie store
 * for the API host. getParams looks through the cookies for that host and keeps the value of the
 * last one named cwid or user. Any exception during that lookup is swallowed, and then neither
 * device nor token is added. parseNetworkResponse parses the body into a ResultEntity of User with
 * Gson.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.GsonFactory;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.User;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

public class RemoveDeviceRequest extends SsRequest<User> {

    public RemoveDeviceRequest() {
        super(Request.Method.POST,
                "https://api.storefront.example/user/device/remove",
                new TypeReference<ResultEntity<User>>(){}.getType()
        );
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        try {
            // The device token is taken from the session cookie of the API host
            CookieStore cookieStore = ((CookieManager)CookieHandler.getDefault()).getCookieStore();
            List<HttpCookie> cookies = cookieStore.get(new URI("https://api.storefront.example/"));
            // An empty string is sent when no matching cookie exists.
            String authToken = "";
            for (HttpCookie cookie:
                    cookies) {
                // Later matches overwrite earlier ones, so when both cookies are present, the one
                // listed last wins.
                if ("cwid".equals(cookie.getName())
                        || "user".equals(cookie.getName())) {
                    authToken = cookie.getValue();
                }
            }
            putParam("device", "android");
            putParam("token", authToken);
        } catch (Exception err) {}
        return super.getParams();
    }

    /**
     * Parses with Gson directly using a fresh TypeReference for ResultEntity of User. new String
     * decodes with the platform default charset.
     */
    @Override
    protected Response<ResultEntity<User>> parseNetworkResponse(NetworkResponse response) {

        return Response.success(
                GsonFactory.getInstance().fromJson(new String(response.data),
                        new TypeReference<ResultEntity<User>>() {
                        }.getType()), HttpHeaderParser.parseCacheHeaders(response)
        );
    }

    @Override
    public EventType getEventType() {
        return EventType.REMOVE_DEVICE;
    }
}
