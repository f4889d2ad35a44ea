/*
 * Contract for loading the first point-history page, later pages, and one user's point total.
 */
package com.dranotra.ui.fragment.point.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView

interface PointHistoryPresenter<V : BaseView> : BasePresenter<V> {

    fun initialPointHistory()

    fun loadPointHistory(page: Int)

    fun loadUserPoint(userId: String)
}
