/*
 * Request for AddCreditCardFragment that resizes the window for the soft keyboard and starts it
 * hidden. It also passes the no-save flag, which defaults to false, in its extras.
 */
package com.dranotra.ui.request

import android.os.Bundle
import android.view.WindowManager

import com.dranotra.ui.fragment.payment.AddCreditCardFragment

class AddCreditCardFragmentRequest(noSaveEnable: Boolean = false) : Request(AddCreditCardFragment::class.java) {

    init {
        setSoftInput(intArrayOf(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        ))

        val args = Bundle()
        args.putBoolean(AddCreditCardFragment.EXTRAS_NO_SAVE_ENABLE, noSaveEnable)
        extras = args
    }
}
