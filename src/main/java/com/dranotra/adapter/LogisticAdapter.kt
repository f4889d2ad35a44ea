/*
 * Builds a shipping-method list with a header row, one selectable row per logistic method and a
 * summary footer. Each row's price comes from the method's calculate() with the quantity and cart
 * total. Selection is single-choice by method name: a row's listener calls
 * updateLogisticSelectedState, which re-flags and notifies every item row. getSelectedLogistic
 * then reads back the first flagged row.
 */
package com.dranotra.adapter

import com.dranotra.adapter.epoxymodel.CartSummaryFooterModel_
import com.dranotra.adapter.epoxymodel.LogisticHeaderModel_
import com.dranotra.adapter.epoxymodel.LogisticItemModel_
import com.dranotra.ui.fragment.cart.model.LogisticMethod

class LogisticAdapter : BaseEpoxyAdapter {

    private val mHeaderModel = LogisticHeaderModel_()

    constructor(quantity: Int, cartTotalPrice: Double, selectedLogistic: LogisticMethod?, logisticList: List<LogisticMethod>) {
        addModel(mHeaderModel)

        // With no methods, no item rows or footer are added and empty() is called instead.
        if (logisticList.isNotEmpty()) {
            addModels(logisticList.map { logistic ->
                LogisticItemModel_()
                        .isSelected(logistic.name == selectedLogistic?.name)
                        .logistic(logistic)
                        .logisticPrice(logistic.calculate(quantity, cartTotalPrice))
                        .onLogisticSelectedListener { this.updateLogisticSelectedState(it) }
            })

            addModel(CartSummaryFooterModel_())
        } else {
            empty()
        }
    }

    fun getSelectedLogistic(): LogisticMethod? {
        // Yields null when no item row is flagged, including when the list holds only the header.
        val filterModel = models.firstOrNull() { (it as? LogisticItemModel_)?.isSelected() == true }
        return (filterModel as? LogisticItemModel_)?.logistic()
    }

    private fun updateLogisticSelectedState(selectedLogistic: LogisticMethod?) {
        models.filterIsInstance<LogisticItemModel_>().forEach { model ->
            model.isSelected(model.logistic()?.name == selectedLogistic?.name)
            notifyModelChanged(model)
        }
    }

    override fun clearItemList() {
        // Drops the item rows and footer but keeps the header, so the list always starts with it.
        removeAllAfterModel(mHeaderModel)
    }

}
