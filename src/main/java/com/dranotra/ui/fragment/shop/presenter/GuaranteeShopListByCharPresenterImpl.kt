/*
 * Loads pages of guarantee shops for the character given at construction. loadShopList requests
 * one fixed-size page from DataManager, and GetShopListByCharObserver passes each result to the
 * view's addShopListAdapter.
 */
package com.dranotra.ui.fragment.shop.presenter

import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.entity.shop.GuaranteeShopDTO
import com.dranotra.data.manager.listShopByCharacter
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.shop.view.GuaranteeShopListByCharView

class GuaranteeShopListByCharPresenterImpl(view: GuaranteeShopListByCharView,
                                           val mDataManager: DataManager,
                                           val mChar: String
) : BasePresenterImpl<GuaranteeShopListByCharView>(view), GuaranteeShopListByCharPresenter<GuaranteeShopListByCharView> {

    override fun loadShopList(page: Int) {
        val call = mDataManager.listShopByCharacter(mChar, page, LIMIT_LOAD_PER_REQUEST)
                .subscribeWith(GetShopListByCharObserver())
        addDisposable(call)
    }

    inner class GetShopListByCharObserver : DefaultObserver<List<GuaranteeShopDTO>>() {
        override fun onNext(t: List<GuaranteeShopDTO>) {
            // Results are passed on as received, so an empty page still reaches the view.
            view?.addShopListAdapter(t)
        }
    }

    companion object {
        /**
         * This page size is sent with every request, and the caller supplies only the page number.
         */
        private const val LIMIT_LOAD_PER_REQUEST = 21
    }
}
