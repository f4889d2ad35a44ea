/*
 * Presenter for editing one logistic method's prices. It holds two copies of the method, plus the
 * seller id. The client copy supplies prices, free-shipping settings and the enabled flag. The
 * server copy supplies the title and the name sent to the backend. These are written to the Bundle
 * on save and read back in onCreate, so they survive recreation. setInputFromInstance fills the
 * view. The confirm handler queues a request tagged with TAG, which lets onCancelRequest drop it,
 * and closes the screen after a successful reply.
 */
package com.dranotra.ui.fragment.sell.presenter

import android.content.DialogInterface
import android.os.Bundle
import com.android.volley.Response
import com.dranotra.R
import com.dranotra.data.DataManager
import com.dranotra.data.entity.LogisticRequestEntity
import com.dranotra.service.remote.event.SsEvent
import com.dranotra.service.remote.request.UpdateLogisticMethodRequest
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.cart.model.LogisticMethod
import com.dranotra.ui.fragment.sell.view.LogisticMethodEditItemView
import org.parceler.Parcels

class LogisticMethodEditItemPresenterImpl(
        view: LogisticMethodEditItemView,
        dataManager: DataManager,
        logisticClientItem: LogisticMethod?,
        logisticServerItem: LogisticMethod?,
        sellerId: String?)
    : BasePresenterImpl<LogisticMethodEditItemView>(view), LogisticMethodEditItemPresenter<LogisticMethodEditItemView> {

    private var mDataManager : DataManager

    /**
     * Source of the prices shown and of the free-quantity, free-price and enable values sent back
     * unchanged.
     */
    private var mLogisticClientItem: LogisticMethod? = null
    /**
     * Supplies only the action bar label and the method name in the request.
     */
    private var mLogisticServerItem: LogisticMethod? = null
    private var mSellerId: String? = null

    init {
        mDataManager = dataManager
        mLogisticClientItem = logisticClientItem
        mLogisticServerItem = logisticServerItem
        mSellerId = sellerId
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.let { it.putParcelable(SAVED_LOGISTIC_CLIENT_ITEM, Parcels.wrap(mLogisticClientItem)) }
        outState?.let { it.putParcelable(SAVED_LOGISTIC_SERVER_ITEM, Parcels.wrap(mLogisticServerItem)) }
        outState?.let { it.putString(SAVED_SELLER_ID, mSellerId) }
    }

    /**
     * Fields are overwritten only when a saved state exists, so on first creation the constructor
     * values stay in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.let { mLogisticClientItem = Parcels.unwrap(it.getParcelable(SAVED_LOGISTIC_CLIENT_ITEM)) }
        savedInstanceState?.let { mLogisticServerItem = Parcels.unwrap(it.getParcelable(SAVED_LOGISTIC_SERVER_ITEM)) }
        savedInstanceState?.let { mSellerId = it.getString(SAVED_SELLER_ID) }
    }

    override fun onCancelRequest() {
        // Cancels every queued request carrying this class's tag.
        mDataManager.apiService.cancelAll(TAG)
    }

    override fun setInputFromInstance() {
        view?.setActionBarTitle(mLogisticServerItem?.label ?: "")
        view?.setFirstItemPrice(mLogisticClientItem?.price ?: 0f)
        // The next-item field is hidden when there is no option object, not when the price is
        // zero. An option with a zero price still shows the field, with 0.
        if (mLogisticClientItem?.logisticOption != null) {
            view?.setNextItemPrice(mLogisticClientItem?.logisticOption?.nextItemPrice ?: 0f)
        } else {
            view?.setNextItemPriceHidden()
        }
    }

    override fun onClickConfirmBackPress() {
        view?.finishLogisticMethodEdit(mSellerId)
    }

    /**
     * Blank fields become 0. Other text goes through toFloat, which throws NumberFormatException
     * for non-numeric input such as "1,5".
     */
    override fun onClickConfirmOptionMenu(firstPrice: String, nextPrice: String) {
        view?.showLoading()
        val request = UpdateLogisticMethodRequest(
                mLogisticServerItem?.name,
                if (firstPrice.isBlank()) 0f else firstPrice.toFloat(),
                if (nextPrice.isBlank()) 0f else nextPrice.toFloat(),
                mLogisticClientItem?.logisticOption?.freeQuantity ?: 0,
                mLogisticClientItem?.logisticOption?.freePrice ?: 0f,
                mLogisticClientItem?.enable ?: false)

        // The tag is what lets onCancelRequest find this request.
        request.tag = TAG
        request.setListener(Response.Listener<SsEvent<List<LogisticRequestEntity>>> { res ->
            if (res.isSuccess) {
                view?.showCompleted(R.string.update_logistic_completed,
                        DialogInterface.OnClickListener {
                            // The screen closes only when the user dismisses the success dialog,
                            // and the seller id is passed back.
                            dialogInterface, i -> view?.finishLogisticMethodEdit(mSellerId)
                })
            } else {
                view?.showFailure(res.error?.message)
            }
        })

        mDataManager.apiService.add(request)
    }

    companion object {
        /**
         * Prefixing the keys with the class name keeps them apart from other entries in the same
         * Bundle.
         */
        private val TAG = LogisticMethodEditItemPresenterImpl::class.java.simpleName
        private val SAVED_LOGISTIC_CLIENT_ITEM = TAG + "saved-logistic-client"
        private val SAVED_LOGISTIC_SERVER_ITEM = TAG + "saved-logistic-server"
        private val SAVED_SELLER_ID = TAG + "saved-seller-id"
    }
}
