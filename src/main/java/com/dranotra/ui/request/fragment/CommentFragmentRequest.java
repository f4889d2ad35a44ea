/*
 * Opens CommentFragment with the window set to resize for the keyboard. It passes the origin id
 * under GCM_TARGET and a keyboard mode string.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;
import android.view.WindowManager;

import com.dranotra.ui.fragment.CommentFragment;
import com.dranotra.ui.request.Request;

public class CommentFragmentRequest extends Request {

    public CommentFragmentRequest(String originId,boolean showKeyBoard) {
        super(CommentFragment.class);
        setSoftInput(new int[]{WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE});
        Bundle bundle = new Bundle();
        bundle.putString(Request.GCM_TARGET, originId);
        // The boolean is stored as one of two mode strings, not as a boolean. For example, true
        // stores the value ending in modeShowKeyboard.
        bundle.putString("com.dranotra.activity.CommentActivity:mode",showKeyBoard?"com.dranotra.activity.CommentActivity:modeShowKeyboard":"com.dranotra.activity.CommentActivity:modeHideKeyboard");
        setExtras(bundle);
    }
}
