/*
 * Reads a dimension resource once as pixels and, in getItemOffsets, sets only the top offset, and
 * only for adapter position 0.
 */
package com.dranotra.ui.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a margin above the first item of a vertical list only.
 */
public class FirstItemMarginDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public FirstItemMarginDecoration(Context context, @DimenRes int spaceRes) {
        mSpace = context.getResources().getDimensionPixelSize(spaceRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Goes by adapter position, so whichever item is at position 0 gets the space.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mSpace;
        }
    }
}
