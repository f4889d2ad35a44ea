/*
 * Declares what the logistic list screen must do for its presenter: set up and fill its adapter,
 * reload a named entry, open the edit screen, and report whether enabling or updating worked.
 */
package com.dranotra.ui.fragment.sell.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.fragment.cart.model.LogisticMethod
import com.dranotra.ui.viewmodel.LogisticMethodViewModel

interface LogisticListView : BaseView {

    fun setupLogisticMethodListAdapter()

    fun setAdapterModel(logisticMethodViewModel: LogisticMethodViewModel)

    fun updateAdapterModel(logisticMethodViewModel: LogisticMethodViewModel)

    fun reloadModel(logisticName: String)

    fun navigateToEditLogistic(baseItem: LogisticMethod?, shopItem: LogisticMethod?, sellerId: String?)

    fun onRejectToEnable()

    fun onUpdateComplete()

    fun onUpdateError()

}
