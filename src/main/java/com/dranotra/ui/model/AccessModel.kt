/*
 * Immutable holder for update and create strings, a device list and two dates, marked for Parceler
 * serialization.
 */
package com.dranotra.ui.model

import java.util.Date
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class AccessModel @ParcelConstructor constructor(
  val update: String?,
  val create: String?,
  val devices: List<String>?,
  val updatedDate: Date?,
  val createdDate: Date?
)
