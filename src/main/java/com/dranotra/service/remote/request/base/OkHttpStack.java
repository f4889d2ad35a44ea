/*
 * Turns each Volley request into a blocking OkHttp call and returns a Volley HttpResponse. Each
 * request gets a copy of the shared client with its own timeouts, then merged headers, a method
 * and a body. Response headers are copied out, and the body is handed over as an open stream.
 */
package com.dranotra.service.remote.request.base;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.dranotra.service.remote.BackendUrl;

import java.io.IOException;
import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley stack over OkHttp. Cookies go to the default CookieHandler, the store that Volley's
 * HttpURLConnection and Retrofit use too, and each URL is sent through BackendUrl first. Like
 * Volley's HurlStack, GET and DELETE carry no body.
 */
public class OkHttpStack extends BaseHttpStack {
    private final OkHttpClient mClient;

    public OkHttpStack() {
        mClient = new OkHttpClient.Builder()
                .cookieJar(new JavaNetCookieJar(CookieHandler.getDefault()))
                .build();
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Volley's timeout covers both connect and read, so 2500 ms gives 2.5 s for each; the
        // write timeout stays at OkHttp's default.
        OkHttpClient client = mClient.newBuilder()
                .connectTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS)
                .readTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(BackendUrl.rewrite(request.getUrl()));
        Map<String, String> headers = new HashMap<>(request.getHeaders());
        // Added last, so on an equal key the additional value wins; the copy leaves the request's
        // own map unchanged.
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }

        switch (request.getMethod()) {
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            case Request.Method.POST:
                builder.post(createBody(request));
                break;
            case Request.Method.PUT:
                builder.put(createBody(request));
                break;
            // HEAD, OPTIONS, PATCH and TRACE fail here before any call is made.
            default:
                throw new IllegalStateException("Unsupported method: " + request.getMethod());
        }

        // Runs on the calling thread; any HTTP status, 4xx and 5xx included, comes back as a
        // response, while network failures throw IOException to Volley.
        Response response = client.newCall(builder.build()).execute();
        List<Header> responseHeaders = new ArrayList<>();
        for (int i = 0; i < response.headers().size(); i++) {
            responseHeaders.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody body = response.body();
        // contentLength is -1 when the length is unknown, as with a chunked reply.
        return new HttpResponse(response.code(), responseHeaders, (int) body.contentLength(), body.byteStream());
    }

    private static RequestBody createBody(Request<?> request) throws AuthFailureError {
        // A null body becomes an empty array because OkHttp rejects POST and PUT without a request
        // body.
        byte[] body = request.getBody();
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body);
    }
}
