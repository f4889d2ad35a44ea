/*
 * A save toggle that takes its labels from string resources, styles itself with a selector
 * background and text colour, and swaps a heart icon to match its checked state; each constructor
 * calls initInflate to apply all of this.
 */
package com.dranotra.ui.widget

import android.annotation.TargetApi
import android.content.Context
import android.support.v4.content.res.ResourcesCompat
import android.util.AttributeSet
import android.widget.ToggleButton
import com.dranotra.R

/**
 * Custom ToggleButton.
 */

class WishToggleView : ToggleButton {
    constructor(context: Context?) : super(context) {
        initInflate()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initInflate()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initInflate()
    }

    @TargetApi(21)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initInflate()
    }

    private fun initInflate() {
        val resources = resources

        with(resources.getString(R.string.save)) {
            text = this
            textOff = this
        }
        textOn = resources.getString(R.string.saved)

        val drawablePadding = getResources().getDimensionPixelSize(R.dimen.drawable_padding_large)

        setBackgroundResource(R.drawable.selector_toggle_wish)
        setTextColor(ResourcesCompat.getColorStateList(resources, R.color.selector_toggle_wish_text, null))

        setPadding(drawablePadding, 0, drawablePadding, 0)
        setAllCaps(false)

        // The superclass constructor may already have applied a checked state from XML attributes
        // before this runs, so the icon is set once here to match it.
        updateIcon(isChecked())

        // A ToggleButton holds only one such listener, so a caller that sets its own replaces this
        // one and the icon stops following the state.
        setOnCheckedChangeListener { _, checked ->
            updateIcon(checked)
        }
    }

    private fun updateIcon(isFavourite: Boolean) {
        // The relative variant puts the icon on the start side: the left in left-to-right layouts
        // and the right in right-to-left ones.
        if (isFavourite) setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_love_active, 0, 0, 0)
        else setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_love, 0, 0, 0)
    }
}
