/*
 * Adds a stuff item to the user's wish list by POSTing its id under stuff to the wish add
 * endpoint. The reply is parsed as a Wish, delivered as SAVED_STUFF.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Wish;

import java.util.Map;

public class SaveStuffRequest extends SsRequest<Wish> {

    private String mStuffId;

    /**
     * The stuff id is fixed at construction; no setter exists to change it.
     */
    public SaveStuffRequest(String stuffId) {
        super(Method.POST, "https://api.storefront.example/user/wish/add",
        		new TypeReference<ResultEntity<Wish>>(){}.getType()
        );
        this.mStuffId = stuffId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("stuff", mStuffId);
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.SAVED_STUFF;
    }
}
