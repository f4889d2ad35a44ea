/*
 * Supplies a paged list of recommendations for a tag, sized by page_size_popular, which it shares
 * with UserPopularDatasource. The tag is stored lowercased and handed to a new
 * ListRecommendByTagRequest each time the provider builds one.
 */
package com.dranotra.datasource;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.dranotra.R;
import com.dranotra.datasource.base.PagingIndex;
import com.dranotra.datasource.base.ScrollDatasource;
import com.dranotra.datasource.base.VolleyDatasource;
import com.dranotra.service.remote.request.ListRecommendByTagRequest;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Recommend;

import java.util.List;

public class RecommendPageDatasource extends ScrollDatasource<List<Recommend>> {

    private String mTag = "";

    public RecommendPageDatasource(@NonNull Context context,
                                   RequestQueue requestQueue) {
        setIndex(new PagingIndex(context, R.integer.page_size_popular));
        setSource(new VolleyDatasource<>(requestQueue, new VolleyDatasource.RequestProvider<List<Recommend>>() {
            @NonNull
            @Override
            public SsRequest<List<Recommend>> get() {
                return new ListRecommendByTagRequest(mTag);
            }
        }));
    }

    public void setTag(String tag) {
        // Lowercasing makes "Shoes" and "shoes" send the same tag. toLowerCase here uses the
        // default locale, and a null tag throws a NullPointerException.
        mTag = tag.toLowerCase();
    }
}
