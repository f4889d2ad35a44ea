/*
 * Lists stuff items by keyword, with optional paging. The keyword defaults to empty, and limit and
 * page are sent only when a positive limit has been set.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Stuff;

import java.util.List;
import java.util.Map;

public class ListTagStuffRequest extends SsRequest<List<Stuff>> {

    private String mKeyword;
    private int mPage;
    private int mLimit;

    public ListTagStuffRequest() {
        super("https://api.storefront.example/stuff/keyword",
                new TypeReference<ResultEntity<List<Stuff>>>(){}.getType()
        );
        // Starts as an empty string rather than null, so the keyword param has a string value
        // unless setKeyword(null) is called.
        mKeyword = "";
    }
    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }
    public void setLimit(int limit) {
        mLimit = limit;
    }
    public void setPage(int page) {
        mPage = page;
    }
    @Override
    public Map<String, String> getParams()
            throws AuthFailureError {
        putParam("keyword", mKeyword);
        // Paging is sent only when limit is positive, and page on its own is ignored. For example,
        // limit 20 and page 2 add limit=20 and page=2, while limit 0 (the int default) sends
        // neither even if a page was set.
        if (mLimit > 0) {
            putParam("limit", String.valueOf(mLimit));
            putParam("page", String.valueOf(mPage));
        }
        return super.getParams();
    }

    @Nullable
    @Override
    public EventType getEventType() {
        // Always LIST_STUFF_TAG here, despite the @Nullable annotation.
        return EventType.LIST_STUFF_TAG;
    }
}
