/*
 * Turns shipment tracking checkpoints into timeline rows, clearing any previous rows first.
 */
package com.dranotra.adapter

import com.dranotra.adapter.epoxymodel.DeliveryStatusItemModel_
import com.dranotra.ui.model.CheckPointsModel

class DeliveryStatusItemAdapter : BaseEpoxyAdapter() {
    override fun clearItemList() {
        removeAllModels()
    }

    fun setListAftership(checkpoints: List<CheckPointsModel>) {
        clearItemList()
        // Each row gets its position and the list total; for example, three checkpoints give
        // indices 0, 1 and 2, each paired with size 3.
        var count = 0
        checkpoints.forEach { checkpointAfterShip ->
            addModel(
                DeliveryStatusItemModel_()
                    .index(count)
                    .sizeOfListChecking(checkpoints.size)
                    .textDate(checkpointAfterShip.checkpointTime)
                    .textLocation(checkpointAfterShip.location)
                    .textStatus(checkpointAfterShip.getTrackingStatusText())
            )
            count++
        }
    }
}
