/*
 * Immutable holder of a nullable code, message and type, built through its constructor.
 */
package com.dranotra.ui.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class AftershipMetaModel @ParcelConstructor constructor(
    val code: Int?,
    val message: String?,
    val type: String?
)
