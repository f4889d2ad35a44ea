/*
 * Presenter contract for the tracking screen, covering initial load or restore and a refetch by
 * order id.
 */
package com.dranotra.ui.fragment.aftership.presenter

import android.os.Bundle
import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView

interface AftershipStatusPresenter<V : BaseView> : BasePresenter<V> {
    fun initData(savedInstanceState: Bundle?, orderId: String?)
    fun loadOrderDetail(orderId: String)
}
