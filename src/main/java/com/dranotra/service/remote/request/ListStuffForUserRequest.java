/*
 * Lists the items an owner has sold. The owner id is set through setOwnerId and sent with a fixed
 * type of "sold". It uses the same endpoint as ListSellingStuffRequest but has no paging, no
 * exclusion and no changeable type, and it labels results LIST_SOLD_STUFF.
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

public class ListStuffForUserRequest extends SsRequest<List<Stuff>> {

    private String mOwnerId;

    public ListStuffForUserRequest() {
        super("https://api.marketplace.example/stuff/owner", new TypeReference<ResultEntity<List<Stuff>>>() {
        }.getType());
    }

    public void setOwnerId(String ownerId) {
        this.mOwnerId = ownerId;
    }

    @Override
    public Map<String, String> getParams()
            throws AuthFailureError {
        // mOwnerId is null if setOwnerId was not called first.
        putParam("ownerId", mOwnerId);
        putParam("type", "sold");
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.LIST_SOLD_STUFF;
    }
}
