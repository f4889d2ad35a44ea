/*
 * Builds a PUT request that sends an order id and a tracking number to the transaction logistic
 * endpoint and expects a ResultEntity wrapping an OrderEntity. getParams supplies the two fields,
 * and getEventType tags the result as ADD_TRACKING.
 */
package com.dranotra.service.remote.request.cart;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.dranotra.data.entity.OrderEntity;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;

import java.util.Map;

public class AddTrackingNumberRequest extends SsRequest<OrderEntity>
{
	private static final int Method = Request.Method.PUT;
	private static final String Url = "https://api.marketplace.example/transaction/logistic";
	/**
	 * Captures the full generic type ResultEntity<OrderEntity> through an anonymous TypeReference
	 * subclass, because a plain class literal would lose the type argument to erasure.
	 */
	private static final java.lang.reflect.Type Type = new TypeReference<ResultEntity<OrderEntity>>()
	{
	}.getType();

	private String mOrderId;
	private String mTrackingNumber;

	public AddTrackingNumberRequest(String orderId, String trackingNumber)
	{
		super(Method, Url, Type);
		mOrderId = orderId;
		mTrackingNumber = trackingNumber;
	}

	@Override
	public Map<String, String> getParams() throws AuthFailureError
	{
		putParam("orderId", mOrderId);
		putParam("trackingNumber", mTrackingNumber);
		return super.getParams();
	}

	@Override
	public EventType getEventType()
	{
		return EventType.ADD_TRACKING;
	}
}
