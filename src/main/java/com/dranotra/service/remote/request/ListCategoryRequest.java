/*
 * Describes a request with no parameters of its own whose response is decoded as
 * ResultEntity<List<Category>>. Listeners tell its results apart by the LIST_CATEGORIES label that
 * getEventType returns.
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Category;

import java.util.List;

public class ListCategoryRequest extends SsRequest<List<Category>> {

    /**
     * The class does not override getParams, so it adds nothing beyond what SsRequest provides.
     */
    public ListCategoryRequest() {
        super("https://api.marketplace.example/category/list", new TypeReference<ResultEntity<List<Category>>>() {
        }.getType());
    }

    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.LIST_CATEGORIES;
    }
}
