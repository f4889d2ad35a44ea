/*
 * Builds the request that opens PointHistoryFragment for one user, passing the user id under the
 * "extras-user-id" key.
 */
package com.dranotra.ui.request.fragment.cart;

import android.os.Bundle;

import com.dranotra.ui.fragment.point.PointHistoryFragment;
import com.dranotra.ui.request.Request;

public class PointHistoryFragmentRequest extends Request {


    public PointHistoryFragmentRequest(String userId) {
        super(PointHistoryFragment.class);
        Bundle extras = new Bundle();
        extras.putString("extras-user-id", userId);
        this.setExtras(extras);
    }

}
