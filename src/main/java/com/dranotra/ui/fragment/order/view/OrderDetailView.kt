/*
 * Declares the callbacks a screen implements to show an order detail (with a seller flag), offer
 * tracking or receipt-confirmation actions, show earned points and report tracking results.
 */
package com.dranotra.ui.fragment.order.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.CheckPointsModel
import com.dranotra.ui.model.OrderModel

interface OrderDetailView: BaseView {
    fun showOrderDetail(orderModel: OrderModel, isSeller: Boolean)

    fun showAddTrackingNumberButton()
    
    fun showEarnedPointDialog(earnedPoint: Int)

    fun showConfirmOrderReceiveButton()

    fun hideButton()
    
    fun setListAftership(checkpoints :List<CheckPointsModel>?)

    fun completeAddTracking()
    
    fun errorAddTracking()
}
