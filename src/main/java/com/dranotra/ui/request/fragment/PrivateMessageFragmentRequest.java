/*
 * Opens PrivateMessageFragment for a user, optionally in a group, with the window set to resize
 * when the keyboard shows.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.dranotra.ui.fragment.PrivateMessageFragment;
import com.dranotra.ui.request.Request;

public class PrivateMessageFragmentRequest extends Request {

    public PrivateMessageFragmentRequest(String userId) {
        super(PrivateMessageFragment.class);
        setParam(userId,null);
    }

    public PrivateMessageFragmentRequest(String userId, String groupId) {
        super(PrivateMessageFragment.class);
        setParam(userId,groupId);
    }

    private void setParam(String userId, String group){
        setSoftInput(new int[]{WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE});
        Bundle bundle = new Bundle();
        // The user id goes under GCM_TARGET inside the fragment bundle.
        bundle.putString(Request.GCM_TARGET, userId);
        // Null or empty group ids are left out, unlike in the offer message request. For example,
        // "" adds no group key, so the fragment sees only the user id.
        if(!TextUtils.isEmpty(group))
            bundle.putString("com.dranotra.activity.ListPrivateMessageActivity:groupId",group);
        setExtras(bundle);
    }
}
