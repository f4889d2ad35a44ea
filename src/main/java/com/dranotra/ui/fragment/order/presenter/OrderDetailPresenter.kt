/*
 * Defines what an order detail screen can ask of its presenter: loading an order for a buyer or
 * seller, shipment tracking, and confirming receipt.
 */
package com.dranotra.ui.fragment.order.presenter

import android.os.Bundle

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView

interface OrderDetailPresenter<V : BaseView> : BasePresenter<V> {

    fun initData(savedInstanceState: Bundle?, orderId: String?, isSeller: Boolean)

    fun addTrackingNumber(tracking: String)

    fun updateTrackingNumber(tracking: String, aftershipId: String?, slug: String?)

    fun confirmReceiveItem()
}
