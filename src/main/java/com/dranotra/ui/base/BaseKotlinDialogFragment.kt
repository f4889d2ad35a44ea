package com.dranotra.ui.base

import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AppCompatDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Dialog version of BaseKotlinFragment: subclasses give only a layout id, and onViewReady runs
 * before onBindEvent. It shows a plain dialog instead of a sheet; alerts, loading and navigation
 * are forwarded to the host BaseActivity as in BaseKotlinBottomSheetDialogFragment.
 */
abstract class BaseKotlinDialogFragment : BaseKotlinBottomSheetDialogFragment() {

    abstract fun getViewContentId(): Int

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AppCompatDialog(context, theme)

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(getViewContentId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady(savedInstanceState)
        onBindEvent()
    }

    open fun onViewReady(savedInstanceState: Bundle?) {}

    open fun onBindEvent() {}
}
