/*
 * Holds one optional TrackingModel, marked for Parceler serialization.
 */
package com.dranotra.ui.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class AftershipDataModel @ParcelConstructor constructor(
  val tracking: TrackingModel?
)
