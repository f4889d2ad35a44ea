/*
 * Epoxy model for one logistic row: bind shows the method's label, its price as currency text and
 * a radio button checked from isSelected. Tapping the row passes the bound LogisticMethod to
 * onLogisticSelectedListener. The handler does not change isSelected itself, so the checked state
 * shown on the next bind comes from whatever isSelected the model is built with.
 */
package com.dranotra.adapter.epoxymodel

import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.toCurrencyText
import com.dranotra.ui.fragment.cart.model.LogisticMethod

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_logistic_item)
abstract class LogisticItemModel : EpoxyModelWithHolder<LogisticItemModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var logistic: LogisticMethod? = null

    @EpoxyAttribute
    @JvmField
    protected var logisticPrice: Float? = null

    @EpoxyAttribute
    @JvmField
    protected var isSelected: Boolean = false

    @EpoxyAttribute
    @JvmField
    protected var onLogisticSelectedListener: ((LogisticMethod) -> Unit)? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // With logistic null, bind leaves the radio, texts and click listener as they are.
        logistic?.let { logisticMethod ->
            holder.radioSelectedItem.isChecked = isSelected
            holder.textViewLabel.text = logisticMethod.label
            // A null price is formatted as 0f, so the row still shows a currency value.
            holder.textViewPrice.text = (logisticPrice ?: 0f).toCurrencyText()

            // The listener captures the non-null logisticMethod from this bind, so a tap reports
            // that exact object.
            holder.layoutLogistic.setOnClickListener {
                onLogisticSelectedListener?.invoke(logisticMethod)
            }
        }
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        // Clearing the listener keeps a recycled row from reporting this model's method after it
        // is bound to another model.
        holder.layoutLogistic.setOnClickListener(null)
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.layoutLogistic)
        lateinit var layoutLogistic: View

        @BindView(R.id.radioSelectedItem)
        lateinit var radioSelectedItem: RadioButton

        @BindView(R.id.textViewLabel)
        lateinit var textViewLabel: TextView

        @BindView(R.id.textViewPrice)
        lateinit var textViewPrice: TextView
    }
}
