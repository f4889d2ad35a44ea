/*
 * Contract for a presenter that fills an edit screen, saves the entered prices and closes it.
 */
package com.dranotra.ui.fragment.sell.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView

interface LogisticMethodEditItemPresenter<V: BaseView> : BasePresenter<V> {

    fun onClickConfirmBackPress()
    fun onClickConfirmOptionMenu(firstPrice: String, nextPrice: String)
    fun setInputFromInstance()

}
