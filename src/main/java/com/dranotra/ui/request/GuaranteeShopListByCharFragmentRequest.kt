/*
 * Request for GuaranteeShopListByCharFragment that hands the chosen character string to the
 * fragment under its CHARACTER key.
 */
package com.dranotra.ui.request

import android.os.Bundle

import com.dranotra.ui.fragment.shop.GuaranteeShopListByCharFragment

class GuaranteeShopListByCharFragmentRequest(character: String) : Request(GuaranteeShopListByCharFragment::class.java) {
    init {
        val bundle = Bundle().apply {
            putString(GuaranteeShopListByCharFragment.CHARACTER, character)
        }
        extras = bundle

    }

}
