/*
 * Epoxy model for a full-width row holding a RecyclerView of sub-categories laid out as a two-row
 * horizontal grid. Its one GridLayoutManager is created per model and attached on bind together
 * with the MarketSubCategoryAdapter and optional shared pool. Unbind swaps the adapter out and
 * detaches the manager so the holder can be reused.
 */
package com.dranotra.adapter.epoxymodel

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.MarketSubCategoryAdapter
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.layout_recyclerview_market_item)
abstract class MarketCategorySubListModel(context: Context) : EpoxyModelWithHolder<MarketCategorySubListModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var recycledViewPool: RecyclerView.RecycledViewPool? = null

    @EpoxyAttribute
    @JvmField
    protected var adapter: MarketSubCategoryAdapter? = null

    /**
     * Two spans with horizontal orientation fill two rows and scroll sideways;
     * LinearLayout.HORIZONTAL holds the same value as the RecyclerView horizontal constant.
     */
    private val mLayoutManager = GridLayoutManager(context, 2, LinearLayout.HORIZONTAL, false)

    /**
     * The row spans the full width of a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        recycledViewPool?.let(holder.recyclerView::setRecycledViewPool)
        holder.recyclerView.setHasFixedSize(true)
        // Clearing the layout animation stops the children from animating in on each bind.
        holder.recyclerView.layoutAnimation = null
        holder.recyclerView.layoutManager = mLayoutManager
        // False keeps the existing child views during the swap.
        holder.recyclerView.swapAdapter(adapter, false)
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        // True recycles the child views into the pool before the layout manager is removed.
        holder.recyclerView.swapAdapter(null, true)
        holder.recyclerView.layoutManager = null
    }

    inner class ViewHolder : BaseEpoxyHolder() {

        @BindView(R.id.recyclerview)
        lateinit var recyclerView: RecyclerView
    }
}
