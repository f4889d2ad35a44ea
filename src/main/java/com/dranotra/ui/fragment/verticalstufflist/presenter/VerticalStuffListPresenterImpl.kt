/*
 * Loads pages of market stuff for one of two list pages and sends save or unsave requests,
 * reporting each outcome to a VerticalStuffListView. Listing subscribes DataManager streams with
 * observers and registers them through addDisposable. Saving builds request objects with listeners
 * and queues them on the api service. The view is read as nullable at every callback, so a result
 * that arrives when there is no view is dropped. Save and unsave requests carry the class TAG,
 * which onCancelRequest passes to cancelAll.
 */
package com.dranotra.ui.fragment.verticalstufflist.presenter

import com.dranotra.SsApplication
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.entity.base.ErrorEntity
import com.dranotra.data.manager.listStuffFromFollowing
import com.dranotra.data.manager.listStuffRelated
import com.dranotra.event.EventUiType
import com.dranotra.event.SsUiEvent
import com.dranotra.service.remote.request.SaveStuffRequest
import com.dranotra.service.remote.request.UnsaveStuffRequest
import com.dranotra.service.remote.request.base.SsRequest
import com.dranotra.service.remote.response.Wish
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.HomeFragment
import com.dranotra.ui.fragment.verticalstufflist.VerticalStuffListFragment
import com.dranotra.ui.fragment.verticalstufflist.view.VerticalStuffListView
import com.dranotra.ui.model.MarketStuffModel

class VerticalStuffListPresenterImpl(view: VerticalStuffListView, private val mDataManager: DataManager) : BasePresenterImpl<VerticalStuffListView>(view), VerticalStuffListPresenter<VerticalStuffListView> {

    /**
     * Requests page 0 for the chosen page. A pageName that matches neither constant starts no
     * request and gives the view no callback. stuffId is only used on the related-items path.
     */
    override fun initialStuff(pageName: String, stuffId: String?) {
        if (pageName == VerticalStuffListFragment.EXTRA_FOLLOWING_PAGE) {
            addDisposable(mDataManager.listStuffFromFollowing(0).subscribeWith(InitialStuffObserver()))
        } else if (pageName == VerticalStuffListFragment.EXTRA_RELATED_ITEMS_PAGE) {
            addDisposable(mDataManager.listStuffRelated(0, stuffId).subscribeWith(InitialStuffObserver()))
        }
    }

    /**
     * Branches the same way as initialStuff, but fetches the given page and appends the results
     * instead of replacing the list.
     */
    override fun loadMoreStuff(pageName: String, page: Int, stuffId: String?) {
        if (pageName == VerticalStuffListFragment.EXTRA_FOLLOWING_PAGE) {
            addDisposable(mDataManager.listStuffFromFollowing(page).subscribeWith(LoadMoreStuffObserver()))
        } else if (pageName == VerticalStuffListFragment.EXTRA_RELATED_ITEMS_PAGE) {
            addDisposable(mDataManager.listStuffRelated(page, stuffId).subscribeWith(LoadMoreStuffObserver()))
        }
    }

    override fun onCancelRequest() {
        mDataManager.apiService.cancelAll(TAG)
    }

    /**
     * isSaved is the wanted new state: true sends a save and false sends an unsave. Both paths
     * share one WishEvent, so bus listeners get the same id and state that the view is told about.
     */
    override fun onSaveButtonClick(stuffId: String, isSaved: Boolean) {
        val wishEvent = HomeFragment.WishEvent(stuffId, isSaved)
        val request: SsRequest<Wish>

        if (isSaved) {
            request = SaveStuffRequest(stuffId)
            request.setListener { event ->
                if (event.isSuccess) {
                    view?.saveStuff(stuffId)
                    SsApplication.BusProvider.getInstance().post(SsUiEvent(EventUiType.WISH_STUFF, wishEvent))
                } else {
                    onSaveInvalidSession(event.error)
                }
            }
        } else {
            request = UnsaveStuffRequest(stuffId)
            request.setListener { event ->
                if (event.isSuccess) {
                    view?.unSaveStuff(stuffId)
                    SsApplication.BusProvider.getInstance().post(SsUiEvent(EventUiType.WISH_STUFF, wishEvent))
                } else {
                    onSaveInvalidSession(event.error)
                }
            }
        }

        // The tag is set before the request is queued, so it matches the TAG that onCancelRequest
        // hands to cancelAll.
        request.setTag(TAG)
        mDataManager.apiService.add(request)
    }

    /**
     * Only the session-invalid error code reaches the view; a null error or any other code gives
     * no callback.
     */
    private fun onSaveInvalidSession(error: ErrorEntity?) {
        if (error != null && error.code == ErrorEntity.ERROR_SESSION_INVALID_CODE) {
            view?.sessionInvalidRequest()
        }
    }

    /**
     * An empty first page is reported through emptyLoadStuffList rather than as an empty
     * setStuffList.
     */
    inner class InitialStuffObserver : ListStuffObserver() {
        override fun onNext(stuffs: List<MarketStuffModel>) {
            if (stuffs.isEmpty()) {
                view?.emptyLoadStuffList()
            } else {
                view?.setStuffList(stuffs)
            }
        }
    }

    /**
     * Appends whatever arrives, an empty list included, with no separate empty signal.
     */
    inner class LoadMoreStuffObserver : ListStuffObserver() {
        override fun onNext(stuffs: List<MarketStuffModel>) {
            view?.appendStuffList(stuffs)
        }
    }

    /**
     * Both observers extend this, so a stream error reports errorLoadStuffList whether the first
     * page or a later page failed.
     */
    abstract inner class ListStuffObserver : DefaultObserver<List<MarketStuffModel>>() {
        override fun onError(e: Throwable) {
            view?.errorLoadStuffList()
        }
    }

    companion object {
        private val TAG = VerticalStuffListPresenterImpl::class.java.name
    }
}
