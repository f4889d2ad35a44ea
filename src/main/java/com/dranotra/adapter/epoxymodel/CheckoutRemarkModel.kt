/*
 * Displays a read-only remark: bind copies remark into the holder's TextView, so a null remark
 * leaves the row's text empty.
 */
package com.dranotra.adapter.epoxymodel

import android.widget.TextView
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_checkout_remark)
abstract class CheckoutRemarkModel : EpoxyModelWithHolder<CheckoutRemarkModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var remark: String? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        holder.textViewRemark.text = remark
    }

    /**
     * The TextView field is filled by the matching binding class when the holder's views are
     * bound, so it must not be read before then.
     */
    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.textViewRemark)
        lateinit var textViewRemark: TextView
    }

}
