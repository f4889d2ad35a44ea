/*
 * Describes one list row that asks the user to confirm an email address, shown through Epoxy with
 * the row_alert_verify_email layout. Epoxy sets the three attributes. Then bind puts the email
 * into the message and wires the two text buttons to the optional callbacks. Unbind detaches those
 * click handlers, so a recycled row no longer holds this model's callbacks.
 */
package com.dranotra.adapter.epoxymodel

import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_alert_verify_email)
abstract class AlertVerifyEmailModel : EpoxyModelWithHolder<AlertVerifyEmailModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var email: String? = null
    @EpoxyAttribute
    @JvmField
    protected var onChangeEmailClickListener: (() -> Unit)? = null
    @EpoxyAttribute
    @JvmField
    protected var onConfirmEmailClickListener: (() -> Unit)? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        // email may be null; it is passed unchanged as the argument of the verify_email_message
        // format string.
        holder.textViewEmail.text = holder.textViewEmail.context.getString(R.string.verify_email_message, email)
        // The listener reads the attribute when the click happens, and a null callback makes the
        // click do nothing.
        holder.textViewAlertSendEmail.setOnClickListener {
            onConfirmEmailClickListener?.invoke()
        }
        holder.textViewAlertChangeEmail.setOnClickListener {
            onChangeEmailClickListener?.invoke()
        }
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        holder.textViewAlertSendEmail.setOnClickListener(null)
        holder.textViewAlertChangeEmail.setOnClickListener(null)

    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.alert_email_layout)
        lateinit var layoutVerifyEmail: View
        @BindView(R.id.alert_email_message)
        lateinit var textViewEmail: TextView
        @BindView(R.id.alert_send_email)
        lateinit var textViewAlertSendEmail: TextView
        @BindView(R.id.alert_change_email)
        lateinit var textViewAlertChangeEmail: TextView

    }
}
