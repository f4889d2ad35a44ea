package com.dranotra.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.dranotra.ui.request.Request
import com.squareup.otto.Bus

/**
 * Screen contract shared by fragments and sheets, so navigation, titles and results go through
 * these calls.
 */
interface BaseView: BaseAlertView {
    fun getBaseActivity(): BaseActivity
    fun getBus(): Bus
    fun getNonEmptyArguments(): Bundle
    fun addPlugin(plugin: Plugin)
    fun setTitle(title: String)
    fun setTitle(titleResId: Int)
    fun setResult(result: Int)
    fun setResult(result: Int, intent: Intent)
    fun startStartUpActivity()
    fun navigateTo(request: Request)
    fun navigateTo(request: Request, requestCode: Int)
    fun hideKeyboard(v: View)
    fun hideKeyboard()
    fun finishActivity()
    fun onBackPressed()
}
