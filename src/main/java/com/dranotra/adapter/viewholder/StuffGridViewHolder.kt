/*
 * Fills one grid cell for a StuffModel. bindItem loads the main image at the STUFF_240 size, lets
 * checkPromotion choose how the price and discount box look, then applies or removes out-of-stock
 * styling and sets the click callback. checkPromotion takes one of three paths: the enabled
 * variation promotion with the highest percentage, the item-level promotion when there are no
 * variations, or the plain price otherwise. Each helper looks up its views by id on every call,
 * and background colors come from the context captured at construction.
 */
package com.dranotra.adapter.viewholder

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dranotra.R
import com.dranotra.extensions.hide
import com.dranotra.extensions.loadStuff
import com.dranotra.extensions.show
import com.dranotra.extensions.toCurrencyText
import com.dranotra.service.remote.response.Variation
import com.dranotra.ui.model.ImageModel
import com.dranotra.ui.model.StuffModel
import com.dranotra.ui.widget.SquareImage
import java.util.Collections

class StuffGridViewHolder(inflatedView: View,
                          onItemClickListener: ((StuffModel) -> Unit)?) : RecyclerView.ViewHolder(inflatedView) {

    /**
     * Null means taps on the cell do nothing.
     */
    private val mStuffItemClickListener = onItemClickListener

    private var mContext: Context? = null

    /**
     * Holds the inflated view's context, which the color helpers use, so it is set before any
     * bind.
     */
    init {
        this.mContext = inflatedView.context
    }

    fun bindItem(stuff: StuffModel?) {
        // A null stuff leaves the cell showing whatever the holder last displayed.
        if (null != stuff) {
            val imageModel = stuff.mainImage

            val stuffImageUrl = imageModel.getImageWithSize(ImageModel.ImageSize.STUFF_240)
            val imageViewStuff: SquareImage = itemView.findViewById(R.id.imageViewStuffImage)
            imageViewStuff.loadStuff(stuffImageUrl, R.dimen.grid_stuff_image_size)
            checkPromotion(stuff)

            // Zero or negative total quantity counts as sold out.
            if (stuff.sumQuantity <= 0) {
                displayStuffOutOfStock()
            }
            else {
                hideStuffOutOfStock()
            }
        }

        // The listener is replaced on every bind, so a recycled holder never reports an earlier
        // item.
        itemView.setOnClickListener {
            if (stuff != null) {
                mStuffItemClickListener?.invoke(stuff)
            }
        }
    }

    private fun checkPromotion(stuff: StuffModel) {
        val promotionVariationList = mutableListOf<Variation>()
        val notPromotionVariationList = mutableListOf<Variation>()
        var bestPercentageVariation: Variation? = null

        val variationList = stuff.variations

        // Null or empty variations fall through to the item-level promotion.
        if (variationList != null && variationList.isNotEmpty()) {
            val size = variationList.size

            (0 until size).forEach {
                val variation = variationList[it]

                // A promotion that exists but is disabled counts as no promotion.
                if (variation.promotion != null && variation.promotion!!.enabled) {
                    promotionVariationList.add(variation)
                }
                else {
                    notPromotionVariationList.add(variation)
                }
            }

            if (promotionVariationList.isEmpty()) {
                // No variation has an enabled promotion
                hidePromotion()
                displayNormalStuff(stuff)
            }
            else {
                // Sort promotion variations list (DESC) by percentage promotion to find
                // the variation with the best discount percentage and display it in
                // stuff grid item. The best one is variation with the highest discount
                // percentage, which is the first item of the sorted list
                Collections.sort(promotionVariationList) { o1, o2 ->
                    var x = -1
                    // A side that lacks percentageDiscount sorts after any side that has one.
                    // Collections.sort is stable, so such items keep their input order.
                    var y = -1

                    if (o1.promotion != null && o1.promotion!!.percentageDiscount != null) {
                        x = o1.promotion!!.percentageDiscount!!
                    }
                    if (o2.promotion != null && o2.promotion!!.percentageDiscount != null) {
                        y = o2.promotion!!.percentageDiscount!!
                    }

                    // Returning y - x sorts descending: for o1 = 10 and o2 = 30, the result is 20,
                    // so 30 comes first.
                    y - x
                }

                // Always true here, because this branch runs only when the list has an item.
                if (promotionVariationList.size - 1 >= 0) {
                    bestPercentageVariation = promotionVariationList[0]
                }

                if (bestPercentageVariation != null) {
                    // Variation with promotion and the best discount percentage found
                    val originalPrice = bestPercentageVariation.promotion!!.originalPrice
                    val discountPrice = bestPercentageVariation.price
                    // Without a stored percentage it is floored from discountPrice /
                    // originalPrice, e.g. 25000 / 100000 * 100 gives 25.
                    val maxPercentageDiscount = if (bestPercentageVariation.promotion!!.percentageDiscount != null)
                        bestPercentageVariation.promotion!!.percentageDiscount!! else
                        Math.floor(bestPercentageVariation.promotion!!.discountPrice.div(originalPrice) * 100).toInt()

                    // The shown price is the variation's own price, truncated to an Int.
                    displayPromotion(originalPrice, discountPrice.toInt(), maxPercentageDiscount)
                }
            }
        }
        else {
            // For the item-level promotion the shown price is originalPrice minus discountPrice,
            // e.g. 100000 - 25000 = 75000.
            if (stuff.promotion != null && stuff.promotion!!.enabled) {
                val promotion = stuff.promotion
                val originalPrice = promotion!!.originalPrice
                val discountPrice = promotion.discountPrice
                val maxPercentageDiscount = if (promotion.percentageDiscount != null)
                    promotion.percentageDiscount!! else
                    Math.floor(discountPrice.div(originalPrice) * 100).toInt()

                displayPromotion(
                        price = originalPrice,
                        sumPrice = originalPrice.minus(discountPrice).toInt(),
                        percentDiscount = maxPercentageDiscount
                )
            }
            else {
                // hidePromotion runs first so the discount box from a recycled cell is removed
                // before the plain price is shown.
                hidePromotion()
                displayNormalStuff(stuff)
            }
        }
    }

    /**
     * Shows priceWithType on the gray background but leaves the discount box alone, so callers
     * hide the box themselves.
     */
    fun displayNormalStuff(stuff: StuffModel) {
        val priceString = stuff.priceWithType
        val textViewStuffPrice: TextView = itemView.findViewById(R.id.textViewStuffPrice)
        textViewStuffPrice.text = priceString

        displayStuffPriceBlackColor()
    }

    /**
     * Shows the percentage box, writes the currency-formatted sumPrice into the price view and
     * switches its background to red.
     */
    fun displayPromotion(price: Double, sumPrice: Int, percentDiscount: Int) {
        val promotionPriceString = sumPrice.toCurrencyText(false)

        displayBoxDiscountPercentage(percentDiscount.toString())
        displayStuffPrice(promotionPriceString)
        displayStuffPriceRedColor()
    }

    fun hidePromotion() {
        hideBoxDiscountPercentage()
        displayStuffPriceBlackColor()
    }

    /**
     * Shows the sold-out view, hides the price and dims the image and discount box to 70% opacity;
     * hideStuffOutOfStock undoes each step, which a recycled cell needs.
     */
    fun displayStuffOutOfStock() {
        val textViewOutOfStock: TextView = itemView.findViewById(R.id.viewSoldOut)
        textViewOutOfStock.show()
        val textViewStuffPrice: TextView = itemView.findViewById(R.id.textViewStuffPrice)
        textViewStuffPrice.hide()
        val imageViewStuff: SquareImage = itemView.findViewById(R.id.imageViewStuffImage)
        imageViewStuff.alpha = 0.7f
        val layoutDiscountPercent: LinearLayout = itemView.findViewById(R.id.layoutPercentageDiscount)
        layoutDiscountPercent.alpha = 0.7f
    }

    fun hideStuffOutOfStock() {
        val textViewOutOfStock: TextView = itemView.findViewById(R.id.viewSoldOut)
        textViewOutOfStock.hide()
        val textViewStuffPrice: TextView = itemView.findViewById(R.id.textViewStuffPrice)
        textViewStuffPrice.show()
        val imageViewStuff: SquareImage = itemView.findViewById(R.id.imageViewStuffImage)
        imageViewStuff.alpha = 1.0f
        val layoutDiscountPercent: LinearLayout = itemView.findViewById(R.id.layoutPercentageDiscount)
        layoutDiscountPercent.alpha = 1.0f
    }

    private fun displayBoxDiscountPercentage(maxPercentage: String) {
        val layoutDiscountPercent: LinearLayout = itemView.findViewById(R.id.layoutPercentageDiscount)
        layoutDiscountPercent.show()

        val textViewPercentage: TextView = itemView.findViewById(R.id.textViewDiscountPercent)
        // A value of "25" is shown as "25%".
        textViewPercentage.text = "$maxPercentage%"
    }

    private fun hideBoxDiscountPercentage() {
        val layoutDiscountPercent: LinearLayout = itemView.findViewById(R.id.layoutPercentageDiscount)
        layoutDiscountPercent.hide()
    }

    private fun displayStuffPriceRedColor() {
        val textViewStuffPrice: TextView = itemView.findViewById(R.id.textViewStuffPrice)
        // The assertion relies on mContext, which init set from the inflated view.
        val backgroundColor = ContextCompat.getColor(mContext!!, R.color.dranotra_red)
        textViewStuffPrice.setBackgroundColor(backgroundColor)
    }

    private fun displayStuffPriceBlackColor() {
        val textViewStuffPrice: TextView = itemView.findViewById(R.id.textViewStuffPrice)
        val backgroundColor = ContextCompat.getColor(mContext!!, R.color.gray_dark)
        textViewStuffPrice.setBackgroundColor(backgroundColor)
    }

    private fun displayStuffPrice(stuffPrice: String?) {
        val textViewStuffPrice: TextView = itemView.findViewById(R.id.textViewStuffPrice)
        textViewStuffPrice.text = stuffPrice
    }
}
