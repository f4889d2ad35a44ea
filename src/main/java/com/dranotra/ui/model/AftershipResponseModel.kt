/*
 * Immutable pair of an optional meta block and data block, built through its constructor.
 */
package com.dranotra.ui.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class AftershipResponseModel @ParcelConstructor constructor(
    val meta: AftershipMetaModel?,
    val data: AftershipDataModel?
)
