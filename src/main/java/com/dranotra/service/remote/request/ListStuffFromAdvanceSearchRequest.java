/*
 * Runs a keyword search narrowed by a Filter. getParams reads the keyword, the filter's main
 * categories, sort, order and price range, plus the page, and always asks for 36 results.
 * getMainCategoryString joins the main categories into one comma-separated string. Results share
 * the LIST_STUFF_TAG label with ListStuffFromTagRequest.
 */
package com.dranotra.service.remote.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.dranotra.data.entity.base.ResultEntity;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.event.EventType;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Filter;
import com.dranotra.service.remote.response.Stuff;

import java.util.List;
import java.util.Map;

public class ListStuffFromAdvanceSearchRequest extends SsRequest<List<Stuff>> {

    private String mKeyword;
    /**
     * Starts as an empty Filter so that getParams can read it before setFilter is called.
     * setFilter must not receive null, since getParams calls methods on the filter directly.
     */
    private Filter mFilter = new Filter();
    private int mPage;


    public ListStuffFromAdvanceSearchRequest() {
        super("https://api.marketplace.example/stuff/search/advance", new TypeReference<ResultEntity<List<Stuff>>>() {
        }.getType());
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        putParam("keyword", mKeyword, true);
        putParam("mainCategory", getMainCategoryString(), true);
        putParam("sort", mFilter.getSort(), true);
        putParam("order", mFilter.getOrder(), true);
        putParam("fromPrice", String.valueOf(mFilter.getFromPrice()), true);
        putParam("toPrice", String.valueOf(mFilter.getToPrice()), true);
        putParam("page", String.valueOf(mPage));
        putParam("limit", "36");
        return super.getParams();
    }

    @Override
    public EventType getEventType() {
        return EventType.LIST_STUFF_TAG;
    }

    public void setPage(int page) {
        this.mPage = page;
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    public void setFilter(Filter filter) {
        this.mFilter = filter;
    }

    /**
     * Joins entries with commas, adding a comma only once text has built up. For example,
     * ["a","b"] gives "a,b", a single entry gives itself, and an empty list gives an empty string.
     */
    private String getMainCategoryString() {
        String mc = "";
        for (String m : mFilter.getMainCategory()) {
            if (!TextUtils.isEmpty(mc)) {
                mc += ",";
            }
            mc += m;
        }
        return mc;
    }
}
