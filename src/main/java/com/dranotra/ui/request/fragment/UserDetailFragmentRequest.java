/*
 * Builds a request that opens UserDetailFragment with one user, stored under UserModel's fully
 * qualified class name as the extras key.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.UserDetailFragment;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.Request;

public class UserDetailFragmentRequest extends Request {
    public UserDetailFragmentRequest(UserModel user) {
        super(UserDetailFragment.class);
        Bundle b = new Bundle();
        b.putParcelable(UserModel.class.getName(), user);
        setExtras(b);
    }
}
