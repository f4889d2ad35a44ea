/*
 * Fetches items by id. setStuffIds stores a single string, and getParams forwards it unchanged
 * under "stuffIds". Results decode as ResultEntity<List<Stuff>> and are labelled LIST_STUFF_BY_ID.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Stuff;

import java.util.List;
import java.util.Map;

public class ListStuffByIdRequest extends SsRequest<List<Stuff>> {
    
    /**
     * Held as one string, with no splitting or joining here. It stays null if setStuffIds is not
     * called before getParams.
     */
    private String mStuffIds;


    public ListStuffByIdRequest() {
        super("https://api.marketplace.example/stuff/list/ids", new TypeReference<ResultEntity<List<Stuff>>>() {
        }.getType());
    }

    public void setStuffIds(String stuffIds) {
        this.mStuffIds = stuffIds;
    }
    
    @Override
    public EventType getEventType() {
        return EventType.LIST_STUFF_BY_ID;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("stuffIds", mStuffIds);
        return super.getParams();
    }
}
