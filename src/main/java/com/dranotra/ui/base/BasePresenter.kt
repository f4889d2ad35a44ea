package com.dranotra.ui.base

import android.os.Bundle

/**
 * Presenter lifecycle bound to a BaseView; getView may be null once the view has gone.
 */
interface BasePresenter<V : BaseView> {

    fun getView(): V?

    fun onCreate(savedInstanceState: Bundle?)

    fun onCancelRequest()

    fun onSaveInstanceState(outState: Bundle?)

    fun onDestroyView()
}
