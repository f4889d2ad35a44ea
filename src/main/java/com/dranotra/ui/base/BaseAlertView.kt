/*
 * Declares the alert, snackbar, loading and result-dialog calls a screen exposes. Each message
 * comes either as a string resource id or as a nullable String, and the listener overloads let the
 * caller react to the dialog button.
 */
package com.dranotra.ui.base

import android.content.DialogInterface
import android.support.annotation.StringRes
import android.view.View

/**
 * The base view interface for any UI presentation that call Alert logic.
 */
interface BaseAlertView {

    fun alert(@StringRes messageRes: Int)

    fun alert(message: String?)

    fun snackBar(view: View, @StringRes messageRes: Int)

    fun snackBar(view: View, message: String?)

    fun showLoading()

    fun dismissDialog()

    fun showCompleted(@StringRes messageRes: Int)

    fun showCompleted(message: String?)

    fun showCompleted(@StringRes messageRes: Int, singleListener: DialogInterface.OnClickListener?)

    fun showCompleted(message: String?, singleListener: DialogInterface.OnClickListener?)

    fun showFailure(@StringRes messageRes: Int)

    fun showFailure(message: String?)

    fun showFailure(message: String?, singleListener: DialogInterface.OnClickListener?)

    fun showFailure(messageRes: Int, positiveListener: DialogInterface.OnClickListener?)
}
