/*
 * Shows three fixed bank account numbers and copies one when its row is tapped. Every constructor
 * inflates the layout, and onFinishInflate then fills the number text views and attaches the row
 * click listeners. Both read the same BANK_NO lookup by key, so the text shown and the text copied
 * for a bank always match.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.dranotra.R
import com.dranotra.extensions.copyText
import kotlinx.android.synthetic.main.view_payment_bank.view.*

class DranoTraBankView : RelativeLayout {

    companion object {
        /**
         * Keys are the bank names used by onBindData and onBindEvent. A key missing from this map
         * yields an empty number rather than an error.
         */
        private val BANK_NO: Map<String, String> = mapOf(
            "kbank" to "123-4-56789-0",
            "bbl" to "234-5-67890-1",
            "scb" to "345-6-78901-2"
        )
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        onBindData()
        onBindEvent()
    }

    private fun init(context: Context) {
        View.inflate(context, R.layout.view_payment_bank, this)
    }

    private fun onBindData() {
        textviewKbankNo.text = getBankAccountNumber("kbank")
        textviewBLLNo.text = getBankAccountNumber("bbl")
        textviewSCBNo.text = getBankAccountNumber("scb")
    }

    private fun onBindEvent() {
        layoutKbank.setOnClickListener { copyToClipboard("kbank") }
        layoutBLbank.setOnClickListener { copyToClipboard("bbl") }
        layoutSCBbank.setOnClickListener { copyToClipboard("scb") }
    }

    private fun copyToClipboard(bank: String) {
        val bankAccountNo = getBankAccountNumber(bank)
        // The fixed label, the number, and the bank_account_number string formatted with that
        // number are all passed to copyText.
        context.copyText("Bank Account Number", bankAccountNo,
            context.getString(R.string.bank_account_number, bankAccountNo))
    }

    private fun getBankAccountNumber(bank: String): String {
        return BANK_NO[bank] ?: ""
    }
}
