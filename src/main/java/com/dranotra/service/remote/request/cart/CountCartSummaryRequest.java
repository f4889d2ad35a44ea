/*
 * Requests the cart count, expecting a ResultEntity wrapping an Integer, and labels the result
 * COUNT_SHOPPING_CART.
 */
package com.dranotra.service.remote.request.cart;

import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;

public class CountCartSummaryRequest extends SsRequest<Integer>
{
	private static final String Url = "https://api.marketplace.example/cart/count";
	private static final java.lang.reflect.Type Type = new TypeReference<ResultEntity<Integer>>()
	{
	}.getType();

	public CountCartSummaryRequest()
	{
		// Calls the base constructor without an HTTP method, so the method is whatever SsRequest
		// uses by default; no parameters are added.
		super(Url, Type);
	}

	@Override
	public EventType getEventType()
	{
		return EventType.COUNT_SHOPPING_CART;
	}
}
