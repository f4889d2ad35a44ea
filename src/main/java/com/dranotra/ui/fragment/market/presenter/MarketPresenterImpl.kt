/*
 * Drives the market screen by loading categories, sub-categories, sale promotions, a
 * recommendation carousel and a paged list of stuff, and by sending save or unsave requests for
 * wishes. The current filter and category live in two fields that are written to and read back
 * from the Bundle. A carousel load stores the category; when the recommendation stream completes,
 * it loads the first page for the current filter. Filter clicks and later pages reuse the stored
 * category, so they do nothing until it has been set by a carousel load or restored state. Results
 * reach the view through inner observers whose disposables go to addDisposable.
 */
package com.dranotra.ui.fragment.market.presenter

import android.os.Bundle
import com.android.volley.Response
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.entity.base.ErrorEntity
import com.dranotra.data.manager.listCategory
import com.dranotra.data.manager.listRecommend
import com.dranotra.data.manager.listSalePromotion
import com.dranotra.data.manager.listStuffByCategory
import com.dranotra.data.manager.listStuffEditorPick
import com.dranotra.data.manager.listStuffPopular
import com.dranotra.service.remote.event.SsEvent
import com.dranotra.service.remote.request.SaveStuffRequest
import com.dranotra.service.remote.request.UnsaveStuffRequest
import com.dranotra.service.remote.request.base.SsRequest
import com.dranotra.service.remote.response.Wish
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.market.view.MarketView
import com.dranotra.ui.model.CategoryModel
import com.dranotra.ui.model.MarketStuffModel
import com.dranotra.ui.model.RecommendModel
import com.dranotra.ui.model.SubCategoryModel
import com.dranotra.ui.widget.TabToggleView.TabItem
import io.reactivex.Observable
import timber.log.Timber

class MarketPresenterImpl(view: MarketView, private val mDataManager: DataManager)
    : BasePresenterImpl<MarketView>(view), MarketPresenter<MarketView> {

    companion object {
        private val TAG = "MarketPresenterImpl"

        /**
         * Keys are prefixed with TAG, giving for example "MarketPresenterImplcurrent_filter".
         */
        private val SAVED_CURRENT_FILTER = "${TAG}current_filter"
        private val SAVED_CURRENT_CATEGORY = "${TAG}current_category"

        private val RECOMMEND_CAROUSEL_TAG = "highlight"
        /**
         * Passed as the limit argument of listRecommend, with page 0, for the carousel.
         */
        private val RECOMMEND_CAROUSEL_LIMIT = 5
        /**
         * Sent with the main category so the recommendation request covers both that category and
         * this one.
         */
        private val ALL_CATEGORY = "all"

        private val FILTER_EDITOR_PICK = "Editor's Pick"
        private val FILTER_NEW_ARRIVAL = "New Arrivals"
        private val FILTER_POPULAR = "Popular"
        /**
         * onFilterClick indexes this list by tab position, so its order must match the tabs. The
         * titles are matched in createStuffObservable, and the entry flagged active sets the
         * starting filter.
         */
        val FILTER_DATA_SET = listOf(
                TabItem(FILTER_NEW_ARRIVAL),
                TabItem(FILTER_EDITOR_PICK, true),
                TabItem(FILTER_POPULAR)
        )
    }

    override fun getCurrentMainCategory(): String? {
        return mCurrentCategory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A null bundle keeps the field defaults; a missing key restores null, which later stops
        // filter loads.
        if (savedInstanceState != null) {
            mCurrentFilter = savedInstanceState.getString(SAVED_CURRENT_FILTER)
            mCurrentCategory = savedInstanceState.getString(SAVED_CURRENT_CATEGORY)
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.run {
            putString(SAVED_CURRENT_FILTER, mCurrentFilter)
            putString(SAVED_CURRENT_CATEGORY, mCurrentCategory)
        }
    }

    override fun onCancelRequest() {
        // Cancels only requests tagged with TAG, that is, the wish requests; Rx subscriptions are
        // not touched here.
        mDataManager.apiService.cancelAll(TAG)
    }

    override fun onWishToggle(stuffId: String, isWish: Boolean) {
        // Both branches build a request with the same listener shape: success calls wish or unwish
        // on the view, failure checks for an invalid session.
        val request: SsRequest<Wish>
        if (isWish) {
            request = SaveStuffRequest(stuffId)
            request.setListener(Response.Listener<SsEvent<Wish>> {
                if (it.isSuccess) {
                    view?.wish(stuffId)
                } else {
                    onWishInvalidSession(it.error)
                }
            })
        } else {
            request = UnsaveStuffRequest(stuffId)
            request.setListener(Response.Listener<SsEvent<Wish>> {
                if (it.isSuccess) {
                    view?.unwish(stuffId)
                } else {
                    onWishInvalidSession(it.error)
                }
            })
        }
        // The tag is what lets onCancelRequest drop this request.
        request.tag = TAG
        mDataManager.apiService.add(request)
    }

    override fun onFilterClick(position: Int) {
        // With no category yet, the click is ignored and the stored filter stays unchanged.
        val category = mCurrentCategory ?: return
        // position must be 0 to 2; any other value throws IndexOutOfBoundsException.
        val filter = FILTER_DATA_SET[position].title
        mCurrentFilter = filter
        loadStuffByFilter(filter, category)
    }

    override fun loadRecommendCarousel(categoryName: String?) {
        if (categoryName != null) {
            // Stored before the result arrives, so filter clicks and paging use it straight away.
            this.mCurrentCategory = categoryName
            loadRecommendBanner(0, RECOMMEND_CAROUSEL_LIMIT, categoryName)
        }
    }

    override fun loadMoreStuffByFilter(page: Int) {
        // Both values are needed; either can be null after restore, and then no page is requested.
        val filter = mCurrentFilter ?: return
        val category = mCurrentCategory ?: return

        // No loading indicator is shown here, and results are appended rather than replacing the
        // list.
        val disposable = createStuffObservable(filter, page, category).subscribeWith(MoreStuffObserver())
        addDisposable(disposable)
    }

    // Starts with the title of the filter tab that is initially active
    private var mCurrentFilter: String? = FILTER_DATA_SET.firstOrNull { it.isActive }?.title
    /**
     * Null until loadRecommendCarousel or a restored bundle sets it.
     */
    private var mCurrentCategory: String? = null

    override fun loadMainCategoryList() {
        val disposable = mDataManager.listCategory().subscribeWith(ListMainCategoryObserver())
        addDisposable(disposable)
    }

    override fun loadSubCategoryList(categoryName: String?) {
        if (categoryName != null) {
            // Fetches the full category list and picks the children of categoryName on the client.
            val disposable = mDataManager.listCategory().subscribeWith(ListSubCategoryObserver(categoryName))
            addDisposable(disposable)
        }
    }

    override fun loadSalePromotionList(categoryName: String?) {
        if (categoryName != null) {
            val disposable = mDataManager.listSalePromotion(categoryName)
                    .subscribeWith(ListSalePromotionObserver())
            addDisposable(disposable)
        }
    }

    private fun loadStuffByFilter(filter: String?, mainCategory: String) {
        // A null filter, for example from a bundle that lacked the key, skips the load.
        if (filter == null) return
        // Always page 0; doOnSubscribe shows the loading state before the request, and
        // FirstStuffObserver replaces the list.
        val disposable = createStuffObservable(filter, 0, mainCategory)
                .doOnSubscribe({ view?.showLoadingStuffList() })
                .subscribeWith(FirstStuffObserver())
        addDisposable(disposable)
    }

    private fun createStuffObservable(filter: String, page: Int, category: String):
            Observable<List<MarketStuffModel>> {
        // "Popular" maps to listStuffPopular and "Editor's Pick" to listStuffEditorPick; "New
        // Arrivals" and any other string fall through to listStuffByCategory.
        return when (filter) {
            FILTER_POPULAR -> mDataManager.listStuffPopular(category, page)
            FILTER_EDITOR_PICK -> mDataManager.listStuffEditorPick(category, page)
            else -> mDataManager.listStuffByCategory(category, page)
        }
    }

    private fun loadRecommendBanner(page: Int, limit: Int, mainCategory: String) {
        // For "shoes" this gives ["shoes", "all"].
        val categories = mutableListOf(mainCategory, ALL_CATEGORY)
        val disposable = mDataManager.listRecommend(page, limit, categories)
                .subscribeWith(ListRecommendBanner(mainCategory))
        addDisposable(disposable)
    }

    private fun onWishInvalidSession(error: ErrorEntity?) {
        error?.let {
            // Only the session-invalid code prompts the view; other errors and a null error are
            // ignored.
            if (it.code == ErrorEntity.ERROR_SESSION_INVALID_CODE) {
                view?.sessionInvalidRequest()
            }
        }
    }

    private fun hideLoading() {
        view?.hideLoading()
    }

    private fun showError(message: String?) {
        // The message is only logged at info level, never shown to the user.
        val errorMessage = message ?: "Unknown error"
        Timber.i(errorMessage)
    }

    private fun getSubCategoryList(mainCategoryList: List<CategoryModel>,
                                   mainCategory: String): List<SubCategoryModel>? {
        // Takes the first category whose name matches, and returns null when none matches or its
        // children are null.
        val category = mainCategoryList.firstOrNull { mainCategory == it.name }
        return category?.childrens
    }

    /**
     * Every subclass hides loading on completion or error, and errors are logged as well.
     */
    abstract inner class StuffObserver: DefaultObserver<List<MarketStuffModel>>() {
        override fun onComplete() {
            hideLoading()
        }

        override fun onError(e: Throwable) {
            hideLoading()
            showError(e.message)
        }
    }

    inner class ListRecommendBanner(private val mMainCategory: String) : DefaultObserver<List<RecommendModel>>() {

        override fun onNext(recommendList: List<RecommendModel>) {
            super.onNext(recommendList)
            view?.setRecommendList(recommendList)
        }

        override fun onComplete() {
            super.onComplete()
            // Reads mCurrentFilter at completion time, so a filter changed meanwhile is the one
            // used. If the recommendation stream errors, onComplete does not run and no stuff is
            // loaded.
            loadStuffByFilter(mCurrentFilter, mMainCategory)
        }
    }

    inner class FirstStuffObserver : StuffObserver() {

        override fun onNext(value: List<MarketStuffModel>) {
            // An empty first page shows the empty state instead of an empty list.
            if (value.isNotEmpty()) {
                view?.setStuffList(value)
            } else {
                view?.emptyStuff()
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            view?.errorLoadStuff()
        }
    }

    inner class MoreStuffObserver : StuffObserver() {

        override fun onNext(value: List<MarketStuffModel>) {
            // An empty page is ignored, so reaching the end leaves the list unchanged.
            if (value.isNotEmpty()) {
                view?.appendStuffList(value)
            }
        }
    }

    inner class ListMainCategoryObserver : DefaultObserver<List<CategoryModel>>() {
        override fun onNext(mainCategoryList: List<CategoryModel>) {
            super.onNext(mainCategoryList)
            view?.setCategoryList(mainCategoryList)
        }
    }

    inner class ListSubCategoryObserver(private val mMainCategory: String)
        : DefaultObserver<List<CategoryModel>>() {
        override fun onNext(mainCategoryList: List<CategoryModel>) {
            super.onNext(mainCategoryList)
            val subCategoryList = getSubCategoryList(mainCategoryList, mMainCategory)
            // When the category is not found, the view gets no sub-category update.
            subCategoryList?.run {
                view?.setSubCategoryList(this)
            }
        }
    }

    /**
     * Extends StuffObserver so that completion and errors hide loading. The list is passed on even
     * when empty.
     */
    inner class ListSalePromotionObserver : StuffObserver() {

        override fun onNext(salePromotionList: List<MarketStuffModel>) {
            view?.setSalePromotionList(salePromotionList)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Uses the same view error callback as the first stuff page.
            view?.errorLoadStuff()
        }
    }
}
