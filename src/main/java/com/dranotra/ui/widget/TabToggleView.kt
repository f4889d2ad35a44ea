/*
 * Shows a horizontal row of text tabs inside a card, one tab per TabItem, with thin separators
 * between them; the active tab is colored red and the others gray. Setting dataSet or calling
 * setTabPosition clears the row and rebuilds it from the list. A click maps the clicked view back
 * to its list index, updates every item's isActive flag in place, recolors the tabs and reports
 * the view and index to tabClickListener.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.dranotra.R
import kotlin.properties.Delegates

/**
 * Toggle view which is similar with RadioGroup
 */
class TabToggleView : CardView {
    var tabClickListener: ((View, Int) -> Unit)? = null

    private lateinit var mRootView: LinearLayout

    constructor(context: Context) : super(context) { init(context, null) }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init(context, attrs) }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Returning isChanged vetoes any assignment equal to the current list, so no rebuild happens.
     * Because TabItem is a data class, a new list of equal items also counts as unchanged.
     */
    var dataSet: List<TabItem>? by Delegates.vetoable(null) { prop, old, new ->
        val isChanged = old != new

        if (isChanged && new != null) {
            addTabList(new)
        }

        isChanged
    }

    /**
     * indexOf(null) yields -1, so the result is -1 when dataSet is null or no item is active.
     * Otherwise it is the index of the first active item.
     */
    val activeIndex: Int
        get() {
            return dataSet?.let { list ->
                list.indexOf(list.firstOrNull { it.isActive })
            } ?: -1
        }

    /**
     * Every item is rewritten, so a null or out-of-range position leaves none active. For example,
     * 1 on three items activates only item 1.
     */
    fun setTabPosition(tabPosition: Int?) {
        dataSet?.let { list ->
            for (i in 0 until list.size) {
                list[i].isActive = tabPosition?.let { pos ->  i == pos } ?: false
            }

            addTabList(list)
        }
    }

    private fun init(ctx: Context, attrs: AttributeSet?) {
        setContentPadding(0, 0, 0, 0)
        setPreventCornerOverlap(false)
        setUseCompatPadding(true)
        setClipToPadding(true)

        mRootView = LinearLayout(ctx).apply {
            layoutParams = RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f)

            orientation = LinearLayout.HORIZONTAL
        }

        addView(mRootView)
    }

    internal fun addTabList(tabList: List<TabItem>) {
        clearTabView()

        tabList?.let {
            val lastIndex = it.lastIndex
            val ctx = context

            for ((tabNum, tab) in it.withIndex()) {
                val tabView = createTab(ctx, tab.title)

                setTabActive(tabView, tab.isActive)

                addTabView(tabView)

                // A separator follows each tab but the last, so three tabs give five children:
                // tab, separator, tab, separator, tab.
                if (tabNum < lastIndex) {
                    addSeparatorView()
                }
            }
        }
    }

    private fun createTab(ctx: Context, text: String) = TextView(ctx).apply {
        setBackgroundResource(R.drawable.selector_toggle_tab)
        // Zero width with weight 1 splits the row evenly among the tabs, while each separator
        // keeps a fixed 1px width.
        layoutParams = createTabLayoutParams()
        gravity = Gravity.CENTER
        this.text = text
        setOnClickListener(mOnClickListener)
    }

    private fun createSeparatorView(ctx: Context): View {
        val separatorColor = ContextCompat.getColor(ctx, R.color.gray_line_color)

        return View(ctx).apply {
            setBackgroundColor(separatorColor)
            layoutParams = LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT)
        }
    }

    private fun createTabLayoutParams() : LinearLayout.LayoutParams {
        val height = context.resources.getDimensionPixelSize(R.dimen.tab_toggle_height)
        return LinearLayout.LayoutParams(0, height, 1f)
    }

    internal fun setTabActive(tabView: TextView, isActive: Boolean) {
        if (isActive) {
            tabView.setTextColor(ContextCompat.getColor(context, R.color.dranotra_red))
        } else {
            tabView.setTextColor(ContextCompat.getColor(context, R.color.gray))
        }
    }

    private fun clearTabView() {
        mRootView.removeAllViews()
    }

    private fun addTabView(view: View) {
        mRootView.addView(view)
    }

    private fun addSeparatorView() {
        val ctx = context
        mRootView.addView(createSeparatorView(ctx))
    }

    private val mOnClickListener = View.OnClickListener {
        var tabNum = 0
        var activeTabPosition = -1

        for (i in 0..mRootView.childCount) {
            val child = mRootView.getChildAt(i)

            // Separators are plain Views, so only TextViews advance tabNum. With three tabs, child
            // 2 maps to tab index 1.
            if (child is TextView) {
                val tab = dataSet?.getOrNull(tabNum)

                if (it == child) {
                    tab?.isActive = true
                    activeTabPosition = tabNum
                    setTabActive(child, true)
                } else {
                    tab?.isActive = false
                    setTabActive(child, false)
                }

                tabNum++
            }
        }

        // activeTabPosition stays -1 if the clicked view is not among the children.
        tabClickListener?.invoke(it, activeTabPosition)
    }

    /**
     * isActive is mutable so that setTabPosition and clicks can update the caller's items
     * directly.
     */
    data class TabItem(val title: String, var isActive: Boolean = false)
}
