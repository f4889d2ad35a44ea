/*
 * Runs tag searches through the data manager's advanced-search call and passes the results to the
 * view. A first load always asks for page 0. Its observer then either shows the empty view, or
 * hides it and replaces the list. A load-more passes the caller's page, and its observer appends
 * whatever arrives. Each subscription goes to addDisposable so the base presenter holds it. The
 * observers are inner classes so they can reach the presenter's nullable view.
 */
package com.dranotra.ui.fragment.searchbytag.presenter

import android.os.Bundle
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.manager.listStuffFromAdvanceSearch
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.searchbytag.view.StuffFromTagView
import com.dranotra.ui.model.FilterModel
import com.dranotra.ui.model.StuffModel

class StuffFromTagPresenterImpl(view: StuffFromTagView, private val mDataManager: DataManager)
    : BasePresenterImpl<StuffFromTagView>(view), StuffFromTagPresenter<StuffFromTagView> {

    override fun loadStuffByFilter(
        searchTag: String,
        priceRange: List<String>?,
        mainCategory: List<String>?,
        filterModel: FilterModel?
    ) {
        // The page is fixed at 0, so a repeated call restarts the results rather than continuing
        // them.
        val disposable = mDataManager.listStuffFromAdvanceSearch(
            0, searchTag, priceRange, mainCategory, filterModel
        )
            .subscribeWith(ListStuffByFilterObserver())

        addDisposable(disposable)
    }

    override fun loadMoreStuffByFilter(
        page: Int,
        searchTag: String,
        priceRange: List<String>?,
        mainCategory: List<String>?,
        filterModel: FilterModel?
    ) {
        val disposable = mDataManager.listStuffFromAdvanceSearch(
            page, searchTag, priceRange, mainCategory, filterModel
        )
            .subscribeWith(ListMoreStuffByFilterObserver())

        addDisposable(disposable)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    inner class ListStuffByFilterObserver : DefaultObserver<List<StuffModel>>() {
        override fun onNext(t: List<StuffModel>) {
            when {
                t.isEmpty() -> {
                    view?.run {
                        showEmptyView()
                    }
                }
                else -> {
                    view?.run {
                        hideEmptyView()
                    }
                    view?.run {
                        setStuffList(t)
                    }
                }
            } ?: kotlin.run {
                view?.run {
                    showEmptyView()
                }
            }
        }
    }

    inner class ListMoreStuffByFilterObserver : DefaultObserver<List<StuffModel>>() {
        override fun onNext(t: List<StuffModel>) {
            view?.appendStuffList(t)
        }
    }

    companion object {
        private val TAG = "StuffFromTagPresenterImpl"
    }
}
