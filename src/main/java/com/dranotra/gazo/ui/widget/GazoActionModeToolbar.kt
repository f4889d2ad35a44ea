/*
 * Implements a toolbar that switches between a normal state and an "action mode" state. The
 * setters only store menus, titles, listeners and color resources; startActionMode and
 * finishActionMode then swap the inflated menu, the navigation icon, the title and the navigation
 * click handler between the two states. The flag mIsActionMode holds the current state, and the
 * mode listener is notified on each switch. Color resources are resolved only when an icon or the
 * title color is applied, so colors must be set before attach or before the next mode switch to
 * take effect.
 */
package com.dranotra.gazo.ui.widget

import android.content.Context
import android.graphics.PorterDuff
import android.support.annotation.ColorRes
import android.support.annotation.MenuRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.view.MenuItem
import com.dranotra.gazo.R

class GazoActionModeToolbar : Toolbar {

    interface GazoMenuItemListener {
        fun onClickMenuItem(menuItem: MenuItem)
    }

    interface GazoActionModeListener {
        fun onStartActionMode()
        fun onDestroyActionMode()
    }

    /**
     * Menu and title that finishActionMode restores; with no default menu set, leaving action mode
     * leaves the menu empty.
     */
    private var mDefaultMenu: Int? = null
    private var mDefaultTitle: String? = null
    private var mActionModeListener: GazoActionModeListener? = null
    private var mIsActionMode = false
    private var mActionModeMenu: Int? = null
    private var mOnNavigationIconClickListener: (() -> Unit)? = null
    /**
     * Icon and text colors fall back to this default color and then to gazo_black when their own
     * value is null.
     */
    private var mToolbarDefaultColor: Int? = null
    private var mToolbarIconColor: Int? = null
    private var mToolbarTextColor: Int? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val textColor = mToolbarTextColor ?: mToolbarDefaultColor ?: R.color.gazo_black
        setTitleTextColor(ContextCompat.getColor(context, textColor))
        // Reapplies the icon that matches the current mode, so a reattached toolbar shows the
        // right icon.
        if (mIsActionMode) setActionModeCloseIcon() else setHomeAsUpIcon()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // onAttachedToWindow does not set these click listeners again, so callers must register
        // them anew after a reattach.
        setOnMenuItemClickListener(null)
        setNavigationOnClickListener(null)
    }

    fun setDefaultMenu(@MenuRes defaultMenu: Int) {
        mDefaultMenu = defaultMenu
    }

    fun setDefaultTitle(text: String) {
        mDefaultTitle = text
        // The title is shown at once and is also kept so that finishActionMode can restore it.
        title = mDefaultTitle
    }

    fun setActionModeMenu(@MenuRes actionModeMenu: Int) {
        mActionModeMenu = actionModeMenu
    }

    fun startActionMode() {
        // The guard makes repeated calls do nothing until finishActionMode runs.
        if (!mIsActionMode) {
            // A null action-mode menu clears the menu without inflating a new one.
            setMenuItem(mActionModeMenu)
            setActionModeCloseIcon()
            // The listener runs before the flag flips, so isActionMode() still returns false
            // inside onStartActionMode.
            mActionModeListener?.onStartActionMode()
            // While in action mode the navigation icon exits the mode instead of calling the
            // caller's navigation callback.
            setNavigationOnClickListener({ finishActionMode() })
            mIsActionMode = true
        }
    }

    fun finishActionMode() {
        if (mIsActionMode) {
            setMenuItem(mDefaultMenu)
            setHomeAsUpIcon()
            // Without a default title the title becomes empty instead of keeping any title set
            // during action mode.
            title = mDefaultTitle ?: ""
            mActionModeListener?.onDestroyActionMode()
            // Reinstalls the caller's navigation callback; when none was set, a click does
            // nothing.
            setNavigationOnClickListener({ mOnNavigationIconClickListener?.invoke() })
            mIsActionMode = false
        }
    }

    fun isActionMode(): Boolean = mIsActionMode

    fun setMenuItemClickListener(listener: GazoMenuItemListener) = setOnMenuItemClickListener {
        listener.onClickMenuItem(it)
        // Returning true marks every menu click as handled.
        true
    }

    fun setActionModeListener(listener: GazoActionModeListener) {
        mActionModeListener = listener
    }

    fun setOnGazoNavigationClickListener(listener: (() -> Unit)) {
        mOnNavigationIconClickListener = listener
        // The lambda reads the field at click time, so finishActionMode can reinstall the same
        // callback.
        setNavigationOnClickListener { mOnNavigationIconClickListener?.invoke() }
    }

    fun setToolbarDefaultColor(@ColorRes color: Int) {
        mToolbarDefaultColor = color
    }

    fun setToolbarIconColor(@ColorRes color: Int) {
        mToolbarIconColor = color
    }

    fun setToolbarTextColor(@ColorRes color: Int) {
        mToolbarTextColor = color
    }

    private fun setMenuItem(@MenuRes menuRes: Int?) {
        // Clearing first stops items from the previous menu from piling up with the new ones.
        menu.clear()
        if (menuRes != null) {
            inflateMenu(menuRes)
        }
    }

    private fun setHomeAsUpIcon() {
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_gazo_arrow_back)
        // Example: with only the default color set, the icon is tinted with that color; with
        // neither color set, it is tinted gazo_black.
        val iconColor = mToolbarIconColor ?: mToolbarDefaultColor ?: R.color.gazo_black
        drawable.setColorFilter(ContextCompat.getColor(context, iconColor), PorterDuff.Mode.SRC_ATOP)
        navigationIcon = drawable
    }

    private fun setActionModeCloseIcon() {
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_gazo_cross_material)
        val iconColor = mToolbarIconColor ?: mToolbarDefaultColor ?: R.color.gazo_black
        drawable.setColorFilter(ContextCompat.getColor(context, iconColor), PorterDuff.Mode.SRC_ATOP)
        navigationIcon = drawable
    }
}
