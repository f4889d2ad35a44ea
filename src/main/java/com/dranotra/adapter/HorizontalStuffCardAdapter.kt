/*
 * Shows market items as horizontal cards. setStuffList replaces the list, appendStuffList adds to
 * it, and wishStuff updates one card's wish flag in place.
 */
package com.dranotra.adapter

import android.content.Context
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.StuffCardModel_
import com.dranotra.ui.model.MarketStuffModel

open class HorizontalStuffCardAdapter(private val mContext: Context) : BaseEpoxyAdapter() {

    /**
     * These are passed into each card when it is built, so set them before adding stuff.
     */
    var stuffClickListener: ((MarketStuffModel) -> Unit)? = null
    var wishToggleListener: ((stuffId: String, isWish: Boolean) -> Unit)? = null

    /**
     * Widened to public, so callers outside the class hierarchy can clear the cards.
     */
    public override fun clearItemList() {
        removeAllModels()
    }

    fun setStuffList(stuffList: List<MarketStuffModel>) {
        clearItemList()
        appendStuffList(stuffList)
    }

    fun appendStuffList(stuffList: List<MarketStuffModel>) {
        if (stuffList.isNotEmpty()) {
            addModels(stuffList.mapNotNull { stuffResult ->
                StuffCardModel_(mContext)
                    .layout(R.layout.row_market_stuff_horizontal)
                    .stuff(stuffResult)
                    .stuffClickListener(stuffClickListener)
                    .wishToggleListener(wishToggleListener)
            })
        }
    }

    /**
     * Changes the wish flag on the stuff object itself and refreshes only the first matching card;
     * an unknown id gives index -1 and does nothing.
     */
    fun wishStuff(stuffId: String, isWish: Boolean) {
        models.indexOfFirst {
            it is StuffCardModel_ && it.stuff()?.id == stuffId
        }.let { index ->
            if (index >= 0) {
                (models[index] as StuffCardModel_).apply {
                    stuff()?.setWish(isWish)
                    notifyModelChanged(this)
                }
            }
        }
    }
}
