/*
 * Epoxy model for an inbox alert header row. Binding shows a fixed avatar image and the message of
 * configModel, and makes a click on the row pass that AlertModel to onHeaderItemClickListener.
 * With a null configModel, bind leaves the views unchanged. unbind removes the row's click
 * listener so a recycled view does not report clicks for this model.
 */
package com.dranotra.adapter.epoxymodel

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.loadImageCrop
import com.dranotra.ui.model.AlertModel
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.header_inbox_alert)
abstract class AlertHeaderModel : EpoxyModelWithHolder<AlertHeaderModel.ViewHolder>() {

    @EpoxyAttribute @JvmField protected var configModel: AlertModel? = null
    @EpoxyAttribute @JvmField protected var onHeaderItemClickListener: ((AlertModel) -> Unit)? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        configModel?.let { configModel ->
            holder.imageViewAlertAvatar.loadImageCrop(R.drawable.avatar_dranotra)
            holder.textViewAlertMessage.text = configModel.message
            // The listener field is read when the click happens, not at bind time, and a null
            // listener makes the click do nothing.
            holder.layoutHeaderAlert.setOnClickListener { onHeaderItemClickListener?.invoke(configModel) }
        }
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        holder.layoutHeaderAlert.setOnClickListener(null)
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.textview_alert_message) lateinit var textViewAlertMessage: TextView
        @BindView(R.id.alert_avatar) lateinit var imageViewAlertAvatar: ImageView
        @BindView(R.id.alert_row) lateinit var layoutHeaderAlert: RelativeLayout
    }
}
