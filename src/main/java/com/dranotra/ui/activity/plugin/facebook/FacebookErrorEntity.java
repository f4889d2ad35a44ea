/*
 * Turns a Facebook SDK request error into an ErrorEntity under the fixed DOMAIN, copying its error
 * code and message, and also keeps the error code as the user-action message id.
 */
package com.dranotra.ui.activity.plugin.facebook;

import com.facebook.FacebookRequestError;
import com.dranotra.data.entity.base.ErrorEntity;

public class FacebookErrorEntity extends ErrorEntity {

    public static final int DOMAIN = 1;

    /**
     * Set to the same value as the error code passed to the superclass.
     */
    private int mUserActionMessageId;

    public FacebookErrorEntity(FacebookRequestError facebookRequestError) {
        super(DOMAIN, facebookRequestError.getErrorCode(), facebookRequestError.getErrorMessage());

        mUserActionMessageId = facebookRequestError.getErrorCode();
    }

    public int getUserActionMessageId() {
        return mUserActionMessageId;
    }
}
