/*
 * Supplies a paged list of items for one owner, sized by page_size_sold and built from
 * ListStuffForUserRequest with the owner id held here. The provider reads the id as it builds each
 * request, so setOwnerId should be called before loading.
 */
package com.dranotra.datasource;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.dranotra.R;
import com.dranotra.datasource.base.PagingIndex;
import com.dranotra.datasource.base.ScrollDatasource;
import com.dranotra.datasource.base.VolleyDatasource;
import com.dranotra.service.remote.request.ListStuffForUserRequest;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Stuff;

import java.util.List;

public class SoldListDatasource extends ScrollDatasource<List<Stuff>> {

    /**
     * Unlike the id fields in the other datasources, this one starts null rather than empty, so a
     * request built before setOwnerId carries a null owner id.
     */
    private String mOwnerId;

    public SoldListDatasource(@NonNull Context context,
                              RequestQueue requestQueue) {
        setIndex(new PagingIndex(context, R.integer.page_size_sold));
        setSource(new VolleyDatasource<>(requestQueue, new VolleyDatasource.RequestProvider<List<Stuff>>() {
            @NonNull
            @Override
            public SsRequest<List<Stuff>> get() {
                ListStuffForUserRequest request = new ListStuffForUserRequest();
                request.setOwnerId(mOwnerId);
                return request;
            }
        }));
    }

    public void setOwnerId(String mOwnerId) {
        this.mOwnerId = mOwnerId;
    }
}
