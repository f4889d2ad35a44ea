package com.dranotra.ui.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * A line between the rows of a vertical list, drawn with the theme's list divider.
 */
public class RecyclerViewDivider extends DividerItemDecoration {

    public RecyclerViewDivider(Context context) {
        super(context, VERTICAL);
    }
}
