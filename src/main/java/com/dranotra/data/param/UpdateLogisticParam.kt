/*
 * Immutable data holder pairing a provider name with a tracking number.
 */
package com.dranotra.data.param

data class UpdateLogisticParam(
    val provider: String,
    val trackingNumber: String
)
