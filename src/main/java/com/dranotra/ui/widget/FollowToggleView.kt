/*
 * A ToggleButton preset as a follow control. Every constructor applies the same styling and texts,
 * and a checked-change listener swaps the leading icon to match the state. ToggleButton shows
 * textOff when unchecked and textOn when checked, so the label and the icon change together.
 */
package com.dranotra.ui.widget

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.support.v4.content.res.ResourcesCompat
import android.util.AttributeSet
import android.widget.ToggleButton

import com.dranotra.R

class FollowToggleView : ToggleButton {

    constructor(context: Context?) : super(context) {
        initInflate()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initInflate()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initInflate()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initInflate()
    }

    private fun initInflate() {
        val resources = resources
        val textFollow = resources.getString(R.string.follow)
        // The text is set directly to the follow string so the unchecked label appears before any
        // state change happens.
        text = textFollow
        textOff = textFollow
        textOn = resources.getString(R.string.following)
        // The large drawable padding is reused as horizontal padding, with vertical padding set to
        // zero.
        val padding = resources.getDimensionPixelSize(R.dimen.drawable_padding_large)
        setBackgroundResource(R.drawable.selector_button_gray_dark_border)
        setTextColor(ResourcesCompat.getColorStateList(resources, R.color.selector_toggle_follow_text, null))
        setPadding(padding, 0, padding, 0)
        setAllCaps(false)
        // The icon is set once for the starting state because the listener below fires only on
        // later changes.
        updateIcon(isChecked())
        // CompoundButton keeps a single checked-change listener, so a caller that sets its own
        // replaces this one and the icon stops following the state.
        setOnCheckedChangeListener { _, isChecked ->
            updateIcon(isChecked)
        }
    }

    /**
     * Update the leading icon and its padding for the checked state
     *
     * @param isChecked whether the view is in the following state
     */
    private fun updateIcon(isChecked: Boolean) {
        if (isChecked) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_following_dark, 0, 0, 0)
            compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.drawable_padding_large)
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_follow_light, 0, 0, 0)
            compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.drawable_padding_large)
        }
    }

}
