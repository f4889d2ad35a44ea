/*
 * Epoxy model for a full-width row holding a horizontal RecyclerView of main categories, fed by a
 * MarketMainCategoryAdapter. The layout manager and margin decoration are built once per model and
 * attached to the bound holder along with the adapter and optional shared pool. The holder records
 * which decoration it carries, so bind can remove it before adding one. Unbind detaches
 * decoration, layout manager and adapter.
 */
package com.dranotra.adapter.epoxymodel

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.MarketMainCategoryAdapter
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.widget.recyclerview.HorizontalMarginDecoration

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.layout_recyclerview)
abstract class MarketCategoryMainListModel(context: Context) : EpoxyModelWithHolder<MarketCategoryMainListModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var recycledViewPool: RecyclerView.RecycledViewPool? = null

    @EpoxyAttribute
    @JvmField
    protected var adapter: MarketMainCategoryAdapter? = null

    /**
     * Set to null in unbind, since a LayoutManager can be attached to only one RecyclerView at a
     * time.
     */
    private val mLayoutManager = LinearLayoutManager(context, LinearLayout.HORIZONTAL, false)

    private val mMarginDecoration = HorizontalMarginDecoration(
            context,
            R.dimen.category_item_space
    )

    /**
     * The row takes every span, so it fills the width in a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // When no pool is given, the RecyclerView keeps its own.
        recycledViewPool?.let(holder.recyclerView::setRecycledViewPool)
        holder.recyclerView.setHasFixedSize(true)
        // Removed in unbind or on rebind, so the margin is never added twice.
        holder.marginDecoration?.let(holder.recyclerView::removeItemDecoration)
        holder.recyclerView.addItemDecoration(mMarginDecoration)
        // Stored so the next bind of this holder, even from another model, can find and remove it.
        holder.marginDecoration = mMarginDecoration
        holder.recyclerView.layoutManager = mLayoutManager
        holder.recyclerView.swapAdapter(adapter, false)
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        // Removes this model's decoration; the holder's marginDecoration field keeps its
        // reference.
        holder.recyclerView.removeItemDecoration(mMarginDecoration)
        holder.recyclerView.layoutManager = null
        // Passing true recycles existing child views into the pool, which other lists may share.
        holder.recyclerView.swapAdapter(null, true)
    }

    inner class ViewHolder : BaseEpoxyHolder() {

        @BindView(R.id.recyclerview)
        lateinit var recyclerView: RecyclerView

        /**
         * Decoration added by the most recent bind; unbind does not reset it.
         */
        var marginDecoration: RecyclerView.ItemDecoration? = null

        /**
         * Adds nothing beyond the base binding.
         */
        override fun bindView(itemView: View) {
            super.bindView(itemView)
        }
    }
}
