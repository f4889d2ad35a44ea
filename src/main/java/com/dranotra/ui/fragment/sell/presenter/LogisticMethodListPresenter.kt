/*
 * Adds three calls of the logistic method list to the BasePresenter lifecycle, two of them taking
 * a nullable name.
 */
package com.dranotra.ui.fragment.sell.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView

interface LogisticMethodListPresenter<V: BaseView> : BasePresenter<V> {

    fun onClickEnableLogistic(name: String?, enable: Boolean)
    fun onClickShopLogisticPrice(name: String?)
    fun getLogisticData()

}
