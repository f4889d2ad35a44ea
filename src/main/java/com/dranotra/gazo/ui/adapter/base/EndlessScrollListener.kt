/*
 * Tracks how far a linear list has been scrolled. Once the last loaded item comes within a
 * threshold of the visible window, it calls onLoadMore with the next page number. A flag then
 * blocks further calls until the item count changes.
 */
package com.dranotra.gazo.ui.adapter.base

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

abstract class EndlessScrollListener(private val mLayoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    private var mVisibleItemCount = 0
    private var mTotalItemCount = 0
    private var mFirstVisibleItem = 0
    private var mVisibleThreshold = 4

    private var mPreviousTotal = 0
    private var mLoading = true
    private var mCurrentPage = 1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        mVisibleItemCount = recyclerView.childCount
        mTotalItemCount = mLayoutManager.itemCount
        mFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition()

        if (mTotalItemCount == 1) {
            return
        }

        // A changed item count means the requested page arrived, so loading ends and the new total
        // is stored.
        if (mLoading && mTotalItemCount != mPreviousTotal) {
            mLoading = false
            mPreviousTotal = mTotalItemCount
        }

        // Example: 20 items, 6 visible, first at 10, threshold 4 gives 14 <= 14, so page 2 is
        // requested.
        if (!mLoading && (mTotalItemCount - mVisibleItemCount) <= (mFirstVisibleItem + mVisibleThreshold)) {
            // End has been reached
            mCurrentPage++

            onLoadMore(mCurrentPage)

            mLoading = true
        }
    }

    abstract fun onLoadMore(page: Int)

    fun setVisibleThreshold(threshold: Int) {
        mVisibleThreshold = threshold
    }

    fun onRefresh() {
        mLoading = true
        mPreviousTotal = 0
        mCurrentPage = 1
    }
}
