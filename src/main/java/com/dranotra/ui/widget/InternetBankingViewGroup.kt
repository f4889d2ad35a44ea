/*
 * Shows four bank items in a vertical list and lets the user pick one as an internet banking
 * payment method. Construction inflates the layout and gives each item a type. onFinishInflate
 * then attaches one shared click listener to all four items. A click checks the clicked item,
 * unchecks the others and maps the clicked view's id to the PaymentMethod kept in selectedMethod.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ViewSwitcher

import com.dranotra.R
import com.dranotra.ui.fragment.payment.model.PaymentMethod

import kotlinx.android.synthetic.main.view_payment_internet_banking.view.*

class InternetBankingViewGroup : LinearLayout {

    // Starts null and only the click listener writes it, so it stays null until a click leaves an
    // item showing its check.
    var selectedMethod: PaymentMethod? = null
        private set

    constructor(context: Context) : super(context) {
        init(context)
        onBindData()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
        onBindData()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
        onBindData()
    }

    // Android calls onFinishInflate only after inflating this group from XML, so a group built
    // with a constructor alone gets no click listeners.
    override fun onFinishInflate() {
        super.onFinishInflate()
        onBindEvent()
    }

    // This must run before onBindData, because inflating with this group as the root is what
    // creates the bank item views that onBindData uses.
    private fun init(context: Context) {
        orientation = VERTICAL
        LinearLayout.inflate(context, R.layout.view_payment_internet_banking, this)
    }

    private fun onBindData() {
        bankSCB.setType("scb")
        bankKTB.setType("ktb")
        bankBAY.setType("bay")
        bankBBL.setType("bbl")
    }

    private fun onBindEvent() {
        bankSCB.setOnClickListener(mOnCheckChanged)
        bankKTB.setOnClickListener(mOnCheckChanged)
        bankBAY.setOnClickListener(mOnCheckChanged)
        bankBBL.setOnClickListener(mOnCheckChanged)
    }

    // Checks the clicked bank item, unchecks the others and remembers the selected method
    private val mOnCheckChanged = OnClickListener { v: View? ->
        for (i in 0..childCount) {
            val child = getChildAt(i)
            if (child is InternetBankingItemView) {
                if (child == v) {
                    child.setChecked(true)
                    val viewSwitcher = child.findViewById<ViewSwitcher>(R.id.viewSwitcherCheck)
                    // selectedMethod changes only if the switcher then shows the checked child.
                    // Otherwise it keeps its previous value, which may be null.
                    if (viewSwitcher.displayedChild == InternetBankingItemView.ACTION_CHECK) {
                        selectedMethod = getTypeBank(child)
                    }
                } else {
                    child.setChecked(false)
                }
            }
        }
    }

    // Compares the view's id with the four bank ids, and any other id falls through to CASH. For
    // example, passing bankKTB returns INTERNET_BANKING_KTB.
    fun getTypeBank(child: View): PaymentMethod {
        val id = child.id
        return when (id) {
            bankBAY.id -> {
                PaymentMethod.INTERNET_BANKING_BAY
            }
            bankBBL.id -> {
                PaymentMethod.INTERNET_BANKING_BBL
            }
            bankKTB.id -> {
                PaymentMethod.INTERNET_BANKING_KTB
            }
            bankSCB.id -> {
                PaymentMethod.INTERNET_BANKING_SCB
            }
            else -> {
                PaymentMethod.CASH
            }

        }
    }


}
