/*
 * Holds a group order id and a card id; qs defaults to the literal {_id}.
 */
package com.dranotra.data.param

class TransactionByCardParam(
    val groupOrderId: String,
    val cardId: String,
    val qs: String = "{_id}"
)
