package com.dranotra.ui.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the filter sections of a vertical list: a margin above the first section and below every
 * section, so each section stands apart from its neighbours and the list edges.
 */
public class FilterMarginDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public FilterMarginDecoration(Context context, @DimenRes int spaceRes) {
        mSpace = context.getResources().getDimensionPixelSize(spaceRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mSpace;
        }
        outRect.bottom = mSpace;
    }
}
