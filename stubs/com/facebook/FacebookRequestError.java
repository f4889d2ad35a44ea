// Stand-in for the Facebook SDK's FacebookRequestError (Graph is a cloud service that can't run here).
package com.facebook;

public final class FacebookRequestError {

    private final int mErrorCode;
    private final String mErrorMessage;

    FacebookRequestError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
