/*
 * Request that opens SettingCreditCardFragment with no arguments or extra settings.
 */
package com.dranotra.ui.request

import com.dranotra.ui.fragment.payment.SettingCreditCardFragment

class SettingCreditCardFragmentRequest() : Request(SettingCreditCardFragment::class.java)
