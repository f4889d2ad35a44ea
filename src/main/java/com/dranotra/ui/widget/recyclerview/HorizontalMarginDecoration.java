package com.dranotra.ui.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the items of a horizontal list: a margin left of the first item and right of every item.
 */
public class HorizontalMarginDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public HorizontalMarginDecoration(Context context, @DimenRes int spaceRes) {
        mSpace = context.getResources().getDimensionPixelSize(spaceRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = mSpace;
        }
        outRect.right = mSpace;
    }
}
