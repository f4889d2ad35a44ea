/*
 * A LinearLayout inflates a layout with one campaign-code TextView and restyles it whenever
 * campaignCode is assigned. A null or blank code shows a ghost button with the "use" label, and
 * any other code shows in blue uppercase with no background. Taps on that TextView go to an
 * optional callback. The click handler is bound only in onFinishInflate, so taps reach the
 * callback only when the view itself is inflated from XML. The code survives save and restore as a
 * Parceler-wrapped bundle entry.
 */
package com.dranotra.ui.widget

import android.content.Context
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.dranotra.R
import com.dranotra.data.entity.cart.CheckoutCampaignCodeDTO
import com.dranotra.ui.widget.base.SavedState

import kotlin.properties.Delegates

import org.parceler.Parcels

class UseCampaignCodeView : LinearLayout {

    /**
     * Each assignment, including the one in onRestoreInstanceState, reruns updateTextView; the
     * initial null does not, so the layout keeps its XML styling until the first set.
     */
    var campaignCode: CheckoutCampaignCodeDTO? by Delegates.observable(null, { _, _, campaignCode -> updateTextView(campaignCode) })
    private var mOnClickUseCampaignCodeListener: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }


    override fun onSaveInstanceState(): Parcelable {
        return super.onSaveInstanceState().let { parcelable ->
            SavedState(parcelable).also { savedState ->

                campaignCode?.also {
                    // The entry is written only for a non-null code, so restoring without it
                    // leaves the current value unchanged.
                    savedState.bundle.putParcelable(SAVED_CAMPAIGN_CODE_DTO_MODEL, Parcels.wrap(campaignCode))
                }

            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            val savedState: SavedState = state
            // Super receives the parent's own state, not the wrapper.
            super.onRestoreInstanceState(state.superState)

            if (savedState.bundle.containsKey(SAVED_CAMPAIGN_CODE_DTO_MODEL)) {
                campaignCode = Parcels.unwrap(savedState.bundle.getParcelable<Parcelable>(SAVED_CAMPAIGN_CODE_DTO_MODEL))
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        bindEvent()

    }

    private fun init(context: Context) = View.inflate(context, R.layout.view_use_campaign_code, this)

    private fun bindEvent() {

        findViewById<TextView>(R.id.textViewUseCampaignCode).setOnClickListener {
            mOnClickUseCampaignCodeListener?.invoke()
        }
    }

    fun setOnClickUseCampaignCodeListener(block: (() -> Unit)?): Unit {
        mOnClickUseCampaignCodeListener = block
    }

    private fun updateTextView(checkoutCampaignCodeDTO: CheckoutCampaignCodeDTO?) = context.let { context ->

        if (checkoutCampaignCodeDTO == null || checkoutCampaignCodeDTO.code.isNullOrBlank()) {

            findViewById<TextView>(R.id.textViewUseCampaignCode).setBackgroundResource(R.drawable.selector_button_ghost)
            findViewById<TextView>(R.id.textViewUseCampaignCode).setTextColor(ContextCompat.getColorStateList(context, R.color.dranotra_default_text))
            findViewById<TextView>(R.id.textViewUseCampaignCode).text = context.getString(R.string.campaign_use)

        } else {

            findViewById<TextView>(R.id.textViewUseCampaignCode).background = null
            findViewById<TextView>(R.id.textViewUseCampaignCode).setTextColor(ContextCompat.getColorStateList(context, R.color.blue))
            // The blank check above rules out null here; the uppercase conversion uses the default
            // locale.
            findViewById<TextView>(R.id.textViewUseCampaignCode).text = checkoutCampaignCodeDTO.code!!.toUpperCase()
        }
    }

    companion object {
        /**
         * This is the bundle key shared by save and restore.
         */
        private const val SAVED_CAMPAIGN_CODE_DTO_MODEL = ":SAVED_CAMPAIGN_CODE_DTO_MODEL"
    }
}
