/*
 * Presenter for a seller's logistic method screen. It loads the base logistic list, then the
 * seller's enabled shop logistics, keeps both in one nullable view model and gives that model to
 * the view. Switching a method on or off posts a single item update, and the view is told whether
 * it succeeded. The view model is the only shared state: it is parceled into the saved bundle, and
 * on restore it replaces the network load. The shop list is requested only from the base list's
 * onNext, so the base list is always set before the shop list.
 */
package com.dranotra.ui.fragment.sell.presenter

import android.os.Bundle

import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.manager.listBaseLogistic
import com.dranotra.data.manager.listEnabledLogisticBySellerId
import com.dranotra.data.manager.updateShopLogistic
import com.dranotra.data.param.UpdateShopLogisticMethodParam
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.cart.model.LogisticMethod
import com.dranotra.ui.fragment.sell.LogisticMethodListFragment
import com.dranotra.ui.fragment.sell.view.LogisticListView
import com.dranotra.ui.viewmodel.LogisticMethodViewModel

import org.parceler.Parcels

class LogisticMethodListPresenterImpl(
    view: LogisticListView,
    private val mDataManager: DataManager,
    sellerId: String
) : BasePresenterImpl<LogisticListView>(view), LogisticMethodListPresenter<LogisticListView> {

    /**
     * Starts with the seller id and empty lists. It becomes null only if a restored bundle unwraps
     * to null, and then getLogisticData does nothing.
     */
    private var mLogisticMethodViewModel: LogisticMethodViewModel? = LogisticMethodViewModel(
        sellerId,
        listOf(),
        arrayListOf()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // On restore the saved model is shown as it is, with no network call; a null unwrap leaves
        // the view without a model.
        if (savedInstanceState != null) {
            this@LogisticMethodListPresenterImpl.mLogisticMethodViewModel =
                    Parcels.unwrap(
                        savedInstanceState.getParcelable(LogisticMethodListFragment.EXTRAS_LOGISTIC_METHOD)
                    )
            mLogisticMethodViewModel?.run {
                view?.setAdapterModel(this)
            }
        } else {
            getLogisticData()
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        outState?.run {
            putParcelable(
                LogisticMethodListFragment.EXTRAS_LOGISTIC_METHOD,
                Parcels.wrap(mLogisticMethodViewModel)
            )
        }
    }

    override fun onClickEnableLogistic(name: String?, enable: Boolean) {
        // Turning a switch off is refused while the model reports an enabled logistic. The view is
        // told and the row with that name is reloaded, so the switch goes back. A null name skips
        // the view calls but still returns without updating.
        if (mLogisticMethodViewModel?.isHaveLogisticEnable() == true && enable == false) {
            // Prevent set switch to false.
            name?.run {
                view?.apply {
                    onRejectToEnable()
                    reloadModel(this@run)
                }
            }
            return
        }

        // Update temporary item to enable.
        mLogisticMethodViewModel?.updateEnableLogistic(name, enable)
        val item = mLogisticMethodViewModel?.getShopLogisticItem(name)
        item?.run {
            updateLogisticItem(this)
        } ?: kotlin.run {
            getLogisticData()
        }
    }

    override fun onClickShopLogisticPrice(name: String?) {
        val baseLogisticItem = mLogisticMethodViewModel?.getBaseLogisticItem(name)
        // The shop item is looked up by the base item's name, not by the clicked name.
        val shopLogisticItem = mLogisticMethodViewModel?.getShopLogisticItem(
            baseLogisticItem?.name
        )

        view?.navigateToEditLogistic(
            baseLogisticItem,
            shopLogisticItem,
            mLogisticMethodViewModel?.sellerId
        )
    }

    private fun updateLogisticItem(item: LogisticMethod) {
        view?.showLoading()

        // Nulls are sent as zero. For example, an item with a null price and no option is sent as
        // price 0f, nextItemPrice 0f, freeQuantity 0 and freePrice 0f.
        val updateItem = LogisticMethod(
            item.name,
            item.label,
            item.price ?: 0f,
            LogisticMethod.Option(
                item.logisticOption?.nextItemPrice ?: 0f,
                item.logisticOption?.freeQuantity ?: 0,
                item.logisticOption?.freePrice ?: 0f
            )
        )
        // enable is not a constructor argument here, so it is copied separately.
        updateItem.enable = item.enable

        // Kept on the model while the request runs. onResultUpdateLogistic then calls
        // updateListItem on the same model with the outcome.
        mLogisticMethodViewModel?.temporaryUpdateItem = updateItem

        val param = with(updateItem) {
            UpdateShopLogisticMethodParam(
                name,
                price,
                logisticOption?.nextItemPrice,
                logisticOption?.freeQuantity,
                logisticOption?.freePrice,
                enable
            )
        }

        // Success and error both end in onResultUpdateLogistic, which dismisses the loading
        // dialog.
        addDisposable(
            mDataManager.updateShopLogistic(param)
                .subscribeWith(UpdateShopLogisticObserver())
        )
    }

    override fun getLogisticData() {
        if (mLogisticMethodViewModel == null) {
            return
        }
        addDisposable(
            mDataManager.listBaseLogistic()
                .subscribeWith(GetBaseLogisticObserver())
        )
    }

    private fun getShopLogistic() {
        addDisposable(
            mDataManager.listEnabledLogisticBySellerId(
                mLogisticMethodViewModel?.sellerId ?: throw NullPointerException()
            )
                .subscribeWith(GetShopLogisticObserver())
        )
    }

    /**
     * Base list stored, then the shop list is requested. This chaining is what orders the two
     * loads.
     */
    private fun onResultGetBaseLogistic(t: List<LogisticMethod>) {
        mLogisticMethodViewModel?.baseLogisticList = t
        getShopLogistic()
    }

    private fun onResultGetShopLogistic(t: List<LogisticMethod>) {
        view?.dismissDialog()
        // Copied into a mutable list so later updates can change it.
        mLogisticMethodViewModel?.shopLogisticList = t.toMutableList()
        this@LogisticMethodListPresenterImpl.mLogisticMethodViewModel?.run {
            view?.setAdapterModel(this)
        }
    }


    private fun onResultUpdateLogistic(isUpdateComplete: Boolean) {
        view?.dismissDialog()
        mLogisticMethodViewModel?.run {
            // The list is updated and the adapter refreshed before the success or error callback,
            // on both outcomes.
            updateListItem(isUpdateComplete)
            view?.updateAdapterModel(this)
            if (isUpdateComplete) {
                view?.onUpdateComplete()
            } else {
                view?.onUpdateError()
            }
        }
    }

    private inner class GetBaseLogisticObserver : DefaultObserver<List<LogisticMethod>>() {
        /**
         * A load error only shows the message; neither list is changed.
         */
        override fun onError(e: Throwable) {
            view?.showFailure(
                e.message
            )
        }

        override fun onNext(t: List<LogisticMethod>) {
            onResultGetBaseLogistic(t)
        }
    }

    private inner class GetShopLogisticObserver : DefaultObserver<List<LogisticMethod>>() {
        override fun onError(e: Throwable) {
            view?.showFailure(
                e.message
            )
        }

        override fun onNext(t: List<LogisticMethod>) {
            onResultGetShopLogistic(t)
        }
    }

    private inner class UpdateShopLogisticObserver : DefaultObserver<Boolean>() {
        /**
         * A failed request shows the message and is then handled as an unsuccessful update, so the
         * view also gets onUpdateError.
         */
        override fun onError(e: Throwable) {
            view?.showFailure(
                e.message
            )

            onResultUpdateLogistic(false)
        }

        override fun onNext(t: Boolean) {
            onResultUpdateLogistic(t)
        }
    }
}
