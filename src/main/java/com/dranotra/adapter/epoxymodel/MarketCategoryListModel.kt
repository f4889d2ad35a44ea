/*
 * Epoxy model for a full-width row holding a horizontal RecyclerView of categories, fed by a
 * CategoryAdapter. The layout manager and margin decoration are created once per model instance
 * and lent to whichever holder is bound. Bind attaches them with the adapter and optional shared
 * view pool, and unbind detaches all three so the holder can be reused.
 */
package com.dranotra.adapter.epoxymodel

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.CategoryAdapter
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.widget.recyclerview.HorizontalMarginDecoration

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.layout_recyclerview)
abstract class MarketCategoryListModel(context: Context) : EpoxyModelWithHolder<MarketCategoryListModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var recycledViewPool: RecyclerView.RecycledViewPool? = null

    @EpoxyAttribute
    @JvmField
    protected var adapter: CategoryAdapter? = null

    /**
     * One instance per model; unbind sets the holder's manager back to null, since a LayoutManager
     * can be attached to only one RecyclerView at a time.
     */
    private val mLayoutManager = LinearLayoutManager(context, LinearLayout.HORIZONTAL, false)

    private val mMarginDecoration = HorizontalMarginDecoration(
            context,
            R.dimen.category_item_space
    )

    /**
     * Returning the full span count makes this row fill the whole width in a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // The pool is set only when one was supplied, otherwise the RecyclerView keeps its own.
        recycledViewPool?.let(holder.recyclerView::setRecycledViewPool)
        holder.recyclerView.setHasFixedSize(true)
        holder.recyclerView.addItemDecoration(mMarginDecoration)
        holder.recyclerView.layoutManager = mLayoutManager
        // Passing false keeps the current child views instead of recycling them during the swap.
        holder.recyclerView.swapAdapter(adapter, false)
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        // Removes the decoration added in bind, so a later bind adds it back only once.
        holder.recyclerView.removeItemDecoration(mMarginDecoration)
        // Passing true recycles the current child views into the pool, which may be the shared
        // one.
        holder.recyclerView.swapAdapter(null, true)
        holder.recyclerView.layoutManager = null
    }

    inner class ViewHolder : BaseEpoxyHolder() {

        @BindView(R.id.recyclerview)
        lateinit var recyclerView: RecyclerView

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            // Runs when the holder's view is bound, not on each model bind, so the white
            // background is set once per holder.
            recyclerView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.dranotra_white))
        }
    }
}
