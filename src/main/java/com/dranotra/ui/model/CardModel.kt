/*
 * Card record that Parceler builds through its annotated constructor. isOmiseToken defaults to
 * false.
 */
package com.dranotra.ui.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel
data class CardModel @ParcelConstructor
constructor(
        val cardId: String,
        val display: String,
        val isDefault: Boolean,
        val isOmiseToken: Boolean = false
)
