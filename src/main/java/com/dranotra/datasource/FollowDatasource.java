/*
 * Supplies a paged list of users tied to one user id, choosing between two request kinds by
 * interest type. The id and type live in fields that the provider reads only when it builds a
 * request. So setUserId and setType should be called before the first load, and a later change
 * only affects requests built after it.
 */
package com.dranotra.datasource;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.dranotra.R;
import com.dranotra.datasource.base.PagingIndex;
import com.dranotra.datasource.base.ScrollDatasource;
import com.dranotra.datasource.base.VolleyDatasource;
import com.dranotra.service.remote.request.ListFollowRequest;
import com.dranotra.service.remote.request.ListUserByIdRequest;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.InterestType;
import com.dranotra.service.remote.response.User;

import java.util.List;

public class FollowDatasource extends ScrollDatasource<List<User>> {

    /**
     * Empty until setUserId is called, and the empty id is passed to the request unchanged.
     */
    private String mUserId = "";
    /**
     * Defaults to FOLLOWING, which routes to ListFollowRequest.
     */
    private InterestType mType = InterestType.FOLLOWING;

    public FollowDatasource(@NonNull Context context, RequestQueue requestQueue) {
        setIndex(new PagingIndex(context, R.integer.page_size_follow));
        setSource(new VolleyDatasource<>(requestQueue, new VolleyDatasource.RequestProvider<List<User>>() {
            @NonNull
            @Override
            public SsRequest<List<User>> get() {
                // USER_LIKE is the one type sent to ListUserByIdRequest, which receives only the
                // id. Every other type, FOLLOWING included, goes to ListFollowRequest with both id
                // and type. Because equals is called on mType, setting a null type makes this
                // throw a NullPointerException.
                if (mType.equals(InterestType.USER_LIKE)) {
                    return new ListUserByIdRequest(mUserId);
                } else {
                    return new ListFollowRequest(mUserId, mType);
                }
            }
        }));
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setType(InterestType type) {
        mType = type;
    }
}
