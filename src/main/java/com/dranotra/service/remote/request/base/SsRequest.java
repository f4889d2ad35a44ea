/*
 * Base for requests whose JSON reply is a ResultEntity. Gson parses the raw bytes into the Type
 * given at construction. The result reaches one listener as an SsEvent carrying the subclass's
 * event type and the optional event tag. A reply becomes an event holding either its output or its
 * error, depending on the action flag, and transport errors are wrapped in ErrorEntity. The
 * listener is cleared after one delivery or on cancel, and form bodies are rewritten so spaces
 * travel as %20.
 */
package com.dranotra.service.remote.request.base;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.dranotra.SsApplication;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.GsonFactory;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.event.SsEvent;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

import timber.log.Timber;

public abstract class SsRequest<T> extends BasicRequest<ResultEntity<T>> {
	public final static String TAG = SsRequest.class.getSimpleName();

	protected Response.Listener<SsEvent<T>> mListener;

	protected Type mType;

	protected Gson mGson;


	public SsRequest(String url, Type type) {
		this(Method.GET, url, type);
	}


	public SsRequest(int method, String url, Type type) {
		this(method, url, type, null);
	}


	public SsRequest(int method, String url, Type type,
			Map<String, String> params) {
		super(method, url, params);
		mType = type;
		mGson = GsonFactory.getInstance();
		// The tag stays null unless setEventTag is called, and every delivered event carries
		// whatever value it holds.
		mEventTag = null;
	}


	@SuppressWarnings("unchecked")
	@Override
	protected Response<ResultEntity<T>> parseNetworkResponse(NetworkResponse response) {
		Timber.d("Url : %s", getUrl());
		Timber.d("Data : %s", new String(response.data));

		InputStream is = new ByteArrayInputStream(response.data);
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		// The cast is unchecked, so mType must describe ResultEntity<T> for the delivered result
		// to match.
		return Response.success((ResultEntity<T>) mGson.fromJson(br, mType),
				HttpHeaderParser.parseCacheHeaders(response));
	}


	@Override
	protected void deliverResponse(ResultEntity<T> response) {
		if (mListener != null) {
			// getAction decides the payload: true delivers getOutput, false delivers the server's
			// getError, both through the same listener.
			SsEvent<T> event = response.getAction()
					?  new SsEvent<T>(getEventType(), response.getOutput())
					:  new SsEvent<T>(getEventType(), response.getError());
			event.setTag(mEventTag);
			mListener.onResponse(event);
			disposeListener();
		}
	}


	@Override
	public void deliverError(VolleyError error) {
		// Replaces the base handling entirely, so a listener set with setErrorListener is not
		// called for these requests.
		if(mListener != null) {
			ErrorEntity errorEntity = new ErrorEntity(error);

			// Session-invalid and no-internet errors are also posted on the application bus, before
			// the listener receives them.
			if (errorEntity.getDomain() == ErrorEntity.ERROR_EXTERNAL_DOMAIN && ErrorEntity.ERROR_SESSION_INVALID_CODE == errorEntity.getCode()) {
				SsApplication.BusProvider.getInstance().post(errorEntity);
			}

			if (errorEntity.getDomain() == ErrorEntity.ERROR_EXTERNAL_DOMAIN && ErrorEntity.ERROR_NOINTERNET_CODE == errorEntity.getCode()) {
				SsApplication.BusProvider.getInstance().post(errorEntity);
			}

			SsEvent<T> event = new SsEvent<T>(getEventType(), errorEntity);
			event.setTag(mEventTag);
			mListener.onResponse(event);
			disposeListener();
		}
	}


	@Override
	public byte[] getBody() throws AuthFailureError {
		String paramsEncoding = getParamsEncoding();

		try {
			byte[] body = super.getBody();

			if (body != null) {
				// Volley form-encodes spaces as '+', and a literal '+' is already %2B, so only
				// spaces change: "a b" becomes a+b, then a%20b. Multipart bodies pass through
				// unchanged.
				return hasFile() ? body	: new String(body, paramsEncoding).replace("+", "%20").getBytes(paramsEncoding);
			} else {
				return null;
			}

		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
		}
	}


	/**
	 * 이벤트 타입
	 */
	public abstract EventType getEventType();


	/**
	 * 이 요청에 대한 에러 혹은 응답 발생시 결과를 받기 위한 이벤트 태그를 구한다.
	 * 지정하지 않았다면 null
	 */
	public Object getEventTag() {
		return mEventTag;
	}


	/**
	 * 에러 혹은 응답 발생시 넘겨지는 이벤트 태그를 설정한다. 지정하지 않을 경우 null
	 */
	public void setEventTag(String eventTag) {
		mEventTag = eventTag;
	}


	public Response.Listener<SsEvent<T>> getListener() {
		return mListener;
	}


	public void setListener(Response.Listener<SsEvent<T>> listener) {
		mListener = listener;
	}

	/**
	 * @see Request#cancel()
	 */
	@Override
	public void cancel() {
		super.cancel();
		// super.cancel also drops the error listener, so after cancel neither listener is
		// referenced.
		disposeListener();
	}


	/**
	 * 이벤트 태그
	 */
	protected Object mEventTag;

	private void disposeListener() {
		// 리스너 참조를 끊는다.
		mListener = null;
	}
}
