/*
 * Supplies a paged, scrollable list of activity feed entries. The constructor gives the base class
 * a paging index, whose page size is read from an integer resource through the context, and then a
 * Volley-backed source. The provider holds no parameters from this class, so every request it
 * builds is constructed the same way.
 */
package com.dranotra.datasource;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.dranotra.R;
import com.dranotra.datasource.base.PagingIndex;
import com.dranotra.datasource.base.ScrollDatasource;
import com.dranotra.datasource.base.VolleyDatasource;
import com.dranotra.service.remote.request.ListActivityFollowRequest;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.ui.model.ActivityFeedModel;

import java.util.List;

public class ActivityFromFollowingDatasource extends ScrollDatasource<List<ActivityFeedModel>> {

    public ActivityFromFollowingDatasource(Context context,
                                           RequestQueue requestQueue) {
        // The page size comes from a resource, so it can be tuned without touching this class.
        setIndex(new PagingIndex(context, R.integer.page_size_stuff_of_following));
        setSource(new VolleyDatasource<>(requestQueue, new VolleyDatasource.RequestProvider<List<ActivityFeedModel>>() {
            @NonNull
            @Override
            public SsRequest<List<ActivityFeedModel>> get() {
                return new ListActivityFollowRequest();
            }
        }));
    }
}
