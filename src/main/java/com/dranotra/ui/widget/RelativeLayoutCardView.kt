/*
 * A RelativeLayout that adds a shadow view aligned to its top or bottom edge, or no shadow, chosen
 * by the shadowType attribute or at runtime through mShadowType. The constructors read the
 * attribute into mShadowType before any children exist, so its observer does nothing at that
 * point. onFinishInflate then adds the first shadow after the XML children. Later changes to
 * mShadowType remove the old shadow, which must still be the last child, and call attachShadow
 * again.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.dranotra.R
import com.dranotra.extensions.inflateLayout
import kotlin.properties.Delegates

class RelativeLayoutCardView : RelativeLayout {

    /**
     * Example: changing from SHADOW_TOP to SHADOW_NONE removes the last child, and attachShadow
     * then adds nothing; assigning the current value again does nothing.
     */
    var mShadowType by Delegates.observable(SHADOW_BOTTOM) { _, oldValue, newValue ->
        if (oldValue != newValue && childCount > 0) {
            when (oldValue) {
                // attachShadow appends either shadow after the content, so it is the last child.
                SHADOW_BOTTOM, SHADOW_TOP -> removeViewAt(childCount - 1)
            }
            attachShadow()
        }
    }

    /**
     * Every constructor applies R.attr.dranotraCardStyle as the default style.
     */
    constructor(context: Context) : super(context, null, R.attr.dranotraCardStyle) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, R.attr.dranotraCardStyle) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, R.attr.dranotraCardStyle) {
        init(context, attrs)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        attachShadow()
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        if (null != attrs) {
            context.theme.obtainStyledAttributes(attrs, R.styleable.DranoTraCardView, 0, 0).apply {
                try {
                    // A missing attribute keeps SHADOW_BOTTOM.
                    mShadowType = getInt(R.styleable.DranoTraCardView_shadowType, SHADOW_BOTTOM)
                } finally {
                    // Recycled in finally so the TypedArray is released even if reading the
                    // attribute throws.
                    recycle()
                }
            }
        }
    }

    internal fun attachShadow() {
        when (mShadowType) {
            SHADOW_TOP -> {
                val view = inflateLayout(R.layout.view_shadow_top)
                // The cast throws ClassCastException unless the inflated view carries
                // RelativeLayout.LayoutParams; the same holds for the bottom branch.
                val params = view.layoutParams as RelativeLayout.LayoutParams
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                view.layoutParams = params
                addView(view)
            }
            SHADOW_BOTTOM -> {
                val view = inflateLayout(R.layout.view_shadow_bottom)
                val params = view.layoutParams as RelativeLayout.LayoutParams
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                view.layoutParams = params
                addView(view)
            }
        }
    }


    companion object {
        /**
         * These constants are compared against the integer read from the shadowType attribute.
         */
        val SHADOW_BOTTOM = 0
        val SHADOW_TOP = 1
        val SHADOW_NONE = 2
    }
}
