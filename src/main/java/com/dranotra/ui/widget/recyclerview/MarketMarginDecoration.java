package com.dranotra.ui.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing for the stuff grid of the market lists. The first {@code ignoreCount} items (the
 * full-width header rows above the grid) get no margin. Every other item gets the space below it
 * and a share of it at its sides, so that all columns are equally wide and the gaps between
 * columns equal the gaps at both edges.
 */
public class MarketMarginDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mIgnoreCount;

    public MarketMarginDecoration(Context context, @DimenRes int spaceRes) {
        this(context, spaceRes, 0);
    }

    public MarketMarginDecoration(Context context, @DimenRes int spaceRes, int ignoreCount) {
        mSpace = context.getResources().getDimensionPixelSize(spaceRes);
        mIgnoreCount = ignoreCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position < mIgnoreCount) {
            return;
        }

        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            spanIndex = params.getSpanIndex();
            spanSize = params.getSpanSize();
        }

        // For 2 columns and space s: the left item gets (s, s/2), the right one (s/2, s).
        outRect.left = mSpace - spanIndex * mSpace / spanCount;
        outRect.right = (spanIndex + spanSize) * mSpace / spanCount;
        outRect.bottom = mSpace;
    }
}
