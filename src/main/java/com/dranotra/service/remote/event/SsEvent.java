/*
 * Carries the result of one remote request, tagged with the EventType of the request it answers.
 * The message constructor leaves the error null and the error constructor leaves the message null,
 * so at most one of them is set. An optional tag can be attached afterward.
 */
package com.dranotra.service.remote.event;

import android.support.annotation.Nullable;

import com.dranotra.data.entity.base.ErrorEntity;

public class SsEvent<T> {

    private EventType mType;
    private T mMessage;
    private ErrorEntity mErrorEntity;
    private Object mTag;

    public SsEvent(EventType type, T message) {
        mType = type;
        mMessage = message;
    }

    public SsEvent(EventType type, ErrorEntity errorEntity) {
        mType = type;
        mErrorEntity = errorEntity;
    }

    public EventType getType() {
        return mType;
    }

    public T getMessage() {
        return mMessage;
    }

    @Nullable
    public ErrorEntity getError() {
        return mErrorEntity;
    }

    public boolean isSuccess() {
        // Success is judged only by a non-null message, so an event built with a null message
        // reports false from both isSuccess and isError.
        return mMessage != null;
    }

    public boolean isError() {
        return mErrorEntity != null;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }
}
