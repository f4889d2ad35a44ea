/*
 * Callbacks from the guarantee-shop presenter: latest shops, each per-character list with its
 * ALL_CHAR_LIST key, and a signal once a page finishes.
 */
package com.dranotra.ui.fragment.shop.view

import com.dranotra.data.entity.shop.GuaranteeShopDTO
import com.dranotra.ui.base.BaseView

interface GuaranteeShopListView: BaseView {
    fun addLatestShopListAdapter(shopList: List<GuaranteeShopDTO>)
    fun addShopListByCharacterAdapter(key: Char, shopList: List<GuaranteeShopDTO>)
    fun onCompleteLoadMore()
}
