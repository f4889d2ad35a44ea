/*
 * Computes per-item offsets so that grid cells get equal gaps, with the gaps optionally also
 * placed on the outer edges.
 */
package com.dranotra.gazo.utils

import android.content.Context
import android.graphics.Rect
import android.support.annotation.DimenRes
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Spreads an equal spacing between the cells of a grid, optionally also around its edges.
 */
class GazoGridSpacingDecoration(
        context: Context,
        @DimenRes resId: Int,
        private val mSpanCount: Int,
        private val mIncludeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    val spacing: Int = context.resources.getDimensionPixelSize(resId)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position, where getChildAdapterPosition returns a negative value,
        // get zero offsets.
        if (position >= 0) {
            // The column is taken from the position, so this assumes every item fills one span.
            val column = position % mSpanCount

            if (mIncludeEdge) {
                // Example: with spacing 30 and 3 spans, columns get left/right of 30/10, 20/20 and
                // 10/30, so every gap and edge totals 30.
                outRect.left = spacing - column * spacing / mSpanCount
                outRect.right = (column + 1) * spacing / mSpanCount

                // Only the first row gets a top inset; every row gets a bottom inset.
                if (position < mSpanCount) {
                    outRect.top = spacing
                }
                outRect.bottom = spacing
            } else {
                // Example: with spacing 30 and 3 spans, columns get 0/20, 10/10 and 20/0, so inner
                // gaps are 30 and the edges stay 0.
                outRect.left = column * spacing / mSpanCount
                outRect.right = spacing - (column + 1) * spacing / mSpanCount
                if (position >= mSpanCount) {
                    outRect.top = spacing
                }
            }
        } else {
            outRect.left = 0
            outRect.right = 0
            outRect.top = 0
            outRect.bottom = 0
        }
    }
}
