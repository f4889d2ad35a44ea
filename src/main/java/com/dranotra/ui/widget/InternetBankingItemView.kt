/*
 * Shows one internet-banking choice as a horizontal row with a bank logo, name, fee text and a
 * check indicator. setType maps a bank code to drawable and string resources through three lookup
 * functions. setChecked and setHideButtonChecked drive the ViewSwitcher that holds the checked and
 * unchecked states. The layout is inflated, and the row is set to unchecked, in every constructor.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import com.dranotra.R
import com.dranotra.extensions.hide
import kotlinx.android.synthetic.main.view_payment_internet_banking_item.view.*

class InternetBankingItemView : LinearLayout {

    companion object {
        /**
         * Returned by all three lookups for a code other than the four bank constants.
         */
        const val OTHER_BANK_RES_ID = -1
        /**
         * These values are child indices of viewSwitcherCheck, with 0 for unchecked and 1 for
         * checked.
         */
        private const val ACTION_UNCHECK = 0
        const val ACTION_CHECK = 1

        const val KTB = "ktb"
        const val BAY = "bay"
        const val SCB = "scb"
        const val BBL = "bbl"
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

     constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr) {
        init(context)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        onBindEvent()
    }

    // Empty; it runs once after inflation, through onFinishInflate.
    private fun onBindEvent() {

    }

    private fun init(context: Context) {
        orientation = LinearLayout.HORIZONTAL
        inflate(context, R.layout.view_payment_internet_banking_item, this)
        // Every row starts with the unchecked child shown.
        setChecked(false)
    }

    // Example: "scb" gives bank_scb as the name, bank_fee_15 formatted into transaction_fee_price,
    // and the SCB logo. Only the four lowercase codes are matched.
    fun setType(type: String) {
        textViewBankName.text = resources.getString(getBankNameText(type))
        textViewBankFee.text = resources.getString(R.string.transaction_fee_price,
                resources.getString(getBankFeeText(type)))
        logoBank.setImageResource(getImageResource(type))
    }

    fun setChecked(checkMode: Boolean) {
        if (checkMode) {
            viewSwitcherCheck.displayedChild = ACTION_CHECK
        } else {
            viewSwitcherCheck.displayedChild = ACTION_UNCHECK
        }
    }

    // Hides the whole check switcher through the hide extension; setChecked still changes which
    // child it holds.
    fun setHideButtonChecked() {
        viewSwitcherCheck.hide()
    }

    @DrawableRes
    private fun getImageResource(bankName: String): Int {
        return when (bankName) {
            BBL -> R.drawable.ic_internet_banking_bbl
            KTB -> R.drawable.ic_internet_banking_ktb
            BAY-> R.drawable.ic_internet_banking_bay
            SCB -> R.drawable.ic_internet_banking_scb
            else -> OTHER_BANK_RES_ID
        }
    }

    @StringRes
    private fun getBankNameText(bankName: String): Int {
        return when (bankName) {
            BBL -> R.string.bank_bbl
            KTB -> R.string.bank_ktb
            BAY-> R.string.bank_bay
            SCB -> R.string.bank_scb
            else -> OTHER_BANK_RES_ID
        }
    }

    @StringRes
    private fun getBankFeeText(bankName: String): Int {
        return when (bankName) {
            // BBL is the only code that maps to bank_fee_10.
            BBL -> R.string.bank_fee_10
            KTB -> R.string.bank_fee_15
            // BAY and SCB use the same fee string as KTB.
            BAY,SCB -> R.string.bank_fee_15
            else -> OTHER_BANK_RES_ID
        }
    }
}
