/*
 * Defines how a group order detail screen asks its presenter to load one group order by id, or
 * load it again.
 */
package com.dranotra.ui.fragment.order.presenter

import android.os.Bundle

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView

interface GroupOrderDetailPresenter<V : BaseView> : BasePresenter<V> {

    fun initData(savedInstanceState: Bundle?, groupOrderId: String?)

    fun reloadData(groupOrderId: String?)
}
