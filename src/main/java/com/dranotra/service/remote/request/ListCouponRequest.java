/*
 * Requests a coupon list with an optional limit. The limit is held as a string and sent as "limit"
 * through putParam's flagged form when getParams runs; results are labelled LIST_COUPON.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Coupon;

import java.util.List;
import java.util.Map;

public class ListCouponRequest extends SsRequest<List<Coupon>> {

    /**
     * Stays null until setLimit is called, so a fresh request hands null for "limit" to putParam.
     */
    private String mLimit;

    public ListCouponRequest() {
        super("https://api.marketplace.example/coupon/list", new TypeReference<ResultEntity<List<Coupon>>>() {
        }.getType());
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("limit", mLimit, true);
        return super.getParams();
    }
    
    @Override
    public EventType getEventType() {
        return EventType.LIST_COUPON;
    }

    /**
     * Converts once, when set: setLimit(20) stores "20".
     */
    public void setLimit(int limit) {
        this.mLimit = String.valueOf(limit);
    }

}
