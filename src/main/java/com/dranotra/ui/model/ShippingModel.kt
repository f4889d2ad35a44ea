/*
 * Holds one shipping contact that Parceler passes between Android components through its
 * @ParcelConstructor constructor, and formats it as a multi-line postal address.
 */
package com.dranotra.ui.model

import android.text.TextUtils
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class ShippingModel @ParcelConstructor constructor(
    val id: String?,
    val name: String,
    val address: String,
    val city: String,
    val postalCode: String,
    val email: String,
    val tel: String) {

    /**
     * Joins name, address, city and postal code one per line, and adds tel as a fifth line only
     * when includeTel is true; email is never part of the result.
     */
    fun getFullAddress(includeTel: Boolean): String {
        var fullAddress = String.format("%s\n%s\n%s\n%s", name, address, city, postalCode)
        if (includeTel) {
            fullAddress += "\n$tel"
        }
        return fullAddress
    }

    // Two shipping entries are considered the same when their ids match
    fun isEqual(shipping: ShippingModel?): Boolean {
        // Only ids are compared, and TextUtils.equals treats two null ids as equal, so two entries
        // that both lack an id match each other.
        return shipping != null && TextUtils.equals(id, shipping.id)
    }

    companion object {
        @JvmField
        val TAG: String = ShippingModel::class.java.simpleName
    }

}
