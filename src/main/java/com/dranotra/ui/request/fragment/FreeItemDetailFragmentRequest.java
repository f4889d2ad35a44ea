/*
 * Opens FreeItemDetailFragment, optionally with a coupon, an invite code and a point count under
 * keys formed by appending the field name directly to an activity class name.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.FreeItemDetailFragment;
import com.dranotra.ui.model.CouponModel;
import com.dranotra.ui.request.Request;

public class FreeItemDetailFragmentRequest extends Request {

    public FreeItemDetailFragmentRequest(CouponModel coupon, String inviteCode, int points) {
        super(FreeItemDetailFragment.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.dranotra.activity.FreeItemDetailActivitycoupon",coupon);
        bundle.putString("com.dranotra.activity.FreeItemDetailActivityinviteCode",inviteCode);
        bundle.putInt("com.dranotra.activity.FreeItemDetailActivitypoints",points);
        setExtras(bundle);
    }

    /**
     * Sets no extras, so the Intent carries a null bundle and none of the three keys is available.
     */
    public FreeItemDetailFragmentRequest() {
        super(FreeItemDetailFragment.class);
    }
}
