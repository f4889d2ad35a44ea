/*
 * Describes a full-width market filter row whose tab toggle view gets a click listener and a list
 * of tab items from the model's attributes. Bind sets both on the view. Unbind clears only the
 * listener, so the view stops calling back into the owner's code while the tab items remain on it
 * until the next bind or attach replaces them.
 */
package com.dranotra.adapter.epoxymodel

import android.view.View
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.widget.TabToggleView

@EpoxyModelClass(layout = R.layout.row_market_filter)
abstract class MarketFilterModel : EpoxyModelWithHolder<MarketFilterModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var tabClickListener: ((View, Int) -> Unit)? = null
    @EpoxyAttribute
    @JvmField
    protected var dataSet: List<TabToggleView.TabItem>? = null

    /**
     * Tab data is pushed in bind and again on each attach to the window, so it is re-applied
     * whenever the row comes back on screen.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.tabToggleViewFilter.dataSet = dataSet
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        holder.tabToggleViewFilter.tabClickListener = tabClickListener
        holder.tabToggleViewFilter.dataSet = dataSet
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        holder.tabToggleViewFilter.tabClickListener = null
    }


    /**
     * Returning the whole span count makes the row fill one grid line; with 4 spans it returns 4.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount


    inner class ViewHolder : BaseEpoxyHolder() {

        @BindView(R.id.tabToggleViewFilter)
        lateinit var tabToggleViewFilter: TabToggleView

    }
}
