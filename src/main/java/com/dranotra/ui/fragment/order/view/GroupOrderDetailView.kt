/*
 * Declares the display and button callbacks a screen implements to show one group order, reveal a
 * receipt action, or hide it.
 */
package com.dranotra.ui.fragment.order.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.GroupOrderModel

interface GroupOrderDetailView: BaseView {
    fun showGroupOrderDetail(groupOrderModel: GroupOrderModel)

    fun showViewReceiptButton(groupOrderModel: GroupOrderModel)

    fun showUploadReceiptButton(groupOrderModel: GroupOrderModel)

    fun hideButton()
}
