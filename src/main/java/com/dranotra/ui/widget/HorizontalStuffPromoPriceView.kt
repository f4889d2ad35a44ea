/*
 * Shows a card with a header label, a "see all" button and a horizontally scrolling list of
 * MarketStuffModel items. All list work is delegated to one HorizontalStuffCardAdapter owned by
 * the view. Each constructor inflates the layout into the card. The recycler is wired in
 * onFinishInflate, and click and wish callbacks are forwarded to the adapter as they are assigned.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.dranotra.R
import com.dranotra.adapter.HorizontalStuffCardAdapter
import com.dranotra.ui.model.MarketStuffModel
import kotlinx.android.synthetic.main.layout_recyclerview_menu.view.*

class HorizontalStuffPromoPriceView : CardView {

    // Created at construction, so the list and listener setters work before the recycler is
    // attached.
    private val mAdapter: HorizontalStuffCardAdapter = HorizontalStuffCardAdapter(context)
    private val mLayoutManager: LinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    // The setter copies the callback into the adapter, so reassigning it here replaces the
    // adapter's listener as well.
    var onStuffClickListener: ((stuff: MarketStuffModel) -> Unit)? = null
        set(value) {
            field = value
            mAdapter.stuffClickListener = value
        }

    var onWishToggleListener: ((stuffId: String, newWishState: Boolean) -> Unit)? = null
        set(value) {
            field = value
            mAdapter.wishToggleListener = value
        }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    // The recycler gets its layout manager and adapter only here, which the framework calls after
    // this view is inflated from XML.
    override fun onFinishInflate() {
        super.onFinishInflate()
        recyclerView.apply {
            layoutManager = mLayoutManager
            // With no item animator, adapter updates such as wish toggles redraw without change
            // animations.
            itemAnimator = null
            adapter = mAdapter
        }
    }

    fun setOnSeeAllClickListener(listener: View.OnClickListener) {
        buttonSeeAll.setOnClickListener(listener)
    }

    // Passing this as the root attaches the layout's children directly inside the card, which is
    // where recyclerView, buttonSeeAll and textViewHeader are looked up.
    private fun init(context: Context) {
        CardView.inflate(context, R.layout.layout_recyclerview_menu, this)
    }

    fun setLabel(label: String) {
        textViewHeader.text = label
    }

    fun setRelatedStuffList(relatedList: List<MarketStuffModel>) {
        mAdapter.setStuffList(relatedList)
    }

    fun clearStuffList() {
        mAdapter.clearItemList()
    }

    // Forwards the new wish state for the item with this id to the adapter.
    fun setWish(stuffId: String, isWish: Boolean) {
        mAdapter.wishStuff(stuffId, isWish)
    }
}
