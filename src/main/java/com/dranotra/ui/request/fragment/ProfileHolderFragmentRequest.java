/*
 * Opens ProfileHolderFragment either with a full UserModel as a Parcelable or with a user id and
 * an optional username. The two paths use different keys, so only one form is present in a given
 * bundle.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.dranotra.ui.fragment.ProfileHolderFragment;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.Request;

public class ProfileHolderFragmentRequest extends Request {

    public ProfileHolderFragmentRequest(UserModel userModel) {
        super(ProfileHolderFragment.class);
        setParams(userModel);
    }

    /**
     * Same as the two-argument form with no username, so only the user id key is written.
     */
    public ProfileHolderFragmentRequest(String userId) {
        super(ProfileHolderFragment.class);
        setParams(userId,null);
    }

    public ProfileHolderFragmentRequest(String userId, String username) {
        super(ProfileHolderFragment.class);
        setParams(userId,username);
    }

    /**
     * Only the UserModel key is written here, and the id and username keys stay absent.
     */
    private void setParams(UserModel userModel){
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.dranotra.ui.model.UserModel", userModel);
        setExtras(bundle);
    }

    private void setParams(String userId, String username){
        Bundle bundle = new Bundle();
        bundle.putString("com.dranotra.activity.ProfileActivity2:userId",userId);
        // A null or empty username is left out rather than stored empty. For example, ("42", "")
        // writes only the userId key.
        if (!TextUtils.isEmpty(username))
            bundle.putString("com.dranotra.activity.ProfileActivity2:username",username);
        setExtras(bundle);
    }

}
