package com.dranotra.ui.widget.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page when the list is scrolled near its end.
 * <p>
 * Pages are numbered from 0: the host loads page 0 itself, and this listener then calls
 * {@link #onLoadMore(int)} with 1, 2, ... . A page counts as loading from the call until the item
 * count grows; no further page is asked for meanwhile. The first page is taken as loading from the
 * start, so nothing is asked for before it has arrived. The first {@code ignoreItemCount} items
 * (headers) are not counted as loaded items.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /** How many items before the end the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 5;

    private final RecyclerView.LayoutManager mLayoutManager;

    private int mIgnoreItemCount = 0;
    private int mPreviousTotal = 0;
    private boolean mLoading = true;
    private int mCurrentPage = 0;

    public EndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int totalItemCount = mLayoutManager.getItemCount() - mIgnoreItemCount;

        if (mLoading && totalItemCount > mPreviousTotal) {
            mLoading = false;
            mPreviousTotal = totalItemCount;
        }

        if (!mLoading && totalItemCount > 0
                && findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= mLayoutManager.getItemCount() - 1) {
            mCurrentPage++;
            mLoading = true;
            onLoadMore(mCurrentPage);
        }
    }

    /**
     * Starts paging again from page 0, e.g. before the host reloads the first page.
     */
    public void reset() {
        mCurrentPage = 0;
        mPreviousTotal = 0;
        mLoading = true;
    }

    public void setIgnoreItemCount(int ignoreItemCount) {
        mIgnoreItemCount = ignoreItemCount;
    }

    private int findLastVisibleItemPosition() {
        if (mLayoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        }
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            int last = RecyclerView.NO_POSITION;
            for (int position : ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return RecyclerView.NO_POSITION;
    }

    public abstract void onLoadMore(int currentPage);
}
