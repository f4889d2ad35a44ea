/*
 * Bundles a list of cart lines, one seller and a list of enabled logistic methods, all nullable.
 */
package com.dranotra.data.entity

data class CartSummaryEntity(
    val carts: List<CartEntity>? = null,
    val seller: TransactionUserEntity? = null,
    val enabledLogistics: List<LogisticMethodEntity>? = null
)
