/*
 * Requests a password reset for an email address by POST. The email, fixed at construction, is the
 * only parameter, and the reply is a ResultEntity wrapping a String, delivered as RESET_PASSWORD.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;

import java.util.Map;

public class ResetPasswordRequest extends SsRequest<String> {

	private String mEmail;

	/**
	 * No setter exists, so the email cannot change after construction.
	 */
	public ResetPasswordRequest(String email) {
		super(Request.Method.POST, "https://api.storefront.example/user/password/request",
			new TypeReference<ResultEntity<String>>() {
			}.getType());
		this.mEmail = email;
	}

	@Override
	public Map<String, String> getParams() throws AuthFailureError {
		putParam("email", mEmail, true);
		return super.getParams();
	}

	@Override
	public EventType getEventType() {
		return EventType.RESET_PASSWORD;
	}
}
