/*
 * Fragment base that inflates the layout from getViewContentId without attaching it, then calls
 * onViewReady and then onBindEvent once the view exists, so subclasses set up views before wiring
 * listeners.
 */
package com.dranotra.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseKotlinFragment : BaseFragment() {

    abstract fun getViewContentId(): Int

    override fun onCreateView(inflater: LayoutInflater?,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Yields no view when the inflater is null.
        return inflater?.inflate(getViewContentId(), container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady(savedInstanceState)
        onBindEvent()
    }

    open fun onViewReady(savedInstanceState: Bundle?) {}

    open fun onBindEvent() {}
}
