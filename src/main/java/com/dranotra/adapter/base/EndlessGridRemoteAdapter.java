/*
 * Grid adapter over an iterator datasource that requests the next page when the last item's view
 * is bound, and stops once a response shows no further pages. onSuccess compares the item count
 * before and after the superclass takes in the data to decide whether the last page was reached; a
 * reset response never marks it.
 */
package com.dranotra.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranotra.R;
import com.dranotra.datasource.base.IteratorDatasource;

public abstract class EndlessGridRemoteAdapter<T>
        extends GridRemoteAdapter<T, IteratorDatasource<T>> {

    private static final int DEFAULT_PAGE_SIZE = -1;

    private int mPageSize = DEFAULT_PAGE_SIZE;
    private boolean mLastItem;

    public EndlessGridRemoteAdapter(Context context) {
        this(context, R.integer.page_size_none);
    }

    public EndlessGridRemoteAdapter(Context context, int pageSizeId) {
        this(context, pageSizeId, DEFAULT_GRID_COLUMN);
    }

    public EndlessGridRemoteAdapter(Context context, int pageSizeId,
            int columnAmount) {
        super(context, columnAmount);
        // Page size comes from an integer resource; a value of zero or below turns off the
        // short-page test in onSuccess.
        mPageSize = context.getResources().getInteger(pageSizeId);
        mLastItem = false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isReachLastItem(position)) {
            mDatasource.next();
        }

        return super.getView(position, convertView, parent);
    }

    private boolean isReachLastItem(int position) {
        return position == getItemCount() - 1
                && !mLastItem
                && !mDatasource.isLoading();
    }

    @Override
    public void onSuccess(T data) {
        // 服務器數據響應
        int itemCount = getItemCount();
        // Read before super.onSuccess, like itemCount, so both reflect the state at the moment the
        // response arrived.
        boolean isResetData = isReset();
        super.onSuccess(data);

        /**
         * 希望loading條在無更多數據的時候不顯示
         *
         * 新加載數據item數量不能等
         *
         * 於0（如果為0則移除loading條) 或者 新加載的數量不足一頁容量
         */
        itemCount = getItemCount() - itemCount;
        // For example, with pageSize 20, 40 items before and 55 after give 15 new items, fewer
        // than a page, so mLastItem becomes true.
        int pageSize = mPageSize;

        mLastItem = false;
        if (isResetData) {
            // do nothing
        } else if (null == data
                || 0 == itemCount
                || (0 < pageSize && itemCount < pageSize)) {
            // 處理最後一頁
            mLastItem = true;
        }
    }
}
