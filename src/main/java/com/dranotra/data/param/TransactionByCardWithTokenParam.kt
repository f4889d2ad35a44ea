/*
 * Holds a group order id and a token; qs defaults to the literal {_id}.
 */
package com.dranotra.data.param

class TransactionByCardWithTokenParam(
    val groupOrderId: String,
    val token: String,
    val qs: String = "{_id}"
)
