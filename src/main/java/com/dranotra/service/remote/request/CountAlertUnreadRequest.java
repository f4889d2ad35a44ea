/*
 * Fetches the unread alert total as an Integer and reports as COUNT_ALERT_UNREAD.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;

public class CountAlertUnreadRequest extends SsRequest<Integer> {

    public CountAlertUnreadRequest() {
        // There is no getParams override, so the request adds no parameters of its own.
        super("https://api.market.example/alerts/total/unread", new TypeReference<ResultEntity<Integer>>(){}.getType());
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.COUNT_ALERT_UNREAD;
    }
}
