/*
 * Redeems a coupon by POSTing its id together with the contact details given at construction:
 * email, phone and address. The reply is a ResultEntity wrapping RedeemUser, delivered as
 * REDEEM_COUPON.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.RedeemUser;

import java.util.Map;

public class RedeemCouponRequest extends SsRequest<RedeemUser> {

    private String mCouponId;
    private String mEmail;
    private String mTel;
    private String mAddress;

    public RedeemCouponRequest(String couponId, String email, String tel, String address) {
        super(Request.Method.POST, "https://api.storefront.example/coupon/redeem", new TypeReference<ResultEntity<RedeemUser>>(){}.getType());
        this.mCouponId = couponId;
        this.mEmail = email;
        this.mTel = tel;
        this.mAddress = address;

    }

    /**
     * No setters exist, so the four values sent are always the ones given to the constructor. All
     * four use the two-argument putParam.
     */
    @Override
    public Map<String, String> getParams() throws AuthFailureError {

        putParam("couponId", mCouponId);
        putParam("email", mEmail);
        putParam("tel", mTel);
        putParam("address", mAddress);

        return super.getParams();
    }
    @Override
    public EventType getEventType() {
        return EventType.REDEEM_COUPON;
    }
}
