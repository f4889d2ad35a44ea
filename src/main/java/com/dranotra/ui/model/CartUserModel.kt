/*
 * Carries a cart user's identity, contact fields and shipping data; only id is non-null.
 */
package com.dranotra.ui.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class CartUserModel @ParcelConstructor constructor(
    val id: String,
    val email: String?,
    val logo: String?,
    val avatar: String?,
    val name: String?,
    val tel: String?,
    val shipping: ShippingModel?
)
