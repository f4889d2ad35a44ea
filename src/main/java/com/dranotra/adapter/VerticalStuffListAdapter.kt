/*
 * Shows MarketStuffModel items as a vertical Epoxy list of stuff cards, starting in the base
 * adapter's loading state. setStuffList clears and refills the list, or shows the empty state for
 * an empty input, while appendStuffList adds cards after the existing ones. Each card gets the
 * listener values held at the moment it is built, so setting the listeners later leaves existing
 * cards unchanged.
 */
package com.dranotra.adapter

import android.content.Context
import com.airbnb.epoxy.EpoxyModel
import com.dranotra.adapter.epoxymodel.StuffCardModel_
import com.dranotra.ui.model.MarketStuffModel

class VerticalStuffListAdapter constructor(private val mContext: Context) : BaseEpoxyAdapter() {

    var stuffClickListener: ((model: MarketStuffModel) -> Unit)? = null
    var wishToggleListener: ((stuffId: String, wish: Boolean) -> Unit)? = null

    init {
        loading()
    }

    fun setStuffList(stuffList: List<MarketStuffModel>) {
        if (stuffList.isNotEmpty()) {
            clearItemList()
            appendStuffList(stuffList)
        } else {
            empty()
        }
    }

    fun appendStuffList(stuffList: List<MarketStuffModel>) {
        val models: ArrayList<EpoxyModel<*>> = ArrayList()
        stuffList.forEach { stuff ->
            StuffCardModel_(mContext)
                    .stuff(stuff)
                    .stuffClickListener(stuffClickListener)
                    .wishToggleListener(wishToggleListener)
                    ?.let {
                        models.add(it)
                    }
        }
        addModels(models)
    }

    fun wishStuff(stuffId: String, isWish: Boolean) {
        // Takes the first stuff card whose stuff id matches; models of other types never match,
        // and with no match nothing changes.
        models.find {
            if (it is StuffCardModel_) {
                it.stuff()?.id == stuffId
            } else {
                false
            }
        }?.let { model ->
            (model as StuffCardModel_).stuff()!!.let { marketStuffModel ->
                marketStuffModel.isWish = isWish
                notifyModelChanged(model)
            }
        }
    }

    override fun clearItemList() {
        removeAllModels()
    }
}
