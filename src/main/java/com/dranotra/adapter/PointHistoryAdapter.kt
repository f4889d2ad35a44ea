/*
 * Shows a user's point total and point history as Epoxy rows: a header with the total, a label,
 * then one row per history entry. initialUserPoint must run first to place the header and label,
 * because clearing keeps those two rows and removes only what follows the label.
 */
package com.dranotra.adapter

import android.content.Context

import com.dranotra.adapter.epoxymodel.PointHistoryEmptyModel_
import com.dranotra.adapter.epoxymodel.PointHistoryHeaderModel_
import com.dranotra.adapter.epoxymodel.PointHistoryItemModel_
import com.dranotra.adapter.epoxymodel.PointHistoryLabelModel_
import com.dranotra.ui.model.PointHistoryModel

@Suppress("MemberVisibilityCanBePrivate")
class PointHistoryAdapter(private val mContext: Context): BaseEpoxyAdapter() {

    private val mPointHistoryLabelModel =
        PointHistoryLabelModel_()

    private val mPointHistoryHeaderModel =
        PointHistoryHeaderModel_(mContext)

    /**
     * Removes the rows after the label, so reloading the history keeps the header and its point
     * total.
     */
    override fun clearItemList() {
        removeAllAfterModel(mPointHistoryLabelModel)
    }

    override fun getEmptyModel(): PointHistoryEmptyModel_ =
        PointHistoryEmptyModel_()


    fun initialUserPoint() {
        addModel(
            mPointHistoryHeaderModel
            .point(0))

        addModel(mPointHistoryLabelModel)
    }

    /**
     * Changes the existing header instance and refreshes only that row.
     */
    fun updateUserPoint(point: Int) {
        mPointHistoryHeaderModel
            .point(point)

        notifyModelChanged(mPointHistoryHeaderModel)
    }

    fun initialPointHistoryList(itemList: List<PointHistoryModel>) {
        clearItemList()
        appendPointHistoryList(itemList)
    }

    fun appendPointHistoryList(itemList: List<PointHistoryModel>) {

        /**
         * builds all item models first and adds them with a single addModels() call
         */

        addModels(itemList.map {
            // itemClickListener is read now, so it must be set before the rows are appended.
            PointHistoryItemModel_(mContext)
                .pointHistory(it)
                .itemClickListener(itemClickListener)
        })
    }

    var itemClickListener: ((id: String) -> Unit)? = null
}
