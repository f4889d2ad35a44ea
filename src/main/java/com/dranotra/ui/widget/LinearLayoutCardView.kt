/*
 * Lays out its children vertically as a card and adds a shadow view at its top or bottom edge, or
 * none. The shadowType attribute or a later assignment to mShadowType chooses which. The
 * constructors read the attribute while the group is still empty, and onFinishInflate adds the
 * shadow once the XML children exist.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.dranotra.R
import com.dranotra.extensions.inflateLayout

import kotlin.properties.Delegates

class LinearLayoutCardView : LinearLayout {

    // Replaces the attached shadow view whenever the shadow type changes
    var mShadowType: Int by Delegates.observable(SHADOW_BOTTOM) { _, old, new ->
        if (old != new && childCount > 0) {
            if (old == SHADOW_BOTTOM) {
                removeViewAt(childCount - 1)
            } else if (old == SHADOW_TOP) {
                removeViewAt(0)
            }
            attachShadow()
        }
    }

    companion object {
        val SHADOW_BOTTOM = 0
        val SHADOW_TOP = 1
        val SHADOW_NONE = 2
    }

    /**
     * Every constructor uses R.attr.dranotraCardStyle as the default style attribute.
     */
    constructor(context: Context) : super(context, null, R.attr.dranotraCardStyle) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs, R.attr.dranotraCardStyle) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        R.attr.dranotraCardStyle
    ) {
        init(context, attrs)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        attachShadow()
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        orientation = VERTICAL
        // If attrs is null, the default SHADOW_BOTTOM stays. The finally block recycles the array
        // even when reading the attribute throws.
        attrs?.apply {
            val array = context.theme.obtainStyledAttributes(
                this,
                R.styleable.DranoTraCardView, 0, 0
            )
            try {
                mShadowType = array.getInt(R.styleable.DranoTraCardView_shadowType, SHADOW_BOTTOM)
            } finally {
                array.recycle()
            }
        }
    }

    /**
     * Adds a shadow view without removing any existing one, so each extra call adds another
     * shadow.
     */
    fun attachShadow() {
        if (mShadowType == SHADOW_TOP) {
            addView(inflateLayout(R.layout.view_shadow_top), 0)
        } else if (mShadowType == SHADOW_BOTTOM) {
            addView(inflateLayout(R.layout.view_shadow_bottom))
        }
    }


}
