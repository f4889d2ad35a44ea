/*
 * Shows shipment tracking as two rows: a tracking header built from an order's logistic data, then
 * one delivery status model that is reused across calls. setTrackingDetail rebuilds both rows, and
 * setListAftership later pushes checkpoints into the reused model and refreshes only that row.
 */
package com.dranotra.adapter

import com.dranotra.adapter.epoxymodel.DeliveryStatusModel_
import com.dranotra.adapter.epoxymodel.TrackingStatusModel_
import com.dranotra.ui.model.CheckPointsModel
import com.dranotra.ui.model.OrderModel

class AftershipStatusAdapter : BaseEpoxyAdapter() {
    private val mDeliveryStatusModel = DeliveryStatusModel_()

    override fun clearItemList() {
        removeAllModels()
    }

    fun setTrackingDetail(orderModel: OrderModel) {
        clearItemList()
        addModel(
            TrackingStatusModel_()
                .shippingMethod(orderModel.logistic?.label)
                .trackingNumber(orderModel.logistic?.trackingNumber)
        )
        addModel(mDeliveryStatusModel)
    }

    fun setListAftership(checkpoints: List<CheckPointsModel>) {
        mDeliveryStatusModel.listCheckpoint(checkpoints)
        notifyModelChanged(mDeliveryStatusModel)
    }
}
