/*
 * Sets only the bottom offset in getItemOffsets, judged by the adapter position of each view; the
 * space is read once from a dimension resource.
 */
package com.dranotra.ui.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a bottom margin under every item, except the first {@code ignoreCount} items.
 */
public class BottomMarginDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mIgnoreCount;

    public BottomMarginDecoration(Context context, @DimenRes int spaceRes) {
        this(context, spaceRes, 0);
    }

    public BottomMarginDecoration(Context context, @DimenRes int spaceRes, int ignoreCount) {
        mSpace = context.getResources().getDimensionPixelSize(spaceRes);
        mIgnoreCount = ignoreCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With ignoreCount 2, positions 0 and 1 get no margin and 2 onward do; a view being
        // removed reports NO_POSITION (-1) and gets none.
        if (position >= mIgnoreCount) {
            outRect.bottom = mSpace;
        }
    }
}
