/*
 * Lists items for one owner, filtered by a type string that defaults to "selling", with an option
 * to exclude one item and to page through results. Setters fill the fields, and getParams converts
 * them, mapping the -1 sentinels for page and limit to null. It shares its endpoint with
 * ListStuffForUserRequest, which fixes the type to "sold".
 */
package com.dranotra.service.remote.request;

import android.support.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Stuff;

import java.util.List;
import java.util.Map;

public class ListSellingStuffRequest extends SsRequest<List<Stuff>> {

    /**
     * -1 means unset, and getParams then passes null instead of a number. For example, setPage(2)
     * sends "2", while the default sends null; mLimit below works the same way.
     */
    private int mPage = -1;
    private int mLimit = -1;
    private String mType = "selling";
    private String mUserId = "";
    private String mStuffId;

    public ListSellingStuffRequest() {
        super("https://api.marketplace.example/stuff/owner", new TypeReference<ResultEntity<List<Stuff>>>() {
        }.getType());
    }

    @Override
    public Map<String, String> getParams()
            throws AuthFailureError {
        putParam("ownerId", mUserId);
        // Sent as the constant "true" on every call.
        putParam("callCountSender", "true");
        putParam("type", mType);
        // mStuffId is null unless setStuffId was called.
        putParam("excludeStuffId", mStuffId);
        putParam("page", mPage == -1 ? null : String.valueOf(mPage), true);
        putParam("limit", mLimit != -1 ? String.valueOf(mLimit) : null, true);
        return super.getParams();
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        this.mPage = page;
    }

    public int getLimit() {
        return mLimit;
    }

    public void setLimit(int limit) {
        this.mLimit = limit;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public void setStuffId(String stuffId) {
        this.mStuffId = stuffId;
    }
    
    @NonNull
    @Override
    public EventType getEventType() {
        return EventType.LIST_SELLING_STUFF;
    }
}
