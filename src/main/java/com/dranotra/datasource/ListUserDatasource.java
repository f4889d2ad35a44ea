/*
 * Supplies a paged list of users matching a keyword. The keyword is kept in a field and copied
 * onto a new ListUserRequest whenever the provider builds one. A search is changed by calling
 * setKeyword before the next request is built.
 */
package com.dranotra.datasource;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.dranotra.R;
import com.dranotra.datasource.base.PagingIndex;
import com.dranotra.datasource.base.ScrollDatasource;
import com.dranotra.datasource.base.VolleyDatasource;
import com.dranotra.service.remote.request.ListUserRequest;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.User;

import java.util.List;

public class ListUserDatasource extends ScrollDatasource<List<User>> {

    /**
     * Empty by default and handed to the request unchanged; no trimming or null check is done
     * here.
     */
    private String mKeyword = "";

    public ListUserDatasource(@NonNull Context context,
                              RequestQueue requestQueue) {
        setIndex(new PagingIndex(context, R.integer.page_size_user));
        setSource(new VolleyDatasource<>(requestQueue, new VolleyDatasource.RequestProvider<List<User>>() {
            @NonNull
            @Override
            public SsRequest<List<User>> get() {
                ListUserRequest request = new ListUserRequest();
                request.setKeyword(mKeyword);
                return request;
            }
        }));
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }
}
