/*
 * Base support Fragment that implements BaseView by forwarding most UI work to its hosting
 * BaseActivity, including alerts, loading and result dialogs, custom dialogs, titles, results and
 * finishing. It registers itself on the application-wide Otto bus from onStart to onStop, so bus
 * events reach it only while it is started. Navigation turns a Request into an Intent and starts
 * it, optionally for a result. Plugins receive the fragment's saved state in addPlugin, so they
 * see it only when added after onCreate.
 */
package com.dranotra.ui.base

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dranotra.SsApplication
import com.dranotra.ui.activity.StartupActivity
import com.dranotra.ui.request.Request
import com.squareup.otto.Bus

abstract class BaseFragment : Fragment(), BaseView {

    /**
     * Bundle from the latest onCreate, kept for addPlugin; it is null on a fresh start or before
     * onCreate runs.
     */
    private var mSaveInstanceState: Bundle? = null

    /**
     * Never returns null. A fragment created without arguments gets a new empty Bundle that is not
     * stored back, so writes to it are lost.
     */
    override fun getNonEmptyArguments(): Bundle = arguments ?: Bundle()

    /**
     * The same bus instance that onStart registers with and onStop unregisters from.
     */
    override fun getBus(): Bus = SsApplication.BusProvider.getInstance()

    /**
     * The host must be a BaseActivity: the cast is unconditional and throws when the activity is
     * another type or the fragment is detached.
     */
    override fun getBaseActivity(): BaseActivity = activity as BaseActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSaveInstanceState = savedInstanceState
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop's unregister, so subscriber methods in subclasses
        // receive events only between onStart and onStop.
        SsApplication.BusProvider.getInstance().register(this)
    }

    override fun onStop() {
        super.onStop()
        SsApplication.BusProvider.getInstance().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Any open keyboard is dropped whenever the fragment pauses, for example when another
        // screen opens.
        hideKeyboard()
    }

    override fun startStartUpActivity() {

        Intent(context, StartupActivity::class.java).apply {
            // CLEAR_TOP means that if StartupActivity already sits in the task, every activity
            // above it is finished instead of a new copy being stacked.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }.also {
            startActivity(it)
        }
    }

    override fun finishActivity() {
        getBaseActivity().finish()
    }

    override fun setResult(result: Int) {
        getBaseActivity().setResult(result)
    }

    override fun setResult(result: Int, intent: Intent) {
        getBaseActivity().setResult(result, intent)
    }

    override fun onBackPressed() {
        // Back finishes the whole host activity rather than popping only this fragment.
        getBaseActivity().finish()
    }

    override fun setTitle(title: String) {
        getBaseActivity().title = title
    }

    override fun setTitle(titleResId: Int) {
        getBaseActivity().setTitle(titleResId)
    }

    override fun navigateTo(request: Request) {
        with(request) {
            // buildIntent is a Request member, reached through with, and it is given this
            // fragment's context.
            startActivity(buildIntent(context))
        }
    }

    override fun navigateTo(request: Request, requestCode: Int) {
        with(request) {
            // Started through the fragment, so the result is delivered to this fragment's
            // onActivityResult.
            startActivityForResult(buildIntent(context), requestCode)
        }
    }

    override fun addPlugin(plugin: Plugin) {
        //call on create for plugin now can use savedInstanceState
        plugin.onCreate(mSaveInstanceState)
        // The activity receives a plugin whose onCreate has already run with this fragment's
        // state.
        getBaseActivity().addPlugin(plugin)
    }

    override fun hideKeyboard(v: View) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(v.windowToken, 0)
    }

    override fun hideKeyboard() {
        val activity: FragmentActivity = activity
        // Only acts when some view has focus, because that view's window token is needed. With
        // nothing focused, the call does nothing.
        if (activity.currentFocus != null) {
            val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as
                    InputMethodManager
            inputManager.hideSoftInputFromWindow(activity
                    .currentFocus!!.windowToken, 0)
        }

    }

    /**
     * This and every alert or dialog override below forward unchanged to the host BaseActivity,
     * which decides how each one is shown.
     */
    override fun alert(@StringRes messageRes: Int) {
        getBaseActivity().alert(messageRes)
    }

    override fun alert(message: String?) {
        getBaseActivity().alert(message)
    }

    override fun snackBar(view: View, @StringRes messageRes: Int) {
        getBaseActivity().snackBar(view, messageRes)
    }

    override fun snackBar(view: View, message: String?) {
        getBaseActivity().snackBar(view, message)
    }

    override fun showLoading() {
        getBaseActivity().showLoading()
    }

    override fun dismissDialog() {
        getBaseActivity().dismissDialog()
    }

    override fun showCompleted(@StringRes messageRes: Int) {
        getBaseActivity().showCompleted(messageRes)
    }

    override fun showCompleted(message: String?) {
        getBaseActivity().showCompleted(message)
    }

    override fun showCompleted(@StringRes messageRes: Int, singleListener: DialogInterface.OnClickListener?) {
        getBaseActivity().showCompleted(messageRes, singleListener)
    }

    override fun showCompleted(message: String?, singleListener: DialogInterface.OnClickListener?) {
        getBaseActivity().showCompleted(message, singleListener)
    }

    override fun showFailure(@StringRes messageRes: Int) {
        getBaseActivity().showFailure(messageRes)
    }

    override fun showFailure(message: String?) {
        getBaseActivity().showFailure(message)
    }

    override fun showFailure(message: String?, singleListener: DialogInterface.OnClickListener?) {
        getBaseActivity().showFailure(message, singleListener)
    }

    override fun showFailure(messageRes: Int, positiveListener: DialogInterface.OnClickListener?) {
        // The unannotated resource id is forwarded as is, matching the interface signature.
        getBaseActivity().showFailure(messageRes, positiveListener)
    }

    /**
     * The custom dialog overloads are not overrides, so they are not part of BaseView, and callers
     * need a BaseFragment reference to use them.
     */
    fun showCustomDialog(@StringRes titleRes: Int, @StringRes messageRes: Int, @DrawableRes iconRes: Int, @StringRes textButtonRes: Int, @ColorRes backgroundButtonColorRes: Int) {
        getBaseActivity().showCustomDialog(titleRes, messageRes, iconRes, textButtonRes, backgroundButtonColorRes)
    }

    fun showCustomDialog(title: String, message: String, @DrawableRes iconRes: Int, textButton: String, @ColorRes backgroundButtonColorRes: Int) {
        getBaseActivity().showCustomDialog(title, message, iconRes, textButton, backgroundButtonColorRes)
    }

    fun showCustomDialog(@StringRes titleRes: Int, @StringRes messageRes: Int, @DrawableRes iconRes: Int, @StringRes textButtonRes: Int, @ColorRes backgroundButtonColorRes: Int, onClickListener: DialogInterface.OnClickListener?) {
        // The variants with onClickListener let the caller handle the button, and they accept
        // null.
        getBaseActivity().showCustomDialog(titleRes, messageRes, iconRes, textButtonRes, backgroundButtonColorRes, onClickListener)
    }

    fun showCustomDialog(title: String, message: String, @DrawableRes iconRes: Int, textButton: String, @ColorRes backgroundButtonColorRes: Int, onClickListener: DialogInterface.OnClickListener?) {
        getBaseActivity().showCustomDialog(title, message, iconRes, textButton, backgroundButtonColorRes, onClickListener)
    }
}
