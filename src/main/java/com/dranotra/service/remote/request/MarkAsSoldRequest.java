/*
 * Marks one stuff item as sold with a PUT of its id and sold=true to the shared update endpoint,
 * parsing the reply as a Stuff under MARK_AS_SOLD.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Stuff;

import java.util.Map;

public class MarkAsSoldRequest extends SsRequest<Stuff> {
    private String mStuffId;

    /**
     * Uses PUT, while the delete request sends the same endpoint a POST.
     */
    public MarkAsSoldRequest(String stuffId) {
        super(
                Method.PUT,
                "https://api.storefront.example/stuff/v2/update",
                new TypeReference<ResultEntity<Stuff>>(){}.getType());

        this.mStuffId = stuffId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Only id and sold are added here; no other fields of the item are included.
        putParam("id", mStuffId);
        putParam("sold", "true");
        return super.getParams();
    }
    @Override
    public EventType getEventType() {
        return EventType.MARK_AS_SOLD;
    }
}
