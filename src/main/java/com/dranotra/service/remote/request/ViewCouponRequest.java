/*
 * Requests one coupon by id and expects the Coupon in the result wrapper. The id is stored at
 * construction and staged as "couponId" when getParams runs.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Coupon;

import java.util.Map;

public class ViewCouponRequest extends SsRequest<Coupon> {

    private String mCouponId;

    public ViewCouponRequest(String couponId) {
        // No method argument is passed, so SsRequest's two-argument constructor chooses the HTTP
        // method.
        super("https://api.market.example/coupon/view", new TypeReference<ResultEntity<Coupon>>() {
        }.getType());
        mCouponId = couponId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // The id is staged as it is, including null or empty values.
        putParam("couponId", mCouponId);
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.VIEW_COUPON;
    }
}
