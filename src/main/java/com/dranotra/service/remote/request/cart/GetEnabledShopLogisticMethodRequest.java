/*
 * Fetches the logistic methods enabled for a shop, keyed by the user id passed in, and expects a
 * ResultEntity wrapping a List of LogisticMethodEntity; the result is tagged SHIPPING_METHOD.
 */
package com.dranotra.service.remote.request.cart;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.LogisticMethodEntity;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;

import java.util.List;
import java.util.Map;

public class GetEnabledShopLogisticMethodRequest extends SsRequest<List<LogisticMethodEntity>>
{
	private static final String Url = "https://api.marketplace.example/shop/logistic/list/enabled";
	private static final java.lang.reflect.Type Type = new TypeReference<ResultEntity<List<LogisticMethodEntity>>>()
	{
	}.getType();
	private String mUserId;

	public GetEnabledShopLogisticMethodRequest(String userId)
	{
		super(Url, Type);
		mUserId = userId;
	}

	@Override
	public Map<String, String> getParams() throws AuthFailureError
	{
		// The user id is put each time getParams runs, before the base map is returned; a null id
		// is handed to putParam unchanged.
		putParam("userId", mUserId);
		return super.getParams();
	}

	@NonNull
	@Override
	public EventType getEventType()
	{
		return EventType.SHIPPING_METHOD;
	}
}
