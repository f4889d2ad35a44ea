package com.dranotra.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class MultipleStateGridLayoutManager extends GridLayoutManager {

    private static final int DEFAULT_SPAN_SIZE = 1;

    private int mSpanCount;

    /**
     * The grid starts with one column; the requested count is applied in onItemsChanged.
     */
    public MultipleStateGridLayoutManager(Context context, int spanCount) {
        super(context, DEFAULT_SPAN_SIZE);
        mSpanCount = spanCount;
    }

    public MultipleStateGridLayoutManager(Context context, int spanCount,
            int orientation, boolean reverseLayout) {
        super(context, DEFAULT_SPAN_SIZE, orientation, reverseLayout);
        mSpanCount = spanCount;
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        int spanSize;
        if (recyclerView.getAdapter() instanceof MultipleStateRecyclerAdapter) {

            MultipleStateRecyclerAdapter adapter =
                    (MultipleStateRecyclerAdapter) recyclerView.getAdapter();

            // This sets the grid's column count, not a per-item span. A lone item gets one column
            // and fills the row, unless its view type is VIEW_TYPE_ITEM; then mSpanCount columns are kept.
            // With spanCount 3 that item takes a third of the width.
            if (1 == getItemCount()) {
                // A single item of view type VIEW_TYPE_ITEM spans the full row
                spanSize = MultipleStateRecyclerAdapter.VIEW_TYPE_ITEM == adapter.getItemViewType(0) ?
                        mSpanCount : DEFAULT_SPAN_SIZE;
            } else {
                spanSize = mSpanCount;
            }
        } else {
            spanSize = 1 == getItemCount() ? DEFAULT_SPAN_SIZE : mSpanCount;
        }

        setSpanCount(spanSize);
        super.onItemsChanged(recyclerView);
    }
}
