/*
 * Hosts a payment-method picker with three radio buttons (card, bank, internet banking), each
 * revealing its own panel, plus a card list with an edit/done toggle. The radios are made mutually
 * exclusive by hand. Checking one unchecks the others, whose listeners then hide their own panels.
 * The host loads cards through initCardList or setEditModeCardList and registers card callbacks.
 * It reads the result through getSelectedMethod and getSelectedCardDetail.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.support.v7.widget.AppCompatRadioButton
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ViewSwitcher
import com.dranotra.R
import com.dranotra.extensions.hide
import com.dranotra.extensions.show
import com.dranotra.ui.fragment.payment.model.PaymentMethod
import com.dranotra.ui.model.CardModel

class SelectPaymentMethodView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Child indexes of viewSwitcherCreditCardAction: index 0 holds the edit button, shown while
     * not editing, and index 1 holds the done button, shown while editing.
     */
    companion object {
        private const val ACTION_EDIT = 0
        private const val ACTION_DONE = 1
    }

    init {
        orientation = LinearLayout.VERTICAL
        inflate(context, R.layout.view_switcher_payment_method, this)
    }

    /**
     * Listeners are bound here rather than in init, after the children inflated in init are in
     * place.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        onBindEvent()
    }

    fun initCardList(cardList: List<CardModel>) {
        setCardList(cardList)
        setEditMode(false)
    }

    fun setEditModeCardList(cardList: List<CardModel>) {
        setCardList(cardList)
        setEditMode(true)
    }

    /**
     * Shows the edit/done switcher whichever radio is checked, unlike setCardList, which also
     * requires the card radio.
     */
    fun addCardWithToken(card: CardModel) {
        findViewById<CreditCardListView>(R.id.dranoTraCardView).addCard(card)
        findViewById<ViewSwitcher>(R.id.viewSwitcherCreditCardAction).show()
    }

    fun setOnCardItemClickListener(listener: (CardModel) -> Unit) {
        findViewById<CreditCardListView>(R.id.dranoTraCardView).setOnItemClickListener(listener)
    }

    fun setOnCardDeleteClickListener(listener: (CardModel) -> Unit) {
        findViewById<CreditCardListView>(R.id.dranoTraCardView).setOnDeleteClickListener(listener)
    }

    /**
     * Radio states are checked in order, card first. The bank radio maps to PaymentMethod.CASH.
     * Internet banking defers to the sub-view's own choice, which may itself be null. Null is
     * returned when no radio is checked.
     */
    fun getSelectedMethod(): PaymentMethod? {
        return when {
            findViewById<AppCompatRadioButton>(R.id.radioButtonCard).isChecked -> PaymentMethod.CARD
            findViewById<AppCompatRadioButton>(R.id.radioButtonBank).isChecked -> PaymentMethod.CASH
            findViewById<AppCompatRadioButton>(R.id.radioButtonInternetBanking).isChecked -> {
                findViewById<InternetBankingViewGroup>(R.id.internetBankingView).selectedMethod
            }
            else -> {
                null
            }
        }
    }

    fun getSelectedCardDetail(): CardModel? {
        return findViewById<CreditCardListView>(R.id.dranoTraCardView).getSelectedCard()
    }

    fun setOnAddCardClickListener(listener: View.OnClickListener) {
        findViewById<CreditCardListView>(R.id.dranoTraCardView).setOnAddCardClickListener(listener)
    }

    private fun onBindEvent() {
        // Checking a radio unchecks the other two, and their listeners then hide their panels. For
        // example, checking bank fires the card listener's else branch, which hides the card list.
        findViewById<AppCompatRadioButton>(R.id.radioButtonCard).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<CreditCardListView>(R.id.dranoTraCardView).show()
                // The edit/done toggle only appears when there is at least one card to edit.
                if (findViewById<CreditCardListView>(R.id.dranoTraCardView).isCardListEmpty()) {
                    findViewById<ViewSwitcher>(R.id.viewSwitcherCreditCardAction).hide()
                } else {
                    findViewById<ViewSwitcher>(R.id.viewSwitcherCreditCardAction).show()
                }
                findViewById<AppCompatRadioButton>(R.id.radioButtonBank).isChecked = false
                findViewById<AppCompatRadioButton>(R.id.radioButtonInternetBanking).isChecked = false
            } else {
                findViewById<CreditCardListView>(R.id.dranoTraCardView).hide()
            }
        }

        findViewById<AppCompatRadioButton>(R.id.radioButtonBank).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // The card list itself is hidden by the card radio's listener once it is unchecked
                // below.
                findViewById<ViewSwitcher>(R.id.viewSwitcherCreditCardAction).hide()
                findViewById<InternetBankingViewGroup>(R.id.internetBankingView).hide()
                findViewById<DranoTraBankView>(R.id.dranoTraBankView).show()

                findViewById<AppCompatRadioButton>(R.id.radioButtonCard).isChecked = false
                findViewById<AppCompatRadioButton>(R.id.radioButtonInternetBanking).isChecked = false
            } else {
                findViewById<DranoTraBankView>(R.id.dranoTraBankView).hide()
            }
        }

        findViewById<AppCompatRadioButton>(R.id.radioButtonInternetBanking).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<ViewSwitcher>(R.id.viewSwitcherCreditCardAction).hide()
                findViewById<CreditCardListView>(R.id.dranoTraCardView).hide()
                findViewById<DranoTraBankView>(R.id.dranoTraBankView).hide()
                findViewById<InternetBankingViewGroup>(R.id.internetBankingView).show()

                findViewById<AppCompatRadioButton>(R.id.radioButtonCard).isChecked = false
                findViewById<AppCompatRadioButton>(R.id.radioButtonBank).isChecked = false
            } else {
                findViewById<InternetBankingViewGroup>(R.id.internetBankingView).hide()
            }
        }

        // Both buttons check the card radio first so the card list is visible before the edit mode
        // is switched.
        findViewById<ImageView>(R.id.buttonEditCreditCard).setOnClickListener {
            findViewById<AppCompatRadioButton>(R.id.radioButtonCard).isChecked = true
            setEditMode(true)
        }

        findViewById<ImageView>(R.id.buttonDoneCreditCard).setOnClickListener {
            findViewById<AppCompatRadioButton>(R.id.radioButtonCard).isChecked = true
            setEditMode(false)
        }
    }

    /**
     * The action switcher shows only if the list is non-empty and the card radio is checked. An
     * empty list hides it even when cards are the selected method.
     */
    private fun setCardList(cardList: List<CardModel>) {
        findViewById<CreditCardListView>(R.id.dranoTraCardView).setCardList(cardList)
        if (cardList.isNotEmpty() && findViewById<AppCompatRadioButton>(R.id.radioButtonCard).isChecked) {
            findViewById<ViewSwitcher>(R.id.viewSwitcherCreditCardAction).show()
        } else {
            findViewById<ViewSwitcher>(R.id.viewSwitcherCreditCardAction).hide()
        }
    }

    /**
     * The toggle shows the opposite action of the current mode: editing shows done, and not
     * editing shows edit. The list view gets the same flag so its items match.
     */
    private fun setEditMode(editMode: Boolean) {
        if (editMode) {
            findViewById<ViewSwitcher>(R.id.viewSwitcherCreditCardAction).displayedChild = ACTION_DONE
        } else {
            findViewById<ViewSwitcher>(R.id.viewSwitcherCreditCardAction).displayedChild = ACTION_EDIT
        }
        findViewById<CreditCardListView>(R.id.dranoTraCardView).setEditMode(editMode)
    }
}
