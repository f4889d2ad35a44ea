/*
 * Holds one shipping method's pricing at a single level, unlike LogisticMethodEntity's nested
 * Option; enabled is nullable but defaults to false.
 */
package com.dranotra.data.entity

data class LogisticRequestEntity(  val name: String? = null,
                                   val price: Float? = null,
                                   val nextItemPrice: Float? = null,
                                   val freeQuantity: Int? = null,
                                   val freePrice: Float? = null,
                                   val enabled: Boolean? = false)
