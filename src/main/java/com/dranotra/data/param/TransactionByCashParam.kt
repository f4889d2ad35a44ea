/*
 * Holds only a group order id, with qs defaulting to the literal {_id}.
 */
package com.dranotra.data.param

class TransactionByCashParam(val groupOrderId: String,
                             val qs: String = "{_id}")
