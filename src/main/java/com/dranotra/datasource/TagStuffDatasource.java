/*
 * Supplies a paged list of items carrying a tag, using the page_size_stuff size it shares with
 * StuffDatasource. The tag is copied as the keyword of a new ListTagStuffRequest each time the
 * provider builds one.
 */
package com.dranotra.datasource;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.dranotra.R;
import com.dranotra.datasource.base.PagingIndex;
import com.dranotra.datasource.base.ScrollDatasource;
import com.dranotra.datasource.base.VolleyDatasource;
import com.dranotra.service.remote.request.ListTagStuffRequest;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Stuff;

import java.util.List;

public class TagStuffDatasource extends ScrollDatasource<List<Stuff>> {

    /**
     * Empty by default and kept exactly as given, with no lowercasing, unlike the tag in
     * RecommendPageDatasource.
     */
    private String mTag = "";

    public TagStuffDatasource(Context context, RequestQueue requestQueue) {
        setIndex(new PagingIndex(context, R.integer.page_size_stuff));
        setSource(new VolleyDatasource<>(requestQueue, new VolleyDatasource.RequestProvider<List<Stuff>>() {
            @NonNull
            @Override
            public SsRequest<List<Stuff>> get() {
                ListTagStuffRequest request = new ListTagStuffRequest();
                request.setKeyword(mTag);
                return request;
            }
        }));
    }

    public void setTag(String tag) {
        mTag = tag;
    }
}
