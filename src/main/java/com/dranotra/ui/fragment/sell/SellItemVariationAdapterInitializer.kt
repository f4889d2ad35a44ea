/*
 * A no-argument factory that returns a new VariationAdapter on each call.
 */
package com.dranotra.ui.fragment.sell

import com.dranotra.ui.fragment.sell.adapter.VariationAdapter

internal object SellItemVariationAdapterInitializer: Function0<VariationAdapter> {
    override fun invoke(): VariationAdapter = VariationAdapter()
}
