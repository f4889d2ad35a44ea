/*
 * Supplies a paged list of wishes belonging to one owner. The owner id is held in a field that the
 * provider reads each time it builds a ListWishRequest. So setOwnerId must be called before
 * loading for the list to target a particular owner.
 */
package com.dranotra.datasource;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.dranotra.R;
import com.dranotra.datasource.base.PagingIndex;
import com.dranotra.datasource.base.ScrollDatasource;
import com.dranotra.datasource.base.VolleyDatasource;
import com.dranotra.service.remote.request.ListWishRequest;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Wish;

import java.util.List;

public class ListWishDatasource extends ScrollDatasource<List<Wish>> {

    /**
     * Empty until set, and the empty id is still sent; nothing here blocks the request.
     */
    private String mOwnerId = "";

    public ListWishDatasource(final Context context,
                              RequestQueue requestQueue) {
        setIndex(new PagingIndex(context, R.integer.page_size_wish));
        setSource(new VolleyDatasource<>(requestQueue, new VolleyDatasource.RequestProvider<List<Wish>>() {
            @NonNull
            @Override
            public SsRequest<List<Wish>> get() {
                ListWishRequest request = new ListWishRequest();
                request.setOwnerId(mOwnerId);
                return request;
            }
        }));
    }

    public void setOwnerId(String ownerId) {
        mOwnerId = ownerId;
    }
}
