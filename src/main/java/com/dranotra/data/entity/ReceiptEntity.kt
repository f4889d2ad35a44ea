/*
 * Records a transfer receipt: file path, source and destination bank, amount, and transfer date.
 */
package com.dranotra.data.entity

data class ReceiptEntity(
    val path: String? = null,
    val fromBankId: String? = null,
    val fromBankAccount: String? = null,
    val toBankId: String? = null,
    val amount: Float? = null,
    val transferDate: Long? = null
)
