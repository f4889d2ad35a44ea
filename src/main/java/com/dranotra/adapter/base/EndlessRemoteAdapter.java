/*
 * List counterpart of the endless grid adapter: binding the last row asks the datasource for the
 * next page unless a load is running or the last page was reached, which onSuccess detects from a
 * null response, no new items, or fewer new items than a positive page size.
 */
package com.dranotra.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranotra.R;
import com.dranotra.datasource.base.IteratorDatasource;

public abstract class EndlessRemoteAdapter<T> extends RemoteAdapter<T, IteratorDatasource<T>> {

	private int mPageSize;
	private boolean mLastItem;

	public EndlessRemoteAdapter(Context context) {
		this(context, R.integer.page_size_none);
	}

	public EndlessRemoteAdapter(Context context, int pageSizeId) {
		super(context);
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
		return position == getItemCount() - 1 && !mLastItem
				&& !mDatasource.isLoading();
	}

	@Override
	public void onSuccess(T data) {
		// 服務器數據響應
		int itemCount = getItemCount();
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
		int pageSize = mPageSize;

		// Cleared on every response, so a reset or a full page enables loading again.
		mLastItem = false;
		if (isResetData) {
			// do nothing
		} else if (null == data || 0 == itemCount
				|| (0 < pageSize && itemCount < pageSize)) {
			// 處理最後一頁
			mLastItem = true;
		}
	}

	/**
	 * Takes effect at the next onSuccess; zero or below leaves only the null and no-new-items
	 * tests.
	 */
	public void setPageSize(int pageSize) {
		mPageSize = pageSize;
	}

	public void setPageSizeResource(int resource) {
		mPageSize = mContext.getResources().getInteger(resource);
	}
}
