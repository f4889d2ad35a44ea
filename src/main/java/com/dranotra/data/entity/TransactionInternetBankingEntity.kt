/*
 * Internet-banking transaction state: ids, return and authorize URIs, failure code and message,
 * and status, each a nullable string.
 */
package com.dranotra.data.entity

data class TransactionInternetBankingEntity(
    val id: String? = null,
    val groupOrderId: String? = null,
    val returnUri: String? = null,
    val authorizeUri: String? = null,
    val failureCode: String? = null,
    val failureMessage: String? = null,
    val status: String? = null,
)
