/*
 * Base for the app's Volley requests. It collects headers, parameters and attached files in
 * mutable maps, then turns them into a query string or a body when Volley asks. The constructor
 * stores any initial parameters, adds default User-Agent and api-version headers and picks a retry
 * policy by HTTP method. For GET and DELETE, getUrl appends the parameters as a query string.
 * Otherwise getBody sends them form-encoded through Volley, or as a multipart entity once any file
 * is attached, with getBodyContentType switching to match. Errors go to one error listener, which
 * is dropped after one delivery or on cancel.
 */
package com.dranotra.service.remote.request.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dranotra.data.volley.SsCoder;
import com.dranotra.service.remote.HttpMultipartEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public abstract class BasicRequest<T> extends Request<T> {
	public final static String TAG = BasicRequest.class.getSimpleName();

	/**
	 * Per-attempt socket timeouts in milliseconds: 10 s for reads, and 60 s for DELETE, POST and
	 * PUT.
	 */
	private static final int SS_GET_REQUEST_TIMEOUT = 10 * 1000;
	private static final int SS_POST_REQUEST_TIMEOUT = 60 * 1000;

	/**
	 * Filled and written out by getBody only when mFiles is non-empty; getBodyContentType then
	 * reports this entity's type.
	 */
	protected HttpMultipartEntity mEntity = new HttpMultipartEntity();

	@NonNull protected final Map<String, String> mHeaders = new HashMap<>();
	@NonNull protected final Map<String, String> mParams = new HashMap<>();
	@NonNull protected final Map<String, AttachFile> mFiles = new HashMap<>();
	private Response.ErrorListener mErrorListener;

	/**
	 * Values sent under the single key mKeyOfParamLists, one key=value pair each, ahead of mParams
	 * in the query string.
	 */
	private ArrayList<String> mParamLists = new ArrayList<>();
	private String mKeyOfParamLists;

	public BasicRequest(int method, String url,	Map<String, String> params) {
		// Volley's own error listener is left null; errors reach callers through mErrorListener in
		// deliverError.
		super(method, url, null);

		if (params != null) {
			putParam(params);
		}

		setDefaultUserAgent();
		setDefaultApiVersion();

		switch (method) {
			case Method.DELETE:
			case Method.POST:
			case Method.PUT:
				// Writes get no retry, so a timed-out write is not sent again. Reads get one retry
				// with backoff multiplier 1, so the second attempt allows 10000 + 10000 * 1 =
				// 20000 ms.
				setRetryPolicy(new NoRetryPolicy(SS_POST_REQUEST_TIMEOUT));
				break;

			default:
				setRetryPolicy(new DefaultRetryPolicy(SS_GET_REQUEST_TIMEOUT, 1, 1f));
		}

		setShouldCache(false);
	}

	public BasicRequest(int method, String url) {
		this(method, url, null);
	}

	/**
	 * URL 을 구한다. 단, GET, DELETE 방식의 경우 파라미터 추가
	 */
	@Override
	public String getUrl() {
		String url = super.getUrl();

		// Only GET and DELETE carry parameters in the URL; an empty query string leaves the URL
		// without a trailing '?'.
		if ((getMethod() == Method.GET || Method.DELETE == getMethod())) {
			String queryString = buildQueryString();
			if (!TextUtils.isEmpty(queryString)) return url + '?' + queryString;
		}

		return url;
	}


	private void setDefaultUserAgent() {
		mHeaders.put("User-Agent", "android");

	}

	private void setDefaultApiVersion() {
		mHeaders.put("api-version", "1");
	}

	@Override
	public void deliverError(VolleyError error) {
		if (mErrorListener != null) {
			mErrorListener.onErrorResponse(error);
			// Clearing after the first call means any later deliverError is ignored.
			disposeErrorListener();
		}
	}


	@NonNull
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// The live map is returned, so headers added by putHeader before sending are included, and
		// a putHeader with the same key replaces a default.
		return mHeaders;
	}


	public void putHeader(String key, String value) {
		mHeaders.put(key, value);
	}


	@Override
	public Map<String, String> getParams() throws AuthFailureError {
		return mParams;
	}


	public void putParam(String key, String value) {
		putParam(key, value, false);
	}

	/**
	 * With bypass true, a pair with a null or empty key or value is silently dropped; with bypass
	 * false the pair is stored as given, null value included.
	 */
	public void putParam(String key, @Nullable String value, boolean bypass) {
		if (bypass) {
			if (isParamValid(key, value)) mParams.put(key, value);
		} else {
			mParams.put(key, value);
		}
	}


	public void putParam(String key, @NonNull List<String> paramList) {
		for (int i = 0; i < paramList.size(); i++) {
			final String value = paramList.get(i);
			mParams.put(key, value);
		}
	}


	public void putParam(Map<String, String> params) {
		for (Map.Entry<String, String> pair : params.entrySet()) {
			if (null != pair.getValue()) mParams.put(pair.getKey(), pair.getValue());
		}
	}

	private boolean isParamValid(String key, String value) {
		return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value);
	}



	@NonNull
	public Map<String, AttachFile> getFiles() {
		return mFiles;
	}


	public void putFile(String key, String fileName, InputStream is) {
		mFiles.put(key, new AttachFile(fileName, "image/jpeg", is));
	}


	public void putFile(String key, String fileName, String contentType, InputStream is) {
		mFiles.put(key, new AttachFile(fileName, contentType, is));
	}


	@Override
	public String getBodyContentType() {
		// Must agree with getBody, which also switches on hasFile.
		return hasFile() ? mEntity.getContentType() : super.getBodyContentType();
	}

	@Override
	@Nullable
	public byte[] getBody() throws AuthFailureError {
		if (hasFile()) {
			// The whole multipart body is built in memory, and an IOException is rethrown as
			// AuthFailureError, the only checked exception getBody may throw.
			buildMultipartEntity();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				mEntity.writeTo(bos);
			} catch (IOException e) {
				e.printStackTrace();
				throw new AuthFailureError("Failed to write multipart body", e);
			}
			return bos.toByteArray();
		} else {
			return super.getBody();
		}

	}


	@Override
	public void cancel() {
		super.cancel();
		disposeErrorListener();
	}


	@Override
	public Response.ErrorListener getErrorListener() {
		return mErrorListener;
	}

	public void setErrorListener(Response.ErrorListener errorListener) {
		mErrorListener = errorListener;
	}

	/**
	 * 파일 첨부가 있는가?
	 */
	public boolean hasFile() {
		return !mFiles.isEmpty();
	}

	private void buildMultipartEntity() throws AuthFailureError {
		// Parts go in order: start marker, every text parameter, every file, end marker.
		mEntity.addStart();

		// 파라미터 추가
		Map<String, String> params = getParams();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			mEntity.addPart(entry.getKey(), entry.getValue());
		}

		// 파일 추가
		int size = getFiles().size();
		int i = 1;
		for (Map.Entry<String,AttachFile> entry : getFiles().entrySet()) {
			AttachFile attach = entry.getValue();
			// A null type, as left by the two-argument AttachFile constructor, falls back to
			// image/jpeg.
			String type = attach.getType() != null ? attach.getType() : "image/jpeg";
			// The last flag is true only for the final file: with two files the checks are 2 == 1,
			// then 2 == 2.
			mEntity.addPart(entry.getKey(), attach.getName(), attach.getFile(), type, size == (i++));
		}

		mEntity.addEnd();
	}

	/**
	 * URL 뒤에 붙으는 Query String을 만든다.
	 */
	@NonNull
	private String buildQueryString() {
		Map<String, String> params = new HashMap<>();
		StringBuilder sb = new StringBuilder();

		try {
			// If getParams throws, the empty map above is kept, so only the list values, if any,
			// are emitted.
			params = getParams();
		} catch (AuthFailureError e) {
			e.printStackTrace();
		}

		// The list comes first, then '&' only if map parameters follow: key id, list [a, b] and
		// map {x=1} give id=a&id=b&x=1, with only values passed through SsCoder.encode.
		if (!TextUtils.isEmpty(mKeyOfParamLists) && !mParamLists.isEmpty()) {
			for (int i = 0; i < mParamLists.size(); i++) {
				if (i == mParamLists.size() - 1) {
					sb.append(mKeyOfParamLists + "=" + SsCoder.encode(mParamLists.get(i)));
				} else {
					sb.append(mKeyOfParamLists + "=" + SsCoder.encode(mParamLists.get(i)) + "&");
				}
			}

			if (params.size() > 0) {
				sb.append("&");
			}
		}

		int i = 0;
		int size = params.size();

		for(Map.Entry<String, String> pair : params.entrySet()) {
			i++;

			// The final pair gets no trailing '&'; pair order follows HashMap iteration.
			if (i == size) {
				sb.append(pair.getKey() + "=" + SsCoder.encode(pair.getValue()));
			} else {
				sb.append(pair.getKey() + "=" +	SsCoder.encode(pair.getValue()) + "&");
			}
		}

		Timber.d(sb.toString());
		return sb.toString();
	}

	public void putParamList(String key, ArrayList<String> paramList) {
		// Replaces any earlier list and key rather than adding to them. Only buildQueryString
		// reads them, so they reach GET and DELETE URLs only.
		mParamLists = paramList;
		mKeyOfParamLists = key;
	}


	/**
	 * One upload: file name, stream and optional content type, handed to the multipart entity in
	 * buildMultipartEntity.
	 */
	public static class AttachFile {
		protected String mName;     // 파일 명
		protected InputStream mFile;    // 첨부파일 객체
		protected String mType;

		public AttachFile(String name, InputStream file) {
			mName = name;
			mFile = file;
		}

		public AttachFile(String name, String type, InputStream file) {
			mName = name;
			mType = type;
			mFile = file;
		}

		public String getName() {	return mName; }
		public InputStream getFile() { return mFile; }
		public String getType() { return mType; }
		public void setType(String type) { mType = type; }
	}

	private void disposeErrorListener() {
		mErrorListener = null;
	}
}
