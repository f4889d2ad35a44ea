/*
 * Lists messages from a different endpoint than ListMessageRequest and adds an "end" bound beside
 * "begin". Every filter is set through a setter before the request runs and is read only in
 * getParams. Both classes label results LIST_MESSAGE, so the event type alone does not say which
 * one produced them.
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

public class ListMessageDescRequest extends SsRequest<List<Message>> {

    private String mBegin;

    private String mEnd;

    private String mTargetId;

    /**
     * An int, so when unset it is 0, and getParams still sends "limit" as "0", never null.
     */
    private int mLimit;

    private String mGroupId;
    
    private String mFromUserId;

    public ListMessageDescRequest() {
        super("https://api.marketplace.example/message/list/desc", new TypeReference<ResultEntity<List<Message>>>() {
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

    public void setBegin(String begin) {
        this.mBegin = begin;
    }

    public void setEnd(String end) {
        this.mEnd = end;
    }

    public void setLimit(int limit) {
        this.mLimit = limit;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("limit", String.valueOf(mLimit), true);
        // Each string field stays null until its setter is called, and is then handed as null to
        // putParam's flagged form.
        putParam("begin", mBegin, true);
        putParam("end", mEnd, true);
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
