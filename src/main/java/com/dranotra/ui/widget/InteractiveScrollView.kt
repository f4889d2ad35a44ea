/*
 * Extends ScrollView to call a single registered callback whenever a scroll change leaves the last
 * child's bottom edge at or above the visible bottom. The listener is stored by
 * setOnBottomReachedListener and read in onScrollChanged.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import timber.log.Timber

class InteractiveScrollView : ScrollView {

    private var mListener: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs)

    constructor(context: Context)
            : super(context)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {

        // Reads the child at childCount - 1, so the view needs at least one child when scrolling.
        val lastChild: View = getChildAt(childCount - 1)
        // Example: last child bottom 2000, height 800 and scrollY 1200 give 0, so the callback
        // fires. Later scroll changes that stay at the bottom fire it again.
        val diff = (lastChild.bottom - (height + scrollY))
        if (diff <= 0) {
            Timber.i("InteractiveScrollView: Bottom has been reached")
            mListener?.invoke()
        }

        super.onScrollChanged(l, t, oldl, oldt)
    }

    fun setOnBottomReachedListener(listener: () -> Unit) {
        mListener = listener
    }
}
