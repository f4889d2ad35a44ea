/*
 * Carries one UI event: a type plus either a free-form message or an error entity. Which one is
 * set depends on the constructor used, and the other field stays null.
 */
package com.dranotra.event;

import com.dranotra.data.entity.base.ErrorEntity;

public class SsUiEvent {
    private EventUiType type;
    private Object message;
    private ErrorEntity mErrorEntity;

    public SsUiEvent(EventUiType type, Object message) {
        this.type = type;
        this.message = message;
    }

    public SsUiEvent(EventUiType type, ErrorEntity errorEntity) {
        this.type = type;
        mErrorEntity = errorEntity;
    }

    public EventUiType getType() {
        return type;
    }

    public Object getMessage() {
        return message;
    }

    public ErrorEntity getError() {
        return mErrorEntity;
    }

    /**
     * Reports only whether an error entity is present; the entity itself comes from getError.
     */
    public boolean getErrorEntity() {
        return mErrorEntity != null;
    }
}
