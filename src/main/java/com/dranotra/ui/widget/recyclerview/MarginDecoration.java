/*
 * Reads a dimension resource once as pixels and gives each item that offset on all four sides, so
 * two neighbouring items end up twice that space apart.
 */
package com.dranotra.ui.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same margin on all four sides of every item.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public MarginDecoration(Context context, @DimenRes int spaceRes) {
        mSpace = context.getResources().getDimensionPixelSize(spaceRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mSpace, mSpace, mSpace, mSpace);
    }
}
