/*
 * Shows a horizontal shop header with logo, name and a secondary text line. The secondary line
 * shows either caller-supplied text in light gray or a blue "contact shop" prompt. The property
 * setters depend on order: additionalText must be set before isContactEnable and sellerId for the
 * prompt and its click to be suppressed. Click callbacks receive the seller id captured when
 * sellerId was last set. The callbacks are looked up at click time, so they may be registered
 * before or after sellerId.
 */
package com.dranotra.ui.widget

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dranotra.R
import com.dranotra.extensions.loadShopLogo
import com.dranotra.extensions.show
import kotlinx.android.synthetic.main.view_shop_header.view.*

class ShopHeaderView : LinearLayout {

    // Both callbacks stay null until registered. A click with no callback does nothing.
    private var mOnContactShopClickListener: ((shopId: String?) -> Unit)? = null
    private var mOnShopHeaderDetailClickListener: ((shopId: String?) -> Unit)? = null

    constructor(context: Context) : super(context) {
        initInflate(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initInflate(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initInflate(context)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initInflate(context)
    }

    fun setLogo(logo: String?) {
        imageViewShopLogo.loadShopLogo(logo, R.dimen.avatar_size_micro)
    }

    // A null name leaves any previously shown name in place.
    fun setName(name: String?) {
        if (name != null) {
            textViewShopName.text = name
        }
    }

    // Setting this, even to null, overwrites the contact prompt's text and color and makes the
    // line visible.
    var additionalText: String? = null
        set(value) {
            field = value
            textViewAdditionalDetail.setTextColor(ContextCompat.getColor(context, R.color.gray_light))
            textViewAdditionalDetail.text = value
            textViewAdditionalDetail.show()
        }

    // The prompt appears only when no additionalText has been set. Setting this to false never
    // hides a prompt that is already shown.
    var isContactEnable = false
        set(value) {
            field = value
            if (value && additionalText == null) {
                textViewAdditionalDetail.setTextColor(ContextCompat.getColor(context, R.color.blue))
                textViewAdditionalDetail.text = context.getString(R.string.contact_shop)
                textViewAdditionalDetail.show()
            }
        }

    fun setOnClickContactShopListener(listener: ((shopId: String?) -> Unit)?) {
        mOnContactShopClickListener = listener
    }

    fun setOnClickShopHeaderDetailListener(listener: ((shopId: String?) -> Unit)?) {
        mOnShopHeaderDetailClickListener = listener
    }

    // The contact click is bound only if additionalText is null at this moment. The header-detail
    // click is always rebound. Both lambdas capture this value, so a later sellerId change needs
    // another assignment to take effect.
    var sellerId: String? = null
        set(value) {
            field = value
            if (additionalText == null) {
                textViewAdditionalDetail.setOnClickListener {
                    mOnContactShopClickListener?.invoke(value)
                }
            }
            layoutShopHeaderDetail.setOnClickListener {
                mOnShopHeaderDetailClickListener?.invoke(value)
            }
        }

    private fun initInflate(context: Context) {
        orientation = LinearLayout.HORIZONTAL
        inflate(context, R.layout.view_shop_header, this)
    }
}
