/*
 * Shows one saved card as a list row, with a check mark for the current choice and an optional
 * delete icon. Bind shows the card's display text and toggles both icons. It also sends row and
 * delete clicks to callbacks with the bound card. Unbind removes both click handlers. With no card
 * set, bind leaves the row untouched, including any icons left from earlier use.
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
import com.dranotra.extensions.invisible
import com.dranotra.extensions.show
import com.dranotra.ui.model.CardModel
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_card_number_label)
abstract class CardListModel : EpoxyModelWithHolder<CardListModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var card: CardModel? = null

    @EpoxyAttribute
    @JvmField
    protected var deleteable: Boolean = false

    @EpoxyAttribute
    @JvmField
    protected var isSelected: Boolean = false

    @EpoxyAttribute
    @JvmField
    protected var itemClickListener: ((CardModel) -> Unit)? = null

    @EpoxyAttribute
    @JvmField
    protected var deleteClickListener: ((CardModel) -> Unit)? = null


    override fun bind(holder: CardListModel.ViewHolder) {
        card?.let { card ->
            holder.textViewCardNumber.text = card.display

            if (isSelected) {
                holder.viewChecked.show()
            } else {
                holder.viewChecked.invisible()
            }

            if (deleteable) {
                holder.viewDelete.show()
                // The lambda captures the local card from let, so a click reports the card that
                // was bound at this time.
                holder.viewDelete.setOnClickListener {
                    deleteClickListener?.invoke(card)
                }
            } else {
                holder.viewDelete.invisible()
                // Clearing the listener stops a recycled holder that once showed a deletable card
                // from still calling its delete callback.
                holder.viewDelete.setOnClickListener(null)
            }

            holder.layoutCardNumber.setOnClickListener {
                itemClickListener?.invoke(card)
            }
        }
    }

    override fun unbind(holder: CardListModel.ViewHolder) {
        holder.layoutCardNumber.setOnClickListener(null)
        holder.viewDelete.setOnClickListener(null)
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.layoutCardNumber)
        lateinit var layoutCardNumber: View
        @BindView(R.id.textViewCardNumber)
        lateinit var textViewCardNumber: TextView
        @BindView(R.id.imageViewChecked)
        lateinit var viewChecked: View
        @BindView(R.id.imageViewDelete)
        lateinit var viewDelete: View
    }
}
