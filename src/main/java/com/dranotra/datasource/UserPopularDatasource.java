/*
 * Supplies a paged list of popular sellers, with its page size taken from page_size_popular, which
 * it shares with RecommendPageDatasource. No filter is held, so the provider builds the same kind
 * of ListPopularUserRequest on every call, and all setup happens in the constructor.
 */
package com.dranotra.datasource;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.dranotra.R;
import com.dranotra.datasource.base.PagingIndex;
import com.dranotra.datasource.base.ScrollDatasource;
import com.dranotra.datasource.base.VolleyDatasource;
import com.dranotra.service.remote.request.ListPopularUserRequest;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Seller;

import java.util.List;

public class UserPopularDatasource extends ScrollDatasource<List<Seller>> {

    public UserPopularDatasource(@NonNull Context context,
                                 RequestQueue requestQueue) {
        setIndex(new PagingIndex(context, R.integer.page_size_popular));
        setSource(new VolleyDatasource<>(requestQueue, new VolleyDatasource.RequestProvider<List<Seller>>() {
            @NonNull
            @Override
            public SsRequest<List<Seller>> get() {
                return new ListPopularUserRequest();
            }
        }));
    }
}
