/*
 * Shows the checkout row where the user can apply points or a campaign code. Bind pushes the point
 * model, the use-point flag and the campaign code into the two custom widgets and gives them the
 * listeners. Unbind detaches both listeners, so a recycled row stops reporting to this model.
 */
package com.dranotra.adapter.epoxymodel

import android.widget.CompoundButton
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.data.entity.cart.CheckoutCampaignCodeDTO
import com.dranotra.ui.model.PointModel
import com.dranotra.ui.widget.PointToggleView
import com.dranotra.ui.widget.UseCampaignCodeView
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_checkout_discount_selector)
abstract class CartSummaryDiscountSelectorModel : EpoxyModelWithHolder<CartSummaryDiscountSelectorModel.ViewHolder>() {

    @JvmField
    @EpoxyAttribute
    protected var pointModel: PointModel? = null

    @JvmField
    @EpoxyAttribute
    protected var campaignCodeModel: CheckoutCampaignCodeDTO? = null

    @JvmField
    @EpoxyAttribute
    protected var isUsePoint: Boolean = false

    @JvmField
    @EpoxyAttribute
    protected var onPointToggleListener: CompoundButton.OnCheckedChangeListener? = null

    @JvmField
    @EpoxyAttribute
    protected var onClickUseCampaignCodeListener: (() -> Unit)? = null


    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        holder.pointToggleView.point = pointModel
        // The flag is applied before the listener is attached below, so any change event raised by
        // this assignment cannot reach that listener.
        holder.pointToggleView.isUsePoint = isUsePoint
        // When no listener is set, the widget keeps whatever listener it already had; after
        // unbind, that listener is null.
        if (onPointToggleListener != null) {
            holder.pointToggleView.setOnCheckedChangeListener(onPointToggleListener!!)
        }

        holder.useCampaignCodeView.campaignCode = campaignCodeModel
        // The campaign code listener is passed even when it is null, unlike the point listener
        // above.
        holder.useCampaignCodeView.setOnClickUseCampaignCodeListener(onClickUseCampaignCodeListener)

    }

    override fun unbind(holder: CartSummaryDiscountSelectorModel.ViewHolder) {
        super.unbind(holder)

        holder.pointToggleView.setOnCheckedChangeListener(null)
        holder.useCampaignCodeView.setOnClickUseCampaignCodeListener(null)

    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.pointToggleView)
        lateinit var pointToggleView: PointToggleView
        @BindView(R.id.useCampaignCodeView)
        lateinit var useCampaignCodeView: UseCampaignCodeView

    }

}
