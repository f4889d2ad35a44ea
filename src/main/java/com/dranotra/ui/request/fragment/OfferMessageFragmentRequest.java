/*
 * Opens OfferMessageFragment for an item and a user, optionally inside an existing group. The
 * window is set to resize when the keyboard shows.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;
import android.view.WindowManager;

import com.dranotra.ui.fragment.OfferMessageFragment;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.request.Request;

public class OfferMessageFragmentRequest extends Request {
    /**
     * Passes a null group id. setParam stores it anyway, so the groupId key exists with a null
     * value.
     */
    public OfferMessageFragmentRequest(StuffModel stuffModel, String userId) {
        super(OfferMessageFragment.class);
        setParam(null,stuffModel,userId);
    }

    public OfferMessageFragmentRequest(String groupId, StuffModel stuffModel, String userId) {
        super(OfferMessageFragment.class);
        setParam(groupId,stuffModel,userId);
    }

    /**
     * Both constructors share this setup, so the soft-input mode and the keys stay the same
     * whichever constructor is used.
     */
    private void setParam(String groupId, StuffModel stuffModel, String userId){
        setSoftInput(new int[]{WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE});
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.dranotra.ui.model.StuffModel", stuffModel);
        bundle.putString("fromUser",userId);
        bundle.putString("groupId",groupId);
        setExtras(bundle);
    }
}
