/*
 * Sends one Volley request and turns a 2xx JSON body into an IGAPIResponse of T, using Gson and
 * the reflective Type passed in. The caller's params and a fixed JSON content-type header go out
 * with the request. On delivery the wrapper is split into getData and getPagination and handed to
 * the callback. mType must describe the whole wrapper, such as IGAPIResponse of IGUser, because
 * Gson reads the entire body into it.
 */
package com.dranotra.ui.activity.plugin.instagram.engine;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dranotra.data.volley.GsonFactory;
import com.dranotra.service.remote.request.base.BasicRequest;
import com.dranotra.ui.activity.plugin.instagram.exceptions.InstagramException;
import com.dranotra.ui.activity.plugin.instagram.interfaces.InstagramAPIResponseCallback;
import com.dranotra.ui.activity.plugin.instagram.objects.IGAPIResponse;
import com.dranotra.ui.activity.plugin.instagram.objects.IGPagInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class InstagramAPIResponseManager<T> extends BasicRequest<IGAPIResponse<T>> {

    /**
     * May be null, in which case deliverResponse drops the result without calling anything.
     */
    private InstagramAPIResponseCallback<T> mResponseCallback;
    private Map<String, String> mInstagramAPIResponseParams;
    /**
     * Gson needs the full generic type here, since a plain class literal would lose T; callers
     * build it with TypeReference.
     */
    private Type mType;

    public InstagramAPIResponseManager(InstagramAPIResponseCallback<T> instagramResponseCallback, int method, Type type,
                                       String url,
                                       Map<String, String> params
    ) {
        super(method, url);
        mResponseCallback = instagramResponseCallback;
        mInstagramAPIResponseParams = params;
        mType = type;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on each call, so the returned headers hold only this one entry.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Returned as passed to the constructor, not copied, so it may be null or reflect later
        // changes the caller makes to that map.
        return mInstagramAPIResponseParams;
    }

    @Override
    protected Response<IGAPIResponse<T>> parseNetworkResponse(NetworkResponse response) {
        // InputStreamReader without a charset decodes the bytes with the platform default.
        BufferedReader bisr = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(response.data)));
        IGAPIResponse<T> igapiResponse = null;
        // Only 200 to 299 is parsed; a 404, for example, falls through and returns null instead of
        // a Response.
        if (200 <= response.statusCode && response.statusCode < 300) {
            // On a 204 or any empty body, Gson returns null, so a success carrying null reaches
            // deliverResponse.
            igapiResponse = GsonFactory.getInstance().fromJson(bisr, mType);
            // Cache entries follow the server's headers through HttpHeaderParser.
            return Response.success(igapiResponse, HttpHeaderParser.parseCacheHeaders(response));
        }
        return null;
    }

    @Override
    protected void deliverResponse(IGAPIResponse<T> response) {
        // A null wrapper, such as one from an empty body, triggers neither onResponse nor
        // onFailure.
        if (response != null) {
            T responseObject = response.getData();
            IGPagInfo pagInfo = response.getPagination();
            if (mResponseCallback != null) {
                // A body that parsed but had no data field is reported as a failure rather than a
                // success with null.
                if (responseObject != null) {
                    mResponseCallback.onResponse(responseObject, pagInfo);
                } else {
                    mResponseCallback.onFailure(new InstagramException("Invalid Response"));
                }
            }
        }
    }
}
