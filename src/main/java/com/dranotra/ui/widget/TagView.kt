/*
 * Keeps one TextView child per TagItem, in list order, so a child's index is also its item's index
 * in the stored list. The click listener uses that index to set isActive on every item in the
 * caller's own list and repaint each child, then reports the tap. onMeasure and onLayout walk the
 * children the same way, placing tags left to right and starting a new row when the next tag would
 * pass the content width.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dranotra.R

/**
 * Selectable tags laid out in rows that wrap to the view's width. Tapping an enabled tag makes it
 * the only active one and calls the tag click listener with the tag view and its index.
 */
class TagView : ViewGroup {

    /**
     * Holds the list given to setTagItemList; getActiveTagItem and the click listener read it, and
     * the click listener writes isActive into its items.
     */
    private var mTagItemList: List<TagItem> = emptyList()
    private var mTagClickListener: ((View, Int) -> Unit)? = null

    /**
     * Gap between tags and between rows, and the padding unit of each tag.
     */
    private val mSpace = resources.getDimensionPixelSize(R.dimen.margin_small)
    private val mStrokeWidth = resources.getDimensionPixelSize(R.dimen.line_normal_size)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Drops the previous tag views and builds new ones, so any active state comes from the items
     * themselves.
     */
    fun setTagItemList(tagItemList: List<TagItem>) {
        mTagItemList = tagItemList
        removeAllViews()
        tagItemList.forEach { addView(createTag(it)) }
    }

    /**
     * Null when no tag is active.
     */
    fun getActiveTagItem(): TagItem? = mTagItemList.firstOrNull { it.isActive }

    fun setTagClickListener(listener: (View, Int) -> Unit) {
        mTagClickListener = listener
    }

    /**
     * Shared by every tag; indexOfChild gives -1 for a view that is not a child of this layout.
     */
    private val mOnClickTagListener = View.OnClickListener { tagView ->
        val index = indexOfChild(tagView)
        // Taps on a disabled item, or on a view that is not a child, change nothing and are not
        // reported.
        if (index < 0 || !mTagItemList[index].isEnabled) return@OnClickListener

        // Every item is rewritten and repainted, so the previously active tag turns gray and only
        // the tapped one stays active.
        mTagItemList.forEachIndexed { i, item ->
            item.isActive = i == index
            showTagState(getChildAt(i) as TextView, item)
        }
        // Runs after the states are updated, so getActiveTagItem called inside the listener
        // returns the tapped item.
        mTagClickListener?.invoke(tagView, index)
    }

    /**
     * Horizontal padding is twice the vertical padding.
     */
    private fun createTag(item: TagItem) = TextView(context).apply {
        text = item.text
        gravity = Gravity.CENTER
        setPadding(mSpace * 2, mSpace, mSpace * 2, mSpace)
        isEnabled = item.isEnabled
        setOnClickListener(mOnClickTagListener)
        showTagState(this, item)
    }

    /**
     * Active tags are red, other enabled ones gray, disabled (out of stock) ones light gray.
     */
    private fun showTagState(tagView: TextView, item: TagItem) {
        // The disabled check comes first, so a disabled item marked active still shows light gray.
        val color = ContextCompat.getColor(context, when {
            !item.isEnabled -> R.color.gray_light
            item.isActive -> R.color.dranotra_red
            else -> R.color.gray
        })
        tagView.setTextColor(color)
        // The outline is drawn in the same colour as the text.
        tagView.background = GradientDrawable().apply { setStroke(mStrokeWidth, color) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With an UNSPECIFIED width there is no limit, so every tag goes on one row.
        val maxWidth = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.UNSPECIFIED -> Int.MAX_VALUE
            else -> MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        }
        // A tag wider than the row is measured no wider than it; maxOf keeps the size from going
        // negative when the padding is wider than the view.
        val childWidthSpec = MeasureSpec.makeMeasureSpec(maxOf(0, maxWidth), MeasureSpec.AT_MOST)
        val childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

        var x = 0
        var y = 0
        var rowHeight = 0
        var usedWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(childWidthSpec, childHeightSpec)
            // A row breaks only if it already holds a tag. For example, with maxWidth 300, mSpace
            // 8 and tags 120 wide, the tags start at x 0 and 128, and the third would end at 376,
            // so it moves to a new row at y = rowHeight + 8.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + mSpace
                rowHeight = 0
            }
            // The widest row end, with no trailing gap.
            usedWidth = maxOf(usedWidth, x + child.measuredWidth)
            x += child.measuredWidth + mSpace
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }

        // The last row's top plus that row's height gives the content height; resolveSize then
        // fits it to the parent's spec.
        setMeasuredDimension(
                resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec),
                resolveSize(y + rowHeight + paddingTop + paddingBottom, heightMeasureSpec))
    }

    /**
     * Repeats the onMeasure walk using the actual width, so that the tags land where their rows
     * were measured.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + mSpace
                rowHeight = 0
            }
            val left = paddingLeft + x
            val top = paddingTop + y
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += child.measuredWidth + mSpace
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }

    /**
     * One tag: its text, whether it is the selected one, and whether it can be selected at all.
     */
    data class TagItem(val text: String, var isActive: Boolean, val isEnabled: Boolean)
}
