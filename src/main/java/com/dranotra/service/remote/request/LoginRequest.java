/*
 * Logs in with email and password by POST, sending a fixed type value alongside the credentials.
 * Unlike the SsRequest-based requests, it extends BasicRequest and parses the whole body straight
 * into Authentication with Gson, without a ResultEntity wrapper. The result reaches whichever
 * listener was set with setListener; if none was set, the result is dropped.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dranotra.data.volley.GsonFactory;
import com.dranotra.service.remote.request.base.BasicRequest;
import com.dranotra.service.remote.response.Authentication;

import java.util.Map;

public class LoginRequest extends BasicRequest<Authentication> {
    /**
     * Null until setListener is called, which is why deliverResponse checks for null.
     */
    protected Response.Listener<Authentication> mListener;
    private String mUsername;
    private String mPassword;

    public LoginRequest(String username, String password) {
        super(
            Request.Method.POST,
            "https://api.storefront.example/user/login"
        );
        this.mUsername = username;
        this.mPassword = password;
    }

    @Override
    public Map<String, String> getParams()
            throws AuthFailureError {
        // The username constructor argument is sent under the email key.
        putParam("type", "dranotra");
        putParam("email", mUsername);
        putParam("password", mPassword);
        return super.getParams();
    }

    @Override
    protected void deliverResponse(Authentication response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
    /**
     * new String(response.data) decodes with the platform default charset. The cache headers are
     * taken from the response so Volley can apply its caching rules.
     */
    @Override
    protected Response<Authentication> parseNetworkResponse(@NonNull NetworkResponse response) {

        return Response.success(
                GsonFactory.getInstance().fromJson(new String(response.data), Authentication.class),
                HttpHeaderParser.parseCacheHeaders(response)
        );
    }

    public void setListener(Response.Listener<Authentication> listener) {
        mListener = listener;
    }
}
