/*
 * Immutable holder of a tracking record and its checkpoints; Gson reads the JSON key
 * tracking_number into trackingNumber, and Parceler builds it through the constructor.
 */
package com.dranotra.ui.model

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class TrackingModel @ParcelConstructor constructor(

        val id: String?,

        @SerializedName("tracking_number")
        val trackingNumber: String?,

        val slug: String?,

        val checkpoints: List<CheckPointsModel>?
)
