/*
 * A vertical LinearLayout that inflates a card-payment layout into itself, attaches a
 * CreditCardAdapter to its RecyclerView and forwards list contents, edit mode, selection and click
 * callbacks to that adapter. Every constructor runs init, so the adapter exists before any public
 * method can be called. The add-card button is wired later, in onFinishInflate. The view also
 * keeps its own empty flag, which setCardList and emptyCardList update.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.dranotra.R
import com.dranotra.adapter.CreditCardAdapter
import com.dranotra.ui.model.CardModel

class CreditCardListView : LinearLayout {

    private var mOnAddCardClickListener: View.OnClickListener? = null
    /**
     * Changed only by setCardList and emptyCardList.
     */
    private var isCardListEmpty: Boolean = false
    private lateinit var mCardAdapter: CreditCardAdapter

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * onFinishInflate runs when this view is inflated from XML, so the add-card click handler is
     * bound only in that case.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        onBindEvent()
    }

    fun setEditMode(editMode: Boolean) {
        mCardAdapter.setEditMode(editMode)
    }

    fun setCardList(cardList: List<CardModel>) {
        mCardAdapter.setCardList(cardList)
        isCardListEmpty = cardList.isEmpty()
    }

    fun addCard(card: CardModel) {
        mCardAdapter.addCard(card)
    }

    fun isCardListEmpty() = isCardListEmpty

    fun emptyCardList() {
        mCardAdapter.empty()
        isCardListEmpty = true
    }

    fun errorCardList() {
        mCardAdapter.error()
    }

    fun getSelectedCard(): CardModel? {
        return mCardAdapter.getSelectedCard()
    }

    fun setOnAddCardClickListener(listener: View.OnClickListener) {
        mOnAddCardClickListener = listener
    }

    fun setOnItemClickListener(listener: (CardModel) -> Unit) {
        mCardAdapter.onItemClickListener = listener
    }

    fun setOnDeleteClickListener(listener: (CardModel) -> Unit) {
        mCardAdapter.onDeleteClickListener = listener
    }

    private fun setupRecyclerView(context: Context) {
        mCardAdapter = CreditCardAdapter()
        findViewById<RecyclerView>(R.id.recyclerViewCreditCardNumber).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerViewCreditCardNumber).adapter = mCardAdapter
    }

    private fun onBindEvent() {
        findViewById<TextView>(R.id.buttonAddCard).setOnClickListener {
            // The outer view, not the pressed TextView, is passed to the registered listener, and
            // with no listener set the click does nothing.
            mOnAddCardClickListener?.onClick(this)
        }
    }

    private fun init(context: Context) {
        orientation = LinearLayout.VERTICAL
        // The layout must be inflated before setupRecyclerView, because that method looks up the
        // RecyclerView among the inflated children.
        inflate(context, R.layout.view_card_payment, this)
        setupRecyclerView(context)
    }

}
