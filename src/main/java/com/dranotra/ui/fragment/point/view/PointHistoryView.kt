/*
 * Callbacks a point-history screen implements: replace or append the list, show empty or error
 * states, open an order, and set the user's points.
 */
package com.dranotra.ui.fragment.point.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.PointHistoryModel

interface PointHistoryView : BaseView {

    fun initialPointHistoryList(itemList: List<PointHistoryModel>)

    fun appendPointHistoryList(itemList: List<PointHistoryModel>)

    fun displayPointHistoryError()

    fun displayPointHistoryEmpty()

    fun navigateToOrderDetail(orderId: String)

    fun setUserPoint(point: Int)
}
