/*
 * Holds an alert's sender, which counts as a shop when shop is non-null.
 */
package com.dranotra.ui.model

class AlertUserModel(
        val id: String,
        val firstName: String?,
        val lastName: String?,
        val avatar: String?,
        val shop: ShopModel?
) {
    val isShop = shop != null
    /**
     * A null name part prints as "null".
     */
    val displayName = "$firstName $lastName"
}
