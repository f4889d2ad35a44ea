/*
 * Hosts the checkpoint timeline as a nested vertical list inside one Epoxy row. bind delegates to
 * setChildAdapter. That method sets up the inner RecyclerView once, attaches one
 * DeliveryStatusItemAdapter kept on the model, and passes it the checkpoints in reverse order.
 */
package com.dranotra.adapter.epoxymodel

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.DeliveryStatusItemAdapter
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.model.CheckPointsModel

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.view_delivery_status_header)
abstract class DeliveryStatusModel : EpoxyModelWithHolder<DeliveryStatusModel.ViewHolder>() {
    /**
     * Created on the first bind and reused on later binds of this model instance.
     */
    private var adapter: DeliveryStatusItemAdapter? = null

    @EpoxyAttribute
    @JvmField
    protected var listCheckpoint: List<CheckPointsModel>? = null

    inner class ViewHolder : BaseEpoxyHolder() {

        @BindView(R.id.recyclerViewDeliveryStatus)
        lateinit var recyclerViewDeliveryStatus: RecyclerView
    }

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        this.setChildAdapter(holder)

    }

    private fun setChildAdapter(holder: ViewHolder) {
        val context = holder.recyclerViewDeliveryStatus.context
        // A null layout manager marks a holder that has not been set up, so a recycled holder
        // skips this step.
        if (holder.recyclerViewDeliveryStatus.layoutManager == null) {
            val layoutManager = LinearLayoutManager(context)
            holder.recyclerViewDeliveryStatus.layoutManager = layoutManager
            holder.recyclerViewDeliveryStatus.setHasFixedSize(true)
            holder.recyclerViewDeliveryStatus.isNestedScrollingEnabled = false
        }
        if (adapter == null) {
            adapter = DeliveryStatusItemAdapter()
        }
        holder.recyclerViewDeliveryStatus.swapAdapter(adapter!!, false)

        // asReversed gives a reversed view without copying, so the last checkpoint is listed
        // first. A null list leaves the adapter's previous data in place.
        listCheckpoint?.let { adapter?.setListAftership(it.asReversed()) }
    }
}
