/*
 * Represents a bank choice with a mutable checked flag; the bank code in name, not id, selects its
 * icon and decides membership in DRANOTRA_BANK.
 */
package com.dranotra.ui.model

import com.dranotra.R
import org.parceler.Parcel
import org.parceler.ParcelConstructor

/**
 * As a data-class property, checked takes part in equals and hashCode, so toggling it changes
 * both.
 */
@Parcel
data class TransactionBankModel @ParcelConstructor constructor(

        val id: String,
        val label: String,
        val name: String,
        var checked: Boolean) {

    companion object {
        @JvmField val TAG = TransactionBankModel::class.java.simpleName
        /**
         * Evaluates to "TransactionBankModel:optional" because TAG is the simple class name.
         */
        @JvmField val OPTIONAL = "$TAG:optional"

        const val KRUNGSRI = "bay"      // krungsri
        const val KTB = "ktb"           // krungthai
        const val TMB = "tmb"           // TMB
        const val KBANK = "kbank"       // kasikorn
        const val SCB = "scb"           // SCB
        const val BBL = "bbl"           // Bangkok Bank

        @JvmField val OTHERBANK_RES_ID = -1

        private val DRANOTRA_BANK = listOf(KBANK, BBL, SCB)
    }

    /**
     * Matches name exactly against the six codes; any other value, including a different letter
     * case, yields OTHERBANK_RES_ID (-1) instead of a drawable id.
     */
    val imageResource: Int get() = when(name) {
        KRUNGSRI -> R.drawable.ic_payment_krungsri
        KTB -> R.drawable.ic_payment_ktb
        TMB -> R.drawable.ic_payment_tmb
        KBANK -> R.drawable.ic_payment_kbank
        SCB -> R.drawable.ic_payment_scb
        BBL -> R.drawable.ic_payment_bbl
        else -> OTHERBANK_RES_ID
    }

    /**
     * True only when name equals kbank, bbl or scb exactly.
     */
    fun isDranotraBank(): Boolean = DRANOTRA_BANK.contains(name)
}
