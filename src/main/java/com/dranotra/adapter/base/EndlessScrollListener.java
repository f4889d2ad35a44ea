/*
 * RecyclerView scroll listener that calls next() on an iterator datasource when the last item
 * scrolls into view. instance picks the subclass from the layout manager; GridLayoutManager
 * extends LinearLayoutManager, so grids get the linear variant, and any other manager throws.
 * mLastItemCount remembers the total at the last request, so the same end of the list triggers
 * just one request until the count changes.
 */
package com.dranotra.adapter.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.dranotra.datasource.base.IteratorDatasource;

public abstract class EndlessScrollListener<L extends RecyclerView.LayoutManager> extends RecyclerView.OnScrollListener {

    private static final int INVALID_ITEM_POSITION = -1;

    private IteratorDatasource mDatasource;
    private int mLastItemCount;

    public static EndlessScrollListener instance(IteratorDatasource mDatasource, RecyclerView recycleView) {
        RecyclerView.LayoutManager layoutManager = recycleView.getLayoutManager();
        if (LinearLayoutManager.class.isAssignableFrom(layoutManager.getClass())) {
            return new LinearScrollListener(mDatasource);
        } else if (StaggeredGridLayoutManager.class.isAssignableFrom(layoutManager.getClass())) {
            return new StaggerScrollListener(mDatasource);
        }

        throw new IllegalArgumentException("Didn't support : " + layoutManager.getClass().getSimpleName());
    }

    public EndlessScrollListener(IteratorDatasource datasource) {
        mDatasource = datasource;
        // MAX_VALUE means no request has been made yet, so the first comparison against any real
        // total passes.
        mLastItemCount = Integer.MAX_VALUE;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = recyclerView.getAdapter().getItemCount();
        int lastVisibleItemPosition = getLastVisibleItemPosition((L) recyclerView.getLayoutManager());

        // A shrinking list, such as after a refresh, clears the record so the new end of the list
        // can trigger a request.
        if (totalItemCount < mLastItemCount) {
            mLastItemCount = Integer.MAX_VALUE;
        }

        // All four must hold: a real position, a total different from the count recorded at the last
        // request, no request running, and the last visible position at or beyond the last item.
        if (isValidPosition(lastVisibleItemPosition)
                && isEndOfList(totalItemCount)
                && !mDatasource.isLoading()
                && lastVisibleItemPosition >= totalItemCount - 1) {
            mDatasource.next();
            // For example, at 20 items with position 19 visible, next() runs and 20 is stored;
            // further scrolls at 20 items are ignored until the total changes, say to 40.
            mLastItemCount = totalItemCount;
        }
    }

    public abstract int getLastVisibleItemPosition(L layoutManager);

    private boolean isEndOfList(int items) {
        return mLastItemCount != items;
    }

    private boolean isValidPosition(int position) {
        return INVALID_ITEM_POSITION != position;
    }

    public static class LinearScrollListener extends EndlessScrollListener<LinearLayoutManager> {

        public LinearScrollListener(IteratorDatasource datasource) {
            super(datasource);
        }

        @Override
        public int getLastVisibleItemPosition(LinearLayoutManager layoutManager) {
            return layoutManager.findLastVisibleItemPosition();
        }
    }

    public static class StaggerScrollListener extends EndlessScrollListener<StaggeredGridLayoutManager> {

        public StaggerScrollListener(IteratorDatasource datasource) {
            super(datasource);
        }

        @Override
        public int getLastVisibleItemPosition(StaggeredGridLayoutManager layoutManager) {
            // Passing null lets the layout manager allocate a new array holding one last visible
            // position per span.
            int[] lastItems = layoutManager.findLastVisibleItemPositions(null);
            int maxLastItem = 0;
            // Takes the largest position over all spans, but any span with no visible item makes
            // the whole result -1: for [7, 9, 8] it returns 9, for [7, -1, 9] it returns -1.
            for (int position : lastItems) {
                if (INVALID_ITEM_POSITION == position) {
                    maxLastItem = INVALID_ITEM_POSITION;
                    break;
                }

                if (maxLastItem < position) {
                    maxLastItem = position;
                }
            }

            return maxLastItem;
        }
    }
}
