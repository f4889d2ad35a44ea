/*
 * Opens FollowFragment with a type string and a user id under fixed keys. Bundle accepts null
 * strings, so either may be null.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.FollowFragment;
import com.dranotra.ui.request.Request;

public class FollowFragmentRequest  extends Request {
    public FollowFragmentRequest(String type,String userId) {
        super(FollowFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("request.params.type.key",type);
        bundle.putString("request.params.guest.key",userId);
        setExtras(bundle);
    }
}
