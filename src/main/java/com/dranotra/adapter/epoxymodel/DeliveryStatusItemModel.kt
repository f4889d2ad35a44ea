/*
 * Draws one checkpoint of a delivery timeline: the status from a string resource, a formatted
 * date, the location in parentheses, and connector lines above and below. bind fills each text
 * only when its attribute is non-null, then showLine uses index and sizeOfListChecking to choose
 * which connectors to hide. The holder lazily caches the header's layout background so row 0 can
 * restore it after recycling.
 */
package com.dranotra.adapter.epoxymodel

import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.fromAfterShiptoString

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.view_delivery_status_item)
abstract class DeliveryStatusItemModel : EpoxyModelWithHolder<DeliveryStatusItemModel.ViewHolder>() {
  @EpoxyAttribute
  @JvmField
  protected var textLocation: String? = null

  @EpoxyAttribute
  @JvmField
  protected var textDate: String? = null

  @EpoxyAttribute
  @JvmField
  @StringRes
  protected var textStatus: Int? = null

  @EpoxyAttribute
  @JvmField
  protected var index: Int? = null

  @EpoxyAttribute
  @JvmField
  protected var sizeOfListChecking: Int? = 0

  override fun bind(holder: ViewHolder) {
    super.bind(holder)
    val context = holder.textViewStatus.context
    textStatus?.let { holder.textViewStatus.text = context.getString(it) }
    textDate?.let { holder.textViewDate.text = it.fromAfterShiptoString(it) }
    textLocation?.let { holder.textViewLocation.text = "($textLocation)" }
    index?.let { showLine(holder, it) }
  }

  fun showLine(holder: ViewHolder, position: Int) {
    val context = holder.textViewStatus.context
    val headerBackground = holder.lineHeaderBackground
    // Row 0 gets a fresh copy of the cached original drawable, and other rows get a solid
    // red_status colour. In a one-item list, where sizeOfListChecking is 1, the top line is
    // hidden.
    if (position == 0) {
      ViewCompat.setBackground(holder.lineHeader, headerBackground?.newDrawable())
      if (sizeOfListChecking == 1) {
        holder.lineHeader.visibility = View.INVISIBLE
      } else {
        holder.lineHeader.visibility = View.VISIBLE
      }
    } else {
      holder.lineHeader.visibility = View.VISIBLE
      holder.lineHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.red_status))
    }
    // The footer is hidden only on the last row. With sizeOfListChecking 3, position 2 hides it
    // and positions 0 and 1 show it. A null size always shows it.
    holder.lineFooter.visibility =
      if (sizeOfListChecking != null && position == sizeOfListChecking!! - 1) View.INVISIBLE else View.VISIBLE
  }

  inner class ViewHolder : BaseEpoxyHolder() {
    @BindView(R.id.textViewStatus)
    lateinit var textViewStatus: TextView

    @BindView(R.id.textViewDate)
    lateinit var textViewDate: TextView

    @BindView(R.id.textViewLocation)
    lateinit var textViewLocation: TextView

    @BindView(R.id.dlv_header)
    lateinit var lineHeader: View

    @BindView(R.id.dlv_footer)
    lateinit var lineFooter: View

    /**
     * showLine reads this before it calls setBackgroundColor, so the first read captures the
     * layout's own background. It is null when the header has no background.
     */
    val lineHeaderBackground by lazy { lineHeader.background?.constantState }
  }
}
