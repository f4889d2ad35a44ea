/*
 * Supplies a paged, scrollable list of coupons. The base class gets a paging index and a
 * Volley-backed source whose provider builds a ListCouponRequest with no arguments.
 */
package com.dranotra.datasource;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.dranotra.R;
import com.dranotra.datasource.base.PagingIndex;
import com.dranotra.datasource.base.ScrollDatasource;
import com.dranotra.datasource.base.VolleyDatasource;
import com.dranotra.service.remote.request.ListCouponRequest;
import com.dranotra.service.remote.request.base.SsRequest;
import com.dranotra.service.remote.response.Coupon;

import java.util.List;

public class CouponDatasource extends ScrollDatasource<List<Coupon>> {

    public CouponDatasource(@NonNull Context context, RequestQueue requestQueue) {
        // This reuses the page_size_follow resource that FollowDatasource also uses, so changing
        // that value resizes both lists.
        setIndex(new PagingIndex(context, R.integer.page_size_follow));
        setSource(new VolleyDatasource<>(requestQueue, new VolleyDatasource.RequestProvider<List<Coupon>>() {
            @NonNull
            @Override
            public SsRequest<List<Coupon>> get() {
                // A new request is built on each call, and no state from this class is attached to
                // it.
                return new ListCouponRequest();
            }
        }));
    }
}
