/*
 * Holds an optional product price and product name, both nullable strings, for Parceler to pass.
 */
package com.dranotra.ui.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class TrackingCustomFieldsModel @ParcelConstructor constructor(
    val productPrice: String?,
    val productName: String?) {
}
