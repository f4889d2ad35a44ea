/*
 * Lists a shop's logistic methods under a header model that is added at construction, with a
 * footer after them. addLogisticMethodList rebuilds the items. updateLogisticMethodList swaps each
 * item's data by method name, and reloadModel redraws one item. Both listeners are passed into
 * item models when the items are built, so their setters must run before addLogisticMethodList.
 */
package com.dranotra.adapter

import com.dranotra.adapter.epoxymodel.ShopLogisticMethodFooterModel_
import com.dranotra.adapter.epoxymodel.ShopLogisticMethodHeaderModel_
import com.dranotra.adapter.epoxymodel.ShopLogisticMethodItemModel_
import com.dranotra.ui.fragment.cart.model.LogisticMethod

class ShopLogisticMethodAdapter: BaseEpoxyAdapter() {

    private val mHeaderModel = ShopLogisticMethodHeaderModel_()

    private var mOnClickEnableLogisticListener: ((methodName:String, enableMethod:Boolean) -> Unit)? = null
    private var mOnClickShopLogisticPriceListener: ((convenienceId:String) -> Unit)? = null

    init {
        addModel(mHeaderModel)
    }

    /**
     * Clears relative to the header model rather than removing all models, as the other list
     * adapters do.
     */
    override fun clearItemList() = removeAllAfterModel(mHeaderModel)

    fun addLogisticMethodList(logisticMethodList: List<LogisticMethod>) {
        clearItemList()
        logisticMethodList.forEach { logisticMethod ->
            addModel(ShopLogisticMethodItemModel_()
                    .logisticMethod(logisticMethod)
                    .onClickEnableLogisticListener(mOnClickEnableLogisticListener)
                    .onClickShopLogisticPriceListener(mOnClickShopLogisticPriceListener)
            )
        }
        addModel(ShopLogisticMethodFooterModel_())
    }

    /**
     * Matches each item against the new list by name. An item whose name has no match gets a null
     * method. The whole list is redrawn afterwards.
     */
    fun updateLogisticMethodList(shopLogisticMethodList: List<LogisticMethod>) {
        models.filterIsInstance<ShopLogisticMethodItemModel_>()
                .forEach {
                    val logisticMethod = it.logisticMethod()
                    it.logisticMethod(shopLogisticMethodList.find { m -> m.name == logisticMethod?.name })
                }
        notifyDataSetChanged()
    }

    /**
     * Redraws the first item whose method name equals logisticName, found by its position in
     * models.
     */
    fun reloadModel(logisticName: String) {
        val index = models.indexOfFirst { it is ShopLogisticMethodItemModel_ && it.logisticMethod()?.name == logisticName }
        notifyItemChanged(index)
    }

    fun setOnClickShopLogisticPriceListener(listener: (convenienceId:String) -> Unit) {
        this.mOnClickShopLogisticPriceListener = listener
    }

    fun setOnClickEnableLogisticListener(listener: (methodName: String, enableMethod: Boolean) -> Unit) {
        this.mOnClickEnableLogisticListener = listener
    }

}
