/*
 * Loads guarantee-shop lists for a screen with a block of latest shops followed by shop groups for
 * each leading character. The view takes one page of characters from getLoadCharList and passes it
 * to loadShopListByCharacter. GetShopListByCharObserver labels each list that arrives with the
 * next character in ALL_CHAR_LIST. Every subscription goes to addDisposable.
 */
package com.dranotra.ui.fragment.shop.presenter

import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.entity.shop.GuaranteeShopDTO
import com.dranotra.data.manager.listGuaranteeShopByChar
import com.dranotra.data.manager.listLatestGuaranteeShop
import com.dranotra.data.param.base.SSListParam
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.shop.view.GuaranteeShopListView

class GuaranteeShopListPresenterImpl(view: GuaranteeShopListView, val mDataManager: DataManager) : BasePresenterImpl<GuaranteeShopListView>(view), GuaranteeShopListPresenter<GuaranteeShopListView> {

    companion object {
        private val LIMIT_LOAD_PER_PAGE: Int = 6
        /**
         * '#' followed by 'a' to 'z', 27 characters in all; both the pages and the labels on
         * arriving lists follow this order.
         */
        val ALL_CHAR_LIST = listOf('#') + ('a'..'z')
        private val LIMIT_LATEST_SHOP: Int = 9
        private val LIMIT_SHOP_BY_CHAR: Int = 3
    }

    // Index into ALL_CHAR_LIST of the character whose shop list arrives next
    private var mCurrentLoadIndex: Int = 0

    /**
     * Slices ALL_CHAR_LIST into pages of LIMIT_LOAD_PER_PAGE. Index 0 gives '#' to 'e'. Index 4
     * has start 24 and end 30, which is past the size 27, so it returns only 'x' to 'z'. Index 5
     * starts at 30 and returns an empty list.
     */
    override fun getLoadCharList(index: Int): List<Char> {
        val dataLen = ALL_CHAR_LIST.size
        val startIdx = (index * LIMIT_LOAD_PER_PAGE)
        val endIdx = startIdx + LIMIT_LOAD_PER_PAGE
        return when {
            startIdx > dataLen -> emptyList()
            endIdx < dataLen -> ALL_CHAR_LIST.subList(startIdx, endIdx)
            else -> ALL_CHAR_LIST.subList(startIdx, dataLen)
        }
    }

    override fun loadLatestShopList() {
        val param = SSListParam()
        param.limit = LIMIT_LATEST_SHOP
        val disposable = mDataManager.listLatestGuaranteeShop(param)
                .subscribeWith(GetLatestShopListObserver())
        addDisposable(disposable)
    }

    override fun loadShopListByCharacter(loadCharList: List<Char>) {
        val disposable = mDataManager.listGuaranteeShopByChar(loadCharList, LIMIT_SHOP_BY_CHAR)
                .doOnComplete{view?.onCompleteLoadMore()}
                .subscribeWith(GetShopListByCharObserver())
        addDisposable(disposable)
    }

    inner class GetLatestShopListObserver: DefaultObserver<List<GuaranteeShopDTO>>() {

        override fun onNext(t: List<GuaranteeShopDTO>) {
            view?.addLatestShopListAdapter(t)
        }
    }

    inner class GetShopListByCharObserver: DefaultObserver<List<GuaranteeShopDTO>>() {

        override fun onNext(t: List<GuaranteeShopDTO>) {
            // The label comes from this counter, not from the characters that were requested.
            // Lists must therefore arrive one per character, in ALL_CHAR_LIST order from '#',
            // across every page this presenter loads.
            val key = ALL_CHAR_LIST[mCurrentLoadIndex]
            mCurrentLoadIndex++
            view?.addShopListByCharacterAdapter(key, t)
        }
    }
}
