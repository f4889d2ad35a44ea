/*
 * Builds a navigation request that opens RedeemFragment, with the point count and the chosen
 * coupon packed into its extras bundle.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.RedeemFragment;
import com.dranotra.ui.model.CouponModel;
import com.dranotra.ui.request.Request;

public class RedeemFragmentRequest extends Request {
    public RedeemFragmentRequest(int points, CouponModel coupon) {
        super(RedeemFragment.class);
        Bundle b = new Bundle();
        // Both keys carry an activity-style prefix exactly as written, so whatever reads them must
        // use the same strings.
        b.putInt("com.dranotra.activity.RedeemActivitypoints", points);
        b.putParcelable("com.dranotra.activity.RedeemActivitycoupon", coupon);
        setExtras(b);
    }
}
