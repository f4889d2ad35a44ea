/*
 * Lets a bottom-sheet dialog fragment serve as a BaseView by passing most view calls to its
 * hosting BaseActivity, which it gets by casting the fragment's activity. Titles, results, alerts,
 * snack bars, loading and completion or failure dialogs all go through getBaseActivity, so the
 * sheet must be attached to a BaseActivity whenever they run. Navigation starts activities from
 * the fragment itself. Both finishing and pressing back only dismiss the sheet and leave the
 * activity open.
 */
package com.dranotra.ui.base

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.dranotra.SsApplication
import com.dranotra.ui.activity.StartupActivity
import com.dranotra.ui.request.Request
import com.squareup.otto.Bus

abstract class BaseKotlinBottomSheetDialogFragment: BottomSheetDialogFragment(), BaseView {

    /**
     * Returns an empty Bundle when no arguments were set, so callers never need a null check.
     */
    override fun getNonEmptyArguments(): Bundle = arguments ?: Bundle()

    /**
     * Uses the bus from SsApplication.BusProvider rather than one owned by the sheet.
     */
    override fun getBus(): Bus = SsApplication.BusProvider.getInstance()

    override fun addPlugin(plugin: Plugin) {
        // The sheet keeps no saved state, so the plugin starts fresh.
        plugin.onCreate(null)
        // After onCreate(null), the plugin is handed to the host activity; the sheet keeps no
        // reference to it.
        getBaseActivity().addPlugin(plugin)
    }

    override fun setTitle(title: String) {
        getBaseActivity().title = title
    }

    override fun setTitle(titleResId: Int) {
        getBaseActivity().setTitle(titleResId)
    }

    override fun setResult(result: Int) {
        getBaseActivity().setResult(result)
    }

    override fun setResult(result: Int, intent: Intent) {
        getBaseActivity().setResult(result, intent)
    }

    override fun startStartUpActivity() {
        // CLEAR_TOP finishes any activities above an existing StartupActivity in the task, and
        // NEW_TASK is added alongside it.
        startActivity(Intent(context, StartupActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun navigateTo(request: Request) {
        startActivity(request.buildIntent(context))
    }

    override fun navigateTo(request: Request, requestCode: Int) {
        // Because this is started from the fragment, the result comes back to this fragment's
        // onActivityResult with requestCode.
        startActivityForResult(request.buildIntent(context), requestCode)
    }

    override fun hideKeyboard(v: View) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    override fun hideKeyboard() {
        val activity: FragmentActivity = this.activity
        // Prefers the focused view inside the sheet's dialog window, since the dialog has its own
        // window, and falls back to the activity's focus; with neither, nothing is hidden.
        val focus: View? = dialog?.currentFocus ?: activity.currentFocus
        if (focus != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focus.windowToken, 0)
        }
    }

    override fun finishActivity() {
        // Only the sheet is dismissed; the host activity keeps running.
        dismiss()
    }

    override fun onBackPressed() {
        dismiss()
    }

    /**
     * Fails with a cast error if the host is not a BaseActivity or the sheet is detached.
     */
    override fun getBaseActivity(): BaseActivity = activity as BaseActivity

    override fun alert(messageRes: Int) = getBaseActivity().alert(messageRes)

    override fun alert(message: String?) = getBaseActivity().alert(message)

    override fun snackBar(view: View, messageRes: Int) =
        getBaseActivity().snackBar(view, messageRes)

    override fun snackBar(view: View, message: String?) =
        getBaseActivity().snackBar(view, message)

    override fun showLoading() = getBaseActivity().showLoading()

    override fun dismissDialog() = getBaseActivity().dismissDialog()

    override fun showCompleted(messageRes: Int) = getBaseActivity().showCompleted(messageRes)

    override fun showCompleted(message: String?) = getBaseActivity().showCompleted(message)

    override fun showCompleted(messageRes: Int, listener: DialogInterface.OnClickListener?) =
        getBaseActivity().showCompleted(messageRes, listener)

    override fun showCompleted(message: String?, listener: DialogInterface.OnClickListener?) =
        getBaseActivity().showCompleted(message, listener)

    override fun showFailure(messageRes: Int) = getBaseActivity().showFailure(messageRes)

    override fun showFailure(message: String?) = getBaseActivity().showFailure(message)

    override fun showFailure(messageRes: Int, listener: DialogInterface.OnClickListener?) =
        getBaseActivity().showFailure(messageRes, listener)

    override fun showFailure(message: String?, listener: DialogInterface.OnClickListener?) =
        getBaseActivity().showFailure(message, listener)
}
