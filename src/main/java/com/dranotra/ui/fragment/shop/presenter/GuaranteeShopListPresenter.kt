package com.dranotra.ui.fragment.shop.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView

/**
 * getLoadCharList supplies the characters that loadShopListByCharacter fetches.
 */
interface GuaranteeShopListPresenter<V : BaseView> : BasePresenter<V> {

    /**
     * Load latest shop list
     *
     */
    fun loadLatestShopList()

    /**
     * Load shop list by character
     *
     */
    fun loadShopListByCharacter(loadCharList: List<Char>)

    /**
     * Get load-able character list
     *
     */
    fun getLoadCharList(index: Int): List<Char>
}
