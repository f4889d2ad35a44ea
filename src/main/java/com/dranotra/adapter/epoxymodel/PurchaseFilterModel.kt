/*
 * Shows a full-width filter row built on a TabToggleView, fed with tab items, an optional selected
 * position and a tab-click callback. The items and position are pushed in onViewAttachedToWindow,
 * each time the view is attached. bind and unbind only set and clear the click listener, so a
 * recycled view stops reporting taps to this model.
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

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_purchase_filter)
abstract class PurchaseFilterModel : EpoxyModelWithHolder<PurchaseFilterModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var dataSet: List<TabToggleView.TabItem>? = null

    @EpoxyAttribute
    @JvmField
    protected var tabPosition: Int? = null

    @EpoxyAttribute
    @JvmField
    protected var tabClickListener: ((view: View, data: Int) -> Unit)? = null

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.tabToggleViewFilter.dataSet = dataSet

        // When tabPosition is null no position is set, leaving whatever selection the toggle view
        // already holds.
        tabPosition?.let {
            holder.tabToggleViewFilter.setTabPosition(tabPosition)
        }

    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        holder.tabToggleViewFilter.tabClickListener = tabClickListener
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        // Clearing the listener stops a reused view from calling this model's callback.
        holder.tabToggleViewFilter.tabClickListener = null
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    inner class ViewHolder : BaseEpoxyHolder() {

        @BindView(R.id.tabToggleViewFilter)
        lateinit var tabToggleViewFilter: TabToggleView
    }
}
