/*
 * Supplies a paged list of items for a main category, choosing the request kind from the
 * category's type. The provider delegates to createRequest, which reads the category and limit
 * fields at build time. So setCategory must be called before the first request is built, and
 * setLimit only affects categories that are not POPULAR.
 */
package com.dranotra.datasource;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.dranotra.R;
import com.dranotra.datasource.base.PagingIndex;
import com.dranotra.datasource.base.ScrollDatasource;
import com.dranotra.datasource.base.VolleyDatasource;
import com.dranotra.service.remote.request.ListStuffFromCategoryRequest;
import com.dranotra.service.remote.request.ListStuffPopularRequest;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Stuff;
import com.dranotra.ui.model.MainCategory;

import java.util.List;

public class StuffDatasource extends ScrollDatasource<List<Stuff>> {

    /**
     * There is no default: createRequest dereferences this field, so building a request while it
     * is null throws a NullPointerException.
     */
    private MainCategory mCategory;
    /**
     * Zero by default, which createRequest treats as no limit.
     */
    private int mLimit;

    public StuffDatasource(@NonNull Context context, RequestQueue requestQueue) {
        setIndex(new PagingIndex(context, R.integer.page_size_stuff));
        setSource(new VolleyDatasource<>(requestQueue, new VolleyDatasource.RequestProvider<List<Stuff>>() {
            @Override
            public SsRequest<List<Stuff>> get() {
                return createRequest();
            }
        }));
    }

    public void setCategory(MainCategory category) {
        mCategory = category;
    }

    /**
     * POPULAR categories get a ListStuffPopularRequest carrying only the category name. Every
     * other type gets a ListStuffFromCategoryRequest carrying the name and, when set, the limit.
     * For example, setLimit(10) with a non-popular category sends a limit of 10, while the same
     * call with a POPULAR category sends none.
     */
    private SsRequest<List<Stuff>> createRequest() {
        SsRequest<List<Stuff>> request;
        switch (mCategory.getType()) {
            case POPULAR:
                ListStuffPopularRequest popularRequest = new ListStuffPopularRequest();
                request = popularRequest;
                popularRequest.setCategory(mCategory.getName());
                break;
            default:
                ListStuffFromCategoryRequest categoryRequest = new ListStuffFromCategoryRequest();
                request = categoryRequest;
                categoryRequest.setCategory(mCategory.getName());
                // a limit of 0 means none was set
                if (mLimit != 0) {
                    categoryRequest.setLimit(mLimit);
                }
                break;
        }
        return request;
    }

    /**
     * Only zero is skipped, so a negative value is passed through to the request.
     */
    public void setLimit(int limit) {
        mLimit = limit;
    }
}
