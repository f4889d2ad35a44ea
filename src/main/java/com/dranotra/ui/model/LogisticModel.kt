package com.dranotra.ui.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

/**
 * Shipping of one order. provider and fee are set when the order is made; the tracking fields
 * stay null until the seller ships.
 */
@Parcel
data class LogisticModel @ParcelConstructor constructor(
        val provider: String,
        val fee: Double,
        val label: String?,
        val trackingNumber: String?,
        val shippingDate: Long?,
        val aftershipId: String?,
        val slug: String?
) {
    companion object {
        @JvmField
        val TAG: String = LogisticModel::class.java.simpleName
    }
}
