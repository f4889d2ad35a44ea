/*
 * Presenter for the credit card settings screen. Each action subscribes an observer to a data
 * manager call and registers the disposable with the base presenter. Loaded cards are routed to
 * the view as a list, an empty state or an error, while the set-default call uses an observer with
 * no handlers of its own.
 */
package com.dranotra.ui.fragment.payment.presenter

import android.os.Bundle
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.manager.listCard
import com.dranotra.data.manager.setCreditCardToDefault
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.payment.view.SettingCreditCardView
import com.dranotra.ui.model.CardModel

class SettingCreditCardPresenterImpl constructor(view: SettingCreditCardView,
                                                 private val mDataManager: DataManager)
    : BasePresenterImpl<SettingCreditCardView>(view), SettingCreditCardPresenter<SettingCreditCardView> {

    /**
     * Only delegates to the base class.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun loadCreditCardList() {
        // Registering the disposable lets the base presenter dispose the subscription with the
        // rest.
        val disposable = mDataManager.listCard().subscribeWith(ListCardObserver())
        addDisposable(disposable)
    }

    override fun setCreditCardToDefault(cardId: String) {
        val disposable = mDataManager.setCreditCardToDefault(cardId).subscribeWith(SetDefaultCardObserver())
        addDisposable(disposable)
    }

    private inner class ListCardObserver : DefaultObserver<List<CardModel>>() {

        override fun onNext(t: List<CardModel>) {
            // An empty result is reported as its own state rather than as an empty list display.
            if (t.isNotEmpty()) {
                view?.displayCreditCardList(t)
            } else {
                view?.emptyCreditCardList()
            }
        }

        /**
         * All errors collapse into one view callback; the throwable is not passed on.
         */
        override fun onError(e: Throwable) {
            view?.errorCreditCardList()
        }

    }

    /**
     * Overrides nothing, so the set-default result is handled only as DefaultObserver handles it.
     */
    private inner class SetDefaultCardObserver : DefaultObserver<List<CardModel>>()

}
