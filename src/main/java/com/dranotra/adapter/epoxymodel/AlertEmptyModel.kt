/*
 * Epoxy model for the empty inbox layout; every bind sets the message text to the empty-alert
 * string resource, looked up through the TextView's own context.
 */
package com.dranotra.adapter.epoxymodel

import android.widget.TextView
import butterknife.BindView
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder

@EpoxyModelClass(layout = R.layout.empty_inbox)
abstract class AlertEmptyModel : EpoxyModelWithHolder<AlertEmptyModel.ViewHolder>() {

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        val context = holder.textViewEmptyMessage.context
        holder.textViewEmptyMessage.text = context.getString(R.string.empty_alert_message)
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        /**
         * Set by the generated view binding; reading it before the holder is bound throws.
         */
        @BindView(R.id.message) lateinit var textViewEmptyMessage: TextView
    }
}
