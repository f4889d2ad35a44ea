/*
 * Supplies a paged list of suggested users, filtered by a type string and a gender string. Both
 * filters sit in fields that the provider copies onto a new ListSuggestedUserRequest each time it
 * builds one. A change made through the setters therefore shows up in the next request built, not
 * in one already made.
 */
package com.dranotra.datasource;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.dranotra.R;
import com.dranotra.datasource.base.PagingIndex;
import com.dranotra.datasource.base.ScrollDatasource;
import com.dranotra.datasource.base.VolleyDatasource;
import com.dranotra.service.remote.request.ListSuggestedUserRequest;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.SuggestedUser;

import java.util.List;

public class ListSuggestedUserDatasource extends ScrollDatasource<List<SuggestedUser>> {
    /**
     * These are values callers can pass to setGender. The setter itself accepts any string and
     * does no checking.
     */
    public static final String GENDER_FEMALE = "female";
    public static final String GENDER_MALE = "male";

    private String mType = "";
    /**
     * Starts empty, and the empty string is sent as is while no gender has been set; mType behaves
     * the same way.
     */
    private String mGender = "";

    public ListSuggestedUserDatasource(final Context context,
                                       RequestQueue requestQueue) {
        setIndex(new PagingIndex(context, R.integer.page_size_user));
        setSource(new VolleyDatasource<>(requestQueue, new VolleyDatasource.RequestProvider<List<SuggestedUser>>() {
            @Override
            public SsRequest<List<SuggestedUser>> get() {
                ListSuggestedUserRequest request = new ListSuggestedUserRequest();
                request.setType(mType);
                request.setGender(mGender);
                return request;
            }
        }));
    }

    public void setType(String type) {
        mType = type;
    }

    public void setGender(String gender) {
        mGender = gender;
    }
}
