/*
 * Holds one internet-banking payment attempt for a group order: its authorize URI, its failure
 * code and message, and a status string. The status is a plain string, so nothing forces it to be
 * one of the companion constants.
 */
package com.dranotra.ui.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel data class TransactionInternetBankingModel @ParcelConstructor constructor(
        val id: String,
        val groupOrderId: String,
        val authorizeUri: String?,
        val failureCode: String?,
        val failureMessage: String?,
        val status: String?) {

    /**
     * These are the status strings to compare against `status`, for example `status ==
     * STATUS_SUCCESSFUL`.
     */
    companion object {
        const val STATUS_PENDING = "pending"
        const val STATUS_EXPIRED = "expired"
        const val STATUS_SUCCESSFUL = "successful"
        const val STATUS_FAIL = "failed"
        const val STATUS_REVERSED = "reversed"
    }

}
