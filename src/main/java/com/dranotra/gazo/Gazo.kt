/*
 * Gazo builds and shows an image selector dialog for a calling activity or fragment. Builder
 * collects options into a private GazoSetting, and build() picks a local or external selector
 * dialog fragment by the chosen type, copies each set option onto it and wraps it with the caller.
 * show() then displays that dialog through the caller's fragment manager, so the setters must run
 * before build() and build() before show(). The companion's getOutput reads the selected image
 * URIs back out of a result Intent.
 */
package com.dranotra.gazo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.annotation.ColorRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager

import com.dranotra.gazo.helper.GazoConstants
import com.dranotra.gazo.helper.GazoExternalImageLoader
import com.dranotra.gazo.helper.GazoResultCallback
import com.dranotra.gazo.ui.GazoBaseDialogFragment
import com.dranotra.gazo.ui.fragment.GazoExternalSelectorDialogFragment
import com.dranotra.gazo.ui.fragment.GazoLocalSelectorDialogFragment

import java.util.ArrayList

/**
 * The core class of Gazo
 *
 * Purpose of this class:
 *   - Build the first interface of the image selector
 *
 * attribute:
 *   mActivity / mFragment : caller activity or fragment (provides the fragment manager)
 *   mDialog               : base dialog fragment (image selector fragment)
 */

class Gazo {

  /**
   * Each private constructor fills only one of mActivity and mFragment, and getFragmentManager()
   * relies on one of them being present.
   */
  private var mActivity: Activity? = null
  private var mFragment: Fragment? = null

  /**
   * The dialog is fully configured by the builder before it is stored here.
   */
  private var mDialog: GazoBaseDialogFragment? = null

  enum class Type(val text: String) {
    LOCAL("local"), EXTERNAL("external");
  }

  // secondary constructors
  private constructor(activity: Activity, dialog: GazoBaseDialogFragment) {
    mActivity = activity
    mDialog = dialog
  }

  private constructor(fragment: Fragment, dialog: GazoBaseDialogFragment) {
    mFragment = fragment
    mDialog = dialog
  }

  /**
   * The activity is tried before the fragment, and it must be a FragmentActivity, because the cast
   * throws otherwise.
   */
  private fun getFragmentManager(): FragmentManager {
    return if (mActivity != null) (mActivity!! as FragmentActivity).supportFragmentManager
      else if (mFragment != null) mFragment!!.fragmentManager
      else throw IllegalArgumentException("No proper mContext injected.")
  }

  fun show() {
    getFragmentManager().apply {
      // SHOW_DIALOG is the tag the dialog is added under in the fragment manager.
      mDialog?.show(this, SHOW_DIALOG)
    }
  }

  fun dismiss() {
    mDialog?.dismiss()
  }

  /**
   * Builder for Gazo
   */
  @Suppress("unused")
  class Builder {

    private var mActivity: Activity? = null
    private var mFragment: Fragment? = null

    /**
     * Setters only record values here, and nothing reaches a dialog until build() copies them;
     * build() can also change isSingleSelect.
     */
    private val mSetting = GazoSetting()

    constructor(activity: Activity) {
      mActivity = activity
    }

    constructor(fragment: Fragment) {
      mFragment = fragment
    }

    // for external image loader
    fun setAdapter(adapter: GazoExternalImageLoader): Builder {
      mSetting.adapter = adapter
      return this
    }

    fun setType(type: Type): Builder {
      mSetting.type = type
      return this
    }

    fun setCompressionFactor(factor: Int): Builder {
      mSetting.compressFactor = factor
      return this
    }

    fun setSingleSelect(isSingle: Boolean): Builder {
      mSetting.isSingleSelect = isSingle
      return this
    }

    fun setSelectorLimit(limit: Int): Builder {
      mSetting.limit = limit
      return this
    }

    fun setTitle(title: String): Builder {
      mSetting.title = title
      return this
    }

    fun setAddingButtonText(text: String?): Builder{
      mSetting.addingButtonText = text
      return this
    }

    fun isAddingButtonEnable(isEnable: Boolean): Builder {
      mSetting.isAddingButtonEnable = isEnable
      return this
    }

    fun overLimitErrorText(text: String): Builder {
      mSetting.overLimitErrorText = text
      return this
    }

    fun setGazoResultCallback(callback: GazoResultCallback): Builder {
      mSetting.callback = callback
      return this
    }

    fun setDestinationFolderName(tmpFolderName: String): Builder {
      mSetting.tmpFolderName = tmpFolderName
      return this
    }

    // colors
    fun setToolbarDefaultColor(@ColorRes color: Int): Builder {
      mSetting.toolbarDefaultColor = color
      return this
    }
    fun setToolbarIconColor(@ColorRes color: Int): Builder {
      mSetting.toolbarIconColor = color
      return this
    }
    fun setToolbarTextColor(@ColorRes color: Int): Builder {
      mSetting.toolbarTextColor = color
      return this
    }

    fun build(): Gazo {
      // The type has no default, so build() fails fast if setType() was never called.
      val type = mSetting.type ?: throw IllegalArgumentException("Gazo image loader type not set.")

      // Every type other than LOCAL, which today means only EXTERNAL, gets the external dialog;
      // the activity is checked before the fragment, and a builder holds only one of them.
      return when (type) {
        Type.LOCAL ->
          mActivity?.let { return@build Gazo(it, getLocalDialog()) }
            ?: mFragment?.let { return@build Gazo(it, getLocalDialog()) }
            ?: throw IllegalArgumentException("No proper mContext injected.")
        else ->
          mActivity?.let { return@build Gazo(it, getExternalDialog()) }
            ?: mFragment?.let { return@build Gazo(it, getExternalDialog()) }
            ?: throw IllegalArgumentException("No proper mContext injected.")
      }
    }

    private fun getLocalDialog(): GazoBaseDialogFragment {
      // A missing title is passed as an empty string.
      return GazoLocalSelectorDialogFragment.newInstance(mSetting.title ?: "").apply {
        // The single-select flag is set before setLimitSetting(), so a limit of 1 can still
        // override it to true.
        this.setIsSingleArguments(mSetting.isSingleSelect)

        this@Builder.setLimitSetting(this)
        this@Builder.setCompressFactorSetting(this)
        this@Builder.setCallbackSetting(this)
        this@Builder.setTemporaryFolderNameSetting(this)
        this@Builder.setAddingButtonTextSetting(this)
        this@Builder.isAddingButtonEnableSetting(this)
        this@Builder.setOverLimitErrorTextSetting(this)
        this@Builder.setToolbarColor(this)
      }
    }

    private fun getExternalDialog(): GazoBaseDialogFragment {
      return GazoExternalSelectorDialogFragment.newInstance(mSetting.title ?: "").apply {
        this.setIsSingleArguments(mSetting.isSingleSelect)

        this@Builder.setLimitSetting(this)
        this@Builder.setCompressFactorSetting(this)
        this@Builder.setCallbackSetting(this)
        this@Builder.setTemporaryFolderNameSetting(this)
        this@Builder.setAddingButtonTextSetting(this)
        this@Builder.isAddingButtonEnableSetting(this)
        this@Builder.setOverLimitErrorTextSetting(this)
        this@Builder.setToolbarColor(this)
        // Only the external dialog receives the image loader adapter.
        this@Builder.setExternalLoaderSetting(this)
      }
    }

    /**
     * A null limit sends nothing, so the dialog keeps its own default; any set limit is forwarded
     * and then checked for the single-select case.
     */
    private fun setLimitSetting(dialog: GazoBaseDialogFragment) {
      mSetting.limit?.let {
        dialog.setSelectorLimitArguments(it)
        this.setSingleSelectorSetting(dialog, it)
      }
    }

    private fun setAddingButtonTextSetting(dialog: GazoBaseDialogFragment) {
      mSetting.addingButtonText?.let { dialog.setAddingButtonText(it) }
    }

    private fun isAddingButtonEnableSetting(dialog: GazoBaseDialogFragment) {
      // This is always applied, so unless isAddingButtonEnable(true) was called the dialog gets
      // false.
      dialog.isAddingButtonEnable(mSetting.isAddingButtonEnable)
    }

    private fun setOverLimitErrorTextSetting(dialog: GazoBaseDialogFragment) {
      // Unlike most settings, this is forwarded even when null.
      dialog.setOverLimitErrorText(mSetting.overLimitErrorText)
    }

    private fun setCompressFactorSetting(dialog: GazoBaseDialogFragment) {
      mSetting.compressFactor?.let { dialog.setCompressFactorArguments(it) }
    }

    private fun setCallbackSetting(dialog: GazoBaseDialogFragment) {
      mSetting.callback?.let { dialog.setGazoresultCallback(it) }
    }

    private fun setTemporaryFolderNameSetting(dialog: GazoBaseDialogFragment) {
      mSetting.tmpFolderName?.let { dialog.setTemporaryFolderName(it) }
    }

    private fun setExternalLoaderSetting(dialog: GazoBaseDialogFragment) {
      mSetting.adapter?.let { dialog.setExternalAdapterArguments(it) }
    }

    /**
     * For example, setSingleSelect(false) with setSelectorLimit(1) ends up as single-select true
     * on the dialog. The flag also stays true in mSetting, so a later build() on the same builder
     * starts out single-select.
     */
    private fun setSingleSelectorSetting(dialog: GazoBaseDialogFragment, limit: Int) {
      if (limit == 1) {
        mSetting.isSingleSelect = true
        dialog.setIsSingleArguments(mSetting.isSingleSelect)
      }
    }

    /**
     * The colors are resource ids, and each is forwarded only when its setter was called.
     */
    private fun setToolbarColor(dialog: GazoBaseDialogFragment) {
      mSetting.toolbarDefaultColor?.let { dialog.setToolbarDefaultColor(it) }
      mSetting.toolbarIconColor?.let { dialog.setToolbarIconColor(it) }
      mSetting.toolbarTextColor?.let { dialog.setToolbarTextColor(it) }
    }
  }

  /**
   * Settings collected by the builder
   */
  private class GazoSetting {

    // gazo type
    var type: Type? = null

    // external only
    var adapter: GazoExternalImageLoader? = null

    // common setting
    var compressFactor: Int? = null
    var callback: GazoResultCallback? = null
    var limit: Int? = null
    var tmpFolderName: String? = null

    /**
     * Unlike the nullable settings, these two booleans always have a value and are always sent to
     * the dialog.
     */
    var isSingleSelect: Boolean = false
    var addingButtonText: String? = null
    var isAddingButtonEnable: Boolean = false
    var overLimitErrorText: String? = null
    var title: String? = null
    var toolbarDefaultColor: Int? = null
    var toolbarIconColor: Int? = null
    var toolbarTextColor: Int? = null
  }

  companion object {
    private val SHOW_DIALOG = "Gazo activated"

    /**
     * Returns null when there is no Intent or when it lacks the image extra; otherwise it returns
     * the parcelable URI list stored under that extra.
     */
    fun getOutput(data: Intent?): ArrayList<Uri>? {
      return if (data != null && data.hasExtra(GazoConstants.INTENT_EXTRA_IMAGE)) {
        data.getParcelableArrayListExtra(GazoConstants.INTENT_EXTRA_IMAGE)
      } else { null }
    }
  }
}
