/*
 * Holds an integer value with its discount, made parcelable through Parceler.
 */
package com.dranotra.ui.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class PointModel @ParcelConstructor constructor(val value: Int, val discount: Double)
