/*
 * Holds one cart line: the item, its seller, ordered and available quantities, prices and earn
 * points. Helper methods derive display text and point totals from those fields.
 */
package com.dranotra.ui.model

import android.text.TextUtils
import com.dranotra.extensions.getCurrencyText
import org.parceler.Parcel
import org.parceler.ParcelConstructor

/**
 * Cart model.
 */
@Parcel
data class CartModel @ParcelConstructor constructor(
        val id: String,
        val userId: String?,
        val seller: CartUserModel?,
        val stuff: CartStuffModel?,
        val label: String?,
        val quantity: Int,
        val availableQuantity: Int,
        val price: Double,
        val status: String,
        val createdDate: String,
        val earnPoint: Int?,
        val totalPrice: Double
) {

    /**
     * Compares the id only and ignores every other field, unlike the data-class equals.
     */
    fun isEquals(comparatorId: String): Boolean {
        return TextUtils.equals(this.id, comparatorId)
    }

    /**
     * For name "Rice" and label "5kg" this gives "Rice (5kg)". With no name it gives " (5kg)", and
     * with neither it gives an empty string.
     */
    fun getNameAndLabel(): String {
        val builder = StringBuilder()

        // Get stuff name
        stuff?.name?.let {
            if (!TextUtils.isEmpty(it)) {
                builder.append(it)
            }
        }

        // Get label
        if (!TextUtils.isEmpty(label)) {
            builder.append(" (")
            builder.append(label)
            builder.append(")")
        }

        return builder.toString()
    }

    /**
     * A missing earnPoint counts as zero; quantity 3 with earnPoint 5 gives 15.
     */
    fun getTotalEarnPoint(): Int {
        return quantity * (earnPoint ?: 0)
    }

    fun getPriceWithType(): String {
        return price.getCurrencyText()
    }

    companion object {

        @JvmField
        val STATUS_CANCEL = "cancelled"

        @JvmField
        val STATUS_DELETE = "deleted"

        @JvmField
        val STATUS_OPEN = "opened"
    }
}
