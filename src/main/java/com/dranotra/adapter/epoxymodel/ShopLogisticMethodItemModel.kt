/*
 * Epoxy model for one logistic-method row with a checkbox, a label and a price. bind fills the
 * views from logisticMethod and installs two click listeners. Tapping the price reports the method
 * name. Tapping the row flips the checkbox locally and reports the name with the new checked
 * state. unbind removes both listeners so a recycled row stops reporting for its old method.
 */
package com.dranotra.adapter.epoxymodel

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.hide
import com.dranotra.ui.fragment.cart.model.LogisticMethod

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_shop_logistic_method_item)
abstract class ShopLogisticMethodItemModel : EpoxyModelWithHolder<ShopLogisticMethodItemModel.ViewHolder>() {

    /**
     * 配送方式のデータ
     */
    @EpoxyAttribute
    @JvmField
    protected var logisticMethod: LogisticMethod? = null

    /**
     * 配送料タップリスナ
     */
    @EpoxyAttribute
    @JvmField
    protected var onClickShopLogisticPriceListener: ((methodName: String?) -> Unit)? = null

    /**
     * 配送方式の有効/無効のリスナ
     */
    @EpoxyAttribute
    @JvmField
    protected var onClickEnableLogisticListener: ((methodName: String?, isSelected: Boolean) -> Unit)? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // A null logisticMethod leaves the holder untouched, including any earlier text and check
        // state.
        logisticMethod?.let { data ->
            holder.textViewEnableLogistic.text = data.label
            holder.checkboxEnableLogistic.isChecked = data.enable

            // The else branch sets VISIBLE explicitly because a recycled holder may have been
            // hidden by an earlier self-pickup row.
            if (data.isSelfPickup()) {
                // セルフピックアップの場合は配送料を非表示
                holder.textViewEnableLogisticPrice.hide()
            } else {
                // 配送料を設定
                holder.textViewEnableLogisticPrice.visibility = View.VISIBLE
                // Missing values fall back to "0.0". Values that render as 500 and 100 show
                // "500/100". A null price with no logisticOption shows "0.0/0.0".
                holder.textViewEnableLogisticPrice.text = "${data.price ?: "0.0"}/${data.logisticOption?.nextItemPrice ?: "0.0"}"
            }

            // タップイベント
            holder.textViewEnableLogisticPrice.setOnClickListener {
                // This listener is installed for self-pickup rows too, even though their price
                // text is hidden.
                onClickShopLogisticPriceListener?.invoke(data.name)
            }
            // 配送方式の有効/無効設定のタップイベント
            holder.layoutEnableLogistic.setOnClickListener {
                // 選択状態を設定
                holder.checkboxEnableLogistic.isChecked = !holder.checkboxEnableLogistic.isChecked
                // The checkbox is flipped before the callback, so the listener gets the new state.
                // data.enable is not updated here, so a later bind restores the old state unless
                // the model is rebuilt.
                onClickEnableLogisticListener?.invoke(data.name, holder.checkboxEnableLogistic.isChecked)
            }
        }
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        holder.textViewEnableLogisticPrice.setOnClickListener(null)
        holder.layoutEnableLogistic.setOnClickListener(null)
    }

    /**
     * The ViewBinding class in this package fills these lateinit fields. Reading one before
     * binding throws.
     */
    inner class ViewHolder() : BaseEpoxyHolder() {
        @BindView(R.id.layoutEnableLogistic)
        lateinit var layoutEnableLogistic: View
        @BindView(R.id.checkboxEnableLogistic)
        lateinit var checkboxEnableLogistic: CheckBox
        @BindView(R.id.textViewEnableLogistic)
        lateinit var textViewEnableLogistic: TextView
        @BindView(R.id.textViewEnableLogisticPrice)
        lateinit var textViewEnableLogisticPrice: TextView
    }
}
