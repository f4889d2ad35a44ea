/*
 * Fetches point history and a user's point total for a PointHistoryView. History pages come from
 * DataManager as a stream, and each subscription is registered with addDisposable. The first page
 * and later pages use different observers, so an empty first page shows the empty state while an
 * empty later page is ignored. The user's points come through a tagged request queued on
 * apiService, and onCancelRequest cancels requests by that tag.
 */
package com.dranotra.ui.fragment.point.presenter

import com.android.volley.Response
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.manager.listPointHistory
import com.dranotra.service.remote.request.GetUserRequest
import com.dranotra.service.remote.response.User
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.point.view.PointHistoryView
import com.dranotra.ui.model.PointHistoryModel

class PointHistoryPresenterImpl(view: PointHistoryView, private val mDataManager: DataManager)
    : BasePresenterImpl<PointHistoryView>(view), PointHistoryPresenter<PointHistoryView> {

    companion object {

        private val TAG = "PointHistoryPresenterImpl"

        private fun getTAG(): String {
            return TAG
        }
    }

    override fun onCancelRequest() {
        super.onCancelRequest()
        // This uses the same tag that loadUserPoint sets, so a pending point request is cancelled
        // along with the base cleanup.
        mDataManager.apiService.cancelAll(getTAG())
    }

    override fun initialPointHistory() {
        // The initial load always asks for page 0.
        val observer = mDataManager.listPointHistory(0).subscribeWith(FirstPointHistoryObserver())
        addDisposable(observer)
    }

    override fun loadPointHistory(page: Int) {
        val observer = mDataManager.listPointHistory(page).subscribeWith(MorePointHistoryObserver())
        addDisposable(observer)
    }

    override fun loadUserPoint(userId: String) {
        val request = GetUserRequest()
        request.setTag(getTAG())
        request.setUserId(userId)

        request.setListener(Response.Listener { event ->
            if (event.isSuccess) {
                // The listener acts only on success, so a failed request leaves the shown points
                // unchanged. The message is cast to User, and its point value is converted to Int.
                view?.setUserPoint((event.message as User).point.toInt())
            }
        })

        mDataManager.apiService.add(request)
    }

    inner class FirstPointHistoryObserver : PointHistoryObserver() {

        override fun onNext(t: List<PointHistoryModel>) {
            if (!t.isEmpty()) {
                view?.initialPointHistoryList(t)

            } else {
                view?.displayPointHistoryEmpty()
            }
        }
    }

    inner class MorePointHistoryObserver : PointHistoryObserver() {

        override fun onNext(t: List<PointHistoryModel>) {
            if (!t.isEmpty()) {
                view?.appendPointHistoryList(t)
            }
        }
    }

    /**
     * Errors are handled the same way for the first and later pages: any stream failure shows the
     * error state.
     */
    abstract inner class PointHistoryObserver : DefaultObserver<List<PointHistoryModel>>() {

        override fun onError(e: Throwable) {
            view?.displayPointHistoryError()
        }
    }
}
