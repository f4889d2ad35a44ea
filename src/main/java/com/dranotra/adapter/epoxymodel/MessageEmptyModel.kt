/*
 * An Epoxy model that shows a fixed message using the R.layout.empty layout.
 * MessageEmptyModel$ViewHolder_ViewBinding looks up its one TextView, and bind fills that view
 * with the empty_message_message string on every bind. The model has no attributes, so every
 * instance shows the same text.
 */
package com.dranotra.adapter.epoxymodel

import android.widget.TextView
import butterknife.BindView
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder

@EpoxyModelClass(layout = R.layout.empty)
abstract class MessageEmptyModel : EpoxyModelWithHolder<MessageEmptyModel.ViewHolder>() {

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // The string is resolved through the view's own context, so it follows that context's
        // current locale and configuration.
        val context = holder.textViewEmptyMessage.context
        holder.textViewEmptyMessage.text = context.getString(R.string.empty_message_message)
    }

    class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.textViewEmptyMessage)
        lateinit var textViewEmptyMessage: TextView
    }
}
