/*
 * Manages saved credit cards. In onViewReady the fragment creates the presenter and asks it to
 * load cards. The presenter answers through one of three view callbacks, for a filled, empty or
 * failed list, and each one forwards to the CreditCardListView. Tapping a card asks the presenter
 * to make it the default. The add button opens the add-card screen under REQUEST_ADD_CARD, and
 * only a RESULT_OK coming back from it triggers a fresh load.
 */
package com.dranotra.ui.fragment.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dranotra.R
import com.dranotra.data.DataManager
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.payment.presenter.SettingCreditCardPresenter
import com.dranotra.ui.fragment.payment.presenter.SettingCreditCardPresenterImpl
import com.dranotra.ui.fragment.payment.view.SettingCreditCardView
import com.dranotra.ui.model.CardModel
import com.dranotra.ui.request.AddCreditCardFragmentRequest
import com.dranotra.ui.widget.CreditCardListView

class SettingCreditCardFragment : BaseKotlinFragment(), SettingCreditCardView {

    private lateinit var mPresenter: SettingCreditCardPresenter<out SettingCreditCardView>

    companion object {
        // Tags the add-card navigation so that onActivityResult can tell its result apart.
        private val REQUEST_ADD_CARD = 1
    }

    override fun getViewContentId(): Int = R.layout.fragment_setting_credit_card

    override fun onViewReady(savedInstanceState: Bundle?) {
        setTitle(R.string.credit_card)

        mPresenter = SettingCreditCardPresenterImpl(this, DataManager.getInstance(context))
        mPresenter.onCreate(savedInstanceState)

        mPresenter.loadCreditCardList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.onDestroyView()
    }

    override fun onBindEvent() {
        // The listeners read mPresenter only when clicked, so binding them before or after
        // onViewReady is fine as long as no click comes first. The clicked model's first component
        // is what identifies the card to the presenter.
        view!!.findViewById<CreditCardListView>(R.id.creditCardListView).setOnItemClickListener { model ->
            mPresenter.setCreditCardToDefault(model.component1())
        }
        view!!.findViewById<CreditCardListView>(R.id.creditCardListView).setOnAddCardClickListener(View.OnClickListener {
            navigateTo(AddCreditCardFragmentRequest(false), REQUEST_ADD_CARD)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with any other request code are ignored here.
        if (requestCode == REQUEST_ADD_CARD) {
            onActivityResultAddCard(resultCode)
        }
    }

    override fun displayCreditCardList(cardList: List<CardModel>) {
        view!!.findViewById<CreditCardListView>(R.id.creditCardListView).setCardList(cardList)
    }

    override fun emptyCreditCardList() {
        view!!.findViewById<CreditCardListView>(R.id.creditCardListView).emptyCardList()
    }

    override fun errorCreditCardList() {
        view!!.findViewById<CreditCardListView>(R.id.creditCardListView).errorCardList()
    }

    private fun onActivityResultAddCard(resultCode: Int) {
        // A cancelled or failed add leaves the list shown as it is; a successful add reloads it,
        // so the new card appears.
        if (Activity.RESULT_OK == resultCode) {
            mPresenter.loadCreditCardList()
        }
    }
}
