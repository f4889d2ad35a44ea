/*
 * Fetches the unread inbox message count as an Integer and reports as COUNT_MESSAGE_UNREAD.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;

public class CountMessageUnreadRequest extends SsRequest<Integer> {

    public CountMessageUnreadRequest() {
        // Like the unread alert count, it adds no parameters of its own.
        super("https://api.market.example/message/inbox/count", new TypeReference<ResultEntity<Integer>>(){}.getType());
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.COUNT_MESSAGE_UNREAD;
    }
}
