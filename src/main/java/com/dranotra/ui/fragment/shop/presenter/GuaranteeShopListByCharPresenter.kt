/*
 * Declares the presenter contract for loading one page of shops filtered by a character.
 */
package com.dranotra.ui.fragment.shop.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView

interface GuaranteeShopListByCharPresenter<V : BaseView> : BasePresenter<V> {

    /**
     * Load shop list by character
     *
     */
    fun loadShopList(page: Int)
}
