/*
 * Records a bank transfer: the source account and bank, the destination bank, a path, the amount
 * and the transfer time.
 */
package com.dranotra.ui.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class ReceiptModel @ParcelConstructor constructor(
    val fromBankAccountNo: String?,
    val fromBankId: String,
    val toBankId: String,
    val path: String,
    val amount: Float,
    val transferDate: Long
)
