/*
 * Declares the view contract an aftership status screen implements, to receive an order, its
 * checkpoint list and loading-end calls.
 */
package com.dranotra.ui.fragment.aftership.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.CheckPointsModel
import com.dranotra.ui.model.OrderModel

interface AftershipStatusView: BaseView {
    fun setOrderModel(orderModel: OrderModel?)
    fun setListAftership(checkpoints: List<CheckPointsModel>?)
    fun hideLoading()
}
