/*
 * Fetches tags that match a keyword. The keyword is given at construction, can be replaced with
 * setKeyword before sending, and is written into the params when getParams runs.
 */
package com.dranotra.service.remote.request;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Tag;

import java.util.List;
import java.util.Map;

public class ListTagRequest extends SsRequest<List<Tag>> {

    private String mKeyword;

    public ListTagRequest(String keyword) {
        super("https://api.storefront.example/tag/list",
                new TypeReference<ResultEntity<List<Tag>>>(){}.getType()
        );
        this.mKeyword = keyword;
    }
    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }
    /**
     * Reads the keyword at call time, so a setKeyword call made after construction replaces the
     * constructor's value.
     */
    @Override
    public Map<String, String> getParams()
            throws AuthFailureError {
        putParam("keyword", mKeyword);
        return super.getParams();
    }

    /**
     * LIST_TAG labels the event this request produces.
     */
    @Override
    public EventType getEventType() {
        return EventType.LIST_TAG;
    }
}
