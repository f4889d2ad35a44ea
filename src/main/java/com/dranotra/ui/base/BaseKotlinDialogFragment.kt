package com.dranotra.ui.base

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import com.dranotra.SsApplication
import com.dranotra.ui.activity.StartupActivity
import com.dranotra.ui.request.Request
import com.squareup.otto.Bus

/**
 * Dialog version of BaseKotlinFragment: subclasses give only a layout id, and onViewReady runs
 * before onBindEvent. Alerts, loading and navigation are forwarded to the host BaseActivity.
 */
abstract class BaseKotlinDialogFragment : DialogFragment(), BaseView {

    abstract fun getViewContentId(): Int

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

    override fun getNonEmptyArguments(): Bundle = arguments ?: Bundle()

    override fun getBus(): Bus = SsApplication.BusProvider.getInstance()

    override fun addPlugin(plugin: Plugin) {
        // The dialog keeps no saved state, so the plugin starts fresh.
        plugin.onCreate(null)
        getBaseActivity().addPlugin(plugin)
    }

    override fun setTitle(title: String) {
        getBaseActivity().title = title
    }

    override fun setTitle(titleResId: Int) = getBaseActivity().setTitle(titleResId)

    override fun setResult(result: Int) = getBaseActivity().setResult(result)

    override fun setResult(result: Int, intent: Intent) = getBaseActivity().setResult(result, intent)

    override fun startStartUpActivity() {
        startActivity(Intent(context, StartupActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun navigateTo(request: Request) {
        startActivity(request.buildIntent(context))
    }

    override fun navigateTo(request: Request, requestCode: Int) {
        startActivityForResult(request.buildIntent(context), requestCode)
    }

    override fun hideKeyboard(v: View) {
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    override fun hideKeyboard() {
        val activity: FragmentActivity = this.activity!!
        if (activity.currentFocus != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        }
    }

    /**
     * Only the dialog is dismissed; the host activity stays open.
     */
    override fun finishActivity() {
        dismiss()
    }

    override fun onBackPressed() {
        dismiss()
    }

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
