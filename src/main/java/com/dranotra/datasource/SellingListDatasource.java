/*
 * Supplies a paged list of items a user is selling. One constructor accepts any page size
 * resource, and the other defaults to page_size_sold. The user id set through setUserId is copied
 * onto a new ListSellingStuffRequest each time the provider builds one.
 */
package com.dranotra.datasource;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.dranotra.R;
import com.dranotra.datasource.base.PagingIndex;
import com.dranotra.datasource.base.ScrollDatasource;
import com.dranotra.datasource.base.VolleyDatasource;
import com.dranotra.service.remote.request.ListSellingStuffRequest;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Stuff;

import java.util.List;

public class SellingListDatasource extends ScrollDatasource<List<Stuff>> {

    private String mUserId = "";

    public SellingListDatasource(Context context, RequestQueue requestQueue) {
        // The default page size is the same resource that SoldListDatasource uses.
        this(context, requestQueue, R.integer.page_size_sold);
    }

    /**
     * pageSizeResId is given to PagingIndex in the same way the other datasources pass an
     * R.integer id.
     */
    public SellingListDatasource(Context context, RequestQueue requestQueue, int pageSizeResId) {
        setIndex(new PagingIndex(context, pageSizeResId));
        setSource(new VolleyDatasource<>(requestQueue, new VolleyDatasource.RequestProvider<List<Stuff>>() {
            @NonNull
            @Override
            public SsRequest<List<Stuff>> get() {
                ListSellingStuffRequest request = new ListSellingStuffRequest();
                request.setUserId(mUserId);
                return request;
            }
        }));
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
