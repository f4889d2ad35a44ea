/*
 * Receives one list of guarantee shops to add to a shop adapter.
 */
package com.dranotra.ui.fragment.shop.view

import com.dranotra.data.entity.shop.GuaranteeShopDTO
import com.dranotra.ui.base.BaseView

interface GuaranteeShopListByCharView: BaseView {
    fun addShopListAdapter(shopList: List<GuaranteeShopDTO>)
}
