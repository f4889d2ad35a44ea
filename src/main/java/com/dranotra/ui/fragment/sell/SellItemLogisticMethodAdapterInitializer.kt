/*
 * A reusable no-argument factory that creates a new SellItemLogisticMethodAdapter on each call.
 */
package com.dranotra.ui.fragment.sell

import com.dranotra.ui.fragment.sell.adapter.SellItemLogisticMethodAdapter

internal object SellItemLogisticMethodAdapterInitializer: Function0<SellItemLogisticMethodAdapter> {
    override fun invoke(): SellItemLogisticMethodAdapter {
        return SellItemLogisticMethodAdapter()
    }
}
