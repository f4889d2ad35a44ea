/*
 * Pages through the items in one category, with defaults of category "all", limit 36 and page 0
 * that setters may replace. getParams sends all three on every call. It shares its parameters,
 * defaults and LIST_STUFF label with ListStuffPopularRequest and differs only in endpoint.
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

public class ListStuffFromCategoryRequest extends SsRequest<List<Stuff>> {

    private int mLimit = 36;
    private int mPage = 0;
    private String mCategory = "all";


    public ListStuffFromCategoryRequest() {
        super("https://api.marketplace.example/stuff/categories/find", new TypeReference<ResultEntity<List<Stuff>>>() {
        }.getType());
    }

    public void setCategory(String category) {
        this.mCategory = category;
    }

    public void setLimit(int limit) {
        this.mLimit = limit;
    }

    public void setPage(int page) {
        this.mPage = page;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // A null passed to setCategory replaces the "all" default and reaches putParam as null.
        putParam("category", mCategory);
        putParam("limit", String.valueOf(mLimit));
        putParam("page", String.valueOf(mPage));
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.LIST_STUFF;
    }
}
