/*
 * Lists the items for a tag string one page at a time, with a fixed page size of 36. Setters store
 * the page and the tag. getParams sends the tag as "tags" along with the page and limit, and
 * results carry the LIST_STUFF_TAG label also used by ListStuffFromAdvanceSearchRequest.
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

public class ListStuffFromTagRequest extends SsRequest<List<Stuff>> {

    /**
     * Defaults to 0, so the page is sent as "0" when setPage is not called.
     */
    private int mPage;
    
    private String mStuffTag;


    public ListStuffFromTagRequest() {
        super("https://api.marketplace.example/stuff/tag", new TypeReference<ResultEntity<List<Stuff>>>() {
        }.getType());
    }

    public void setPage(int page) {
        this.mPage = page;
    }
    
    public void setStuffTag(String stuffTag) {
        this.mStuffTag = stuffTag;
    }
    
    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("tags", mStuffTag);
        putParam("page", String.valueOf(mPage));
        putParam("limit", "36");
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.LIST_STUFF_TAG;
    }
}
