/*
 * Backs a RecyclerView of editable product variations, where each row is a StuffVariationView
 * showing a label, quantity, price and an optional promotion. Binding fills the row from its
 * Variation, then attaches listeners that write edits straight back into items by adapter
 * position, and finally marks duplicate names. Price edits and promotion toggles go through
 * checkPrice, which recomputes the discounted price and percentage, rewrites the row's Variation
 * and shows the matching error labels. It then tells the save listener whether every enabled
 * promotion is in range. Delete, add-promotion and edit-promotion clicks are only forwarded to
 * listeners the host has registered.
 */
package com.dranotra.ui.fragment.sell.adapter

import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dranotra.R
import com.dranotra.service.remote.response.Variation
import com.dranotra.ui.model.PromotionModel
import com.dranotra.ui.widget.PromoPriceToggleView
import com.dranotra.ui.widget.StuffVariationView

class VariationAdapter : RecyclerView.Adapter<VariationAdapter.VariationViewHolder>() {

    /**
     * Holds the rows, and the listeners and checkPrice mutate its elements in place, so the host
     * reads edited values from here. Once checkPrice has run for a row with a promotion, price
     * holds the discounted price, not the typed one.
     */
    val items : MutableList<Variation> = mutableListOf()

    /**
     * Positions whose labels are marked as duplicates; null means none are marked.
     */
    var indexDuplicateNameList : List<Int>? = null

    /**
     * Each callback is optional; when it is unset, the matching click is ignored.
     */
    private var mOnClickDeleteListener: OnItemClickListener? = null
    private var mOnClickAddPromoPriceListener: OnAddPromoPriceClickListener? = null
    private var mOnClickEditPromoPriceListener: OnEditPromoPriceClickListener? = null
    private var mValidateButtonSaveItemListener : ValidateButtonSaveItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): VariationViewHolder? {
        val itemView = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.view_stuff_variation_item, parent, false)
        return VariationViewHolder(itemView)
    }

    /**
     * Fills the views first, then attaches listeners tied to this holder's adapter position, then
     * applies the duplicate-name marker.
     */
    override fun onBindViewHolder(holder: VariationViewHolder?, position: Int) {

        val variation = items[position]

        holder?.bindVariation(variation)
        holder?.bindEvent(variation)
        holder?.bindError(variation, position)

    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every mutator refreshes the whole list, so all rows rebind and their positions and duplicate
     * markers are evaluated again.
     */
    fun add(item: Variation) {
        items.add(item)
        notifyDataSetChanged()
    }

    fun addAll(items: List<Variation>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun remove(position: Int) {
        items.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Only swaps the promotion; the stored price stays as it is until a price edit or toggle runs
     * checkPrice.
     */
    fun replaceVariation(promotion : PromotionModel, position: Int){
        items[position].promotion = promotion
        notifyDataSetChanged()
    }


    /**
     * Does not notify, so the markers appear only once rows are rebound, for example after a list
     * change.
     */
    fun setIndexDuplicateName(index : List<Int>) {
        indexDuplicateNameList = index
    }

    inner class VariationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        /**
         * With a promotion, the price field shows the original price truncated to an Int. The
         * promo panel gets a copy of the promotion, so the view holds its own instance. The toggle
         * and the detail visibility follow enabled. Without a promotion, the plain price is shown
         * and the add button takes the panel's place.
         */
        fun bindVariation(variation: Variation) {

            itemView.findViewById<StuffVariationView>(R.id.variationView)
                    .setVariation(variation.label)

            itemView.findViewById<StuffVariationView>(R.id.variationView)
                    .setQuantity(variation.quantity.toString())

            if (variation.promotion != null) {

                itemView.findViewById<StuffVariationView>(R.id.variationView)
                        .setPrice(variation.promotion!!.originalPrice.toInt().toString())

                itemView.findViewById<StuffVariationView>(R.id.variationView)
                        .findViewById<PromoPriceToggleView>(R.id.stuffPromoPrice)
                        .promotion = variation.promotion!!.copy()

                itemView.findViewById<StuffVariationView>(R.id.variationView)
                        .displayStuffPromoPrice()

                itemView.findViewById<StuffVariationView>(R.id.variationView)
                        .hideButtonAddPromoPrice()

                itemView.findViewById<StuffVariationView>(R.id.variationView)
                        .findViewById<PromoPriceToggleView>(R.id.stuffPromoPrice)
                        .getTogglePromoPrice().isChecked = variation.promotion!!.enabled

                itemView.findViewById<StuffVariationView>(R.id.variationView)
                        .findViewById<PromoPriceToggleView>(R.id.stuffPromoPrice)
                        .setDisplayPromoPriceDetailWithToggle(variation.promotion!!.enabled)


            } else {

                itemView.findViewById<StuffVariationView>(R.id.variationView)
                        .setPrice(variation.price.toInt().toString())

                itemView.findViewById<StuffVariationView>(R.id.variationView)
                        .hideStuffPromoPrice()

                itemView.findViewById<StuffVariationView>(R.id.variationView)
                        .displayButtonAddPromoPrice()

            }


        }

        /**
         * Every listener reads adapterPosition when the event fires rather than using the bound
         * position, so edits land on the right item after removals shift the list.
         */
        fun bindEvent(item: Variation) {

            itemView.findViewById<ImageView>(R.id.buttonRemove).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (mOnClickDeleteListener != null)
                        mOnClickDeleteListener!!.onClickDeleteVariation(adapterPosition)
                }

            })

            itemView.findViewById<StuffVariationView>(R.id.variationView)
                    .setOnTextChangeListener(object : StuffVariationView.OnTextChangeListener{

                        override fun onVariationChanged(s: Editable?) {
                            items[adapterPosition].label = s.toString().trim()
                        }

                        override fun onQuantityChanged(s: Editable?) {
                            // Blank input counts as 0; any other text must parse as an integer, or
                            // toInt throws.
                            items[adapterPosition].quantity = if (s.toString().trim().isNotEmpty()) s.toString().trim().toInt() else 0
                        }

                        override fun onPriceChanged(s: Editable?) {
                            // The typed price is stored first. When a promotion exists, checkPrice
                            // then replaces it with the discounted price and rebuilds the
                            // promotion with the typed value as the new original.
                            items[adapterPosition].price = if (s.toString().trim().isNotEmpty()) s.toString().trim().toFloat() else 0f

                            if (items[adapterPosition].promotion != null) {

                                checkPrice(itemView,
                                        adapterPosition,
                                        items[adapterPosition].promotion!!.enabled,
                                        if (s.toString().trim().isNotEmpty()) s.toString().trim().toFloat() else 0f,
                                        items[adapterPosition].promotion!!.discountPrice)

                            }
                        }

                    })

            itemView.findViewById<StuffVariationView>(R.id.variationView)
                    .getAddPromoPriceButton().setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            if (mOnClickAddPromoPriceListener != null)
                                // Sends the price read through item, the Variation this row was
                                // bound to.
                                mOnClickAddPromoPriceListener!!.onClickAddPromoPrice(adapterPosition,item.price)
                        }

                    })

            itemView.findViewById<StuffVariationView>(R.id.variationView)
                    .getStuffPromoPriceView()
                    .getButtonEditPromoPriceButton()
                    .setOnClickListener(object : View.OnClickListener{

                        override fun onClick(v: View?) {

                            // If the stored price plus the discount equals the original, the
                            // stored price is the discounted one, so the original is sent as the
                            // base; for example 80000 + 20000 == 100000 sends 100000. Otherwise,
                            // such as after checkPrice fell back to the original, the stored price
                            // is sent. The comparison is exact, on a float plus a double.
                            if (item.price+item.promotion!!.discountPrice == item.promotion!!.originalPrice) {
                                if (mOnClickEditPromoPriceListener!= null)
                                    mOnClickEditPromoPriceListener!!.onClickEditPromoPrice(adapterPosition,item.promotion!!.originalPrice.toFloat(),item.promotion!!.discountPrice)
                            } else {
                                if (mOnClickEditPromoPriceListener!= null)
                                    mOnClickEditPromoPriceListener!!.onClickEditPromoPrice(adapterPosition,item.price,item.promotion!!.discountPrice)
                            }

                        }

                    })

            // Flips enabled, then reruns checkPrice from the original price, so the stored
            // discounted price and the save-button state follow the new toggle state.
            itemView.findViewById<StuffVariationView>(R.id.variationView)
                    .getStuffPromoPriceView().getTogglePromoPrice().setOnCheckedChangeListener { buttonView, isChecked ->

                        items[adapterPosition].promotion!!.enabled = isChecked

                        itemView.findViewById<StuffVariationView>(R.id.variationView)
                                .findViewById<PromoPriceToggleView>(R.id.stuffPromoPrice)
                                .setDisplayPromoPriceDetailWithToggle(isChecked)

                        checkPrice(itemView,
                                adapterPosition,
                                items[adapterPosition].promotion!!.enabled,
                                items[adapterPosition].promotion!!.originalPrice.toFloat(),
                                items[adapterPosition].promotion!!.discountPrice)

                    }


        }

        fun bindError(item: Variation, position : Int) {

            // Cleared first because a recycled row may still carry a marker from an earlier item.
            itemView.findViewById<StuffVariationView>(R.id.variationView)
                    .hideErrorLabelDuplicate()

             // position is the bind position, so markers follow the indexes exactly as the host
             // computed them.
             if (indexDuplicateNameList != null && indexDuplicateNameList!!.contains(position)) {

                 itemView.findViewById<StuffVariationView>(R.id.variationView)
                         .errorLabelDuplicate()

             }

        }

    }


    /**
     * Recomputes a row's promotion from a base price and a discount, writes the result into
     * items[position] and the row's views, then reevaluates the save state. Errors are hidden and
     * the edit button is enabled first, so only this call's outcome is shown.
     */
    fun checkPrice(itemView: View,position: Int,isEnabled : Boolean,price : Float,discountPrice : Double){

        itemView.findViewById<StuffVariationView>(R.id.variationView)
                .hideAllErrorDetailOfPromotion()

        itemView.findViewById<StuffVariationView>(R.id.variationView)
                .findViewById<PromoPriceToggleView>(R.id.stuffPromoPrice)
                .getButtonEditPromoPriceButton()
                .setEnabled(true)


        // The normal branch needs a nonzero price above the discount.
        if (!(price <= discountPrice) && price != 0f){

            val percentage = calculatePercentage(discountPrice,price)

            // The percentage is floored, so a discount under one percent lands here. For example,
            // 500 off 100000 is 0.5 percent, floored to 0, which shows errors while the discounted
            // price 99500 is still stored.
            if (percentage <= 0){

                itemView.findViewById<StuffVariationView>(R.id.variationView)
                        .findViewById<PromoPriceToggleView>(R.id.stuffPromoPrice)
                        .setTextPromoPrice((price.toDouble() - discountPrice).toInt())

                itemView.findViewById<StuffVariationView>(R.id.variationView)
                        .errorPriceMoreDiscountLessThanOnePercent()

                itemView.findViewById<StuffVariationView>(R.id.variationView)
                        .errorPromotion()

                items[position].price = (price - discountPrice).toFloat()
                items[position].promotion = PromotionModel(isEnabled,discountPrice,price.toDouble(),percentage)

            }else{

                // For example, 20000 off 100000 gives 20 percent; the panel shows the new
                // promotion and the stored price becomes 80000.
                displayUpdatePromoPrice(itemView,position,isEnabled,price,discountPrice,percentage)
                items[position].price = (price.toDouble() - discountPrice).toFloat()
                items[position].promotion = PromotionModel(isEnabled,discountPrice,price.toDouble(),percentage)

            }

        }else{

            // The price is zero or not above the discount. The error wording tells the two apart,
            // and only a zero price disables the edit button. The stored price becomes the price
            // minus the discount, which is zero or negative, with percentage 0.
            if (price == 0f)
                itemView.findViewById<StuffVariationView>(R.id.variationView)
                        .errorPriceMustBeThanZero()
            else
                itemView.findViewById<StuffVariationView>(R.id.variationView)
                        .errorPriceLessThanDiscount()

            if (price == 0f)
                itemView.findViewById<StuffVariationView>(R.id.variationView)
                        .findViewById<PromoPriceToggleView>(R.id.stuffPromoPrice)
                        .getButtonEditPromoPriceButton()
                        .setEnabled(false)

            itemView.findViewById<StuffVariationView>(R.id.variationView)
                    .findViewById<PromoPriceToggleView>(R.id.stuffPromoPrice)
                    .setTextPromoPrice((price.toDouble() - discountPrice).toInt())

            itemView.findViewById<StuffVariationView>(R.id.variationView)
                    .errorPromotion()

            items[position].price = (price.toDouble() - discountPrice).toFloat()
            items[position].promotion = PromotionModel(isEnabled,discountPrice,price.toDouble(),0)

        }

        // A non-positive result from the branches above is replaced by the new promotion's
        // original price. For example, price 0 with discount 5000 gives -5000, which then falls
        // back.
        if (items[position].price <= 0)
            items[position].price = items[position].promotion!!.originalPrice.toFloat()

        // A disabled promotion shows no errors, whichever branch ran.
        if (!items[position].promotion!!.enabled) {
            itemView.findViewById<StuffVariationView>(R.id.variationView)
                    .hideAllErrorDetailOfPromotion()

            displayUpdatePromoPrice(itemView, position, isEnabled, items[position].promotion!!.originalPrice.toFloat(), discountPrice , R.string.percentage)
        }

        // Runs after every check, so the host's save button reflects all rows, not only this one.
        if (mValidateButtonSaveItemListener != null)
            mValidateButtonSaveItemListener!!.validateButtonSaveItem(isAllItemPromotionInRange())
    }

    // An enabled promotion is only valid while its original price is above the discount and the
    // discount is at least one percent of it
    private fun isAllItemPromotionInRange() : Boolean{
        // An empty list passes, and so do rows without a promotion and disabled promotions,
        // whatever their values.
        return items.all { variation ->

            if (variation.promotion == null)
                    return@all true

            if (variation.promotion!!.enabled)
                if (!(variation.promotion!!.originalPrice > variation.promotion!!.discountPrice)
                        || calculatePercentage(variation.promotion!!.discountPrice, variation.promotion!!.originalPrice.toFloat()) <= 0)
                    return@all false

            return@all true
        }
    }

    /**
     * Only replaces the promo panel's model; items is left untouched.
     */
    private fun displayUpdatePromoPrice(itemView : View,adapterPosition: Int,enabled: Boolean,originalPrice: Float,discountPrice: Double,percentage: Int) {

        val promotionModel = PromotionModel(enabled, discountPrice, originalPrice.toDouble(), percentage)

        itemView.findViewById<StuffVariationView>(R.id.variationView)
                .findViewById<PromoPriceToggleView>(R.id.stuffPromoPrice)
                .promotion = promotionModel

    }

    /**
     * Floors the discount over the price as a percentage: 1500 over 10000 gives 15, and 99 over
     * 10000 gives 0. checkPrice only calls it with a nonzero price.
     */
    private fun calculatePercentage(discount : Double,price : Float) : Int{
        val percentage = (discount/price) * 100
        return Math.floor(percentage).toInt()
    }

    fun setOnClickDeleteListener(listener: OnItemClickListener){
        mOnClickDeleteListener = listener
    }

    fun setOnClickAddPromoPriceListener(listener: OnAddPromoPriceClickListener){
        mOnClickAddPromoPriceListener = listener
    }

    fun setOnClickEditPromoPriceListener(listener: OnEditPromoPriceClickListener){
        mOnClickEditPromoPriceListener = listener
    }

    fun setValidateButtonSaveItemListener(listener: ValidateButtonSaveItemListener){
        mValidateButtonSaveItemListener = listener
    }

    interface OnItemClickListener{
        fun onClickDeleteVariation(position: Int)
    }

    interface OnAddPromoPriceClickListener{
        fun onClickAddPromoPrice(position: Int,price: Float)
    }

    interface OnEditPromoPriceClickListener{
        /**
         * price is the base the edit starts from: either the original price or the stored price,
         * as chosen by the edit click.
         */
        fun onClickEditPromoPrice(position: Int,price: Float,discount: Double)
    }

    interface ValidateButtonSaveItemListener{
        fun validateButtonSaveItem(isButtonState : Boolean)
    }

}
