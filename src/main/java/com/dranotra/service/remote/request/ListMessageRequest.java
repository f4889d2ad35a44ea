/*
 * Lists messages filtered by target, group, sender, starting point and count. All of these are
 * stored by setters and turned into parameters only when getParams runs. It differs from
 * ListMessageDescRequest in its endpoint and in having no "end" bound, while sharing the
 * LIST_MESSAGE event type.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Message;

import java.util.List;
import java.util.Map;

public class ListMessageRequest extends SsRequest<List<Message>> {

    private String mBegin;

    private String mTargetId;
    
    private String mGroupId;

    /**
     * Defaults to 0, so "limit" is always sent: String.valueOf(0) gives "0" when setLimit was
     * never called.
     */
    private int mLimit;
    
    private String mFromUserId;
    
    public ListMessageRequest() {
        super("https://api.marketplace.example/message/list", new TypeReference<ResultEntity<List<Message>>>() {
        }.getType());
    }

    public void setTargetId(String targetId) {
        this.mTargetId = targetId;
    }

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    public void setFromUserId(String userId) {
        this.mFromUserId = userId;
    }
    
    /**
     * The begin value is passed through as given; no format is checked here.
     */
    public void setBegin(String begin) {
        this.mBegin = begin;
    }

    public void setLimit(int limit) {
        this.mLimit = limit;
    }
    
    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("limit", String.valueOf(mLimit), true);
        // String fields that were never set reach putParam as null through its flagged form.
        putParam("begin", mBegin, true);
        putParam("target", mTargetId, true);
        putParam("group", mGroupId, true);
        putParam("from", mFromUserId, true);
        return super.getParams();
    }
    
    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.LIST_MESSAGE;
    }
}
