/*
 * Lists saved cards as Epoxy models with single selection, plus an edit mode that toggles the
 * delete button on every card. Clicking a card reselects by cardId across all card models and then
 * passes the chosen card to onItemClickListener; getSelectedCard reports the first selected model.
 */
package com.dranotra.adapter

import com.dranotra.adapter.epoxymodel.CardListModel
import com.dranotra.adapter.epoxymodel.CardListModel_
import com.dranotra.adapter.epoxymodel.EmptyModel_
import com.dranotra.ui.model.CardModel

class CreditCardAdapter : BaseEpoxyAdapter() {
    var onDeleteClickListener: ((CardModel)->Unit)? = null
    var onItemClickListener: ((CardModel)->Unit)? = null

    /**
     * Rebuilt on every access by filtering models, so it also includes cards added later.
     */
    @Suppress("UNCHECKED_CAST")
    private val mCardItemModelList: List<CardListModel_>
        get() = models.filter { it is CardListModel } as List<CardListModel_>

    init {
        loading()
    }

    /**
     * Reads onDeleteClickListener at click time, so a listener assigned after the cards are built
     * still fires.
     */
    private val mOnDeleteClickListener: (CardModel) -> Unit = { selectedCard: CardModel ->
        onDeleteClickListener?.invoke(selectedCard)
    }

    /**
     * Example: with cards A, B and C, clicking B leaves only B selected and calls the listener
     * once; duplicate ids would call it once per match.
     */
    private val mOnItemClickListener = { selectedCard: CardModel ->
        mCardItemModelList.forEach {
            val itemCardId = it.card()?.cardId
            val isSelected = itemCardId == selectedCard.cardId
            it.isSelected(isSelected)
            notifyModelChanged(it)
            if (isSelected) {
                onItemClickListener?.invoke(selectedCard)
            }
        }
    }

    override fun getEmptyModel(): EmptyModel_ {
        return EmptyModel_()
    }

    override fun clearItemList() {
        removeAllModels()
    }

    fun setEditMode(editMode: Boolean) {
        mCardItemModelList.forEach {
            it.deleteable(editMode)
            notifyModelChanged(it)
        }
    }

    /**
     * The initial selection follows isDefault, so several default cards mean several selected
     * models.
     */
    fun setCardList(cardList: List<CardModel>) {
        clearItemList()
        addModels(cardList.map {
            CardListModel_()
                .card(it)
                .isSelected(it.isDefault)
                .itemClickListener(mOnItemClickListener)
                .deleteClickListener(mOnDeleteClickListener)
        })
    }

    fun addCard(card: CardModel) {
        addModel(
            CardListModel_()
                .card(card)
                .isSelected(card.isDefault)
                .itemClickListener(mOnItemClickListener)
                .deleteClickListener(mOnDeleteClickListener)
        )
    }

    fun getSelectedCard(): CardModel? {
        return (models.firstOrNull {
            it is CardListModel_ && it.isSelected()
        } as? CardListModel_)?.card()
    }
}
