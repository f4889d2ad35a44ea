/*
 * Builds one card model per market stuff item, either replacing the list or appending a page to
 * it. It can also toggle a card's wish state in place. Click and wish listeners are read when each
 * card is built, so set them before the list is supplied.
 */
package com.dranotra.adapter

import android.content.Context

import com.dranotra.adapter.epoxymodel.StuffCardModel_
import com.dranotra.ui.model.MarketStuffModel

open class StuffCardAdapter(private val mContext: Context) : BaseEpoxyAdapter() {

    var stuffClickListener: ((stuff: MarketStuffModel) -> Unit)? = null
    var wishToggleListener: ((stuffId: String, toWish: Boolean) -> Unit)? = null

    fun setStuffList(stuffList: List<MarketStuffModel>) {
        clearItemList()
        appendStuffList(stuffList)
    }

    fun appendStuffList(stuffList: List<MarketStuffModel>) {
        if (stuffList.isNotEmpty()) {
            addModels(stuffList.mapNotNull { stuff ->
                StuffCardModel_(mContext).stuff(stuff)
                        .stuffClickListener(stuffClickListener)
                        .wishToggleListener(wishToggleListener)
            })
        }
    }

    /**
     * Writes the flag into the stuff object the card holds and re-renders that card. An id that
     * matches no card does nothing.
     */
    fun wishStuff(stuffId: String, isWish: Boolean) {
        val index = models.indexOfFirst { model ->
            model is StuffCardModel_ && model.stuff()?.id == stuffId
        }
        if (index >= 0) {
            (models[index] as StuffCardModel_).apply {
                stuff()?.wish = isWish
                notifyModelChanged(this)
            }
        }
    }

    override fun clearItemList() = removeAllModels()

}
