/*
 * Renders one product card in an Epoxy list. bind() fills a ViewHolder with the stuff's image,
 * name, wish state, price and promotion badge, then sets the wish and card click listeners, which
 * unbind() removes again. The price follows one of three cases: the promoted variation with the
 * highest percentage, the first variation when none is promoted, or the stuff-level promotion or
 * plain price when there are no variations. displayPromotion and hidePromotion switch the same
 * price, strike-through and percentage views between the two looks. displayDetailOfCard then sets
 * the shop name, the sold-out state and layoutVisaMasterCard.
 */
package com.dranotra.adapter.epoxymodel

import android.content.Context
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.getCurrencyText
import com.dranotra.extensions.hide
import com.dranotra.extensions.loadStuff
import com.dranotra.extensions.show
import com.dranotra.service.remote.response.Variation
import com.dranotra.ui.model.ImageModel
import com.dranotra.ui.model.MarketStuffModel
import com.dranotra.ui.widget.WishToggleView

import java.util.Collections

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_market_stuff_grid)
abstract class StuffCardModel(context: Context) : EpoxyModelWithHolder<StuffCardModel.ViewHolder>() {

    /**
     * When this is null, bind() changes nothing on the holder, so whatever it showed before stays
     * on screen.
     */
    @EpoxyAttribute @JvmField protected var stuff: MarketStuffModel? = null
    @EpoxyAttribute @JvmField protected var stuffClickListener: ((stuff: MarketStuffModel) -> Unit)? = null
    /**
     * Receives the stuff id and the checked state the toggle had before the tap.
     */
    @EpoxyAttribute @JvmField protected var wishToggleListener: ((stuffId: String, isToWishItem: Boolean) -> Unit)? = null

    private val mContext = context
    /**
     * Computed once from the context when the model is built, and reused on every bind to pick the
     * image size.
     */
    private val imageSize = ImageModel.getAppropiateSize(context, R.dimen.market_stuff_image_width, R.dimen.market_stuff_image_height)

    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        stuff?.let { stuff ->
            val imageModel = stuff.image.getImageWithSize(imageSize)
            holder.imageViewStuffImage.loadStuff(imageModel, R.dimen.market_stuff_image_width)
            holder.textViewStuffName.text = stuff.name
            holder.buttonToggleWish.isChecked = stuff.isWish

            // Defaults for the no-promotion case; only the promotion paths overwrite them.
            var maxPercentageDiscount = 0
            var variationDiscountPrice = 0.0
            var variationOriginalPrice = 0.0
            // True only for a non-null, non-empty list; a null or empty list goes to the
            // stuff-level promotion below.
            if (stuff.variations?.isEmpty() == false) {
                val partition = stuff.variations!!.partition { it.promotion?.enabled == true }
                val hasPromotion = partition.first as ArrayList<Variation>
                val noPromotion = partition.second as ArrayList<Variation>
                // With no enabled promotion, noPromotion holds the whole non-empty list, so index
                // 0 exists and its price is the one shown.
                if (hasPromotion.isEmpty()) {
                    hidePromotion(holder)
                    holder.textViewStuffPrice.text = noPromotion[0].price.getCurrencyText(false)
                } else {
                    // Highest percentage discount first; a variation with no percentage counts as 0
                    Collections.sort(hasPromotion, Comparator<Variation> { v1, v2 ->
                        var percentageDiscount1 = 0
                        var percentageDiscount2 = 0
                        if (v1.promotion != null && v1.promotion!!.percentageDiscount != null) {
                            percentageDiscount1 = v1.promotion!!.percentageDiscount!!
                        }
                        if (v2.promotion != null && v2.promotion!!.percentageDiscount != null) {
                            percentageDiscount2 = v2.promotion!!.percentageDiscount!!
                        }
                        percentageDiscount2 - percentageDiscount1
                    })
                    // After the sort, index 0 is the variation shown; for example, percentages 10,
                    // none and 25 sort to 25, 10, none, so the 25% variation supplies both prices
                    // and the badge.
                    var variation: Variation? = null
                    if (hasPromotion.size - 1 >= 0) {
                        variation = hasPromotion[0]
                    }
                    if (variation != null) {
                        variationOriginalPrice = variation.promotion!!.originalPrice
                        // toInt() drops any fraction of the price before it is formatted.
                        val discountPrice = variation.price.toInt()
                        holder.textViewStuffPrice.text = discountPrice.getCurrencyText(false)
                        maxPercentageDiscount = variation.promotion?.percentageDiscount ?: 0
                        // A null from the formatter becomes an empty string, which leaves the
                        // struck-through text blank.
                        var textOriginalPrice = variationOriginalPrice.getCurrencyText(false)
                        if (textOriginalPrice == null) {
                            textOriginalPrice = ""
                        }
                        displayPromotion(holder, stuff.sumQuantity, textOriginalPrice, maxPercentageDiscount)
                    }
                }
            } else {
                if (stuff.promotion != null) {
                    if (stuff.promotion!!.enabled) {
                        variationDiscountPrice = stuff.promotion!!.discountPrice
                        variationOriginalPrice = stuff.promotion!!.originalPrice
                        // Without a stored percentage, it is derived by flooring; for example,
                        // discountPrice 15000 and originalPrice 60000 give floor(25.0) = 25.
                        maxPercentageDiscount = if (stuff.promotion!!.percentageDiscount != null)
                            stuff.promotion!!.percentageDiscount!!
                        else
                            Math.floor(variationDiscountPrice / variationOriginalPrice * 100).toInt()

                        // The shown price is originalPrice minus discountPrice; with the numbers
                        // above, 60000 - 15000 = 45000.
                        val discountPrice = (variationOriginalPrice - variationDiscountPrice).toInt()
                        holder.textViewStuffPrice.text = discountPrice.getCurrencyText(false)
                        displayPromotion(holder, stuff.sumQuantity, variationOriginalPrice.getCurrencyText(false)!!, maxPercentageDiscount)
                    } else {
                        hidePromotion(holder)
                        holder.textViewStuffPrice.text = stuff.priceWithType
                    }
                } else {
                    hidePromotion(holder)
                    holder.textViewStuffPrice.text = stuff.priceWithType
                }
            }
            // Runs after every price branch, once the price views are set.
            displayDetailOfCard(holder, stuff.shopName, stuff.isSoldOut, stuff.isGuaranteeShop, stuff.sumQuantity)

            // Re-enabled on each bind because the click handler below disables it after one tap.
            holder.buttonToggleWish.isEnabled = true
            // Reports the pre-tap state, then flips the check mark locally without waiting for the
            // listener; the button stays disabled until the model is bound again.
            holder.buttonToggleWish.setOnClickListener { view ->
                if (view is WishToggleView) {
                    val isChecked = view.isChecked
                    wishToggleListener?.invoke(stuff.id, isChecked)

                    view.isChecked = !isChecked
                    view.isEnabled = false
                }
            }

            // The lambda captures the stuff from this bind, so a click reports the data the card
            // is showing.
            holder.layoutMarketStuffGrid.setOnClickListener { stuffClickListener?.invoke(stuff) }
        }
    }

    /**
     * The sold-out look applies when the stuff is flagged sold out or when sumQuantity is 0, and
     * it dims the image to 0.7 alpha.
     */
    fun displayDetailOfCard(holder: ViewHolder, shopName: String?, isSoldOut: Boolean, isGuaranteeShop: Boolean, sumQuantity: Int) {
        shopName?.let {
            holder.textViewShopName.text = "by $shopName"
            holder.textViewShopName.show()
        } ?: holder.textViewShopName.hide()
        if (isSoldOut || sumQuantity == 0) {
            holder.imageViewStuffImage.alpha = 0.7f
            holder.viewSoldOut.show()
        } else {
            holder.imageViewStuffImage.alpha = 1f
            holder.viewSoldOut.hide()
        }
        if (isGuaranteeShop)
            holder.layoutVisaMasterCard.show()
        else
            holder.layoutVisaMasterCard.hide()
    }

    /**
     * Sets a red price, a struck-through original price and a percentage badge. The badge is shown
     * first, then hidden again through hidePromotion when the percentage is 0 or less, which also
     * hides the original price and turns the price gray.
     */
    fun displayPromotion(holder: ViewHolder, sumQuantity: Int, originalPrice: String, maxPercentageDiscount: Int) {
        holder.textViewStuffPrice.setTextColor(ContextCompat.getColor(mContext, R.color.dranotra_red))
        holder.textViewStuffOriginalPrice.show()
        // The OR keeps the TextView's other paint flags while adding the strike-through.
        holder.textViewStuffOriginalPrice.paintFlags = holder.textViewStuffOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        holder.textViewStuffOriginalPrice.text = originalPrice

        holder.layoutPercentageDiscount.show()
        if (maxPercentageDiscount > 0) {
            holder.textViewDiscountPercent.text = "$maxPercentageDiscount%"
        } else {
            hidePromotion(holder)
        }
        // The badge is dimmed like the image in displayDetailOfCard, but only sumQuantity is
        // checked here, not the sold-out flag.
        if (sumQuantity == 0) {
            holder.layoutPercentageDiscount.alpha = 0.7f
        } else {
            holder.layoutPercentageDiscount.alpha = 1f
        }
    }

    /**
     * Plain-price look: hides the original price and the badge and sets the price to gray_dark, so
     * a reused holder does not keep the red promotion color.
     */
    fun hidePromotion(holder: ViewHolder) {
        holder.textViewStuffOriginalPrice.hide()
        holder.layoutPercentageDiscount.hide()
        holder.textViewStuffPrice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dark))
    }

    /**
     * Clears both listeners set in bind, so a detached holder no longer calls this model's
     * callbacks.
     */
    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)

        holder.buttonToggleWish.setOnClickListener(null)
        holder.layoutMarketStuffGrid.setOnClickListener(null)
    }

    /**
     * StuffCardModel$ViewHolder_ViewBinding assigns these fields from the row layout and sets them
     * to null in its unbind(). Because they are lateinit, reading one before it has been assigned
     * throws.
     */
    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.layoutMarketStuffGrid) lateinit var layoutMarketStuffGrid: View
        @BindView(R.id.layoutVisaMasterCard) lateinit var layoutVisaMasterCard: View
        @BindView(R.id.viewSoldOut) lateinit var viewSoldOut: View
        @BindView(R.id.textViewStuffName) lateinit var textViewStuffName: TextView
        @BindView(R.id.textViewShopName) lateinit var textViewShopName: TextView
        @BindView(R.id.textViewStuffPrice) lateinit var textViewStuffPrice: TextView
        @BindView(R.id.buttonToggleWish) lateinit var buttonToggleWish: WishToggleView
        @BindView(R.id.imageViewStuffImage) lateinit var imageViewStuffImage: ImageView
        @BindView(R.id.textViewStuffOriginalPrice) lateinit var textViewStuffOriginalPrice: TextView
        @BindView(R.id.layoutPercentageDiscount) lateinit var layoutPercentageDiscount: LinearLayout
        @BindView(R.id.textViewDiscountPercent) lateinit var textViewDiscountPercent: TextView
    }
}
