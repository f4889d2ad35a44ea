/*
 * Pages through editor-picked items, sending "limit" and "page" on every call; setters replace the
 * defaults of 36 and 0. Results are labelled LIST_STUFF, the same type used by
 * ListStuffFromCategoryRequest and ListStuffPopularRequest, so that label alone does not identify
 * the source.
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

public class ListStuffEditorPickedRequest extends SsRequest<List<Stuff>> {

    private int mLimit = 36;
    private int mPage = 0;


    public ListStuffEditorPickedRequest() {
        super("https://api.marketplace.example/editorsPicks/list/stuffs", new TypeReference<ResultEntity<List<Stuff>>>() {
        }.getType());
    }

    public void setLimit(int limit) {
        this.mLimit = limit;
    }

    public void setPage(int page) {
        this.mPage = page;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Both are ints, so they are always sent and never null. If left unchanged, the request
        // sends limit "36" and page "0".
        putParam("limit", String.valueOf(mLimit));
        putParam("page", String.valueOf(mPage));
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.LIST_STUFF;
    }
}
