/*
 * Lists the senders of offers on one item, decoded as ResultEntity<List<GroupMessageEntity>>. The
 * item id from the constructor is put as "stuff" in getParams, and results are labelled
 * LIST_SENDER.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.GroupMessageEntity;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;

import java.util.List;
import java.util.Map;

public class ListSenderRequest extends SsRequest<List<GroupMessageEntity>> {
    
    /**
     * Set only by the constructor, so every call to getParams sends the same id.
     */
    private String mStuffId;

    public ListSenderRequest(String stuffId) {
        super("https://api.marketplace.example/offer/sender/list", new TypeReference<ResultEntity<List<GroupMessageEntity>>>() {
        }.getType());
        this.mStuffId = stuffId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("stuff", mStuffId);
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.LIST_SENDER;
    }
}
