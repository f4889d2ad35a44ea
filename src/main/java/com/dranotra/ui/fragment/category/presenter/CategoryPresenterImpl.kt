/*
 * Loads a category's stuff list under one of two filter tabs and toggles wishes on single items,
 * reporting results to the CategoryView. A first load starts at offset 0 through loadStuffByFilter
 * and FirstStuffObserver. loadMoreStuffByFilter passes a page through MoreStuffObserver to append
 * results, and both go through createStuffObservable, which picks the data source by filter. The
 * current filter lives in mCurrentFilter and is saved to and restored from the Bundle. Wish
 * requests go to the api service tagged with TAG, so onCancelRequest can cancel them, and a
 * successful toggle is reported on back press.
 */
package com.dranotra.ui.fragment.category.presenter

import android.os.Bundle
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.entity.base.ErrorEntity
import com.dranotra.data.manager.listStuffByCategory
import com.dranotra.data.manager.listStuffPopular
import com.dranotra.service.remote.request.SaveStuffRequest
import com.dranotra.service.remote.request.UnsaveStuffRequest
import com.dranotra.service.remote.request.base.SsRequest
import com.dranotra.service.remote.response.Wish
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.category.view.CategoryView
import com.dranotra.ui.model.CategoryModel
import com.dranotra.ui.model.MarketStuffModel
import com.dranotra.ui.widget.TabToggleView
import timber.log.Timber

class CategoryPresenterImpl(
    view: CategoryView,
    private val mDataManager: DataManager,
    private val mCategory: CategoryModel
) : BasePresenterImpl<CategoryView>(view), CategoryPresenter<CategoryView> {

    /**
     * FILTER_DATA_SET lives in the companion, so its TabItem isActive flags are shared by every
     * instance of this presenter.
     */
    companion object {
        private val TAG = "CategoryPresenterImpl"
        /**
         * Bundle key built from TAG, written in onSaveInstanceState and read in onCreate.
         */
        private val SAVED_CURRENT_FILTER = TAG + "current_filter"

        // filters
        private const val FILTER_RECENT = "New Arrivals"
        /**
         * createStuffObservable compares the filter against this value, and every other title,
         * FILTER_RECENT included, loads the plain category listing.
         */
        private const val FILTER_POPULAR = "Popular"

        // data
        val FILTER_DATA_SET = listOf(TabToggleView.TabItem(FILTER_RECENT, true), TabToggleView.TabItem(FILTER_POPULAR))
    }

    // state
    private var mIsStuffUpdate: Boolean = false

    // filter
    private var mCurrentFilter  = FILTER_DATA_SET.find { it.isActive }?.title

    /**
     * CategoryPresenter
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        // With no saved state, the filter stays at the title of the tab first marked active, which
        // is New Arrivals.
        if (savedInstanceState != null) {
            // getString returns null when the key is absent, and a null filter makes loadStuff and
            // loadMoreStuffByFilter do nothing.
            mCurrentFilter = savedInstanceState.getString(SAVED_CURRENT_FILTER)
            // The filter tabs show the restored filter as the active one.
            FILTER_DATA_SET.forEach { it.isActive = it.title == mCurrentFilter }
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // If outState is null, nothing is stored.
        outState?.run { putString(SAVED_CURRENT_FILTER, mCurrentFilter) }
    }

    override fun onCancelRequest() {
        // Cancels every api request carrying TAG, which covers the wish requests tagged in
        // onWishToggle.
        mDataManager.apiService.cancelAll(TAG)
    }

    override fun onWishToggle(stuffId: String, isWish: Boolean) {
        // isWish true sends a save request and false sends an unsave request, and on success both
        // listeners update the view and set mIsStuffUpdate.
        val apiRequest: SsRequest<Wish>

        if (isWish) {
            apiRequest = SaveStuffRequest(stuffId)
            apiRequest.setListener { response ->
                if (response.isSuccess) {
                    getView()?.wish(stuffId)
                    // Marks the item set as changed, so onBackPressed passes true to finishedView.
                    mIsStuffUpdate = true
                } else {
                    // Failures reach the view only when they carry the invalid-session code.
                    onWishInvalidSession(response.error)
                }
            }
        } else {
            apiRequest = UnsaveStuffRequest(stuffId)
            apiRequest.setListener { response ->
                if (response.isSuccess) {
                    getView()?.unwish(stuffId)
                    mIsStuffUpdate = true
                } else {
                    onWishInvalidSession(response.error)
                }
            }
        }

        // Tagging with TAG lets onCancelRequest cancel this request.
        apiRequest.setTag(TAG)
        mDataManager.apiService.add(apiRequest)
    }

    override fun onFilterClick(position: Int) {
        // position indexes FILTER_DATA_SET, so 0 selects New Arrivals and 1 selects Popular, and
        // any other index throws; the new filter then reloads from offset 0.
        mCurrentFilter = FILTER_DATA_SET[position].title
        loadStuffByFilter(mCurrentFilter)
    }

    override fun loadMoreStuffByFilter(page: Int) {
        // page is passed straight through as the offset, and with a null filter no request is
        // made.
        mCurrentFilter
            ?.let { createStuffObservable(it, page).subscribeWith(MoreStuffObserver()) }
            ?.run { addDisposable(this) }
    }

    override fun loadStuff() {
        loadStuffByFilter(mCurrentFilter)
    }

    override fun onBackPressed() {
        // Reports true if any wish toggle succeeded during this presenter's life, and false
        // otherwise.
        getView()?.finishedView(mIsStuffUpdate)
    }

    /**
     * Local function
     */

    // filter stuffs

    private fun loadStuffByFilter(filter: String?) {
        // A null filter skips the load entirely, so no loading indicator is shown.
        filter
            ?.let { createStuffObservable(it, 0) }
            ?.doOnSubscribe {
                // Runs when subscribeWith subscribes, showing the loading state before any results
                // arrive.
                getView()?.showLoadingStuffList()
            }
            ?.subscribeWith(FirstStuffObserver())
            ?.run { addDisposable(this) }
    }

    private fun createStuffObservable(filter: String, offset: Int) =
        mCategory.id.run {
            // Example: filter Popular with offset 20 calls listStuffPopular with the category id
            // and 20, while New Arrivals or any unknown title falls through to
            // listStuffByCategory.
            when (filter) {
                FILTER_POPULAR -> mDataManager.listStuffPopular(this, offset)
                else -> mDataManager.listStuffByCategory(this, offset)
            }
        }

    // error

    private fun onWishInvalidSession(error: ErrorEntity?) {
        // A null error or any other code leaves the view unchanged.
        if (error != null && error.code == ErrorEntity.ERROR_SESSION_INVALID_CODE) {
            getView()?.sessionInvalidRequest()
        }
    }

    private fun hideLoading() {
        getView()?.hideLoading()
    }

    private fun showError(message: String?) {
        // Errors are only logged at info level, and a null message is replaced so Timber still
        // gets text.
        Timber.i(message ?: "Unknown error")
    }

    /**
     * Inner Class
     */

    abstract inner class StuffObserver : DefaultObserver<List<MarketStuffModel>>() {

        /**
         * Completion and error both hide the loading indicator, so a load that ends either way
         * hides it.
         */
        override fun onComplete() {
            hideLoading()
        }

        override fun onError(e: Throwable) {
            hideLoading()
            showError(e.message)
        }

    }

    // Loads the first page of stuff for the current filter

    inner class FirstStuffObserver : StuffObserver() {

        override fun onError(e: Throwable) {
            super.onError(e)
            // Only the first-page load tells the view that loading failed, while a failed later
            // page is just logged.
            getView()?.errorLoadStuff()
        }

        override fun onNext(stuffList: List<MarketStuffModel>) {
            // An empty first page shows the empty state instead of an empty list.
            if (stuffList.isNotEmpty()) {
                getView()?.setStuffList(stuffList)
            } else {
                getView()?.emptyStuff()
            }
        }

    }

    // Appends further pages of stuff for the current filter

    inner class MoreStuffObserver : StuffObserver() {

        override fun onNext(stuffList: List<MarketStuffModel>) {
            // An empty later page appends nothing.
            if (stuffList.isNotEmpty()) {
                getView()?.appendStuffList(stuffList)
            }
        }

    }

}
